/*
 * Reuses the order detail screen to confirm refueling. start() stores a static RefreshCallback and
 * opens the screen for an oilId, and show adds the confirm button. A tap posts the order to the
 * confirm URL, reports the oilId as changed and closes the screen.
 */
package com.obvoto.careasy.refueling.gongwuplatform.main.activity;

import android.content.Context;
import android.content.Intent;

import com.obvoto.careasy.baselib.gongwu.rentplatform.refueling.main.viewmodel.BaseListViewModel.RefreshCallback;
import com.obvoto.careasy.refueling.R;
import com.obvoto.careasy.refueling.constant.RefuelingUrls;
import com.obvoto.careasy.refueling.gongwuplatform.main.bean.RefuelingMyOrderBean;

/**
 * 确认加油
 */
public class AddOilConfirmActivity extends RefuelingOrderDetailActivity {

    /**
     * Static because the Intent carries only the oilId; each start() replaces it.
     */
    protected static RefreshCallback callback;

    public static void start(Context context, String oilId, RefreshCallback callback) {
        AddOilConfirmActivity.callback = callback;
        context.startActivity(new Intent(context, AddOilConfirmActivity.class).putExtra("oilId", oilId));
    }

    @Override
    protected void show(RefuelingMyOrderBean order) {
        super.show(order);
        showButton(R.string.refueling_oil_confirm);
    }

    @Override
    protected void onSure() {
        post(RefuelingUrls.CONFIRM_URL, orderParams(), new ModelCallback() {
            @Override
            public void onModel(String model) {
                // The caller learns which oilId changed before this screen closes.
                callback.onOrderChanged(getOilId());
                finish();
            }
        });
    }
}
