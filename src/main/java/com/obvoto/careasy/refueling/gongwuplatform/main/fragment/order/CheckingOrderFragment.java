/*
 * Lists the orders under review through the shared list fragment. Its view model is an
 * AllOrderViewModel with the "checking" filter and a null execute flag.
 */
package com.obvoto.careasy.refueling.gongwuplatform.main.fragment.order;

import com.obvoto.careasy.baselib.gongwu.rentplatform.refueling.main.fragment.BaseListFragment;
import com.obvoto.careasy.baselib.gongwu.rentplatform.refueling.main.viewmodel.BaseListViewModel;
import com.obvoto.careasy.refueling.gongwuplatform.main.viewmodel.order.AllOrderViewModel;

/**
 * 审核中的订单
 */
public class CheckingOrderFragment extends BaseListFragment {

    public static CheckingOrderFragment newInstance() {
        return new CheckingOrderFragment();
    }

    @Override
    protected BaseListViewModel createViewModel() {
        return new AllOrderViewModel(getActivity(), "checking", null);
    }
}
