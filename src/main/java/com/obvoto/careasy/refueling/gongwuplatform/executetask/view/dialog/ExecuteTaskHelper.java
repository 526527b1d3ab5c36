/*
 * Asks the user to confirm finishing a refueling task, in a dialog built from a shared two-button
 * layout that is relabelled with the finish question and a cancel button. Confirm posts the
 * order's oilId to the finish-task URL. The server's message is toasted, and the result decides
 * between onSuccess and onFail. setCallback must be called before a confirm tap, and dismiss only
 * after show, since show creates the dialog.
 */
package com.obvoto.careasy.refueling.gongwuplatform.executetask.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvoto.careasy.baselib.library.http.RequestTask;
import com.obvoto.careasy.baselib.library.utils.CommonUtils;
import com.obvoto.careasy.refueling.R;
import com.obvoto.careasy.refueling.constant.RefuelingUrls;
import com.obvoto.careasy.refueling.gongwuplatform.main.bean.RefuelingMyOrderBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 完成加油任务
 */
public class ExecuteTaskHelper<T extends RefuelingMyOrderBean> {

    public interface ExecuteTaskCallback {
        void onSuccess();

        void onFail();
    }

    private final Context context;
    /**
     * Only its oilId is read, for the request parameters.
     */
    private final T order;
    private ExecuteTaskCallback callback;
    private Dialog dialog;

    public ExecuteTaskHelper(Context context, T order) {
        this.context = context;
        this.order = order;
    }

    public void setCallback(ExecuteTaskCallback callback) {
        this.callback = callback;
    }

    public void show(ViewGroup parent) {
        // With a non-null parent, View.inflate attaches the layout to that parent and returns the
        // parent, so the lookups below would search the parent.
        View view = View.inflate(context, R.layout.car_easy_logout, parent);
        dialog = CommonUtils.showDialog(context, view);
        ((TextView) view.findViewById(R.id.tv_show)).setText(R.string.refueling_finish_task_ask);
        ((TextView) view.findViewById(R.id.bt_switch)).setText(R.string.cancel);
        // Cancel only closes the dialog and sends no request.
        view.findViewById(R.id.bt_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open during the request, and the callback decides when to close
                // it.
                finishTask();
            }
        });
    }

    private void finishTask() {
        Map<String, String> params = new HashMap<>();
        params.put("oilId", order.getOilId());
        RequestTask task = new RequestTask(context, null);
        task.setMode(0);
        task.setCallback(new RequestTask.RequestCallback() {
            @Override
            public void onResult(Map<String, Object> result, Map<String, String> params) {
                // The server message is shown for both outcomes, before the callback runs.
                CommonUtils.showToast(context, String.valueOf(result.get("message")));
                // Only the exact string success counts; any other or missing result calls onFail.
                if ("success".equals(result.get("result"))) {
                    callback.onSuccess();
                } else {
                    callback.onFail();
                }
            }
        });
        task.execute(RefuelingUrls.FINISH_TASK_URL, params);
    }

    public void dismiss() {
        // Closes the dialog that show created.
        dialog.dismiss();
    }
}
