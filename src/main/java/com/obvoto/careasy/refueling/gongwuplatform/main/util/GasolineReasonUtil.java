/*
 * Maps reason codes to display text through a map stored in a shared instance that can only be
 * reached through getInstance, because the constructor is private. getShowValue logs an error with
 * a stack trace when the map is missing or the key is empty, and returns "--" in both cases or
 * when no key matches.
 */
package com.obvoto.careasy.refueling.gongwuplatform.main.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

public class GasolineReasonUtil {
    private static GasolineReasonUtil instance;

    public static GasolineReasonUtil getInstance() {
        if (instance == null) {
            instance = new GasolineReasonUtil();
        }
        return instance;
    }

    private GasolineReasonUtil() {
    }

    private Map<String, Object> reasonMap;

    public void setReasonMap(Map<String, Object> reasonMap) {
        this.reasonMap = reasonMap;
    }

    public Map<String, Object> getReasonMap() {
        return reasonMap;
    }

    public String getShowValue(String keyCode) {
        String showValue = "--";
        if (reasonMap == null) {
            Log.e("GasolineReasonUtil", "getShowValue: ", new RuntimeException("mGasolineReasonMap is null"));
        }
        if (TextUtils.isEmpty(keyCode)) {
            Log.e("GasolineReasonUtil", "getShowValue: ", new RuntimeException("keyCode is null"));
        }
        // The lookup is a linear scan of the keys using exact equals, stopping at the first match.
        if (reasonMap != null && !TextUtils.isEmpty(keyCode)) {
            for (String key : reasonMap.keySet()) {
                if (key.equals(keyCode)) {
                    // The stored value is turned into text with toString, so a key mapped to null
                    // throws NullPointerException.
                    showValue = reasonMap.get(key).toString();
                    break;
                }
            }
        }
        return showValue;
    }
}
