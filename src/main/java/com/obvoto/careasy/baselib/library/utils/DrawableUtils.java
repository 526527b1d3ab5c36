package com.obvoto.careasy.baselib.library.utils;

import android.graphics.drawable.GradientDrawable;

public class DrawableUtils {

    /** A shape (GradientDrawable.RECTANGLE = 0 ...) filled with a colour, with a corner radius and a stroke (px). */
    public static GradientDrawable createGradientDrawable(int shape, int fillColor, int radius, int strokeWidth, int strokeColor) {
        // A new drawable on every call, so views never share one.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        drawable.setColor(fillColor);
        // The radius applies to every corner.
        drawable.setCornerRadius(radius);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }
}
