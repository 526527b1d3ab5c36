package com.obvoto.careasy.baselib.gongwu.gongwuplatform.myorder.activity;

import android.app.Activity;
import android.content.Intent;

import com.obvoto.careasy.baselib.base.PlainActivity;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.myorder.bean.GWApplyFileBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 附件列表
 */
public class AttachListActivity extends PlainActivity {

    public static void start(Activity activity, List<GWApplyFileBean> files) {
        Intent intent = new Intent(activity, AttachListActivity.class);
        intent.putExtra("files", new ArrayList<>(files));
        activity.startActivity(intent);
    }
}
