/*
 * Own-check list of checked applications: sends SELF with checked YES; a tap opens the detail
 * screen.
 */
package com.obvoto.careasy.baselib.gongwu.rentplatform.usecarcheck.fragment;

/**
 * 用车审核, 已审核
 */
public class RentUseCarCheckedFragment extends RentCheckListFragment {

    @Override
    protected String checkType() {
        return "SELF";
    }

    @Override
    protected boolean checked() {
        return true;
    }
}
