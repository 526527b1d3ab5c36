/*
 * Builds a slider page as a frame: a centre-cropped image fills it, and the description sits on a
 * translucent black strip across the bottom. The base class then loads the image and wires taps.
 */
package com.obvoto.careasy.baselib.view.viewimage.SliderTypes;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A slider page with a caption: the image with its description on a dark strip at the bottom, padded as given (px).
 */
public class TextSliderView extends BaseSliderView {

    private final int paddingLeft;
    private final int paddingTop;
    private final int paddingRight;
    private final int paddingBottom;

    public TextSliderView(Context context, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        super(context);
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }

    @Override
    public View getView() {
        // A new frame is built on every call, so each time the pager creates the page it gets its
        // own views.
        FrameLayout page = new FrameLayout(context);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image is added first, so the caption added after it draws on top.
        page.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        TextView description = new TextView(context);
        description.setText(getDescription());
        description.setTextColor(Color.WHITE);
        // 0x77000000 is black at alpha 0x77, about 47% opaque, so the image shows through the
        // strip.
        description.setBackgroundColor(0x77000000);
        description.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        page.addView(description, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // The click listener goes on the whole frame, so a tap on the caption also counts as a
        // slide click.
        bindEventAndShow(page, image);
        return page;
    }
}
