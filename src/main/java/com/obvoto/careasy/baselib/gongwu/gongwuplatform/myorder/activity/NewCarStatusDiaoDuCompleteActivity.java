/*
 * Opens the dispatch details screen for one order waiting for a car. Of the many arguments, only
 * the order bean goes into the intent, next to a fixed isHadDiaodued flag.
 */
package com.obvoto.careasy.baselib.gongwu.gongwuplatform.myorder.activity;

import android.content.Context;
import android.content.Intent;

import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.activity.DiaoDuCarDetailsActivity;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.activity.DiaoduCallback;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.bean.OrderListBean;

import java.util.List;

/** 待派车订单详情 */
public class NewCarStatusDiaoDuCompleteActivity {

    public static void start(Context context, String orderSn, String orderId, String type, String status, String showBottom, String showLog,
                             String note, boolean showOperate, List<String> rejectReasons, DiaoduCallback callback, String startTime,
                             OrderListBean order, String sourceType, String sourceId, boolean fromDiaodu, String sourceName) {
        Intent intent = new Intent(context, DiaoDuCarDetailsActivity.class);
        intent.putExtra("orderListBean", order);
        // The flag is false for every call from this method, whatever status or type is passed in.
        intent.putExtra("isHadDiaodued", false);
        context.startActivity(intent);
    }
}
