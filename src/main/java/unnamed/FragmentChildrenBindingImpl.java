/*
 * Wires a ChildrenViewModel and a click adapter into the fragment_children layout. Setting either
 * variable, or a change reported on the model's items list, ORs a bit into dirtyFlags and requests
 * a rebind. executeBindings then reads the item binding, the items list and the toolbar model,
 * registers a listener on the list, and hands these to the RecyclerView and the included toolbar.
 * The layout manager and divider are applied only on a full rebind, which the constructor triggers
 * through invalidateAll.
 */
package unnamed;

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
import com.quasaza.patriarch.ui.children.ChildViewModel;
import com.quasaza.patriarch.ui.children.ChildrenItemClickAdapter;
import com.quasaza.patriarch.ui.children.ChildrenViewModel;

public class FragmentChildrenBindingImpl extends FragmentChildrenBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots; the toolbar layout included inside the root (slot 0) is stored in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {4},
            new int[] {R.layout.layout_toolbar});
        // emytpView and twinklingRefreshLayout have ids but no expressions, and they take slots 3
        // and 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.emytpView, 3);
        sViewsWithIds.put(R.id.twinklingRefreshLayout, 5);
    }
    // views
    @NonNull
    private final FrameLayout frameContainer;
    @NonNull
    private final LinearLayout rootLayout;

    // one bit per observed field and variable, 0x10 forces a full rebind
    private long dirtyFlags = -1L;
    public FragmentChildrenBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentChildrenBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 2 matches slot 0 (the toolbar include) and slot 1 (the items list) in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[3]
            , (ToolbarBinding) bindings[4]
            , (RecyclerView) bindings[2]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[5]
            );
        this.frameContainer = (android.widget.FrameLayout) bindings[1];
        this.frameContainer.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Starts with a full rebind, so the first pass sets the layout manager, the divider and
        // the adapter.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x10 remains after this, and every branch mask in executeBindings includes
                // it.
                dirtyFlags = 0x10L;
        }
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending toolbar work counts as pending here because executeBindings runs it at the end.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only the adapter and viewModel ids; any other id returns false.
        if (com.quasaza.patriarch.BR.adapter == variableId) {
            setAdapter((com.quasaza.patriarch.ui.children.ChildrenItemClickAdapter) variable);
        }
        else if (com.quasaza.patriarch.BR.viewModel == variableId) {
            setViewModel((com.quasaza.patriarch.ui.children.ChildrenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable ChildrenItemClickAdapter adapter) {
        this.adapter = adapter;
        synchronized(this) {
            // Bit 0x4 reaches only the 0x1e branches, so a new adapter rereads the model's list
            // and resets the RecyclerView adapter but leaves the toolbar alone.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ChildrenViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x8 is in both 0x1e and 0x18, so a new model refreshes both the list and the
            // toolbar model.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the toolbar include (bit 0x1) and slot 1 is viewModel.items (bit 0x2).
        switch (localFieldId) {
            case 0 :
                return onChangeInclude((ToolbarBinding) object, fieldId);
            case 1 :
                return onChangeViewModelObservableList((ObservableList<ChildViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInclude(ToolbarBinding Include, int fieldId) {
        if (fieldId == com.quasaza.patriarch.BR._all) {
            synchronized(this) {
                    // Bit 0x1 is outside every mask, so a toolbar change leads only to the
                    // executeBindingsOn call at the end of the pass.
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelObservableList(ObservableList<ChildViewModel> ViewModelObservableList, int fieldId) {
        if (fieldId == com.quasaza.patriarch.BR._all) {
            synchronized(this) {
                    // Example: a change reported on the items list sets 0x2, and 0x2 & 0x1e is
                    // nonzero, so the next pass calls setAdapter again with the same item binding,
                    // list and adapter while the 0x18 and 0x10 branches are skipped.
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so bits set during this pass start another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;
        com.quasaza.patriarch.ui.children.ChildrenItemClickAdapter adapter = this.adapter;
        ObservableList<ChildViewModel> viewModelObservableList = null;
        com.quasaza.patriarch.ui.base.viewmodel.ToolbarViewModel viewModelToolbarViewModel = null;
        com.quasaza.patriarch.ui.children.ChildrenViewModel viewModel = this.viewModel;

        // The item binding and the list are read together because setAdapter below needs both,
        // whichever of 0x2, 0x4, 0x8 or 0x10 caused the pass.
        if ((dirtyFlags & 0x1eL) != 0) {

                    // read viewModel != null
                    if (viewModel != null) {
                        // read viewModel.itemBinding
                        viewModelItemBinding = viewModel.itemBinding;
                        // read viewModel.items
                        viewModelObservableList = viewModel.items;
                    }
                    // Moves the slot-1 listener to the current list, or clears it when the model
                    // is null.
                    updateRegistration(1, viewModelObservableList);
            if (((dirtyFlags & 0x18L) != 0)) {

                    // read viewModel != null
                    if (viewModel != null) {
                        // read viewModel.toolbarViewModel
                        viewModelToolbarViewModel = viewModel.toolbarViewModel;
                    }
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.toolbarLayout.setToolbarViewModel(viewModelToolbarViewModel);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Applied only on a full rebind: a linear layout manager and a horizontal line
            // divider.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.recyclerView, me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
        }
        if ((dirtyFlags & 0x1eL) != 0) {

            // Passes the adapter variable together with the model's item binding and list; ItemIds
            // and ViewHolderFactory are left null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelObservableList, adapter, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        // Runs the toolbar's own pending bindings after its model was set above.
        executeBindingsOn(toolbarLayout);
    }
}
