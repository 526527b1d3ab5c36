/*
 * Shows or hides a grid of check images on a host screen. init looks up the section layout and the
 * grid in the activity, and load must come after it, since both view fields stay null until then.
 * load parses a JSON list of image details, then either hides the section or gives the grid a new
 * adapter built from the list.
 */
package com.obvoto.careasy.baselib.library.utils;

import android.app.Activity;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.myorder.adapter.ImageGridAdapter;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.myorder.bean.ImageDetailBean;
import com.obvoto.careasy.baselib.library.cache.JsonCacheUtils;
import com.obvoto.careasy.baselib.view.NoScrollGridView;

import java.util.List;

/**
 * Shows the checkers' images ([{imgUrl}]) in the host's ll_check_img / gv_check_img, or hides them
 * when there are none.
 */
public class AttachLoader {

    private View checkImgLayout;
    private NoScrollGridView checkImgGrid;

    public void init(Activity activity) {
        checkImgLayout = activity.findViewById(R.id.ll_check_img);
        checkImgGrid = (NoScrollGridView) activity.findViewById(R.id.gv_check_img);
    }

    /**
     * canPreview is passed through to the adapter unchanged, and each call replaces the grid's
     * adapter.
     */
    public void load(String checkImgJson, String logListJson, Activity activity, boolean canPreview) {
        List<ImageDetailBean> images = JsonCacheUtils.fromJson(checkImgJson, new TypeToken<List<ImageDetailBean>>() {
        });
        // A null parse result and an empty list both hide the whole section.
        if (images == null || images.isEmpty()) {
            checkImgLayout.setVisibility(View.GONE);
        } else {
            checkImgLayout.setVisibility(View.VISIBLE);
            checkImgGrid.setAdapter(new ImageGridAdapter(activity, images, canPreview));
        }
    }
}
