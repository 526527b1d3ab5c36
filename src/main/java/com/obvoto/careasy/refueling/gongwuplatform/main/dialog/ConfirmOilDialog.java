/*
 * Asks the reviewer to confirm approving an application. On confirm, it posts the order id, car,
 * oil card and applied oil time to the approve URL. The form parameters are fixed in the
 * constructor. Each show call builds a new dialog and adds the applied card number to the question
 * when there is one. The server message is shown whatever the outcome, and the listener hears the
 * order id only on success.
 */
package com.obvoto.careasy.refueling.gongwuplatform.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obvoto.careasy.baselib.library.http.RequestTask;
import com.obvoto.careasy.baselib.library.utils.CommonUtils;
import com.obvoto.careasy.refueling.R;
import com.obvoto.careasy.refueling.constant.RefuelingUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks, then approves the application with the car and the oil card it asked for.
 */
public class ConfirmOilDialog {

    public interface OnConfirmListener {
        void onConfirm(String oilId);
    }

    private final Context context;
    private final Map<String, String> params = new HashMap<>();
    /**
     * Used only for the question text; it is not sent with the form.
     */
    private final String applyCardNo;
    private OnConfirmListener listener;

    public ConfirmOilDialog(Context context, String carId, String oilCardId, String applyCardNo, String oilId, String applyOilTime) {
        this.context = context;
        this.applyCardNo = applyCardNo;
        params.put("oilId", oilId);
        params.put("carId", carId);
        params.put("oilCardId", oilCardId);
        // The applied time is sent as "oilTime".
        params.put("oilTime", applyOilTime);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public void show() {
        // The layout's text and its bt_switch and bt_confirm buttons are relabelled below as the
        // question, cancel and confirm.
        View view = View.inflate(context, R.layout.car_easy_logout, null);
        final Dialog dialog = CommonUtils.showDialog(context, view);
        String ask = context.getString(R.string.refueling_approve_ask);
        // Both an empty value and the literal text "null" count as no card, so neither is shown.
        if (!TextUtils.isEmpty(applyCardNo) && !"null".equals(applyCardNo)) {
            ask = ask + "\n" + context.getString(R.string.car_easy_refueling_way_card) + applyCardNo;
        }
        ((TextView) view.findViewById(R.id.tv_show)).setText(ask);
        ((TextView) view.findViewById(R.id.bt_switch)).setText(R.string.cancel);
        view.findViewById(R.id.bt_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is started before the dialog closes; its outcome arrives later
                // through the callback.
                approve();
                dialog.dismiss();
            }
        });
    }

    private void approve() {
        RequestTask task = new RequestTask(context, null);
        task.setMode(0);
        task.setCallback(new RequestTask.RequestCallback() {
            @Override
            public void onResult(Map<String, Object> result, Map<String, String> form) {
                // The message is shown for success and failure alike.
                CommonUtils.showToast(context, String.valueOf(result.get("message")));
                if ("success".equals(result.get("result"))) {
                    // The listener must be set before confirming, because it is called with no
                    // null check on success.
                    listener.onConfirm(params.get("oilId"));
                }
            }
        });
        task.execute(RefuelingUrls.APPROVE_URL, params);
    }
}
