/*
 * Rebuilds a list of signature rows on a host screen from JSON. init finds the container once;
 * each load then clears it, parses the list and inflates one row per entry, showing the
 * checkUserName text and the signUrl image loaded through ImageUtils.
 */
package com.obvoto.careasy.baselib.library.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.library.cache.JsonCacheUtils;

import java.util.List;
import java.util.Map;

/**
 * Lists the previous checkers' signatures ([{checkUserName, signUrl}]) in the host's ll_sign_list,
 * hidden when there are none.
 */
public class SignListLoader {

    private LinearLayout signLayout;

    public void init(Activity activity) {
        signLayout = (LinearLayout) activity.findViewById(R.id.ll_sign_list);
    }

    public void load(String signJson, Activity activity) {
        List<Map<String, String>> signs = JsonCacheUtils.fromJson(signJson, new TypeToken<List<Map<String, String>>>() {
        });
        // Clearing first keeps repeated loads from stacking rows.
        signLayout.removeAllViews();
        signLayout.setVisibility(signs == null || signs.isEmpty() ? View.GONE : View.VISIBLE);
        // Only null needs the early return; an empty list leaves the loop with nothing to add, and
        // the container is already hidden.
        if (signs == null) {
            return;
        }
        for (Map<String, String> sign : signs) {
            // Inflating against the container with attachToRoot false gives the row its layout
            // params without adding it, so addView below adds it once.
            View item = LayoutInflater.from(activity).inflate(R.layout.car_easy_sign_item, signLayout, false);
            ((TextView) item.findViewById(R.id.tv_sign_name)).setText(sign.get("checkUserName"));
            ImageUtils.loadImage(activity, (ImageView) item.findViewById(R.id.iv_sign), sign.get("signUrl"),
                    R.drawable.car_easy_add_loading_icon);
            signLayout.addView(item);
        }
    }
}
