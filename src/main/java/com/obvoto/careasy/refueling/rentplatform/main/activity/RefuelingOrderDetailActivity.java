/*
 * Rent order detail: the official-car detail screen under a rent name.
 */
package com.obvoto.careasy.refueling.rentplatform.main.activity;

import android.content.Context;

import com.obvoto.careasy.baselib.gongwu.rentplatform.refueling.main.viewmodel.BaseListViewModel;

/**
 * 租赁加油订单详情
 */
public class RefuelingOrderDetailActivity
        extends com.obvoto.careasy.refueling.gongwuplatform.main.activity.RefuelingOrderDetailActivity {

    public static void startWithCallback(Context context, String oilId, boolean all, int mode,
                                         BaseListViewModel.RefreshCallback callback) {
        // Opens the detail through the inherited start, passing the same oil id, all flag and
        // mode.
        start(context, oilId, all, mode);
    }
}
