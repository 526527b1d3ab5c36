/*
 * Loads the confirm list and, after each load, counts how many orders still wait for confirmation,
 * sending that number as text to a static badge listener. The orders field set by createAdapter is
 * what onLoaded counts, so a load must have built the adapter first.
 */
package com.obvoto.careasy.refueling.gongwuplatform.main.viewmodel.order;

import android.support.v4.app.FragmentActivity;

import com.google.gson.reflect.TypeToken;
import com.obvoto.careasy.baselib.gongwu.rentplatform.refueling.main.viewmodel.BaseListViewModel;
import com.obvoto.careasy.baselib.library.cache.JsonCacheUtils;
import com.obvoto.careasy.refueling.constant.RefuelingUrls;
import com.obvoto.careasy.refueling.gongwuplatform.main.adapter.FinishedOrderAdapter;
import com.obvoto.careasy.refueling.gongwuplatform.main.bean.RefuelingMyOrderBean;
import com.obvoto.careasy.refueling.gongwuplatform.main.fragment.listener.ConfirmCountListener;

import java.util.List;

/**
 * Approved orders on their way and those waiting for the reviewer's confirmation (counted on the badge).
 */
public class ConfirmOrderViewModel extends BaseListViewModel<FinishedOrderAdapter>
        implements BaseListViewModel.RefreshCallback {

    /**
     * Static, so every instance reports to the latest listener set; null skips the badge.
     */
    private static ConfirmCountListener countListener;
    private List<RefuelingMyOrderBean> orders;

    public static void setCountListener(ConfirmCountListener listener) {
        countListener = listener;
    }

    public ConfirmOrderViewModel(FragmentActivity activity) {
        super(activity);
    }

    @Override
    protected String getUrl() {
        return RefuelingUrls.GONGWU_REFUELING_LIST_URL;
    }

    @Override
    protected String getListType() {
        return "confirm";
    }

    @Override
    protected FinishedOrderAdapter createAdapter(String rows) {
        orders = JsonCacheUtils.fromJson(rows, new TypeToken<List<RefuelingMyOrderBean>>() {
        });
        return new FinishedOrderAdapter(activity, orders, this);
    }

    @Override
    protected void onLoaded(int count) {
        // The count argument is the whole list's size and is not used; only orders in
        // TOBECONFIRMED count here. For example, statuses TOBECONFIRMED, X, TOBECONFIRMED send
        // "2".
        int waiting = 0;
        for (RefuelingMyOrderBean order : orders) {
            // The constant comes first, so a null status simply counts as not waiting.
            if ("TOBECONFIRMED".equals(order.getStatus())) {
                waiting++;
            }
        }
        if (countListener != null) {
            countListener.setWaitCheckCount(String.valueOf(waiting));
        }
    }
}
