/*
 * Declares the typed handle for the fragment_classes layout: three public view references, plus a
 * view model and an adapter that the implementing class binds. It also provides static factories
 * that inflate or wrap that layout. Every inflate and bind overload ends in a single
 * DataBindingUtil or base-class call keyed on R.layout.fragment_classes, and the shorter overloads
 * substitute the default binding component. The setters are abstract, so storing a value and
 * scheduling the view update happen in the subclass, while the getters here only read the
 * protected fields.
 */
package unnamed;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasaza.patriarch.R;
import com.quasaza.patriarch.ui.classroom.ClassRoomsViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentClassesBinding extends ViewDataBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @Bindable
  protected ClassRoomsViewModel viewModel;

  @Bindable
  protected me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter adapter;

  protected FragmentClassesBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View rootView, RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  /**
   * The implementation stores the value, marks it dirty and requests a rebind. A null argument
   * therefore clears the list and refresh bindings on the next pass.
   */
  public abstract void setViewModel(@Nullable ClassRoomsViewModel viewModel);

  @Nullable
  public ClassRoomsViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setAdapter(@Nullable me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter adapter);

  @Nullable
  public me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter getAdapter() {
    return adapter;
  }

  @NonNull
  public static FragmentClassesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, so both paths inflate
    // the same layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentClassesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<FragmentClassesBinding>inflate(inflater, R.layout.fragment_classes, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentClassesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentClassesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is passed, so the root is inflated unattached and its layout parameters from the
    // XML are not applied.
    return DataBindingUtil.<FragmentClassesBinding>inflate(inflater, R.layout.fragment_classes, null, false, bindingComponent);
  }

  public static FragmentClassesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentClassesBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Both bind overloads reach this call, where the layout id selects the binding class that
    // wraps the already inflated view.
    return (FragmentClassesBinding)bind(bindingComponent, view, R.layout.fragment_classes);
  }
}
