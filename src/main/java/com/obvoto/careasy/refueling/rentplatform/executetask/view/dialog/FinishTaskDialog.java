/*
 * Finishes a rent order's task through the inherited helper, translating its success and failure
 * callbacks into finish and cancel.
 */
package com.obvoto.careasy.refueling.rentplatform.executetask.view.dialog;

import android.content.Context;

import com.obvoto.careasy.refueling.gongwuplatform.executetask.view.dialog.ExecuteTaskHelper;
import com.obvoto.careasy.refueling.rentplatform.main.bean.RefuelingMyOrderBean;

/**
 * 完成租赁加油任务
 */
public class FinishTaskDialog<T extends RefuelingMyOrderBean> extends ExecuteTaskHelper<T> {

    public interface OnFinishListener {
        void onFinished();

        void onCancelled();
    }

    public FinishTaskDialog(Context context, T order) {
        super(context, order);
    }

    public void setOnFinishListener(final OnFinishListener listener) {
        // Success becomes onFinished and failure becomes onCancelled; the listener is used when
        // the helper reports, so it must not be null.
        setCallback(new ExecuteTaskCallback() {
            @Override
            public void onSuccess() {
                listener.onFinished();
            }

            @Override
            public void onFail() {
                listener.onCancelled();
            }
        });
    }
}
