/*
 * Builds its view in code as a single ImageView that fits the image to the centre. It loads one
 * address from the PHOTO_SOURCE_ID string array, chosen by PHOTO_SELECT_POSITION, and passes the
 * loading drawable to ImageUtils.loadImage.
 */
package com.obvoto.careasy.baselib.base;

import android.os.Bundle;
import android.widget.ImageView;

import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.library.utils.ImageUtils;

/**
 * Shows the image at PHOTO_SELECT_POSITION of PHOTO_SOURCE_ID full screen.
 */
public class GalleryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(imageView);
        String[] urls = getIntent().getStringArrayExtra("PHOTO_SOURCE_ID");
        // Position 0 is used when the extra is missing, so a caller that sends only the array gets
        // its first image.
        ImageUtils.loadImage(this, imageView, urls[getIntent().getIntExtra("PHOTO_SELECT_POSITION", 0)],
                R.drawable.car_easy_add_loading_icon);
    }
}
