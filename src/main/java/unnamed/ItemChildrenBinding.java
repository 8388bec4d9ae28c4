/*
 * Declares the typed binding for the R.layout.item_children layout. It exposes the avatarImage
 * view and a ChildViewModel slot, and leaves setViewModel to a subclass such as
 * ItemChildrenBindingImpl. Every inflate overload ends in DataBindingUtil.inflate with that
 * layout, filling in DataBindingUtil.getDefaultComponent() when no component is given. Each bind
 * overload wraps a view that already holds the layout.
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
import android.widget.ImageView;

import com.quasaza.patriarch.R;

public abstract class ItemChildrenBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarImage;

  @Bindable
  protected com.quasaza.patriarch.ui.children.ChildViewModel viewModel;

  /**
   * _localFieldCount is handed straight to ViewDataBinding; ItemChildrenBindingImpl passes 4, one
   * per observable it watches.
   */
  protected ItemChildrenBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView avatarImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
  }

  public abstract void setViewModel(@Nullable com.quasaza.patriarch.ui.children.ChildViewModel viewModel);

  @Nullable
  public com.quasaza.patriarch.ui.children.ChildViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static ItemChildrenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemChildrenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ItemChildrenBinding>inflate(inflater, R.layout.item_children, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemChildrenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemChildrenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent and attachToRoot false, the root comes back detached, for callers that
    // add it to a parent themselves.
    return DataBindingUtil.<ItemChildrenBinding>inflate(inflater, R.layout.item_children, null, false, bindingComponent);
  }

  public static ItemChildrenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemChildrenBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only if the view was inflated from R.layout.item_children.
    return (ItemChildrenBinding)bind(bindingComponent, view, R.layout.item_children);
  }
}
