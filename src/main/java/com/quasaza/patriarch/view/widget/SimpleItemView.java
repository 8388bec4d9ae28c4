/*
 * Horizontal layout built in code, centred vertically: a title text view taken from the XML
 * android:text, then an arrow image.
 */
package com.quasaza.patriarch.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasaza.patriarch.R;

/** A settings row: its android:text as the title and an arrow at the end. */
public class SimpleItemView extends LinearLayout {
    public TextView title_text_view;
    public ImageView arrow_image_view;

    public SimpleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The same single-attribute read into a styled array; it is recycled once the title is
        // set.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
        title_text_view = new TextView(context);
        title_text_view.setText(a.getText(0));
        a.recycle();
        title_text_view.setTextColor(Color.parseColor("#333333"));
        // 15 sp, the default unit of setTextSize.
        title_text_view.setTextSize(15);
        // Zero width with weight 1 makes the title take all the space the arrow leaves, which
        // pushes the arrow to the end.
        addView(title_text_view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        arrow_image_view = new ImageView(context);
        arrow_image_view.setImageResource(R.drawable.arrow_right);
        addView(arrow_image_view);
    }
}
