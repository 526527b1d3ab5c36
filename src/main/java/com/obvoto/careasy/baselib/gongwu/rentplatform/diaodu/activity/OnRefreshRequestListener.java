/*
 * Callback by which a list asks its owner to reload it from the start.
 */
package com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.activity;

/**
 * 列表需要重新加载时回调
 */
public interface OnRefreshRequestListener {
    void onRefreshRequest();
}
