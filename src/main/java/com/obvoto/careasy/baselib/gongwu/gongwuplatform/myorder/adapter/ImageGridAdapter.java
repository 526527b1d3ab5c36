/*
 * Binds a list of image beans to grid cells, each an 80dp-high, center-cropped thumbnail loaded by
 * ImageUtils. Tapping any cell rebuilds the whole URL array from the list and opens
 * GalleryActivity at the tapped index, so the gallery can page through every image, not only the
 * one tapped.
 */
package com.obvoto.careasy.baselib.gongwu.gongwuplatform.myorder.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.base.GalleryActivity;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.myorder.bean.ImageDetailBean;
import com.obvoto.careasy.baselib.library.utils.DensityUtils;
import com.obvoto.careasy.baselib.library.utils.ImageUtils;
import com.obvoto.careasy.baselib.library.utils.UrlUtils;

import java.util.List;

/**
 * A grid of images, one thumbnail a cell; a tap shows the images in the gallery from that one.
 */
public class ImageGridAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<ImageDetailBean> images;

    public ImageGridAdapter(Activity activity, List<ImageDetailBean> images, boolean canPreview) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public int getCount() {
        // The list must not be null. The count follows the list as it is now, so a caller that
        // changes it must call notifyDataSetChanged.
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The cast holds because recycled views come from this adapter, and it only ever creates
        // ImageViews.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(activity);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(activity, 80)));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        ImageUtils.loadImage(activity, imageView, images.get(position).getImgUrl(), R.drawable.car_easy_add_loading_icon);
        // The listener is set on every bind, not only when the view is created, so a recycled view
        // captures its current position and not the one it first showed.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] urls = new String[images.size()];
                for (int i = 0; i < urls.length; i++) {
                    // Gallery URLs go through UrlUtils.formatUrl, while the thumbnail above loads
                    // the raw value.
                    urls[i] = UrlUtils.formatUrl(images.get(i).getImgUrl());
                }
                Intent intent = new Intent(activity, GalleryActivity.class);
                intent.putExtra("PHOTO_SOURCE_ID", urls);
                intent.putExtra("PHOTO_SELECT_POSITION", position);
                activity.startActivity(intent);
            }
        });
        return imageView;
    }
}
