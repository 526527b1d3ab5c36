/*
 * Turns order status codes into localized strings from the refueling module's resources, returning
 * "--" for any code without a case. The shared instance can only be reached through getInstance,
 * and setStatusMap stores a map that neither lookup method reads; both use fixed switches. A null
 * status makes either switch throw NullPointerException.
 */
package com.obvoto.careasy.refueling.gongwuplatform.main.util;

import android.content.Context;

import com.obvoto.careasy.refueling.R;

import java.util.Map;

public class GasolineStatusUtil {
    private static GasolineStatusUtil instance;

    public static GasolineStatusUtil getInstance() {
        if (instance == null) {
            instance = new GasolineStatusUtil();
        }
        return instance;
    }

    private GasolineStatusUtil() {

    }

    private Map<String,Object> statusMap;

    public void setStatusMap(Map<String, Object> statusMap) {
        this.statusMap = statusMap;
    }

    /**
     * Covers eight codes, with WAITCONFIRM and TOBECONFIRMED sharing one string and REJECT mapped
     * to send_back_car.
     */
    public String getStatusText(Context context, String status) {
        String statusText="--";
        switch (status) {
            case "SUCCESS":
                statusText=context.getString(R.string.hascomplete);
                break;
            case "GOFUEL":
                statusText=context.getString(R.string.refueling_oil_pass_gofuel);
                break;
            case "APPROVE":
                statusText=context.getString(R.string.oil_pass_shenhe);
                break;
            case "ARRIVESATAION":
                statusText=context.getString(R.string.refueling_oil_pass_arrivesataion);
                break;
            case "REJECT":
                statusText=context.getString(R.string.send_back_car);
                break;
            case "NEWAPPLY":
                statusText=context.getString(R.string.waitcheck);
                break;
            case "WAITCONFIRM":
            case "TOBECONFIRMED":
                statusText=context.getString(R.string.waitcconfirmed);
                break;
            case "CANCEL":
                statusText=context.getString(R.string.yichexiao);
                break;
            default:
                break;
        }
        return statusText;
    }


    /**
     * Differs from getStatusText: SUCCESS and REJECT use confirm-specific strings, and WAITCONFIRM
     * and CANCEL have no case, so they return "--".
     */
    public String getConfirmStatusText(Context context, String status) {
        String statusText = "--";
        switch (status) {
            case "SUCCESS":
                statusText = context.getString(R.string.refueling_oil_confirm);
                break;
            case "GOFUEL":
                statusText = context.getString(R.string.refueling_oil_pass_gofuel);
                break;
            case "APPROVE":
                statusText = context.getString(R.string.oil_pass_shenhe);
                break;
            case "ARRIVESATAION":
                statusText = context.getString(R.string.refueling_oil_pass_arrivesataion);
                break;
            case "REJECT":
                statusText = context.getString(R.string.refueling_oil_sendback);
                break;
            case "NEWAPPLY":
                statusText = context.getString(R.string.waitcheck);
                break;
            case "TOBECONFIRMED":
                statusText = context.getString(R.string.waitcconfirmed);
                break;
            default:
                break;
        }
        return statusText;
    }
}
