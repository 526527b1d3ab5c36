/*
 * Fills two text lines on a host screen and hides their container when both are empty; init must
 * find the views before load is called.
 */
package com.obvoto.careasy.baselib.library.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.library.cache.JsonCacheUtils;

/**
 * Shows the two free-travel lines in the host's ll_free_travel (tv_free_travel_line1/2),
 * hidden when both are empty.
 */
public class LogListLoader {

    private View lineLayout;
    private TextView line1Text;
    private TextView line2Text;

    public void init(Activity activity) {
        lineLayout = activity.findViewById(R.id.ll_free_travel);
        line1Text = (TextView) activity.findViewById(R.id.tv_free_travel_line1);
        line2Text = (TextView) activity.findViewById(R.id.tv_free_travel_line2);
    }

    public void load(String line1, String line2) {
        boolean empty1 = JsonCacheUtils.isEmpty(line1);
        boolean empty2 = JsonCacheUtils.isEmpty(line2);
        // The container stays visible if either line has text, and an empty line is set to "" so
        // text from an earlier load does not linger.
        lineLayout.setVisibility(empty1 && empty2 ? View.GONE : View.VISIBLE);
        line1Text.setText(empty1 ? "" : line1);
        line2Text.setText(empty2 ? "" : line2);
    }
}
