package com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.activity;

/**
 * The dispatch list that the dispatch and order screens are opened from.
 */
public interface DiaoduCallback {
}
