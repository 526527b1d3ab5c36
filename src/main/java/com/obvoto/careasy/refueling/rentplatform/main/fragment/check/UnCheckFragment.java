/*
 * Rent review tab of new applications, backed by the rent view model that reports to the new-apply
 * badge.
 */
package com.obvoto.careasy.refueling.rentplatform.main.fragment.check;

import com.obvoto.careasy.baselib.gongwu.rentplatform.refueling.main.fragment.BaseListFragment;
import com.obvoto.careasy.baselib.gongwu.rentplatform.refueling.main.viewmodel.BaseListViewModel;
import com.obvoto.careasy.refueling.rentplatform.main.viewmodel.check.UnCheckViewModel;

/**
 * 租赁加油: 未审核的申请
 */
public class UnCheckFragment extends BaseListFragment {

    public static UnCheckFragment newInstance() {
        return new UnCheckFragment();
    }

    /**
     * Uses getActivity, so the fragment must be attached when this runs.
     */
    @Override
    protected BaseListViewModel createViewModel() {
        return new UnCheckViewModel(getActivity());
    }
}
