/*
 * Own-check list of waiting applications: sends SELF with checked NO; a tap opens the status
 * screen.
 */
package com.obvoto.careasy.baselib.gongwu.rentplatform.usecarcheck.fragment;

/**
 * 用车审核, 待审核
 */
public class RentUseCarWaitVerFragment extends RentCheckListFragment {

    @Override
    protected String checkType() {
        return "SELF";
    }

    @Override
    protected boolean checked() {
        return false;
    }
}
