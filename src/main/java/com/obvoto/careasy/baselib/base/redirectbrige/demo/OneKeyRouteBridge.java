/*
 * A bridge that only sets the one-key trip title; opening uses RedirectBridge unchanged.
 */
package com.obvoto.careasy.baselib.base.redirectbrige.demo;

import android.content.Context;

import com.obvoto.careasy.baselib.base.redirectbrige.RedirectBridge;

/**
 * 一键出行
 */
public class OneKeyRouteBridge extends RedirectBridge {

    public OneKeyRouteBridge(Context context) {
        super(context, "一键出行");
    }
}
