package com.obvoto.careasy.baselib.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * The base of all screens: subclasses set the fields below before calling super.onCreate; the content view is theirs.
 */
public class BaseActivity extends FragmentActivity {

    /** Colour resource of the status bar, 0 for the theme's. */
    protected int mColorId;
    /** Draw under a translucent status bar. */
    protected boolean statusBarTranslucent;
    /** Leave room for the system bars. */
    protected boolean fitsSystemWindows = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fields are read after super.onCreate, so subclasses must set them before calling it;
        // a value set afterwards has no effect.
        super.onCreate(savedInstanceState);
        // A translucent bar takes precedence, and mColorId is then ignored.
        if (statusBarTranslucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (mColorId != 0 && Build.VERSION.SDK_INT >= 21) {
            // setStatusBarColor exists only from API 21, so older devices keep the theme's colour.
            getWindow().setStatusBarColor(getResources().getColor(mColorId));
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // This runs after every setContentView, so the content root takes fitsSystemWindows
        // whichever layout a subclass sets.
        getWindow().getDecorView().findViewById(android.R.id.content).setFitsSystemWindows(fitsSystemWindows);
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void openActivity(Class<?> activity) {
        startActivity(new Intent(this, activity));
    }
}
