/*
 * A ViewPager with a switch: while viewTouchMode is true it neither intercepts nor handles
 * touches, so swipes reach the pages and paging only happens through setCurrentItem. The mode
 * starts false, so swiping works by default.
 */
package com.obvoto.careasy.baselib.base.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off: in view touch mode the pages keep the touches.
 */
public class ViewPagerCompat extends ViewPager {

    private boolean viewTouchMode;

    public ViewPagerCompat(Context context) {
        super(context);
    }

    public ViewPagerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewTouchMode(boolean viewTouchMode) {
        this.viewTouchMode = viewTouchMode;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !viewTouchMode && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !viewTouchMode && super.onTouchEvent(event);
    }
}
