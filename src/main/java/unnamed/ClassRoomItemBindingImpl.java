/*
 * Keeps a class-room card in step with its ClassRoomItemViewModel through seven dirty bits in
 * mDirtyFlags. Listeners on titleText, statusText, enterIcon, response and timeText set bits 0x1
 * to 0x10, setViewModel sets 0x20 and invalidateAll sets 0x40. Setters and listeners only set bits
 * and request a rebind. Later, executeBindings swaps the bits out under the lock, re-reads the
 * values whose masks match, moves each field listener onto the current model, and writes texts,
 * backgrounds, the coach image and the card's click commands into the views.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quasaza.patriarch.ui.classroom.ClassRoomItemViewModel;

public class ClassRoomItemBindingImpl extends ItemClassBinding{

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
    private final com.quasaza.patriarch.view.widget.round.CircleImageView coachAvatar;
    @NonNull
    private final android.widget.TextView coachNameView;

    public ClassRoomItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers eight tagged views into an array; indices 6, 7 and 1 go to the base
        // class, and 0 and 2 to 5 are held here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ClassRoomItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observable slots, matching cases 0 to 4 in onFieldChange and the updateRegistration
        // calls in executeBindings.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            );
        // Each view's lookup tag is cleared once the view is captured, including the views the
        // base class holds.
        this.nameText.setTag(null);
        this.codeText.setTag(null);
        this.cardView = (android.support.v7.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.capacityView = (android.widget.TextView) bindings[2];
        this.capacityView.setTag(null);
        this.timeView = (android.widget.TextView) bindings[3];
        this.timeView.setTag(null);
        this.coachAvatar = (com.quasaza.patriarch.view.widget.round.CircleImageView) bindings[4];
        this.coachAvatar.setTag(null);
        this.coachNameView = (android.widget.TextView) bindings[5];
        this.coachNameView.setTag(null);
        this.dateText.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the views show the model's values, or are cleared if
        // no model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces all bits with 0x40, the full-refresh bit included in every
                // mask in executeBindings.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any set bit counts as pending, including one that arrived while an
                // executeBindings pass was running.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false, so the caller knows this
        // layout has no such variable.
        if (com.quasaza.patriarch.BR.viewModel == variableId) {
            setViewModel((ClassRoomItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ClassRoomItemViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x20 is part of every mask in executeBindings, so swapping the model re-reads all
            // values, rebinds the commands and moves all five field listeners onto the new model.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the updateRegistration calls: 0 titleText, 1 statusText, 2
        // enterIcon, 3 response, 4 timeText.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelTimeDiff((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelBtnDraw((android.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 3 :
                return onChangeViewModelEntity((android.databinding.ObservableField<com.quasaza.patriarch.entity.ClassRoomResponse>) object, fieldId);
            case 4 :
                return onChangeViewModelTime((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(android.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        // Each handler marks its bit only for the _all id, which ObservableField reports on a set;
        // returning true asks the base class to rebind.
        if (fieldId == com.quasaza.patriarch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTimeDiff(android.databinding.ObservableField<java.lang.String> ViewModelTimeDiff, int fieldId) {
        if (fieldId == com.quasaza.patriarch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBtnDraw(android.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelBtnDraw, int fieldId) {
        if (fieldId == com.quasaza.patriarch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEntity(android.databinding.ObservableField<com.quasaza.patriarch.entity.ClassRoomResponse> ViewModelEntity, int fieldId) {
        if (fieldId == com.quasaza.patriarch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTime(android.databinding.ObservableField<java.lang.String> ViewModelTime, int fieldId) {
        if (fieldId == com.quasaza.patriarch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Swapping the flags out under the lock keeps any change made during this pass for the
            // next one.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTimeDiff = null;
        java.lang.String viewModelEntityCoach_name = null;
        BindingCommand viewModelLongClickCommand = null;
        android.graphics.drawable.Drawable viewModelAvatarBackground = null;
        java.lang.String viewModelTitle = null;
        BindingCommand viewModelEnterCommand = null;
        java.lang.String viewModelTime = null;
        android.graphics.drawable.Drawable viewModelBtnDraw = null;
        com.quasaza.patriarch.entity.ClassRoomResponse viewModelEntity = null;
        java.lang.String viewModelEntityCoach_avatar = null;
        java.lang.String viewModelEntityCapacity = null;
        com.quasaza.patriarch.ui.classroom.ClassRoomItemViewModel viewModel = this.viewModel;

        // 0x7f is every bit, and each view-writing block below uses a mask inside it, so those
        // blocks are skipped too when nothing is dirty.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Example: only timeText changed, so flags are 0x10. Then 0x10 & 0x61 is zero and the
            // title is skipped, but 0x10 & 0x70 is nonzero, so only timeView is re-read and set.
            if ((dirtyFlags & 0x61L) != 0) {
                    android.databinding.ObservableField<java.lang.String> viewModelTitleField = (viewModel != null) ? viewModel.titleText : null;
                    // Called on every matching pass, so slot 0 always listens to the current
                    // model's titleText and stops listening when the model is null.
                    updateRegistration(0, viewModelTitleField);
                    // read viewModel.titleText
                    viewModelTitle = (viewModelTitleField != null) ? viewModelTitleField.get() : null;
            }
            if ((dirtyFlags & 0x62L) != 0) {

                        android.databinding.ObservableField<java.lang.String> viewModelTimeDiffField = (viewModel != null) ? viewModel.statusText : null;
                        updateRegistration(1, viewModelTimeDiffField);
                        // read viewModel.statusText
                        viewModelTimeDiff = (viewModelTimeDiffField != null) ? viewModelTimeDiffField.get() : null;
            }
            if ((dirtyFlags & 0x64L) != 0) {

                        android.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelBtnDrawField = (viewModel != null) ? viewModel.enterIcon : null;
                        updateRegistration(2, viewModelBtnDrawField);
                        // read viewModel.enterIcon
                        viewModelBtnDraw = (viewModelBtnDrawField != null) ? viewModelBtnDrawField.get() : null;
            }
            if ((dirtyFlags & 0x68L) != 0) {

                        android.databinding.ObservableField<com.quasaza.patriarch.entity.ClassRoomResponse> viewModelEntityField = (viewModel != null) ? viewModel.response : null;
                        updateRegistration(3, viewModelEntityField);
                        // read viewModel.response
                        viewModelEntity = (viewModelEntityField != null) ? viewModelEntityField.get() : null;


                        // With no response, capacity, coach name and avatar stay null; this clears
                        // those texts and passes null to the image adapter.
                        if (viewModelEntity != null) {
                            // read viewModel.response.capacity
                            viewModelEntityCapacity = viewModelEntity.capacity;
                            // read viewModel.response.coach_name
                            viewModelEntityCoach_name = viewModelEntity.coach_name;
                            // read viewModel.response.coach_avatar
                            viewModelEntityCoach_avatar = viewModelEntity.coach_avatar;
                        }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                        android.databinding.ObservableField<java.lang.String> viewModelTimeField = (viewModel != null) ? viewModel.timeText : null;
                        updateRegistration(4, viewModelTimeField);
                        // read viewModel.timeText
                        viewModelTime = (viewModelTimeField != null) ? viewModelTimeField.get() : null;
            }
            // noopCommand, enterCommand and icon are plain fields, not observables, so they are
            // re-read only when the model is replaced or everything is invalidated.
            if ((dirtyFlags & 0x60L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.noopCommand
                            viewModelLongClickCommand = viewModel.noopCommand;
                            // read viewModel.enterCommand
                            viewModelEnterCommand = viewModel.enterCommand;
                            // read viewModel.icon
                            viewModelAvatarBackground = viewModel.icon;
                        }
            }
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // nameText shows the model's statusText, while codeText below gets the enterIcon
            // drawable as its background.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelTimeDiff);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.codeText, viewModelBtnDraw);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            BindingAdapters.onLongClickCommand(this.cardView, viewModelLongClickCommand);
            BindingAdapters.onClickCommand(this.cardView, viewModelEnterCommand, false);
            // The avatar's background comes from the model's icon, while its image comes from the
            // response's coach_avatar in the 0x68 block.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.coachAvatar, viewModelAvatarBackground);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.capacityView, viewModelEntityCapacity);
            // Runs only when the response field or the model changed, and reloads the coach image
            // for the new value.
            ImageBindingAdapter.setImageUri(this.coachAvatar, viewModelEntityCoach_avatar, 0);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.coachNameView, viewModelEntityCoach_name);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, viewModelTime);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, viewModelTitle);
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;

}
