/*
 * The parent's review of new applications, pointed at the rent endpoint, with its badge hooks sent
 * to a rent CountListener instead of the parent's listener.
 */
package com.obvoto.careasy.refueling.rentplatform.main.viewmodel.check;

import android.support.v4.app.FragmentActivity;

import com.obvoto.careasy.refueling.constant.RefuelingUrls;
import com.obvoto.careasy.refueling.rentplatform.main.fragment.listener.CountListener;

/**
 * Rent refuelling, not yet reviewed: the official car's review of new applications, over the rented cars' orders.
 */
public class UnCheckViewModel extends com.obvoto.careasy.refueling.gongwuplatform.main.viewmodel.check.UnCheckViewModel {

    /**
     * A separate static field from the parent's; both overrides below read only this one.
     */
    private static CountListener countListener;

    public static void setCountListener(CountListener listener) {
        countListener = listener;
    }

    /**
     * Uses the parent's protected constructor to swap the URL.
     */
    public UnCheckViewModel(FragmentActivity activity) {
        super(activity, RefuelingUrls.RENT_REFUELING_LIST_URL);
    }

    @Override
    protected void onLoaded(int count) {
        if (countListener != null) {
            countListener.updateNewApplyCount(String.valueOf(count));
        }
    }

    @Override
    protected void onCheckRemoved(String oilId) {
        if (countListener != null) {
            // Passes the removed row's oil id.
            countListener.decreaseNewApplyCount(oilId);
        }
    }
}
