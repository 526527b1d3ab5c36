package com.obvoto.careasy.baselib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A small count shown beside a tab; setText shows it, hide() takes it away.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This is an overload for String only. setText with a CharSequence or a resource id sets the
     * text without showing the badge.
     */
    public void setText(String text) {
        super.setText(text);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
