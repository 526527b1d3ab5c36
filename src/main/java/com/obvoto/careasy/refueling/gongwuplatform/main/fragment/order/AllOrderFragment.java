/*
 * Lists all of the user's orders through the shared list fragment. It builds an AllOrderViewModel
 * with the "all" filter and passes on the fragment's own execute flag.
 */
package com.obvoto.careasy.refueling.gongwuplatform.main.fragment.order;

import com.obvoto.careasy.baselib.gongwu.rentplatform.refueling.main.fragment.BaseListFragment;
import com.obvoto.careasy.baselib.gongwu.rentplatform.refueling.main.viewmodel.BaseListViewModel;
import com.obvoto.careasy.refueling.gongwuplatform.main.viewmodel.order.AllOrderViewModel;

/**
 * 全部订单
 */
public class AllOrderFragment extends BaseListFragment {

    public static AllOrderFragment newInstance() {
        return new AllOrderFragment();
    }

    @Override
    protected BaseListViewModel createViewModel() {
        return new AllOrderViewModel(getActivity(), "all", getExecuteFlag());
    }
}
