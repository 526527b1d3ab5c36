/*
 * Rent confirm screen: the official-car confirm screen, opened with an oil id.
 */
package com.obvoto.careasy.refueling.rentplatform.main.activity;

import android.content.Context;
import android.content.Intent;

import com.obvoto.careasy.baselib.gongwu.rentplatform.refueling.main.viewmodel.BaseListViewModel;

/**
 * 租赁确认加油
 */
public class AddOilConfirmActivity extends com.obvoto.careasy.refueling.gongwuplatform.main.activity.AddOilConfirmActivity {

    public static void start(Context context, String oilId, BaseListViewModel.RefreshCallback callback) {
        // The static callback is set before launch and is shared by every instance, so the last
        // start wins.
        AddOilConfirmActivity.callback = callback;
        context.startActivity(new Intent(context, AddOilConfirmActivity.class).putExtra("oilId", oilId));
    }
}
