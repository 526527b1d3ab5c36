package com.obvoto.careasy.baselib.gongwu.gongwuplatform.myorder.activity;

import android.content.Context;
import android.content.Intent;

import com.obvoto.careasy.baselib.base.PlainActivity;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.activity.DiaoduCallback;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.bean.OrderListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单状态 of a dispatch order.
 */
public class NewCarStatusDiaoDuCompleteActivity extends PlainActivity {

    public static void start(Context context, String orderSn, String orderId, String type, String status, String showBottom, String showLog,
                             String note, boolean showOperate, List<String> rejectReasons, DiaoduCallback callback, String startTime,
                             OrderListBean order, String sourceType, String sourceId, boolean fromDiaodu, String sourceName) {
        Intent intent = new Intent(context, NewCarStatusDiaoDuCompleteActivity.class);
        intent.putExtra("orderSn", orderSn);
        intent.putExtra("orderId", orderId);
        intent.putExtra("type", type);
        intent.putExtra("status", status);
        intent.putExtra("showBottom", showBottom);
        intent.putExtra("showLog", showLog);
        intent.putExtra("note", note);
        intent.putExtra("showOperate", showOperate);
        intent.putStringArrayListExtra("rejectReasons", new ArrayList<>(rejectReasons));
        intent.putExtra("startTime", startTime);
        intent.putExtra("orderListBean", order);
        intent.putExtra("sourceType", sourceType);
        intent.putExtra("sourceId", sourceId);
        intent.putExtra("fromDiaodu", fromDiaodu);
        intent.putExtra("sourceName", sourceName);
        context.startActivity(intent);
    }
}
