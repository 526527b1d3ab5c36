package com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.fragment.special;

/**
 * 审核列表: the list a row of the waiting tab belongs to.
 */
public interface SpecialCheckCallback {
}
