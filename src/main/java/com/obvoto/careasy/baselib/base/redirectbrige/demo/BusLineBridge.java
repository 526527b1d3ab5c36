package com.obvoto.careasy.baselib.base.redirectbrige.demo;

import android.content.Context;

import com.obvoto.careasy.baselib.base.redirectbrige.RedirectBridge;

/**
 * 通勤班车
 */
public class BusLineBridge extends RedirectBridge {

    public BusLineBridge(Context context) {
        super(context, "通勤班车");
    }

    public void open() {
        open(context, true, null);
    }
}
