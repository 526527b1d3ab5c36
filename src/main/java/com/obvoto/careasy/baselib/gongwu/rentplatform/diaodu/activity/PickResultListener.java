/*
 * Callback that receives the picked items as a list of strings once they have loaded.
 */
package com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.activity;

import java.util.List;

/**
 * 已选订单加载完成回调
 */
public interface PickResultListener {
    void onResult(List<String> items);
}
