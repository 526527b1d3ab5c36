/*
 * Rent review tab of checked orders: a list fragment whose view model loads the checked rows.
 */
package com.obvoto.careasy.refueling.rentplatform.main.fragment.check;

import com.obvoto.careasy.baselib.gongwu.rentplatform.refueling.main.fragment.BaseListFragment;
import com.obvoto.careasy.baselib.gongwu.rentplatform.refueling.main.viewmodel.BaseListViewModel;
import com.obvoto.careasy.refueling.rentplatform.main.viewmodel.check.CheckedViewModel;

/**
 * 租赁加油: 已审核的订单
 */
public class CheckedFragment extends BaseListFragment {

    public static CheckedFragment newInstance() {
        return new CheckedFragment();
    }

    /**
     * Built from the host activity, which is null unless the fragment is attached.
     */
    @Override
    protected BaseListViewModel createViewModel() {
        return new CheckedViewModel(getActivity());
    }
}
