/*
 * Opens a map app with a geo intent, or shows a toast asking for one to be installed;
 * startNavigation throws when nothing handles the intent, which lets a caller fall back to
 * startFallbackNavigation.
 */
package com.obvoto.careasy.baselib.library.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class NavigationUtils {

    /** Opens a map app for navigation; throws when the device has none. */
    public static void startNavigation(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q="));
        // Checking resolveActivity first turns a missing handler into ActivityNotFoundException
        // before startActivity runs.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            throw new ActivityNotFoundException("no map app");
        }
        context.startActivity(intent);
    }

    public static void startFallbackNavigation(Context context) {
        CommonUtils.showToast(context, "请先安装地图导航应用");
    }
}
