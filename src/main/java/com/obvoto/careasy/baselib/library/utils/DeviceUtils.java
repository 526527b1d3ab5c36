/*
 * Reads device facts: whether the screen size class is large or bigger, and the first hardware and
 * IPv4 addresses found by walking the network interfaces. Both address methods catch every
 * exception and return "", so a caller gets text either way.
 */
package com.obvoto.careasy.baselib.library.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class DeviceUtils {

    public static boolean isLargeScreen(Context context) {
        // The mask keeps only the size bits of screenLayout, and the size constants rise with
        // size, so XLARGE passes as well as LARGE.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The first hardware address of the device's network interfaces, or "" when none is readable. */
    public static String getMacAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                // Interfaces whose hardware address is null or empty are skipped.
                if (mac != null && mac.length > 0) {
                    StringBuilder text = new StringBuilder();
                    for (byte b : mac) {
                        if (text.length() > 0) {
                            text.append(':');
                        }
                        // Each byte becomes two upper-case hex digits joined by colons; a negative
                        // byte such as 0xFF prints as "FF".
                        text.append(String.format("%02X", b));
                    }
                    return text.toString();
                }
            }
        } catch (Exception ignored) {
            // no readable interface
        }
        return "";
    }

    /** The first non-loopback IPv4 address of the device, or "". */
    public static String getIpAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // Only a 4-byte address is IPv4, so 16-byte IPv6 addresses are passed over.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
            // no readable interface
        }
        return "";
    }
}
