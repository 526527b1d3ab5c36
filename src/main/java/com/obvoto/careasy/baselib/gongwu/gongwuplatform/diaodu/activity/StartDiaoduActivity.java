package com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.activity;

import android.content.Context;
import android.content.Intent;

import com.obvoto.careasy.baselib.base.PlainActivity;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.bean.OrderListBean;

import java.io.Serializable;

/**
 * 派车 of one order.
 */
public class StartDiaoduActivity extends PlainActivity {

    public static void start(Context context, OrderListBean order, DiaoduCallback callback, boolean isUpdate, String userType, String userRole,
                             String orderFrom, String sourceType, String sourceId, String organId, Serializable cars, String sourceName) {
        Intent intent = new Intent(context, StartDiaoduActivity.class);
        intent.putExtra("orderListBean", order);
        intent.putExtra("isUpdate", isUpdate);
        intent.putExtra("userType", userType);
        intent.putExtra("userRole", userRole);
        intent.putExtra("orderFrom", orderFrom);
        intent.putExtra("sourceType", sourceType);
        intent.putExtra("sourceId", sourceId);
        intent.putExtra("organId", organId);
        intent.putExtra("cars", cars);
        intent.putExtra("sourceName", sourceName);
        context.startActivity(intent);
    }
}
