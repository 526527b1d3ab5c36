/*
 * Dispatch-check list of waiting applications: sends DISPATCH with checked NO; a tap opens the
 * status screen.
 */
package com.obvoto.careasy.baselib.gongwu.rentplatform.usecarcheck.fragment;

/**
 * 调度审核, 待审核
 */
public class RentDispatchCheckWaitVerFragment extends RentCheckListFragment {

    @Override
    protected String checkType() {
        return "DISPATCH";
    }

    @Override
    protected boolean checked() {
        return false;
    }
}
