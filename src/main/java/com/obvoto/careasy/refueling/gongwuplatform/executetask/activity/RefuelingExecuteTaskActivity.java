/*
 * Reuses the order detail screen to move a refueling task forward. show adds one action button
 * based on the order status. onSure posts start-off or arrival, or opens the finish dialog once
 * the car has arrived. Each change is reported through a static callback that start() sets before
 * launching, so start() must be the entry point, and the latest caller's callback replaces any
 * earlier one.
 */
package com.obvoto.careasy.refueling.gongwuplatform.executetask.activity;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.obvoto.careasy.refueling.R;
import com.obvoto.careasy.refueling.constant.RefuelingUrls;
import com.obvoto.careasy.refueling.gongwuplatform.executetask.view.dialog.ExecuteTaskHelper;
import com.obvoto.careasy.refueling.gongwuplatform.main.activity.RefuelingOrderDetailActivity;
import com.obvoto.careasy.refueling.gongwuplatform.main.bean.RefuelingMyOrderBean;

/**
 * 执行加油任务
 */
public class RefuelingExecuteTaskActivity extends RefuelingOrderDetailActivity {

    public interface ExecuteStatusCallback {
        void onStatusChanged(String status);
    }

    /**
     * Static because the Intent carries only the oilId; it stays set after the screen closes.
     */
    protected static ExecuteStatusCallback callback;

    public static void start(Context context, RefuelingMyOrderBean order, ExecuteStatusCallback callback) {
        RefuelingExecuteTaskActivity.callback = callback;
        context.startActivity(new Intent(context, RefuelingExecuteTaskActivity.class).putExtra("oilId", order.getOilId()));
    }

    @Override
    protected void show(RefuelingMyOrderBean order) {
        super.show(order);
        // APPROVE, GOFUEL and ARRIVESATAION map to start off, arrive and finish; any other status
        // adds no button.
        switch (order.getStatus()) {
            case "APPROVE":
                showButton(R.string.exe_refueling_task_start_off);
                break;
            case "GOFUEL":
                showButton(R.string.exe_refueling_task_arrive);
                break;
            case "ARRIVESATAION":
                showButton(R.string.exe_refueling_task_finish);
                break;
        }
    }

    @Override
    protected void onSure() {
        if ("ARRIVESATAION".equals(order.getStatus())) {
            finishTask();
            return;
        }
        // Any status other than APPROVE posts arrival, which covers GOFUEL.
        String url = "APPROVE".equals(order.getStatus()) ? RefuelingUrls.START_OFF_URL : RefuelingUrls.ARRIVE_URL;
        post(url, orderParams(), new ModelCallback() {
            @Override
            public void onModel(String status) {
                // The caller receives the status returned in the response before load() runs.
                callback.onStatusChanged(status);
                load();
            }
        });
    }

    /** 完成加油; 订单离开进行中的列表, 列表重新加载 */
    private void finishTask() {
        // The helper sends the finish request itself. onFail does nothing, so this screen stays
        // open.
        final ExecuteTaskHelper<RefuelingMyOrderBean> helper = new ExecuteTaskHelper<>(this, order);
        helper.setCallback(new ExecuteTaskHelper.ExecuteTaskCallback() {
            @Override
            public void onSuccess() {
                // The dialog is closed before the caller is told and this screen finishes.
                helper.dismiss();
                callback.onStatusChanged("DELETE");
                finish();
            }

            @Override
            public void onFail() {
            }
        });
        // With a null parent the dialog view is inflated on its own, not attached to any view.
        helper.show((ViewGroup) null);
    }
}
