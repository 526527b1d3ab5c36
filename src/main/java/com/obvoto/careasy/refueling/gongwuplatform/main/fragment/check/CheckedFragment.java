/*
 * Lists the reviewed orders, ones finished or sent back, through the shared list fragment. Its
 * view model is an AllOrderViewModel with the "checked" filter and no execute flag.
 */
package com.obvoto.careasy.refueling.gongwuplatform.main.fragment.check;

import com.obvoto.careasy.baselib.gongwu.rentplatform.refueling.main.fragment.BaseListFragment;
import com.obvoto.careasy.baselib.gongwu.rentplatform.refueling.main.viewmodel.BaseListViewModel;
import com.obvoto.careasy.refueling.gongwuplatform.main.viewmodel.order.AllOrderViewModel;

/**
 * 已审核: 已完成或退回的订单
 */
public class CheckedFragment extends BaseListFragment {

    public static CheckedFragment newInstance() {
        return new CheckedFragment();
    }

    @Override
    protected BaseListViewModel createViewModel() {
        return new AllOrderViewModel(getActivity(), "checked", null);
    }
}
