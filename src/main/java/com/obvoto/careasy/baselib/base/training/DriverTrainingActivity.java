/*
 * A plain titled screen that adds nothing to PlainActivity; start() opens it from the given
 * context.
 */
package com.obvoto.careasy.baselib.base.training;

import android.content.Context;
import android.content.Intent;

import com.obvoto.careasy.baselib.base.PlainActivity;

public class DriverTrainingActivity extends PlainActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, DriverTrainingActivity.class));
    }
}
