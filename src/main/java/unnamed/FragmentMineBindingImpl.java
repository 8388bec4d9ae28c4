/*
 * Implements the fragment_mine binding. Three observable string fields and the view model each own
 * a bit in mDirtyFlags, plus one bit for a full rebind. setViewModel and the observable callbacks
 * set bits under a lock and request a rebind. executeBindings snapshots and clears them, then
 * re-reads and re-registers only the fields whose masks match, updating the name, phone, avatar
 * and three clickable rows accordingly. Slots 0 to 2 of the observed fields are userName, mobile
 * and avatarUrl, and each is re-registered when read so the listeners follow the current view
 * model.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasaza.patriarch.ui.mine.MineViewModel;
import com.quasaza.patriarch.view.widget.round.CircleImageView;
import com.quasaza.patriarch.R;

public class FragmentMineBindingImpl extends FragmentMineBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The title is the only id-mapped view, and it takes slot 7 of the eight-slot array, which
        // the constructor passes up as titleView.
        sViewsWithIds.put(R.id.title, 7);
    }
    // views
    @NonNull
    private final NestedScrollView scrollView;
    @NonNull
    private final CircleImageView avatarView;
    @NonNull
    private final TextView nameView;
    @NonNull
    private final TextView phoneView;
    @NonNull
    private final LinearLayout firstItemView;
    @NonNull
    private final LinearLayout secondItemView;
    @NonNull
    private final LinearLayout thirdItemView;
    // dirty flags: 0x1 user name, 0x2 phone, 0x4 image url, 0x8 view model, 0x10 full rebind
    private long mDirtyFlags = -1L;

    public FragmentMineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentMineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The field count 3 matches the three observed strings registered in slots 0, 1 and 2.
        super(bindingComponent, root, 3
            , (TextView) bindings[7]
            );
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.avatarView = (CircleImageView) bindings[1];
        this.avatarView.setTag(null);
        this.nameView = (TextView) bindings[2];
        this.nameView.setTag(null);
        this.phoneView = (TextView) bindings[3];
        this.phoneView.setTag(null);
        this.firstItemView = (LinearLayout) bindings[4];
        this.firstItemView.setTag(null);
        this.secondItemView = (LinearLayout) bindings[5];
        this.secondItemView.setTag(null);
        this.thirdItemView = (LinearLayout) bindings[6];
        this.thirdItemView.setTag(null);
        // Each mapped view's lookup tag is cleared once it is held in a field, and the root is
        // tagged with this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, since the full-rebind bit already selects every
                // update.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left from a setter or an observable change means a rebind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3: viewModel
        if (com.quasaza.patriarch.BR.viewModel == variableId) {
            setViewModel((MineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MineViewModel ViewModel) {
        this.viewModel = ViewModel;
        // The lock pairs with the snapshot in executeBindings, so a model set during a rebind
        // keeps its bit for the next pass.
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local ids match the updateRegistration slots: 0 user name, 1 phone, 2 avatar URL. An
        // unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserName((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelPhone((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelImgUrl((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUserName(ObservableField<String> ViewModelUserName, int fieldId) {
        // Only the catch-all id marks the user-name bit and returns true, which asks the base
        // binding to rebind. Other ids are ignored.
        if (fieldId == com.quasaza.patriarch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhone(ObservableField<String> ViewModelPhone, int fieldId) {
        if (fieldId == com.quasaza.patriarch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImgUrl(ObservableField<String> ViewModelImgUrl, int fieldId) {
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
            // The bits are copied and zeroed in one locked step, so changes made while the views
            // update wait for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelUserNameGet = null;
        MineViewModel viewModel = this.viewModel;
        BindingCommand viewModelClassCommand = null;
        Drawable viewModelAvatar = null;
        ObservableField<String> viewModelUserName = null;
        ObservableField<String> viewModelPhone = null;
        String viewModelPhoneGet = null;
        BindingCommand viewModelPasswordCommand = null;
        BindingCommand viewModelSettingCommand = null;
        ObservableField<String> viewModelImgUrl = null;
        String viewModelImgUrlGet = null;

        // Masks combine a field's own bit with 0x8 and 0x10. For example, a phone change (0x2)
        // fails 0x19, passes 0x1a, fails 0x18 and fails 0x1c. Only mobile is re-read,
        // re-registered in slot 1 and written to phoneView.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.userName
                    viewModelUserName = viewModel.userName;
                }
                // This moves the slot 0 listener to the current userName, or drops it when the
                // model is null.
                updateRegistration(0, viewModelUserName);

                // A null view model or field leaves the string null, and that null is then passed
                // to setText.
                if (viewModelUserName != null) {
                    // read viewModel.userName.get()
                    viewModelUserNameGet = viewModelUserName.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.mobile
                    viewModelPhone = viewModel.mobile;
                }
                updateRegistration(1, viewModelPhone);

                if (viewModelPhone != null) {
                    // read viewModel.mobile.get()
                    viewModelPhoneGet = viewModelPhone.get();
                }
            }
            // The commands and the default avatar are plain reads, not observed, so only a new
            // view model or a full rebind refreshes them.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.childrenCommand
                        viewModelClassCommand = viewModel.childrenCommand;
                        // read viewModel.changePasswordCommand
                        viewModelPasswordCommand = viewModel.changePasswordCommand;
                        // read viewModel.defaultAvatar
                        viewModelAvatar = viewModel.defaultAvatar;
                        // read viewModel.settingCommand
                        viewModelSettingCommand = viewModel.settingCommand;
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.avatarUrl
                    viewModelImgUrl = viewModel.avatarUrl;
                }
                // Slot 2 follows the current avatarUrl field in the same way that slot 0 follows
                // userName.
                updateRegistration(2, viewModelImgUrl);

                if (viewModelImgUrl != null) {
                    // read viewModel.avatarUrl.get()
                    viewModelImgUrlGet = viewModelImgUrl.get();
                }
            }
        }
        // The background and the three click bindings share mask 0x18, so they change together
        // whenever the view model is replaced.
        if ((dirtyFlags & 0x18L) != 0) {

            ViewBindingAdapter.setBackground(this.avatarView, viewModelAvatar);
            BindingAdapters.onClickCommand(this.firstItemView, viewModelPasswordCommand, false);
            BindingAdapters.onClickCommand(this.secondItemView, viewModelSettingCommand, false);
            BindingAdapters.onClickCommand(this.thirdItemView, viewModelClassCommand, false);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Runs for an avatar URL change as well as for a model change. A URL change alone
            // leaves the background set by the block above untouched.
            ImageBindingAdapter.setImageUri(this.avatarView, viewModelImgUrlGet, 0);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Skipped on a phone-only or avatar-only change, because 0x19 excludes bits 0x2 and
            // 0x4.
            TextViewBindingAdapter.setText(this.nameView, viewModelUserNameGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.phoneView, viewModelPhoneGet);
        }
    }
}
