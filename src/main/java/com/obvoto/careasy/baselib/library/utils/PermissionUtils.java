package com.obvoto.careasy.baselib.library.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /** Granted permissions go on at once; otherwise they are asked for and the caller is told they are denied for now. */
    public static void requestPermissions(Context context, int requestCode, String[] permissions, PermissionCallback callback) {
        // Stops at the first missing permission, but the request asks again for the whole array,
        // granted ones included.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                // Without an Activity nothing is asked, yet onDenied still fires.
                if (context instanceof Activity) {
                    ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
                }
                callback.onDenied();
                return;
            }
        }
        callback.onGranted();
    }
}
