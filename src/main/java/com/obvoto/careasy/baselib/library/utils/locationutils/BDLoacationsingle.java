/*
 * Returns the last known position from any enabled location provider as "longitude|latitude" text,
 * or the string "error" when there is no location service, no fine-location permission or no fix.
 */
package com.obvoto.careasy.baselib.library.utils.locationutils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known position as "longitude|latitude", or "error" when it has none.
 */
public class BDLoacationsingle {

    /**
     * Kept for the service lookup and permission check made on each call.
     */
    private final Context context;

    public BDLoacationsingle(Context context) {
        this.context = context;
    }

    public String getLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Without fine-location permission getLastKnownLocation would throw a SecurityException,
        // so the method returns early.
        if (manager == null || context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION")
                != PackageManager.PERMISSION_GRANTED) {
            return "error";
        }
        // Providers are tried in the order getProviders returns them, and the first non-null fix
        // is used even if another provider's is newer.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                return location.getLongitude() + "|" + location.getLatitude();
            }
        }
        return "error";
    }
}
