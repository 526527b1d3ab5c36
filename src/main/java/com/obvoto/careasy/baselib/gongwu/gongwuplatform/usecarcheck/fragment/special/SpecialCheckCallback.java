package com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.fragment.special;

/**
 * The check list a row of the waiting tab belongs to.
 */
public interface SpecialCheckCallback {
}
