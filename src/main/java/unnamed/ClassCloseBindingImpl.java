/*
 * Keeps a closed-class card in step with its ClosedClassRoomItem through five dirty bits in
 * mDirtyFlags. Listeners on the model's title, response and startTimeText fields set bits 0x1, 0x2
 * and 0x4, setViewModel sets 0x8 and invalidateAll sets 0x10. Setters and listeners only set bits
 * and request a rebind. Later, executeBindings swaps the bits out under the lock, re-reads only
 * the values whose masks match, moves each listener onto the current model's fields, and writes
 * texts and click commands into the card.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quasaza.patriarch.ui.classroom.ClosedClassRoomItem;

public class ClassCloseBindingImpl extends ClassCloseBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.support.v7.widget.CardView cardView;
    @NonNull
    private final android.widget.TextView capacityView;
    @NonNull
    private final android.widget.TextView timeView;
    @NonNull
    private final android.widget.TextView coachNameView;

    public ClassCloseBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's five tagged views into an array that the private
        // constructor unpacks by index; index 1 goes to the base class as titleView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ClassCloseBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[1]
            );
        this.cardView = (android.support.v7.widget.CardView) bindings[0];
        // Once a view is captured, its tag, which mapBindings used to locate it, is cleared.
        this.cardView.setTag(null);
        this.capacityView = (android.widget.TextView) bindings[2];
        this.capacityView.setTag(null);
        this.timeView = (android.widget.TextView) bindings[3];
        this.timeView.setTag(null);
        this.coachNameView = (android.widget.TextView) bindings[4];
        this.coachNameView.setTag(null);
        this.titleView.setTag(null);
        // Stores this binding on the root view; invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces any bits with the single full-refresh bit
                // 0x10, which every mask in executeBindings includes.
                mDirtyFlags = 0x10L;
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
        if (com.quasaza.patriarch.BR.viewModel == variableId) {
            setViewModel((ClosedClassRoomItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ClosedClassRoomItem ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in the command mask 0x18 and in each field mask, so a new model re-reads
            // every value and moves all three field listeners onto it.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot numbers match the updateRegistration calls in executeBindings: 0 title, 1
                // response, 2 startTimeText.
                return onChangeViewModelTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelEntity((android.databinding.ObservableField<com.quasaza.patriarch.entity.ClassRoomResponse>) object, fieldId);
            case 2 :
                return onChangeViewModelTime((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(android.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        // ObservableField reports a set with the _all id, so only that id marks the title bit;
        // returning true tells the base class to schedule a rebind.
        if (fieldId == com.quasaza.patriarch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEntity(android.databinding.ObservableField<com.quasaza.patriarch.entity.ClassRoomResponse> ViewModelEntity, int fieldId) {
        if (fieldId == com.quasaza.patriarch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTime(android.databinding.ObservableField<java.lang.String> ViewModelTime, int fieldId) {
        if (fieldId == com.quasaza.patriarch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means a change arriving during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelEntityCapacity = null;
        java.lang.String viewModelTitle = null;
        com.quasaza.patriarch.ui.classroom.ClosedClassRoomItem viewModel = this.viewModel;
        java.lang.String viewModelTime = null;
        BindingCommand viewModelClickCommand = null;
        BindingCommand viewModelLongClickCommand = null;
        java.lang.String viewModelEntityCoach_name = null;
        com.quasaza.patriarch.entity.ClassRoomResponse viewModelEntity = null;

        // 0x1f covers all five bits, and each view-writing block below uses a mask inside it, so a
        // pass with no bits set does nothing.
        if ((dirtyFlags & 0x1fL) != 0) {



                // With a null model both commands stay null, and the card's click handlers are
                // given null.
                if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
                    // read viewModel.selectCommand
                    viewModelClickCommand = viewModel.selectCommand;
                    // read viewModel.emptyCommand
                    viewModelLongClickCommand = viewModel.emptyCommand;
                }


            // Example: only the title field changed, so flags are 0x1. Then 0x1 & 0x19 is nonzero
            // and the title is re-read, while 0x1 & 0x1a and 0x1 & 0x1c are zero, which leaves the
            // response and time untouched.
            if ((dirtyFlags & 0x19L) != 0) {

                        android.databinding.ObservableField<java.lang.String> viewModelTitleField = (viewModel != null) ? viewModel.title : null;
                        // Re-registering on each matching pass points slot 0's listener at the
                        // current model's title field, or removes it when the model is null.
                        updateRegistration(0, viewModelTitleField);
                        // read viewModel.title
                        viewModelTitle = (viewModelTitleField != null) ? viewModelTitleField.get() : null;
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                        android.databinding.ObservableField<com.quasaza.patriarch.entity.ClassRoomResponse> viewModelEntityField = (viewModel != null) ? viewModel.response : null;
                        updateRegistration(1, viewModelEntityField);
                        // read viewModel.response
                        viewModelEntity = (viewModelEntityField != null) ? viewModelEntityField.get() : null;


                        // A null response leaves capacity and coach name null, so their TextViews
                        // are cleared.
                        if (viewModelEntity != null) {
                            // read viewModel.response.capacity
                            viewModelEntityCapacity = viewModelEntity.capacity;
                            // read viewModel.response.coach_name
                            viewModelEntityCoach_name = viewModelEntity.coach_name;
                        }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                        android.databinding.ObservableField<java.lang.String> viewModelTimeField = (viewModel != null) ? viewModel.startTimeText : null;
                        updateRegistration(2, viewModelTimeField);
                        // read viewModel.startTimeText
                        viewModelTime = (viewModelTimeField != null) ? viewModelTimeField.get() : null;
            }
        }
        // The card's long-click and click handlers are rebound only when the model itself changed
        // or everything was invalidated.
        if ((dirtyFlags & 0x18L) != 0) {

            BindingAdapters.onLongClickCommand(this.cardView, viewModelLongClickCommand);
            BindingAdapters.onClickCommand(this.cardView, viewModelClickCommand, false);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.capacityView, viewModelEntityCapacity);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.coachNameView, viewModelEntityCoach_name);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, viewModelTime);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelTitle);
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;

}
