/*
 * A horizontal LinearLayout that turns a list of label items into small framed TextViews, each in
 * its item's colour resource, removing and rebuilding all children on every setData call.
 */
package com.obvoto.careasy.baselib.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of small framed labels, each in its colour.
 */
public class LabelViewGroup extends LinearLayout {

    /**
     * Text and colour resource of one label; colorRes is resolved with getColor in setData, so it
     * must be a real colour resource id.
     */
    public static class LabelItem {
        private String text;
        private int colorRes;

        public void setText(String text) {
            this.text = text;
        }

        public void setColorRes(int colorRes) {
            this.colorRes = colorRes;
        }
    }

    public LabelViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Shows the items; the list is read now and not kept. */
    public void setData(List<LabelItem> items) {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        // Iterating a copy means the caller's list is read once, when it is copied.
        for (LabelItem item : new ArrayList<>(items)) {
            // getColor throws when colorRes is 0 or is not a colour resource.
            int color = getResources().getColor(item.colorRes);
            TextView label = new TextView(getContext());
            label.setText(item.text);
            label.setTextColor(color);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            // Sizes are dp times density: at density 2 the padding is 8px at the sides and 2px
            // above and below, the frame 2px wide with 4px corners, and the right margin 8px.
            label.setPadding((int) (4 * density), (int) density, (int) (4 * density), (int) density);
            GradientDrawable frame = new GradientDrawable();
            frame.setStroke((int) density, color);
            frame.setCornerRadius(2 * density);
            label.setBackground(frame);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.rightMargin = (int) (4 * density);
            addView(label, params);
        }
    }
}
