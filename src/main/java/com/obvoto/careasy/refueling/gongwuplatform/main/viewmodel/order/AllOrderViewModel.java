/*
 * Feeds one of several order lists from the official-car endpoint. The list type picked at
 * construction names which rows the server returns. Each load's rows are parsed into order beans
 * for an adapter that also receives executeFlag and this view model.
 */
package com.obvoto.careasy.refueling.gongwuplatform.main.viewmodel.order;

import android.support.v4.app.FragmentActivity;

import com.google.gson.reflect.TypeToken;
import com.obvoto.careasy.baselib.gongwu.rentplatform.refueling.main.viewmodel.BaseListViewModel;
import com.obvoto.careasy.baselib.library.cache.JsonCacheUtils;
import com.obvoto.careasy.refueling.constant.RefuelingUrls;
import com.obvoto.careasy.refueling.gongwuplatform.main.adapter.order.AllOrderAdapter;
import com.obvoto.careasy.refueling.gongwuplatform.main.bean.RefuelingMyOrderBean;

import java.util.List;

/**
 * My refuel orders (all, checking, refueling, finish) and the checked orders of the review: one list type each.
 */
public class AllOrderViewModel extends BaseListViewModel<AllOrderAdapter> implements AllOrderAdapter.EmptyListener,
        BaseListViewModel.RefreshCallback {

    private final String listType;
    /**
     * Handed to the adapter unchanged on each load.
     */
    private final String executeFlag;

    public AllOrderViewModel(FragmentActivity activity, String listType, String executeFlag) {
        super(activity);
        this.listType = listType;
        this.executeFlag = executeFlag;
    }

    @Override
    protected String getUrl() {
        return RefuelingUrls.GONGWU_REFUELING_LIST_URL;
    }

    @Override
    protected String getListType() {
        return listType;
    }

    @Override
    protected AllOrderAdapter createAdapter(String rows) {
        List<RefuelingMyOrderBean> orders = JsonCacheUtils.fromJson(rows, new TypeToken<List<RefuelingMyOrderBean>>() {
        });
        // This is passed twice: once as the empty listener and once as the refresh callback.
        return new AllOrderAdapter(activity, executeFlag, orders, this, this);
    }
}
