/*
 * Watches the window's decor view on every global layout pass and reports when the soft keyboard
 * appears or goes, judged by how much of the view's height lies below the visible display frame.
 */
package com.obvoto.careasy.baselib.library.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard covers part of the window, and how much.
 */
public class KeyboardHeightUtil {

    public interface KeyboardHeightListener {
        void onKeyboardShow(int height);

        void onKeyboardHide(int height);
    }

    public static void setListener(Activity activity, final KeyboardHeightListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Last reported state, so the listener hears only changes, not every layout pass.
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int covered = root.getHeight() - visible.bottom;
                // Over a fifth of the height counts as a keyboard: in a 2000px view, 450px covered
                // is shown, 300px is not.
                boolean show = covered > root.getHeight() / 5;
                if (show != shown) {
                    shown = show;
                    if (show) {
                        listener.onKeyboardShow(covered);
                    } else {
                        // Hide always reports a height of 0.
                        listener.onKeyboardHide(0);
                    }
                }
            }
        });
    }
}
