package com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.activity;

import android.content.Context;
import android.content.Intent;

import com.obvoto.careasy.baselib.base.PlainActivity;

/** 司机状态列表页 */
public class NewDriverStatusListActivity extends PlainActivity {

    public static void start(Context context, String status, int index) {
        Intent intent = new Intent(context, NewDriverStatusListActivity.class);
        intent.putExtra("status", status);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }
}
