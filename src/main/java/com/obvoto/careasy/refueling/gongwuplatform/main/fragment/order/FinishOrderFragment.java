/*
 * Lists the finished orders through the shared list fragment. It creates an AllOrderViewModel with
 * the "finish" filter and passes no execute flag.
 */
package com.obvoto.careasy.refueling.gongwuplatform.main.fragment.order;

import com.obvoto.careasy.baselib.gongwu.rentplatform.refueling.main.fragment.BaseListFragment;
import com.obvoto.careasy.baselib.gongwu.rentplatform.refueling.main.viewmodel.BaseListViewModel;
import com.obvoto.careasy.refueling.gongwuplatform.main.viewmodel.order.AllOrderViewModel;

/**
 * 已完成的订单
 */
public class FinishOrderFragment extends BaseListFragment {

    public static FinishOrderFragment newInstance() {
        return new FinishOrderFragment();
    }

    @Override
    protected BaseListViewModel createViewModel() {
        return new AllOrderViewModel(getActivity(), "finish", null);
    }
}
