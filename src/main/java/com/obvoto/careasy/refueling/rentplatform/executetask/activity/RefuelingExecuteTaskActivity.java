/*
 * Rent variant of the task screen. start stores the listener in the inherited static callback,
 * then opens this subclass with the order's oil id.
 */
package com.obvoto.careasy.refueling.rentplatform.executetask.activity;

import android.content.Context;
import android.content.Intent;

import com.obvoto.careasy.refueling.rentplatform.main.bean.RefuelingMyOrderBean;

/**
 * 租赁执行加油任务
 */
public class RefuelingExecuteTaskActivity
        extends com.obvoto.careasy.refueling.gongwuplatform.executetask.activity.RefuelingExecuteTaskActivity {

    public interface OnStatusChangeListener extends ExecuteStatusCallback {
    }

    public static void start(Context context, RefuelingMyOrderBean order, OnStatusChangeListener listener) {
        // Set before the launch so the screen finds it once it runs.
        callback = listener;
        context.startActivity(new Intent(context, RefuelingExecuteTaskActivity.class).putExtra("oilId", order.getOilId()));
    }
}
