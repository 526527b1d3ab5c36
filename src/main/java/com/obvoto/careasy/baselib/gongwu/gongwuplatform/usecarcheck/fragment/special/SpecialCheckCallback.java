package com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.fragment.special;

/**
 * 审核列表回调: lets a row ask its list to load again.
 */
public interface SpecialCheckCallback {
    void onRefresh();
}
