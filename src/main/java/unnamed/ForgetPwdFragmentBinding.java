package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasaza.patriarch.view.XEditText;

/**
 * The forget_pwd_fragment binding under the names ForgetPwdFragment uses: the slider's container,
 * the send-code button and the phone field (ForgetPwdBinding's compositeLoginPwdLayout,
 * userSendCode and userName).
 */
public abstract class ForgetPwdFragmentBinding extends ViewDataBinding {
    public final LinearLayout webContainer;
    public final TextView btnSendCode;
    public final XEditText etPhone;

    protected ForgetPwdFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                       LinearLayout webContainer, TextView btnSendCode, XEditText etPhone) {
        super(bindingComponent, root, localFieldCount);
        this.webContainer = webContainer;
        this.btnSendCode = btnSendCode;
        this.etPhone = etPhone;
    }
}
