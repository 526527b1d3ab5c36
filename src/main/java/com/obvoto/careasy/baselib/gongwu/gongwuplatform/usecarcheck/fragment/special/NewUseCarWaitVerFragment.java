package com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.fragment.special;

/**
 * The applications waiting for this checker's organization check.
 */
public class NewUseCarWaitVerFragment extends UseCarWaitVerFragment {

    /**
     * Same list and rows as UseCarWaitVerFragment, asked for outer organizations.
     */
    @Override
    protected String outerOrgan() {
        return "YES";
    }
}
