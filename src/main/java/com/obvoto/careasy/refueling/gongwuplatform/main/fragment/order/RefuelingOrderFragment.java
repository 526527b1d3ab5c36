/*
 * Lists the orders waiting to be refuelled through the shared list fragment. Its view model is an
 * AllOrderViewModel with the "refueling" filter and the fragment's execute flag passed on.
 */
package com.obvoto.careasy.refueling.gongwuplatform.main.fragment.order;

import com.obvoto.careasy.baselib.gongwu.rentplatform.refueling.main.fragment.BaseListFragment;
import com.obvoto.careasy.baselib.gongwu.rentplatform.refueling.main.viewmodel.BaseListViewModel;
import com.obvoto.careasy.refueling.gongwuplatform.main.viewmodel.order.AllOrderViewModel;

/**
 * 待加油的订单
 */
public class RefuelingOrderFragment extends BaseListFragment {

    public static RefuelingOrderFragment newInstance() {
        return new RefuelingOrderFragment();
    }

    @Override
    protected BaseListViewModel createViewModel() {
        return new AllOrderViewModel(getActivity(), "refueling", getExecuteFlag());
    }
}
