/*
 * An approval entry that never loads a web page: open() ignores the title flag, url and params and
 * picks a native screen by platform. On the gongwu platform that is the verify screen, given this
 * bridge's type; otherwise it is the rent review screen.
 */
package com.obvoto.careasy.baselib.base.mymessage.bridge;

import android.content.Context;
import android.content.Intent;

import com.obvoto.careasy.baselib.base.redirectbrige.RedirectBridge;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.activity.NewVersionUseCarVerifyActivity;
import com.obvoto.careasy.baselib.gongwu.rentplatform.usecarcheck.activity.RentShenHeMainActivity;
import com.obvoto.careasy.baselib.library.utils.CommonUtils;

import java.util.Map;

/**
 * 审核审批
 */
public class ApprovalBridge extends RedirectBridge {

    private final int type;

    public ApprovalBridge(Context context, int type) {
        super(context, "审核审批");
        this.type = type;
    }

    @Override
    public void open(Context from, boolean showTitle, String url, Map<String, Object> params) {
        if (CommonUtils.isGongwuPlatform()) {
            NewVersionUseCarVerifyActivity.start(from, false, type);
        } else {
            from.startActivity(new Intent(from, RentShenHeMainActivity.class));
        }
    }
}
