/*
 * Implements the fragment_classes binding by recording what changed as bits in mDirtyFlags and
 * applying only the affected view updates when a rebind runs. The setters and the observed item
 * list set bits under a lock and request a rebind. executeBindings then snapshots and clears the
 * bits, reads the view model's items, item binding and refresh commands, and pushes them into the
 * RecyclerView and the refresh layout. Slot 0 is the only observed field, and it is re-registered
 * on each pass so the listener follows whatever list the current view model holds.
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
import com.quasaza.patriarch.ui.classroom.ClassRoomItemViewModel;
import com.quasaza.patriarch.ui.classroom.ClassRoomsViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentClassesBindingImpl extends FragmentClassesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps the emytpView id to slot 4 of the five-slot bindings array, which is the slot the
        // constructor casts into the rootView field.
        sViewsWithIds.put(R.id.emytpView, 4);
    }
    // views
    @NonNull
    private final LinearLayout linearContainer;
    @NonNull
    private final FrameLayout frameContainer;
    // dirty flags: 0x1 items list, 0x2 adapter, 0x4 view model, 0x8 full rebind
    private long mDirtyFlags = -1L;

    public FragmentClassesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentClassesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count for the single observed list. Slots 1, 3 and 4 fill the
        // base-class fields, and slots 0 and 2 fill the two containers held here.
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
        // Once the mapped views are held in fields, their tags are cleared. The root is then
        // tagged with this binding so it can be found again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so pending bits are dropped because a full
                // rebind covers all of them.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
            // An unknown id returns false instead of throwing.
            setAdapter((me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) variable);
        }
        else if (com.quasaza.patriarch.BR.viewModel == variableId) {
            setViewModel((ClassRoomsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter Adapter) {
        this.adapter = Adapter;
        // Flags change under the same lock that executeBindings uses to take its snapshot. A
        // setter racing a rebind therefore leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ClassRoomsViewModel ViewModel) {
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
                return onChangeViewModelObservableList((ObservableList<ClassRoomItemViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelObservableList(ObservableList<ClassRoomItemViewModel> ViewModelObservableList, int fieldId) {
        // Only the catch-all field id marks the list dirty and returns true, which tells the base
        // binding to schedule a rebind. Any other id is ignored.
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
            // The bits are read and zeroed in one locked step, so changes arriving while the views
            // update set fresh bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter adapter = this.adapter;
        ObservableList<ClassRoomItemViewModel> viewModelObservableList = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;
        BindingCommand viewModelRefreshCommand = null;
        ClassRoomsViewModel viewModel = this.viewModel;
        BindingCommand viewModelLoadMoreCommand = null;

        // 0xf covers every bit, and 0xc means the view model changed or a full rebind is due. For
        // example, an adapter-only change (0x2) passes 0xf, so it re-reads items and item binding
        // and re-calls setAdapter. It fails 0xc, so the commands stay null and the refresh binding
        // is skipped.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loadMoreCommand
                        viewModelLoadMoreCommand = viewModel.loadMoreCommand;
                        // read viewModel.refreshCommand
                        viewModelRefreshCommand = viewModel.refreshCommand;
                    }
            }
                if (viewModel != null) {
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.itemBinding;
                    // read viewModel.items
                    viewModelObservableList = viewModel.items;
                }
            // With a null view model, this passes null and drops the previous list listener.
            // Otherwise it moves the listener onto the current items list.
            updateRegistration(0, viewModelObservableList);
        }
        if ((dirtyFlags & 0x8L) != 0) {
        // The layout manager and divider setup depend on no variable, so they run only on a full
        // rebind. A later setViewModel does not reapply them.
        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.recyclerView, me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
        }
        if ((dirtyFlags & 0xfL) != 0) {
        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelObservableList, adapter, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds)(null), (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory)(null));
        }
        if ((dirtyFlags & 0xcL) != 0) {
        RefreshLoadMoreBindingAdapter.onRefreshAndLoadMoreCommand(this.refreshLayout, viewModelRefreshCommand, viewModelLoadMoreCommand);
        }
    }
}
