package com.obvoto.careasy.refueling.rentplatform.main.activity;

import com.obvoto.careasy.refueling.gongwuplatform.main.activity.ModifyOrderActivity;

/**
 * 修改租赁加油申请
 */
public class RentModifyOrderActivity extends ModifyOrderActivity {
}
