/*
 * Implements the fragment_classes_close binding. It keeps a bit set of pending changes and, on
 * each rebind, applies only the view updates those bits select. setAdapter, setViewModel and
 * change events from the observed items list set bits under a lock and request a rebind.
 * executeBindings takes and clears the bits, reads the items, item binding and refresh commands
 * from the current view model, and passes them to the RecyclerView and refresh layout adapters.
 * The items list sits in local slot 0 and is re-registered each pass so the listener tracks the
 * current list.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quasaza.patriarch.R;
import com.quasaza.patriarch.ui.classroom.ClassRoomsCloseViewModel;
import com.quasaza.patriarch.ui.classroom.ClosedClassRoomItem;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentClassesCloseBindingImpl extends FragmentClassesCloseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The only id-mapped view lands in slot 4. mapBindings fills the other slots, and
        // bindings[4] becomes the base class's rootView.
        sViewsWithIds.put(R.id.emytpView, 4);
    }
    // views
    @NonNull
    private final LinearLayout linearContainer;
    @NonNull
    private final FrameLayout frameContainer;
    // dirty flags: 0x1 items list, 0x2 adapter, 0x4 view model, 0x8 full rebind
    private long mDirtyFlags = -1L;

    public FragmentClassesCloseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentClassesCloseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves the single observed slot used by
        // updateRegistration(0, ...). Array slots 1, 3 and 4 are cast to the inherited view
        // fields.
        super(bindingComponent, root, 1
            , (View) bindings[4]
            , (RecyclerView) bindings[3]
            , (SmartRefreshLayout) bindings[1]
            );
        this.linearContainer = (LinearLayout) bindings[0];
        this.linearContainer.setTag(null);
        this.frameContainer = (FrameLayout) bindings[2];
        this.frameContainer.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        // The mapped views have their lookup tags cleared, and the root is tagged with this
        // binding, before the first invalidateAll.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replacing the bits instead of OR-ing them is enough here, because 0x8 already
                // passes every mask.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including one set by an observable change after the last pass,
            // counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2: adapter, 3: viewModel
        if (com.quasaza.patriarch.BR.adapter == variableId) {
            // Other ids report false.
            setAdapter((me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) variable);
        }
        else if (com.quasaza.patriarch.BR.viewModel == variableId) {
            setViewModel((ClassRoomsCloseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter Adapter) {
        this.adapter = Adapter;
        synchronized(this) {
            // The lock guards against an observable callback or another setter changing bits while
            // executeBindings is snapshotting them.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ClassRoomsCloseViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelObservableList((ObservableList<ClosedClassRoomItem>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelObservableList(ObservableList<ClosedClassRoomItem> ViewModelObservableList, int fieldId) {
        // Only the catch-all id marks the items bit and returns true, which lets the base binding
        // schedule the rebind. Other ids return false and change nothing.
        if (fieldId == com.quasaza.patriarch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the bits together means a change during the updates below sets a
            // bit for the next rebind rather than being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter adapter = this.adapter;
        ObservableList<ClosedClassRoomItem> viewModelItems = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;
        BindingCommand viewModelLoadMoreCommand = null;
        ClassRoomsCloseViewModel viewModel = this.viewModel;
        BindingCommand viewModelRefreshCommand = null;

        if ((dirtyFlags & 0xfL) != 0) {

                if (viewModel != null) {
                    // read viewModel.items
                    viewModelItems = viewModel.items;
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.itemBinding;
                }
            // This follows the current list: with no view model it passes null and drops the old
            // listener, and otherwise it listens on viewModel.items.
            updateRegistration(0, viewModelItems);

            // Commands are re-read only for bit 0x4 or 0x8. For example, a list change (0x1)
            // passes 0xf but not 0xc, so the commands stay null and the refresh binding at the end
            // is skipped.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loadMoreCommand
                        viewModelLoadMoreCommand = viewModel.loadMoreCommand;
                        // read viewModel.refreshCommand
                        viewModelRefreshCommand = viewModel.refreshCommand;
                    }
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
        // Nothing here depends on the view model, so the linear layout manager and horizontal line
        // manager are applied only on a full rebind.
        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.recyclerView, me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
        }
        if ((dirtyFlags & 0xfL) != 0) {
        // This runs for any dirty bit, so an adapter, list or view model change each hand the
        // current item binding, items and adapter to the RecyclerView again.
        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelItems, adapter, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds)(null), (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory)(null));
        }
        if ((dirtyFlags & 0xcL) != 0) {
        RefreshLoadMoreBindingAdapter.onRefreshAndLoadMoreCommand(this.refreshLayout, viewModelRefreshCommand, viewModelLoadMoreCommand);
        }
    }
}
