/*
 * Draws a pie chart from a list of items. Each onDraw sums the values, gives every slice its share
 * of the circle starting at twelve o'clock and going clockwise, and writes name and value at 60%
 * of the radius along each slice's middle. playAnimation moves progress from 0 to 1, redrawing
 * each frame, so all slices grow together.
 */
package com.obvoto.careasy.baselib.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A pie chart: one slice an item, sized by its value, with its name and value drawn on it.
 */
public class PieChartView extends View {

    /**
     * One slice: its label, its value as a share of the total, and its colour as an ARGB int.
     */
    public static class PieItem {
        final String name;
        final int value;
        final int color;

        public PieItem(String name, int value, int color) {
            this.name = name;
            this.value = value;
            this.color = color;
        }
    }

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * setDataList stores the caller's list itself, so later changes to it show on the next draw.
     */
    private List<PieItem> items = new ArrayList<>();
    private int textPadding;
    /**
     * Fraction of each slice's sweep that is drawn; 1 by default, and 1 again when an animation
     * ends.
     */
    private float progress = 1f;

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItemTextSize(int size) {
        textPaint.setTextSize(size);
    }

    public void setTextPadding(int padding) {
        this.textPadding = padding;
    }

    public void setDataList(List<PieItem> items) {
        this.items = items;
        invalidate();
    }

    /** Sweeps the slices in over the given milliseconds. */
    public void playAnimation(long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int total = 0;
        for (PieItem item : items) {
            total += item.value;
        }
        // An empty list or all-zero values draw nothing, which also keeps the division below from
        // being by zero.
        if (total == 0) {
            return;
        }
        // textPadding comes off the radius as a margin: a 400x300 view with padding 20 gets radius
        // 130 centred at (200, 150).
        float radius = Math.min(getWidth(), getHeight()) / 2f - textPadding;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // -90 degrees puts the first slice's start at twelve o'clock.
        float start = -90f;
        for (PieItem item : items) {
            // The sweep is the item's share of 360 degrees times progress: values 1 and 3 give 90
            // and 270 degrees, or 45 and 135 halfway through an animation.
            float sweep = 360f * item.value / total * progress;
            slicePaint.setColor(item.color);
            canvas.drawArc(bounds, start, sweep, true, slicePaint);
            // Canvas angles grow clockwise from three o'clock, which matches cos and sin with
            // screen y pointing down, so the text lands mid-slice.
            double middle = Math.toRadians(start + sweep / 2);
            // Name and value are joined with no space, e.g. "A3".
            canvas.drawText(item.name + item.value, cx + (float) Math.cos(middle) * radius * 0.6f,
                    cy + (float) Math.sin(middle) * radius * 0.6f, textPaint);
            start += sweep;
        }
    }
}
