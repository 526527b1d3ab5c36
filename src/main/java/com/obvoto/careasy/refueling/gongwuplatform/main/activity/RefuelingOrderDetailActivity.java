package com.obvoto.careasy.refueling.gongwuplatform.main.activity;

import android.content.Context;
import android.content.Intent;

import com.obvoto.careasy.baselib.base.PlainActivity;
import com.obvoto.careasy.baselib.gongwu.rentplatform.refueling.main.viewmodel.BaseListViewModel.RefreshCallback;

/**
 * 加油订单详情 of order oilId; mode is the view of the order (1 review ... 7 revoked), all whether it comes from the
 * lists of all orders.
 */
public class RefuelingOrderDetailActivity extends PlainActivity {

    public static void start(Context context, String oilId, boolean all, int mode) {
        Intent intent = new Intent(context, RefuelingOrderDetailActivity.class);
        intent.putExtra("oilId", oilId);
        intent.putExtra("all", all);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    public static void start(Context context, String oilId, boolean all, int mode, RefreshCallback callback) {
        start(context, oilId, all, mode);
    }
}
