/*
 * Screen that inherits all its behaviour from PlainActivity, plus a helper that opens it from any
 * Context with no extras.
 */
package com.obvoto.careasy.baselib.gongwu.gongwuplatform.drivertask.twosteps.activity;

import android.content.Context;
import android.content.Intent;

import com.obvoto.careasy.baselib.base.PlainActivity;

public class DriverTaskOrderListActivity extends PlainActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, DriverTaskOrderListActivity.class));
    }
}
