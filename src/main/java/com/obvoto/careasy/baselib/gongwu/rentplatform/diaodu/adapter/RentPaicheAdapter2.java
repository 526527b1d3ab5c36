/*
 * RentPaicheAdapter rows without action buttons or picked marks; the status text is looked up in a
 * map from status code to name that every instance shares.
 */
package com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.adapter;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.bean.RentPaicheListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 企业订单派车/转单列表: 行同 RentPaicheAdapter, 状态按服务器给的状态表显示
 */
public class RentPaicheAdapter2 extends RentPaicheAdapter {
    private static Map<String, String> statusLabels = new HashMap<>();

    public RentPaicheAdapter2(Context context, List<RentPaicheListBean> orders, SwipeRefreshLayout.OnRefreshListener host) {
        // A null listener hides the action buttons, and showPicked false turns off the picked
        // mark.
        super(context, orders, null, null, null, null, false);
    }

    /** 状态码到名称的表, 由列表的宿主在每次应答后给出 */
    public static void setStatusLabels(Map<String, String> labels) {
        statusLabels = labels;
    }

    @Override
    String statusOf(RentPaicheListBean order) {
        String label = statusLabels.get(order.getOrderStatus());
        // A code missing from the map, or any code before a map is set, shows the raw status code.
        return label != null ? label : order.getOrderStatus();
    }
}
