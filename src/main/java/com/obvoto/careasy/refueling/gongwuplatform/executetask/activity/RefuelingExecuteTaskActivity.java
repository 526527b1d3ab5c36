package com.obvoto.careasy.refueling.gongwuplatform.executetask.activity;

import android.content.Context;
import android.content.Intent;

import com.obvoto.careasy.baselib.base.PlainActivity;
import com.obvoto.careasy.refueling.gongwuplatform.main.bean.RefuelingMyOrderBean;

/**
 * 执行加油任务 of the order, step by step (set off, arrive at the station, refuel).
 */
public class RefuelingExecuteTaskActivity extends PlainActivity {

    public interface ExecuteStatusCallback {
        void onStatusChanged(String status);
    }

    public static void start(Context context, RefuelingMyOrderBean order, ExecuteStatusCallback callback) {
        Intent intent = new Intent(context, RefuelingExecuteTaskActivity.class);
        intent.putExtra("oilId", order.getOilId());
        intent.putExtra("status", order.getStatus());
        context.startActivity(intent);
    }
}
