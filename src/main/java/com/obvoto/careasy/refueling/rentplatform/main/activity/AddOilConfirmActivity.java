package com.obvoto.careasy.refueling.rentplatform.main.activity;

import android.content.Context;
import android.content.Intent;

import com.obvoto.careasy.baselib.base.PlainActivity;
import com.obvoto.careasy.baselib.gongwu.rentplatform.refueling.main.viewmodel.BaseListViewModel;

/**
 * 租赁加油确认 of order oilId.
 */
public class AddOilConfirmActivity extends PlainActivity {

    public static void start(Context context, String oilId, BaseListViewModel.RefreshCallback callback) {
        Intent intent = new Intent(context, AddOilConfirmActivity.class);
        intent.putExtra("oilId", oilId);
        context.startActivity(intent);
    }
}
