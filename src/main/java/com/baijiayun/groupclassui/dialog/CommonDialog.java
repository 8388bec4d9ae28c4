/*
 * Wraps an AlertDialog.Builder. The setters chain onto the builder, and show() builds and shows
 * the dialog, then colours the positive button in red mode. Setters called after show() do not
 * change the dialog already shown.
 */
package com.baijiayun.groupclassui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;

/** A confirm dialog: a message with a positive and a negative button. */
public class CommonDialog {
    /** Double_Red: two buttons, the positive one red (a destructive choice). */
    public enum ChoiceMode {Double_Red}

    private final ChoiceMode mode;
    private final AlertDialog.Builder builder;

    public CommonDialog(Context context, ChoiceMode mode) {
        this.mode = mode;
        this.builder = new AlertDialog.Builder(context);
    }

    public CommonDialog setMainDisplayText(String text) {
        builder.setMessage(text);
        return this;
    }

    public CommonDialog setPositive(String text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public CommonDialog setNegative(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public void show() {
        AlertDialog dialog = builder.show();
        if (mode == ChoiceMode.Double_Red) {
            // Set after show() because getButton returns the buttons only once the dialog has been
            // built.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#F44336"));
        }
    }
}
