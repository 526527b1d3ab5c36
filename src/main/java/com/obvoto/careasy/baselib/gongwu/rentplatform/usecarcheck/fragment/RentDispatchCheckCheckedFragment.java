/*
 * Dispatch-check list of checked applications: sends DISPATCH with checked YES; a tap opens the
 * detail screen.
 */
package com.obvoto.careasy.baselib.gongwu.rentplatform.usecarcheck.fragment;

/**
 * 调度审核, 已审核
 */
public class RentDispatchCheckCheckedFragment extends RentCheckListFragment {

    @Override
    protected String checkType() {
        return "DISPATCH";
    }

    @Override
    protected boolean checked() {
        return true;
    }
}
