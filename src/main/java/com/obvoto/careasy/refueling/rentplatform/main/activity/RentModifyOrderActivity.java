package com.obvoto.careasy.refueling.rentplatform.main.activity;

import com.obvoto.careasy.baselib.base.PlainActivity;

/**
 * 修改租赁加油申请 of the order whose oilId is the extra "order".
 */
public class RentModifyOrderActivity extends PlainActivity {
}
