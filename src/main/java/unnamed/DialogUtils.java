package unnamed;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Builders only. Nothing here shows a dialog.
 */
public final class DialogUtils {
    private DialogUtils() {
    }

    /** A confirm dialog with only a message; the caller adds onPositive and shows it. */
    public static MaterialDialog.Builder showBasicDialogNoTitle(Context context, String content) {
        return new MaterialDialog.Builder(context)
                .content(content)
                .positiveText("确定")
                .negativeText("取消");
    }
}
