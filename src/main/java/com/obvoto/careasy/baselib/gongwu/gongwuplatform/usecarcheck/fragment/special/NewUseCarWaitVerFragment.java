package com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.fragment.special;

/**
 * 待审核 (外单位): the applications waiting for this checker's organization check.
 */
public class NewUseCarWaitVerFragment extends UseCarWaitVerFragment {

    @Override
    protected String outerOrgan() {
        return "YES";
    }
}
