/*
 * Draws a progress ring whose arc starts at 12 o'clock and sweeps clockwise over the fraction held
 * in ratio, showing a full circle by default.
 */
package com.baijiayun.groupclassui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.baijiayun.groupclassui.R;

public class CountdownCircleView extends View {

    private float ratio = 1;
    private Paint mPaint;
    private RectF oval;

    public CountdownCircleView(Context context) {
        super(context);
        init();
    }

    public CountdownCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountdownCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(4);
        mPaint.setColor(getResources().getColor(R.color.bjysc_live_blue));
        oval = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        // The radius follows the height only and is inset by the stroke width so the line stays
        // inside; e.g. a height of 100 gives r = 46 around the centre.
        int r = height / 2 - (int) mPaint.getStrokeWidth();
        oval.set(width / 2.0f - r, height / 2.0f - r, width / 2.0f + r, height / 2.0f + r);
        // -90 degrees is the top of the circle; a ratio of 0.25 sweeps 90 degrees, from the top to
        // the right.
        canvas.drawArc(oval, -90, 360f * ratio, false, mPaint);
    }


    /**
     * Stores the fraction only; the ring changes at the next draw pass.
     */
    public void setRatio(float percent) {
        ratio = percent;
    }

    public float getRatio() {
        return ratio;
    }
}
