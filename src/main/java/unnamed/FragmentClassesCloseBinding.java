/*
 * Declares the typed handle for the fragment_classes_close layout. It exposes a root view, a
 * RecyclerView and a refresh layout, with a ClassRoomsCloseViewModel and a list adapter as the
 * bindable variables. The static inflate and bind overloads all route into DataBindingUtil or the
 * base bind with R.layout.fragment_classes_close, and the default component stands in when none is
 * supplied. Storing a variable and triggering the view update is left to the abstract setters'
 * implementation, while the getters here return the stored fields.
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
import com.quasaza.patriarch.ui.classroom.ClassRoomsCloseViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentClassesCloseBinding extends ViewDataBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @Bindable
  protected ClassRoomsCloseViewModel viewModel;

  @Bindable
  protected me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter adapter;

  protected FragmentClassesCloseBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View rootView, RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  /**
   * The implementation flags the change, notifies listeners and requests a rebind. A null view
   * model clears the items and refresh commands on that pass.
   */
  public abstract void setViewModel(@Nullable ClassRoomsCloseViewModel viewModel);

  @Nullable
  public ClassRoomsCloseViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setAdapter(@Nullable me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter adapter);

  @Nullable
  public me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter getAdapter() {
    return adapter;
  }

  @NonNull
  public static FragmentClassesCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and defers to the full overload, so all inflate paths share
    // one layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentClassesCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<FragmentClassesCloseBinding>inflate(inflater, R.layout.fragment_classes_close, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentClassesCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentClassesCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent and attachToRoot false, the inflated root stands alone and the caller
    // must attach it.
    return DataBindingUtil.<FragmentClassesCloseBinding>inflate(inflater, R.layout.fragment_classes_close, null, false, bindingComponent);
  }

  public static FragmentClassesCloseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentClassesCloseBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id decides which binding class wraps the given view, and the cast narrows the
    // result to this type.
    return (FragmentClassesCloseBinding)bind(bindingComponent, view, R.layout.fragment_classes_close);
  }
}
