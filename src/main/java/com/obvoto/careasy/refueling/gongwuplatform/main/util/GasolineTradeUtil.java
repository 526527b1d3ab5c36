/*
 * Turns payment (trade) type codes into display text and list indices using static state only. A
 * map given to setTradeTypeMap takes priority: once it is set, getTradeTypeShow looks only in it,
 * and the built-in switch over string resources is used only while the map is null.
 * getTradeTypeIndex maps the five known codes to positions 0 to 4 on its own, whatever map is set.
 */
package com.obvoto.careasy.refueling.gongwuplatform.main.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obvoto.careasy.refueling.R;

import java.util.Map;

public class GasolineTradeUtil {

    private static Map<String, Object> tradeTypeMap;

    public static void setTradeTypeMap(Map<String, Object> tradeTypeMap) {
        GasolineTradeUtil.tradeTypeMap = tradeTypeMap;
        // Every entry is logged at error level; passing null stores null and then throws
        // NullPointerException here, leaving lookups on the resource fallback.
        for (Map.Entry<String, Object> entry : GasolineTradeUtil.tradeTypeMap.entrySet()) {
            Log.e("GasolineTradeType", entry.getKey() + ":" + entry.getValue());
        }

    }

    public static String getTradeTypeShow(Context context, String key) {
        String tradeTypeShow = "--";
        // An empty or null key skips both lookups and returns "--".
        if (!TextUtils.isEmpty(key)) {
            Log.i("GasolineTradeType", "getTradeTypeShow key: " + key);
            if (tradeTypeMap != null) {
                Log.e("GasolineTradeType", "mTradeTypeMap is not null");
                for (Map.Entry<String, Object> entry : tradeTypeMap.entrySet()) {
                    Log.i("GasolineTradeType", entry.getKey() + ":" + entry.getValue());
                    if (entry.getKey().equals(key)) {
                        // The value is cast to String, so a map value of another type throws
                        // ClassCastException; a key missing from the map returns "--" with no
                        // fallback to the switch.
                        tradeTypeShow = (String) entry.getValue();
                        break;
                    }
                }
            } else {
                Log.i("GasolineTradeType", "mTradeTypeMap is null");
                switch (key) {
                    case "CASH":
                        tradeTypeShow = context.getString(R.string.car_easy_refueling_way_money);
                        break;
                    case "OIL_CARD":
                        tradeTypeShow = context.getString(R.string.car_easy_refueling_way_card);
                        break;
                    case "BANK_CARD":
                        tradeTypeShow = context.getString(R.string.refueling_way_card);
                        break;
                    case "ALIPAY":
                        tradeTypeShow = context.getString(R.string.refueling_way_alipay);
                        break;
                    case "WEIXIN":
                        tradeTypeShow = context.getString(R.string.refueling_way_wx);
                        break;
                    default:
                        break;
                }
            }
        }
        return tradeTypeShow;
    }

    public static int getTradeTypeIndex(String key) {
        // Unknown codes give 0, the same index as CASH, so the two cannot be told apart by the
        // result; a null key makes the switch throw NullPointerException.
        int index = 0;
        switch (key) {
            case "CASH":
                index = 0;
                break;
            case "OIL_CARD":
                index = 1;
                break;
            case "BANK_CARD":
                index = 2;
                break;
            case "ALIPAY":
                index = 3;
                break;
            case "WEIXIN":
                index = 4;
                break;
            default:
                index = 0;
                break;
        }
        return index;
    }


}
