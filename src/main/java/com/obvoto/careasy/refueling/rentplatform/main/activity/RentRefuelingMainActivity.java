/*
 * Main screen for rent refuelling. It loads its start data from the rent init URL and builds three
 * tabs from that data: my orders, those under review, and the review page. Each title is added
 * right after its page.
 */
package com.obvoto.careasy.refueling.rentplatform.main.activity;

import android.support.v4.app.Fragment;

import com.obvoto.careasy.refueling.R;
import com.obvoto.careasy.refueling.constant.RefuelingUrls;
import com.obvoto.careasy.refueling.gongwuplatform.main.activity.RefuelingMainActivity;
import com.obvoto.careasy.refueling.rentplatform.main.fragment.RentCheckMainFragment;
import com.obvoto.careasy.refueling.rentplatform.main.fragment.order.AllOrderFragment;
import com.obvoto.careasy.refueling.rentplatform.main.fragment.order.CheckingOrderFragment;

import java.util.List;
import java.util.Map;

/**
 * Rent refuelling: my refuel orders (all, under review) and the review of the organ's, one page each.
 */
public class RentRefuelingMainActivity extends RefuelingMainActivity {

    @Override
    protected String getInitUrl() {
        return RefuelingUrls.RENT_INIT_URL;
    }

    @Override
    protected void addPages(Map<String, Object> model, List<Fragment> pages, List<String> titles) {
        AllOrderFragment orders = AllOrderFragment.newInstance();
        // The orders tab gets the model's isCanAddOilApplyName entry as its arguments.
        orders.setArguments(argument(model, "isCanAddOilApplyName"));
        pages.add(orders);
        titles.add(getString(R.string.allorder));
        // Pages and titles are parallel lists, so each title must follow its own page.
        pages.add(CheckingOrderFragment.newInstance());
        titles.add(getString(R.string.waitcheck));
        RentCheckMainFragment check = RentCheckMainFragment.newInstance();
        // The review tab receives both badge counts from the model.
        check.setArguments(argument(model, "newApplyOilOrderCount", "waitConfirmOilOrderCount"));
        pages.add(check);
        titles.add(getString(R.string.refueling_check));
    }
}
