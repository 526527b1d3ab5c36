/*
 * Builds a four-tab order pager on IndicatorBaseFragment: all orders, orders waiting for review,
 * orders waiting to refuel and finished orders, labelled from string resources reached through the
 * base library's R class. Only the all-orders and refueling fragments are given this fragment's
 * own arguments, so whatever the caller puts in the Bundle reaches those two tabs and not the
 * other two. newInstance sets no arguments, so those two get null unless the caller calls
 * setArguments before the fragment is added. onAttach requires the host to implement
 * OrderMainListener and onDetach clears the reference.
 */
package com.obvoto.careasy.refueling.gongwuplatform.main.fragment;

import android.content.Context;

import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.base.viewpager.IndicatorBaseFragment;
import com.obvoto.careasy.baselib.base.viewpager.TabInfo;
import com.obvoto.careasy.refueling.gongwuplatform.main.fragment.order.AllOrderFragment;
import com.obvoto.careasy.refueling.gongwuplatform.main.fragment.order.CheckingOrderFragment;
import com.obvoto.careasy.refueling.gongwuplatform.main.fragment.order.FinishOrderFragment;
import com.obvoto.careasy.refueling.gongwuplatform.main.fragment.order.RefuelingOrderFragment;

import java.util.List;

/**
 * Activities that contain this fragment must implement the
 * {@link OrderMainFragment.OrderMainListener} interface.
 * Use the {@link OrderMainFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class OrderMainFragment extends IndicatorBaseFragment {


    private OrderMainListener listener;

    public OrderMainFragment() {
        // Required empty public constructor
    }


    public static OrderMainFragment newInstance() {
        OrderMainFragment fragment = new OrderMainFragment();
        return fragment;
    }

    @Override
    protected int addTabs(List<TabInfo> listFragments) {
        AllOrderFragment allOrderFragment = AllOrderFragment.newInstance();
        // Passes on this fragment's arguments; they are null when the instance came from
        // newInstance with no setArguments call.
        allOrderFragment.setArguments(getArguments());
        CheckingOrderFragment checkingOrderFragment = CheckingOrderFragment.newInstance();

        RefuelingOrderFragment refuelingOrderFragment = RefuelingOrderFragment.newInstance();
        refuelingOrderFragment.setArguments(getArguments());

        FinishOrderFragment finishOrderFragment = FinishOrderFragment.newInstance();

        // Tab ids here are 0 to 3 and match list positions, unlike the ids used by
        // CheckMainFragment.
        listFragments.add(new TabInfo(0, getString(R.string.allorder), allOrderFragment));
        listFragments.add(new TabInfo(1, getString(R.string.waitcheck), checkingOrderFragment));
        listFragments.add(new TabInfo(2, getString(R.string.waiting_refueling), refuelingOrderFragment));
        listFragments.add(new TabInfo(3, getString(R.string.hascomplete), finishOrderFragment));
        return 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement OrderMainListener makes attaching throw a
        // RuntimeException.
        if (context instanceof OrderMainListener) {
            listener = (OrderMainListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface OrderMainListener {

    }
}
