package com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.fragment.special;

/**
 * The applications this checker has checked for outer organizations.
 */
public class NewUseCarCheckedFragment extends UseCarCheckedFragment {

    /**
     * Same list and rows as UseCarCheckedFragment, asked for outer organizations.
     */
    @Override
    protected String outerOrgan() {
        return "YES";
    }
}
