package com.obvoto.careasy.baselib.view.viewimage.Animations;

import android.view.View;

/**
 * The slide change: the page that comes in fades in.
 */
public class CustomAnimation {

    public void onNextItemAppear(View view) {
        // Starts from transparent so the fade shows even on a page that was already visible.
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(400).start();
    }
}
