/*
 * Lists the orders waiting for confirmation. The shared list fragment does the paging and display,
 * while ConfirmOrderViewModel, built on the hosting activity, supplies the rows.
 */
package com.obvoto.careasy.refueling.gongwuplatform.main.fragment.check;

import com.obvoto.careasy.baselib.gongwu.rentplatform.refueling.main.fragment.BaseListFragment;
import com.obvoto.careasy.baselib.gongwu.rentplatform.refueling.main.viewmodel.BaseListViewModel;
import com.obvoto.careasy.refueling.gongwuplatform.main.viewmodel.order.ConfirmOrderViewModel;

/**
 * 待确认的加油订单
 */
public class ConfirmOrderFragment extends BaseListFragment {

    public static ConfirmOrderFragment newInstance() {
        return new ConfirmOrderFragment();
    }

    @Override
    protected BaseListViewModel createViewModel() {
        return new ConfirmOrderViewModel(getActivity());
    }
}
