/*
 * Declares the typed binding for R.layout.item_class. It exposes three text views (nameText,
 * codeText, dateText) and a ClassRoomItemViewModel slot whose setter a subclass must supply. The
 * inflate overloads all end in DataBindingUtil.inflate with that layout, using
 * DataBindingUtil.getDefaultComponent() when no component is passed. The bind overloads wrap a
 * view that already holds the layout.
 */
package unnamed;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasaza.patriarch.R;

public abstract class ItemClassBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final TextView dateText;

  @Bindable
  protected com.quasaza.patriarch.ui.classroom.ClassRoomItemViewModel viewModel;

  /**
   * The three views arrive already located by the subclass and are kept as public final fields for
   * direct access; _localFieldCount goes straight to ViewDataBinding.
   */
  protected ItemClassBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView nameText, TextView codeText, TextView dateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.codeText = codeText;
    this.dateText = dateText;
  }

  public abstract void setViewModel(@Nullable com.quasaza.patriarch.ui.classroom.ClassRoomItemViewModel viewModel);

  @Nullable
  public com.quasaza.patriarch.ui.classroom.ClassRoomItemViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static ItemClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The three-argument form only adds the default component before delegating, so both overloads
    // inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ItemClassBinding>inflate(inflater, R.layout.item_class, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent and attachToRoot false, the root is returned detached, for callers that
    // attach it themselves.
    return DataBindingUtil.<ItemClassBinding>inflate(inflater, R.layout.item_class, null, false, bindingComponent);
  }

  public static ItemClassBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemClassBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only if the view was inflated from R.layout.item_class.
    return (ItemClassBinding)bind(bindingComponent, view, R.layout.item_class);
  }
}
