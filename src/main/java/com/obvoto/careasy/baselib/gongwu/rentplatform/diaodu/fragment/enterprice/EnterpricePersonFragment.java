/*
 * Hosts the enterprise order pages (pending, sent back, and dispatch/transfer) in a ViewPager
 * driven by a row of radio tabs. The two mode flags from newInstance go only to the pending page.
 * It also acts as the transfer page's status listener: it parses the status map that page reports
 * and shares it with every RentPaicheAdapter2.
 */
package com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.fragment.enterprice;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.base.BaseFragment;
import com.obvoto.careasy.baselib.base.baseadapter.adapter.MyFragmentAdapter;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.adapter.RentPaicheAdapter2;
import com.obvoto.careasy.baselib.library.cache.JsonCacheUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业订单: 待分单、已退回、派车单三页
 */
public class EnterpricePersonFragment extends BaseFragment implements RentEnterpriseTransferFragment.OrderStatusListener {

    /**
     * Tab ids in page order: index i here is page i in the pager.
     */
    private final int[] tabIds = new int[]{R.id.rb_sending, R.id.rb_send_back, R.id.rb_transfer};
    private boolean dispatchMode;
    private boolean managerMode;

    public static EnterpricePersonFragment newInstance(boolean dispatchMode, boolean managerMode) {
        EnterpricePersonFragment fragment = new EnterpricePersonFragment();
        Bundle args = new Bundle();
        args.putBoolean("dispatchMode", dispatchMode);
        args.putBoolean("managerMode", managerMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.car_easy_enterprise_person_fragment, container, false);
        // Without arguments, both mode flags stay false.
        if (getArguments() != null) {
            dispatchMode = getArguments().getBoolean("dispatchMode");
            managerMode = getArguments().getBoolean("managerMode");
        }
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(RentEnterpriseSendingCarFragment.newInstance(dispatchMode, managerMode));
        fragments.add(new RentEnterpriseSendBackCarFragment());
        fragments.add(new RentEnterpriseTransferFragment().setOrderStatusListener(this));
        final ViewPager pager = (ViewPager) view.findViewById(R.id.viewpager);
        // All three pages keep their views, so a page made visible always has its views ready.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(new MyFragmentAdapter(getChildFragmentManager(), fragments));
        final RadioGroup tabs = (RadioGroup) view.findViewById(R.id.home_page_select);
        // Checked before the listener is attached, so this first check does not move the pager.
        tabs.check(tabIds[0]);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked tab id to its index and shows that page.
                for (int i = 0; i < tabIds.length; i++) {
                    if (tabIds[i] == checkedId) {
                        pager.setCurrentItem(i);
                    }
                }
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab in step with a swiped page; checking a tab that is already checked
                // does not fire the tab listener again, so the two listeners do not loop.
                tabs.check(tabIds[position]);
            }
        });
        return view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onStatusMapReady(String orderStatusEnumMap) {
        // Replaces the map for all RentPaicheAdapter2 instances; rows already drawn keep their old
        // status text until they are drawn again.
        RentPaicheAdapter2.setStatusLabels(JsonCacheUtils.jsonToMap(orderStatusEnumMap));
    }
}
