/*
 * A plain titled screen that adds nothing to PlainActivity; start() opens it from the given
 * context.
 */
package com.obvoto.careasy.baselib.base.addcompany;

import android.content.Context;
import android.content.Intent;

import com.obvoto.careasy.baselib.base.PlainActivity;

public class ApplyAddToCompanyActivity extends PlainActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ApplyAddToCompanyActivity.class));
    }
}
