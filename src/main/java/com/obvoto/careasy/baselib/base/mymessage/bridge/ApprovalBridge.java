package com.obvoto.careasy.baselib.base.mymessage.bridge;

import android.content.Context;

import com.obvoto.careasy.baselib.base.redirectbrige.RedirectBridge;

/**
 * 审核审批
 */
public class ApprovalBridge extends RedirectBridge {

    public ApprovalBridge(Context context, int type) {
        super(context, "审核审批");
    }
}
