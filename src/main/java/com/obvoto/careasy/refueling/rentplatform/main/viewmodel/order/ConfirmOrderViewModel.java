/*
 * Rent orders to confirm. Loads the confirm list from the rent endpoint and keeps the parsed
 * orders. After each load, sends the number of WAITCONFIRM orders to a static CountUpdater badge.
 * onLoaded reads the orders field, so the adapter must already be built by then.
 */
package com.obvoto.careasy.refueling.rentplatform.main.viewmodel.order;

import android.support.v4.app.FragmentActivity;

import com.google.gson.reflect.TypeToken;
import com.obvoto.careasy.baselib.gongwu.rentplatform.refueling.main.viewmodel.BaseListViewModel;
import com.obvoto.careasy.baselib.library.cache.JsonCacheUtils;
import com.obvoto.careasy.refueling.constant.RefuelingUrls;
import com.obvoto.careasy.refueling.rentplatform.main.adapter.MyOrderAdapter;
import com.obvoto.careasy.refueling.rentplatform.main.bean.RefuelingMyOrderBean;
import com.obvoto.careasy.refueling.rentplatform.main.fragment.listener.CountUpdater;

import java.util.List;

/**
 * Rent refuelling to confirm: approved orders on their way and those waiting for confirmation (counted on the badge).
 */
public class ConfirmOrderViewModel extends BaseListViewModel<MyOrderAdapter> implements BaseListViewModel.RefreshCallback {

    /**
     * Shared by every instance; setCountListener replaces it, and null turns the badge off.
     */
    private static CountUpdater countUpdater;
    private List<RefuelingMyOrderBean> orders;

    public static void setCountListener(CountUpdater updater) {
        countUpdater = updater;
    }

    public ConfirmOrderViewModel(FragmentActivity activity) {
        super(activity);
    }

    @Override
    protected String getUrl() {
        return RefuelingUrls.RENT_REFUELING_LIST_URL;
    }

    @Override
    protected String getListType() {
        return "confirm";
    }

    @Override
    protected MyOrderAdapter createAdapter(String rows) {
        // Stored for onLoaded to count.
        orders = JsonCacheUtils.fromJson(rows, new TypeToken<List<RefuelingMyOrderBean>>() {
        });
        return new MyOrderAdapter(activity, orders, this);
    }

    @Override
    protected void onLoaded(int count) {
        // Ignores count, which is the whole list's size. For example, statuses WAITCONFIRM, X,
        // WAITCONFIRM give "2".
        int waiting = 0;
        for (RefuelingMyOrderBean order : orders) {
            // The constant comes first, so a null status is just not counted.
            if ("WAITCONFIRM".equals(order.getStatus())) {
                waiting++;
            }
        }
        if (countUpdater != null) {
            countUpdater.updateWaitConfirmCount(String.valueOf(waiting));
        }
    }
}
