/*
 * Draws everything in onDraw from fields that the setters replace, each setter invalidating: a
 * header line with the count and the rate, then one slot per axis label, with its bar height
 * scaled from 0 to 100 and its label underneath.
 */
package com.baijiayun.groupclassui.widget.barchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A quiz's result: one bar per option with its share of answers (0 to 100), the right options'
 * bars in their own colour, the answer count and the right rate above.
 */
public class AnswererBarChart extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] horizontalAxis = new String[0];
    private float[] dataList = new float[0];
    private List<String> selectedAxis = new ArrayList<>();
    private String countString = "";
    private String rateString = "";

    public AnswererBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setHorizontalAxis(String[] axis) {
        horizontalAxis = axis;
        invalidate();
    }

    public void setDataList(float[] data) {
        dataList = data;
        invalidate();
    }

    public void setSelectedAxis(List<String> rightAxis) {
        selectedAxis = rightAxis;
        invalidate();
    }

    public void setCountString(String count) {
        countString = count;
        invalidate();
    }

    public void setRateString(String rate) {
        rateString = rate;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The line height is 1.5 times the text size; the header's baseline sits one line down,
        // and with no labels only the header is drawn.
        float line = textPaint.getTextSize() * 1.5f;
        canvas.drawText(countString + "  " + rateString, 0, line, textPaint);
        int n = horizontalAxis.length;
        if (n == 0) {
            return;
        }
        float slot = getWidth() / (float) n;
        float bottom = getHeight() - line;
        // Bars grow upward from one line above the bottom and reach two lines from the top at a
        // value of 100.
        float top = line * 2;
        for (int i = 0; i < n; i++) {
            // Labels without a value get a zero-height bar.
            float value = i < dataList.length ? dataList[i] : 0;
            // A label found in selectedAxis by equals gets the green; all others get the blue.
            barPaint.setColor(selectedAxis.contains(horizontalAxis[i]) ? Color.parseColor("#22C55E") : Color.parseColor("#1795FF"));
            // Each bar fills the middle half of its slot: a width of 400 with 4 labels gives 100
            // px slots, and the first bar spans 25 to 75.
            float left = i * slot + slot / 4;
            canvas.drawRect(left, bottom - (bottom - top) * value / 100f, left + slot / 2, bottom, barPaint);
            canvas.drawText(horizontalAxis[i], left, getHeight() - line / 4, textPaint);
        }
    }
}
