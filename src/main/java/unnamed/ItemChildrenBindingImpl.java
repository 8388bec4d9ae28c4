/*
 * Copies fields of a ChildViewModel into six views inside a CardView root. mapBindings finds the
 * views once, in the public constructor. After that, setViewModel and onFieldChange only set bits
 * in mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * lock and updates only the views whose bits are set. Four observables (birthdayText,
 * defaultTagVisibility, schoolText, student) are registered as local fields 0 to 3, so their
 * changes arrive through onFieldChange. The plain fields avatar and genderAvatar are re-read only
 * when the view model is replaced or invalidateAll runs.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ItemChildrenBindingImpl extends ItemChildrenBinding {

    /**
     * Both stay null because this layout declares no included layouts and no id-only views for
     * mapBindings to collect.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.support.v7.widget.CardView mboundView0;
    @NonNull
    private final com.quasaza.patriarch.view.widget.round.CircleImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;

    public ItemChildrenBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 7 slots, indexes 0 to 6. Slot 2 becomes avatarImage in the superclass,
        // and the other slots go to the mboundView fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemChildrenBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of local observable fields, matching cases 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[2]
            );
        // Each view's tag is cleared once the view is captured; setRootTag then marks the root
        // with this binding.
        this.avatarImage.setTag(null);
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.quasaza.patriarch.view.widget.round.CircleImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // Runs last, so every view field is assigned before the first rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x20 (flag 5) is enough to refresh everything, because every mask
                // tested in executeBindings (0x3f, 0x31, 0x32, 0x34, 0x38, 0x30) contains that
                // bit. It also replaces the all-ones starting value of mDirtyFlags.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, that is, between a change and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id changes nothing and returns false.
        if (com.quasaza.patriarch.BR.viewModel == variableId) {
            setViewModel((com.quasaza.patriarch.ui.children.ChildViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quasaza.patriarch.ui.children.ChildViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Flag 4 (0x10) is also in every branch mask, so a new view model, even null, makes
            // executeBindings re-read all its fields and re-register all four observables.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration in executeBindings; ids outside 0
        // to 3 are ignored and return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBirth((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelCurrent((android.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelSchool((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelEntity((android.databinding.ObservableField<com.quasaza.patriarch.entity.StudentResponse.StudentItem>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBirth(android.databinding.ObservableField<java.lang.String> ViewModelBirth, int fieldId) {
        // Only a fieldId equal to BR._all marks flag 0 (0x1); any other fieldId is ignored and
        // returns false.
        if (fieldId == com.quasaza.patriarch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for flag 1 (0x2), which drives avatarImage's visibility.
     */
    private boolean onChangeViewModelCurrent(android.databinding.ObservableInt ViewModelCurrent, int fieldId) {
        if (fieldId == com.quasaza.patriarch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for flag 2 (0x4), which drives mboundView6's text.
     */
    private boolean onChangeViewModelSchool(android.databinding.ObservableField<java.lang.String> ViewModelSchool, int fieldId) {
        if (fieldId == com.quasaza.patriarch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for flag 3 (0x8), which drives the name text and the avatar image URI.
     */
    private boolean onChangeViewModelEntity(android.databinding.ObservableField<com.quasaza.patriarch.entity.StudentResponse.StudentItem> ViewModelEntity, int fieldId) {
        if (fieldId == com.quasaza.patriarch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits are copied and cleared inside the lock. A change that arrives while the rest of the
        // method runs then sets fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelEntityAvatar = null;
        android.databinding.ObservableField<java.lang.String> viewModelBirth = null;
        java.lang.String viewModelEntityName = null;
        android.databinding.ObservableField<com.quasaza.patriarch.entity.StudentResponse.StudentItem> viewModelEntity = null;
        com.quasaza.patriarch.ui.children.ChildViewModel viewModel = this.viewModel;
        com.quasaza.patriarch.entity.StudentResponse.StudentItem viewModelEntityGet = null;
        android.databinding.ObservableInt viewModelCurrent = null;
        java.lang.String viewModelBirthGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelSchool = null;
        java.lang.String viewModelSchoolGet = null;
        android.graphics.drawable.Drawable viewModelBackground = null;
        int viewModelCurrentGet = 0;
        android.graphics.drawable.Drawable viewModelImageResource = null;

        // Example: if only birthdayText fired, dirtyFlags is 0x1. 0x1 & 0x31 is non-zero, but
        // 0x32, 0x34, 0x38 and 0x30 all give zero, so only mboundView5's text is set.
        if ((dirtyFlags & 0x3fL) != 0) {

                if ((dirtyFlags & 0x31L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.birthdayText
                            viewModelBirth = viewModel.birthdayText;
                        }
                        // Registration runs even when viewModelBirth is null, tying local field 0
                        // to whatever birthdayText is now so that later changes reach
                        // onChangeViewModelBirth.
                        updateRegistration(0, viewModelBirth);


                        if (viewModelBirth != null) {
                            // read viewModel.birthdayText.get()
                            viewModelBirthGet = viewModelBirth.get();
                        }
                }
                if ((dirtyFlags & 0x32L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.defaultTagVisibility
                            viewModelCurrent = viewModel.defaultTagVisibility;
                        }
                        updateRegistration(1, viewModelCurrent);


                        // If viewModel or defaultTagVisibility is null, viewModelCurrentGet stays
                        // 0 and avatarImage receives 0, which is View.VISIBLE.
                        if (viewModelCurrent != null) {
                            // read viewModel.defaultTagVisibility.get()
                            viewModelCurrentGet = viewModelCurrent.get();
                        }
                }
                if ((dirtyFlags & 0x34L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.schoolText
                            viewModelSchool = viewModel.schoolText;
                        }
                        updateRegistration(2, viewModelSchool);


                        if (viewModelSchool != null) {
                            // read viewModel.schoolText.get()
                            viewModelSchoolGet = viewModelSchool.get();
                        }
                }
                if ((dirtyFlags & 0x38L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.student
                            viewModelEntity = viewModel.student;
                        }
                        updateRegistration(3, viewModelEntity);


                        if (viewModelEntity != null) {
                            // read viewModel.student.get()
                            viewModelEntityGet = viewModelEntity.get();
                        }


                        // A null student leaves name and avatar null, so mboundView3 gets null
                        // text and setImageUri gets a null URI string.
                        if (viewModelEntityGet != null) {
                            // read viewModel.student.get().avatar
                            viewModelEntityAvatar = viewModelEntityGet.avatar;
                            // read viewModel.student.get().name
                            viewModelEntityName = viewModelEntityGet.name;
                        }
                }
                // avatar and genderAvatar are plain fields rather than observables, so they are
                // read only under mask 0x30: a replaced view model or invalidateAll.
                if ((dirtyFlags & 0x30L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.avatar
                            viewModelBackground = viewModel.avatar;
                            // read viewModel.genderAvatar
                            viewModelImageResource = viewModel.genderAvatar;
                        }
                }
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.avatarImage.setVisibility(viewModelCurrentGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, viewModelBackground);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView4, viewModelImageResource);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // mboundView1 takes a background from viewModel.avatar under mask 0x30 and an image
            // from the student's avatar string under mask 0x38, so either can change without the
            // other.
            ImageBindingAdapter.setImageUri(this.mboundView1, viewModelEntityAvatar, 0);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelEntityName);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelBirthGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelSchoolGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.birthdayText
        flag 1 (0x2L): viewModel.defaultTagVisibility
        flag 2 (0x4L): viewModel.schoolText
        flag 3 (0x8L): viewModel.student
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
