/*
 * Base activity that keeps a context reference and sets its window flags before the base onCreate
 * runs: no title bar and a translucent status bar drawn over content.
 */
package com.obvoto.careasy.organaffairs.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.obvoto.careasy.baselib.base.BaseActivity;

public class DecorateActivity  extends BaseActivity {
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        statusBarTranslucent = true;
        fitsSystemWindows = false;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }
}
