/*
 * Rent rows of applications under review: the all-orders adapter with no flag.
 */
package com.obvoto.careasy.refueling.rentplatform.main.orders.adapter;

import android.content.Context;

import com.obvoto.careasy.baselib.gongwu.rentplatform.refueling.main.viewmodel.BaseListViewModel;
import com.obvoto.careasy.refueling.rentplatform.main.bean.RefuelingMyOrderBean;

import java.util.List;

/**
 * Rows of applications not yet reviewed, which can be deleted or modified.
 */
public class CheckingOrderItem extends AllOrderAdapter {

    public CheckingOrderItem(Context context, List<RefuelingMyOrderBean> orders, OnEmptyListener emptyListener,
                             BaseListViewModel.RefreshCallback changeListener) {
        // Null fills the flag slot that AllOrderViewModel fills from isCanAddOilApplyName; the
        // other listeners pass straight through.
        super(context, null, orders, emptyListener, changeListener);
    }
}
