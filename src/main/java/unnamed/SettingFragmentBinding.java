/*
 * Declares the typed binding for R.layout.fragment_setting. It holds a nested ToolbarBinding, a
 * logout text view, a version SimpleItemView and a SettingViewModel slot whose setter a subclass
 * supplies. The constructor marks the toolbar binding as contained in this one through
 * setContainedBinding. The inflate and bind overloads all go through DataBindingUtil or
 * ViewDataBinding.bind with R.layout.fragment_setting, and they fill in the default component when
 * none is given.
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
import com.quasaza.patriarch.ui.setting.SettingViewModel;
import com.quasaza.patriarch.view.widget.SimpleItemView;

public abstract class SettingFragmentBinding extends ViewDataBinding {
  /**
   * This is the binding of the included toolbar layout, not a View; the toolbar's own views are
   * reached through it.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView logoutText;

  @NonNull
  public final SimpleItemView versionItem;

  @Bindable
  protected SettingViewModel viewModel;

  protected SettingFragmentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ToolbarBinding toolbar, TextView logoutText,
      SimpleItemView versionItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    // Follows the assignment above because it passes the stored this.toolbar field.
    setContainedBinding(this.toolbar);
    this.logoutText = logoutText;
    this.versionItem = versionItem;
  }

  public abstract void setViewModel(@Nullable SettingViewModel viewModel);

  @Nullable
  public SettingViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static SettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<SettingFragmentBinding>inflate(inflater, R.layout.fragment_setting, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static SettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent and attachToRoot false, the root is returned detached.
    return DataBindingUtil.<SettingFragmentBinding>inflate(inflater, R.layout.fragment_setting, null, false, bindingComponent);
  }

  public static SettingFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SettingFragmentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only if the view was inflated from R.layout.fragment_setting.
    return (SettingFragmentBinding)bind(bindingComponent, view, R.layout.fragment_setting);
  }
}
