/*
 * Chains setters onto one GradientDrawable; build() returns that same object each time, so later
 * setter calls change drawables already built.
 */
package com.baijiayun.groupclassui.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/** Builds a shape drawable: solid colour, corners or oval, stroke. */
public class DrawableBuilder {
    private final GradientDrawable drawable = new GradientDrawable();

    public DrawableBuilder solidColor(int color) {
        drawable.setColor(color);
        return this;
    }

    public DrawableBuilder cornerRadius(int radius) {
        drawable.setCornerRadius(radius);
        return this;
    }

    public DrawableBuilder oval() {
        drawable.setShape(GradientDrawable.OVAL);
        return this;
    }

    /**
     * Width and colour are both kept because setStroke takes them together. Either setter
     * reapplies the pair, so they can be called in any order.
     */
    private int strokeColor;
    private int strokeWidth;

    public DrawableBuilder strokeColor(int color) {
        strokeColor = color;
        drawable.setStroke(strokeWidth, strokeColor);
        return this;
    }

    public DrawableBuilder strokeWidth(int width) {
        strokeWidth = width;
        drawable.setStroke(strokeWidth, strokeColor);
        return this;
    }

    public Drawable build() {
        return drawable;
    }
}
