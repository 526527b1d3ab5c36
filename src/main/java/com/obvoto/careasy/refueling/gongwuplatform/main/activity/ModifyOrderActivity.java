package com.obvoto.careasy.refueling.gongwuplatform.main.activity;

import com.obvoto.careasy.baselib.base.PlainActivity;

/**
 * 修改加油申请 of the order whose oilId is the extra "order".
 */
public class ModifyOrderActivity extends PlainActivity {
}
