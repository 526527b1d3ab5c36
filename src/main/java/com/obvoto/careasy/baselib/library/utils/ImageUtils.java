/*
 * Loads an image into a view with Glide after UrlUtils.formatUrl prefixes server paths; the
 * placeholder shows while loading and again if loading fails.
 */
package com.obvoto.careasy.baselib.library.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载
 */
public class ImageUtils {

    public static void loadImage(Activity activity, ImageView imageView, String url, int placeholder) {
        Glide.with(activity).load(UrlUtils.formatUrl(url)).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
