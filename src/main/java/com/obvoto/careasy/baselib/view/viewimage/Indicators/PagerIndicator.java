/*
 * Shows a row of round 8dp dots, one for each page, and follows the pager's page selection. The
 * selected dot is painted opaque white and the rest translucent. setCount rebuilds all dots, keeps
 * the current selection, and selects the first page once any dot exists.
 */
package com.obvoto.careasy.baselib.view.viewimage.Indicators;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.obvoto.careasy.baselib.library.utils.DensityUtils;

/**
 * The slider's dots: one dot a page, the selected one highlighted; reports the page before the selected one.
 */
public class PagerIndicator extends LinearLayout {

    private int mPreviousSelectedPosition = -1;
    private int selectedPosition = -1;

    public PagerIndicator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(final ViewPager pager) {
        // Only selection is followed, not scroll offsets, so the highlight jumps from dot to dot
        // rather than sliding.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    /** Redraws one dot a page. */
    public void setCount(int count) {
        removeAllViews();
        int size = DensityUtils.dp2px(getContext(), 8);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(0x88FFFFFF);
            dot.setBackground(shape);
            LayoutParams params = new LayoutParams(size, size);
            // A left margin of half a dot spaces the dots; e.g. 8dp dots sit 4dp apart, with the
            // same gap before the first one.
            params.leftMargin = size / 2;
            addView(dot, params);
        }
        if (selectedPosition < 0 && count > 0) {
            selectedPosition = 0;
        }
        highlight(selectedPosition);
    }

    private void select(int position) {
        if (position == selectedPosition) {
            return;
        }
        // This stores the selected index minus one, not the page selected before it; e.g.
        // selecting 3 after 0 stores 2, and selecting 0 stores -1.
        mPreviousSelectedPosition = position - 1;
        selectedPosition = position;
        highlight(position);
    }

    private void highlight(int position) {
        // Each background is the GradientDrawable set in setCount, so the cast holds. A position
        // outside 0 to count-1, such as -1, leaves all dots dim.
        for (int i = 0; i < getChildCount(); i++) {
            ((GradientDrawable) getChildAt(i).getBackground()).setColor(i == position ? 0xFFFFFFFF : 0x88FFFFFF);
        }
    }

    public int getmPreviousSelectedPosition() {
        return mPreviousSelectedPosition;
    }
}
