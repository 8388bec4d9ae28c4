/*
 * Frame layout that builds one centred white text view from the layout's android:text and
 * stretches it over the whole frame.
 */
package com.quasaza.patriarch.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A full-width button; text_view shows its android:text and carries its background. */
public class NextButton extends FrameLayout {
    public TextView text_view;

    public NextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads android:text from the XML attributes; recycle returns the array once the text is
        // taken.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
        text_view = new TextView(context);
        text_view.setText(a.getText(0));
        a.recycle();
        text_view.setGravity(Gravity.CENTER);
        text_view.setTextColor(Color.WHITE);
        // 16 here is in sp, the default unit of setTextSize.
        text_view.setTextSize(16);
        addView(text_view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
