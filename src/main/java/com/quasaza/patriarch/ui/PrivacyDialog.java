/*
 * A privacy-consent dialog that shows a caller-supplied title, clickable content, a confirm label
 * and cancel text, and sizes itself to 80 percent of the screen width. The constructor only stores
 * the texts, and the views are built in onCreate. Taps on the two controls are forwarded by view
 * id to an optional PrivacyDialogListener.
 */
package com.quasaza.patriarch.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.quasaza.patriarch.R;

public class PrivacyDialog extends Dialog {
    String titleText;
    SpannableStringBuilder contentText;
    String yesText;
    SpannableStringBuilder noText;
    private TextView noTextView;
    private TextView contentTextView;
    private TextView titleTextView;
    private Button yesButton;
    private TextView welcomeTextView;
    private PrivacyDialogListener clickListener;
    Context context;

    public PrivacyDialog(Context context, String titleText, SpannableStringBuilder contentText, String yesText,
                         SpannableStringBuilder noText) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.titleText = titleText;
        this.contentText = contentText;
        this.yesText = yesText;
        this.noText = noText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // Inflated with a null parent, so the layout root's own size params are not applied; the
        // width is set on the window afterwards instead.
        View contentView = LayoutInflater.from(context).inflate(R.layout.privacy_dialog, null);
        setContentView(contentView);
        noTextView = (TextView) contentView.findViewById(R.id.privacy_no);
        titleTextView = (TextView) contentView.findViewById(R.id.privacy_title);
        welcomeTextView = (TextView) contentView.findViewById(R.id.privacy_welcom);
        contentTextView = (TextView) contentView.findViewById(R.id.privacy_content);
        // LinkMovementMethod lets clickable spans inside contentText respond to taps. The fully
        // transparent highlight color hides the background that would otherwise flash on the
        // tapped span.
        contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        contentTextView.setHighlightColor(Color.parseColor("#00000000"));
        yesButton = (Button) contentView.findViewById(R.id.privacy_yes);
        titleTextView.setText(titleText);
        contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        contentTextView.setText(contentText);
        yesButton.setText(yesText);
        noTextView.setText(noText);
        noTextView.setOnClickListener(new ButtonClickListener());
        yesButton.setOnClickListener(new ButtonClickListener());
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is 80 percent of the display width in pixels, truncated to an int; for example, a
        // 1080 px wide screen gives 864.
        double size = context.getResources().getDisplayMetrics().widthPixels * 0.80;
        lp.width = (int) size;
        dialogWindow.setAttributes(lp);
    }

    /**
     * The listener is read at click time, so it may be set before or after the dialog is shown.
     * With none set, taps do nothing here and the dialog stays open.
     */
    public void setClickListener(PrivacyDialogListener clickListener) {
        this.clickListener = clickListener;
    }

    private class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Both controls share this listener class, so the view id picks the callback, and any
            // other id is ignored.
            switch (v.getId()) {
                case R.id.privacy_no:
                    if (clickListener != null) {
                        clickListener.doCancel();
                    }
                    break;
                case R.id.privacy_yes:
                    if (clickListener != null) {
                        clickListener.doCofirm();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Callbacks for the cancel text and the confirm button. This class never dismisses the dialog
     * in either case.
     */
    public interface PrivacyDialogListener {
        public void doCancel();

        public void doCofirm();
    }
}
