/*
 * Keeps the toolbar views in step with a ToolbarViewModel through six dirty bits in mDirtyFlags.
 * Listeners on rightIconVisibleObservable, rightTextVisibleObservable, titleText and rightText set
 * bits 0x1 to 0x8, setToolbarViewModel sets 0x10 and invalidateAll sets 0x20. Setters and
 * listeners only set bits and request a rebind. Later, executeBindings takes the bits under the
 * lock, re-reads the values whose masks match, moves each listener onto the current model's
 * observables, and applies click commands, visibility and text to the views.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quasaza.patriarch.ui.base.viewmodel.ToolbarViewModel;

public class ToolbarBindingImpl extends ToolbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public ToolbarBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers five tagged views: index 0 is the Toolbar, 1 the back icon, 2 the
        // title, 3 the right text and 4 the right icon, matching the order passed to the base
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ToolbarBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[4]
                , (android.support.v7.widget.Toolbar) bindings[0]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        // Each view's lookup tag is cleared once captured; then the binding is stored on the root
        // and a first full bind is scheduled.
        this.backIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.toolbar.setTag(null);
        this.rightText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces every bit with 0x20, which all masks in executeBindings include, so the
            // first pass binds everything.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false, signalling that this layout has no such variable.
        if (com.quasaza.patriarch.BR.toolbarViewModel == variableId) {
            setToolbarViewModel((ToolbarViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setToolbarViewModel(@Nullable ToolbarViewModel ToolbarViewModel) {
        this.toolbarViewModel = ToolbarViewModel;
        synchronized (this) {
            // 0x10 falls in every mask, so a new model rebinds all three click commands and moves
            // all four listeners onto its observables.
            mDirtyFlags |= 0x10L;
        }
        // Property-change listeners on this binding are told of the change before the rebind is
        // requested.
        notifyPropertyChanged(1);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the updateRegistration calls in executeBindings: 0 right icon visibility, 1
        // right text visibility, 2 title text, 3 right text.
        switch (localFieldId) {
            case 0:
                return onChangeToolbarViewModelRightIconVisibleObservable((android.databinding.ObservableInt) object, fieldId);
            case 1:
                return onChangeToolbarViewModelRightTextVisibleObservable((android.databinding.ObservableInt) object, fieldId);
            case 2:
                return onChangeToolbarViewModelTitleText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3:
                return onChangeToolbarViewModelRightText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeToolbarViewModelRightIconVisibleObservable(android.databinding.ObservableInt ToolbarViewModelRightIconVisibleObservable, int fieldId) {
        // ObservableInt and ObservableField report value changes with the _all id, so only that id
        // sets the bit; returning true asks the base class for a rebind.
        if (fieldId == com.quasaza.patriarch.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeToolbarViewModelRightTextVisibleObservable(android.databinding.ObservableInt ToolbarViewModelRightTextVisibleObservable, int fieldId) {
        if (fieldId == com.quasaza.patriarch.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeToolbarViewModelTitleText(android.databinding.ObservableField<java.lang.String> ToolbarViewModelTitleText, int fieldId) {
        if (fieldId == com.quasaza.patriarch.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeToolbarViewModelRightText(android.databinding.ObservableField<java.lang.String> ToolbarViewModelRightText, int fieldId) {
        if (fieldId == com.quasaza.patriarch.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing the flags in one locked step means a change that lands during
            // this pass sets bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindingCommand toolbarViewModelLeftIconOnClickCommand = null;
        BindingCommand toolbarViewModelRightTextOnClickCommand = null;
        android.databinding.ObservableInt toolbarViewModelRightIconVisibleObservable = null;
        android.databinding.ObservableInt toolbarViewModelRightTextVisibleObservable = null;
        // These ints default to 0, so with no model or no observable, the icon and right text get
        // visibility 0, which is View.VISIBLE.
        int toolbarViewModelRightIconVisibleObservableGet = 0;
        int toolbarViewModelRightTextVisibleObservableGet = 0;
        java.lang.String toolbarViewModelTitleTextGet = null;
        android.databinding.ObservableField<java.lang.String> toolbarViewModelTitleText = null;
        android.databinding.ObservableField<java.lang.String> toolbarViewModelRightText = null;
        BindingCommand toolbarViewModelRightIconOnClickCommand = null;
        com.quasaza.patriarch.ui.base.viewmodel.ToolbarViewModel toolbarViewModel = this.toolbarViewModel;
        java.lang.String toolbarViewModelRightTextGet = null;

        // 0x3f is every bit, and each writing block below uses a mask inside it, so nothing runs
        // when no bit is set.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x30L) != 0) {

                if (toolbarViewModel != null) {
                    // read toolbarViewModel.leftIconOnClickCommand
                    toolbarViewModelLeftIconOnClickCommand = toolbarViewModel.leftIconOnClickCommand;
                    // read toolbarViewModel.rightTextOnClickCommand
                    toolbarViewModelRightTextOnClickCommand = toolbarViewModel.rightTextOnClickCommand;
                    // read toolbarViewModel.rightIconOnClickCommand
                    toolbarViewModelRightIconOnClickCommand = toolbarViewModel.rightIconOnClickCommand;
                }
            }
            // Example: only the right icon's visibility changed, so flags are 0x1. Then 0x1 & 0x31
            // is nonzero and the value is re-read, while 0x1 & 0x30 is zero, so the click commands
            // are left as they were.
            if ((dirtyFlags & 0x31L) != 0) {

                if (toolbarViewModel != null) {
                    // read toolbarViewModel.rightIconVisibleObservable
                    toolbarViewModelRightIconVisibleObservable = toolbarViewModel.rightIconVisibleObservable;
                }
                // Called even when the observable is null, which drops the slot-0 listener left
                // over from a previous model.
                updateRegistration(0, toolbarViewModelRightIconVisibleObservable);


                if (toolbarViewModelRightIconVisibleObservable != null) {
                    // read toolbarViewModel.rightIconVisibleObservable.get()
                    toolbarViewModelRightIconVisibleObservableGet = toolbarViewModelRightIconVisibleObservable.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                if (toolbarViewModel != null) {
                    // read toolbarViewModel.rightTextVisibleObservable
                    toolbarViewModelRightTextVisibleObservable = toolbarViewModel.rightTextVisibleObservable;
                }
                updateRegistration(1, toolbarViewModelRightTextVisibleObservable);


                if (toolbarViewModelRightTextVisibleObservable != null) {
                    // read toolbarViewModel.rightTextVisibleObservable.get()
                    toolbarViewModelRightTextVisibleObservableGet = toolbarViewModelRightTextVisibleObservable.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                if (toolbarViewModel != null) {
                    // read toolbarViewModel.titleText
                    toolbarViewModelTitleText = toolbarViewModel.titleText;
                }
                // Slot 2 follows titleText the same way, and the title view is rewritten only when
                // bit 0x4, 0x10 or 0x20 is set.
                updateRegistration(2, toolbarViewModelTitleText);


                if (toolbarViewModelTitleText != null) {
                    // read toolbarViewModel.titleText.get()
                    toolbarViewModelTitleTextGet = toolbarViewModelTitleText.get();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                if (toolbarViewModel != null) {
                    // read toolbarViewModel.rightText
                    toolbarViewModelRightText = toolbarViewModel.rightText;
                }
                updateRegistration(3, toolbarViewModelRightText);


                if (toolbarViewModelRightText != null) {
                    // read toolbarViewModel.rightText.get()
                    toolbarViewModelRightTextGet = toolbarViewModelRightText.get();
                }
            }
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // With a null model all three commands are null, and the adapter receives null for
            // each view.
            BindingAdapters.onClickCommand(this.backIcon, toolbarViewModelLeftIconOnClickCommand, false);
            BindingAdapters.onClickCommand(this.rightIcon, toolbarViewModelRightIconOnClickCommand, false);
            BindingAdapters.onClickCommand(this.rightText, toolbarViewModelRightTextOnClickCommand, false);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.rightIcon.setVisibility(toolbarViewModelRightIconVisibleObservableGet);
        }
        // Right text content and visibility are handled in separate blocks, so a visibility change
        // alone leaves the text untouched.
        if ((dirtyFlags & 0x38L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.rightText, toolbarViewModelRightTextGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.rightText.setVisibility(toolbarViewModelRightTextVisibleObservableGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, toolbarViewModelTitleTextGet);
        }
    }

    // dirty flag
    private long mDirtyFlags = -1L;

}
