/*
 * Opens the commute bus page with the user's organid from "user_info_car" as the organId query
 * parameter, empty when it is not stored. The page calls openLine through the "bridge" interface.
 * openLine parses the line JSON into a DetailBusLineBean and starts the detail screen with it as
 * "list" and the serial number as "sn".
 */
package com.obvoto.careasy.baselib.base.redirectbrige.demo;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.obvoto.careasy.baselib.base.nearbybus.BusLineDetailActivity;
import com.obvoto.careasy.baselib.base.nearbybus.bean.DetailBusLineBean;
import com.obvoto.careasy.baselib.base.redirectbrige.RedirectBridge;
import com.obvoto.careasy.baselib.constant.ApiConstants;
import com.obvoto.careasy.baselib.library.utils.CommonUtils;

import java.util.Collections;

/**
 * 通勤班车
 */
public class BusLineBridge extends RedirectBridge {

    public BusLineBridge(Context context) {
        super(context, "通勤班车");
    }

    public void open() {
        String organId = CommonUtils.getSharedPreferences(context, "user_info_car").getString("organid", "");
        open(context, true, ApiConstants.busLineUrl, Collections.<String, Object>singletonMap("organId", organId));
    }

    /** A line's row of the page: shows the line (its record as JSON) with its serial number. */
    @JavascriptInterface
    public void openLine(String sn, String line) {
        Intent intent = new Intent(context, BusLineDetailActivity.class);
        intent.putExtra("list", new Gson().fromJson(line, DetailBusLineBean.class));
        intent.putExtra("sn", sn);
        context.startActivity(intent);
    }
}
