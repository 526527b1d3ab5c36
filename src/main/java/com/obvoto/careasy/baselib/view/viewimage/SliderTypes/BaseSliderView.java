package com.obvoto.careasy.baselib.view.viewimage.SliderTypes;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * A page of the slider: an image url, a description and a bundle of extras; builds its own view.
 */
public abstract class BaseSliderView {

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    protected final Context context;
    /**
     * Returned as is, so callers add extras straight into this bundle.
     */
    private final Bundle bundle = new Bundle();
    private String description;
    private String url;
    private OnSliderClickListener onSliderClickListener;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public BaseSliderView description(String description) {
        this.description = description;
        return this;
    }

    public BaseSliderView image(String url) {
        this.url = url;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        this.onSliderClickListener = listener;
        return this;
    }

    /** The page's view. */
    public abstract View getView();

    /** Loads the image into the target and hands taps to the click listener. */
    protected void bindEventAndShow(View page, ImageView target) {
        // The listener is read at tap time, so one set after the view is built still gets the
        // taps.
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSliderClickListener != null) {
                    onSliderClickListener.onSliderClick(BaseSliderView.this);
                }
            }
        });
        // With no url the target is left as it is.
        if (url != null && url.length() > 0) {
            Glide.with(context).load(url).centerCrop().into(target);
        }
    }
}
