/*
 * Rent applications under review: the all-orders flow with the checking list type and a
 * CheckingOrderItem adapter.
 */
package com.obvoto.careasy.refueling.rentplatform.main.viewmodel.order;

import android.support.v4.app.FragmentActivity;
import android.widget.BaseAdapter;

import com.obvoto.careasy.refueling.rentplatform.main.orders.adapter.CheckingOrderItem;

/**
 * Rent refuelling: my applications under review.
 */
public class CheckingViewModel<A extends BaseAdapter> extends AllOrderViewModel<A> {

    public CheckingViewModel(FragmentActivity activity) {
        // Null flag; createAdapter below never passes it on.
        super(activity, null);
    }

    @Override
    protected String getListType() {
        return "checking";
    }

    @SuppressWarnings("unchecked")
    @Override
    protected A createAdapter(String rows) {
        // The cast is unchecked, as in the parent.
        return (A) new CheckingOrderItem(activity, orders(rows), this, this);
    }
}
