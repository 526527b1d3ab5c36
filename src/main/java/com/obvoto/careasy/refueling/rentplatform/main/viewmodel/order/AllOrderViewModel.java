/*
 * All my rent orders from the rent endpoint. Rows are parsed into rent order beans and given to an
 * adapter together with the flag from isCanAddOilApplyName, with this view model acting as both
 * refresh and empty listener. orders and createAdapter are the hooks that CheckingViewModel
 * reuses.
 */
package com.obvoto.careasy.refueling.rentplatform.main.viewmodel.order;

import android.support.v4.app.FragmentActivity;
import android.widget.BaseAdapter;

import com.google.gson.reflect.TypeToken;
import com.obvoto.careasy.baselib.gongwu.rentplatform.refueling.main.viewmodel.BaseListViewModel;
import com.obvoto.careasy.baselib.library.cache.JsonCacheUtils;
import com.obvoto.careasy.refueling.constant.RefuelingUrls;
import com.obvoto.careasy.refueling.rentplatform.main.bean.RefuelingMyOrderBean;
import com.obvoto.careasy.refueling.rentplatform.main.orders.adapter.AllOrderAdapter;

import java.util.List;

/**
 * Rent refuelling: all my orders, carried out as isCanAddOilApplyName says ("YES" in one step, "NO" step by step).
 */
public class AllOrderViewModel<A extends BaseAdapter> extends BaseListViewModel<A>
        implements BaseListViewModel.RefreshCallback, AllOrderAdapter.OnEmptyListener {

    /**
     * Stored as given, null included, and passed to every adapter built.
     */
    private final String finishFlag;

    public AllOrderViewModel(FragmentActivity activity, String isCanAddOilApplyName) {
        super(activity);
        this.finishFlag = isCanAddOilApplyName;
    }

    @Override
    protected String getUrl() {
        return RefuelingUrls.RENT_REFUELING_LIST_URL;
    }

    @Override
    protected String getListType() {
        return "all";
    }

    /**
     * Shared parser, so subclasses can build other adapters over the same beans.
     */
    protected List<RefuelingMyOrderBean> orders(String rows) {
        return JsonCacheUtils.fromJson(rows, new TypeToken<List<RefuelingMyOrderBean>>() {
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    protected A createAdapter(String rows) {
        // The cast is unchecked: generics are erased, so a type argument other than
        // AllOrderAdapter or a supertype fails only where the result is used as A.
        return (A) new AllOrderAdapter(activity, finishFlag, orders(rows), this, this);
    }
}
