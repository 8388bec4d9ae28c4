/*
 * Custom view that draws a 6-pixel track and a filled bar across the width left over after the
 * percentage text, then the text itself, all centred vertically; each setter changes the progress
 * or a colour and invalidates, so onDraw repaints with it.
 */
package com.baijiayun.groupclassui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/** A horizontal progress bar with its percentage written after the bar. */
public class ProgressBarWithNumber extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public ProgressBarWithNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.parseColor("#1795FF"));
        trackPaint.setColor(Color.parseColor("#33FFFFFF"));
        textPaint.setColor(Color.WHITE);
        // 12 sp in pixels; scaledDensity follows the user's font scale.
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamped to 0 to 100, so 150 draws as 100% and -5 as 0%.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /** The percentage's colour, "#RRGGBB"; an empty one keeps the current colour. */
    public void setDescColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            textPaint.setColor(Color.parseColor(color));
            invalidate();
        }
    }

    public void setProgressBarColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            barPaint.setColor(Color.parseColor(color));
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "%";
        float textWidth = textPaint.measureText(text);
        // The bar ends 8 px before the text: a width of 200 with a 24 px "50%" gives a 168 px
        // track, filled to 84 px.
        float barWidth = getWidth() - textWidth - 8;
        float top = getHeight() / 2f - 3;
        canvas.drawRect(0, top, barWidth, top + 6, trackPaint);
        canvas.drawRect(0, top, barWidth * progress / 100f, top + 6, barPaint);
        // Subtracting half of ascent plus descent moves the baseline so the glyphs centre on the
        // view's middle.
        canvas.drawText(text, barWidth + 8, getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
