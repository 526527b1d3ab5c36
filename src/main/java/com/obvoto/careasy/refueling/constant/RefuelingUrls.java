/*
 * Builds the refueling request URLs by joining paths onto the base URLs from ApiConstants. The
 * order, check and task actions hang off refuelingUrl. The init and list calls hang off gongwuUrl
 * or rentUrl, one pair for each platform.
 */
package com.obvoto.careasy.refueling.constant;

import com.obvoto.careasy.baselib.constant.ApiConstants;

/**
 * Extends ApiConstants so that baseUrl, gongwuUrl and rentUrl can be used without qualifying them.
 */
public class RefuelingUrls extends ApiConstants {

    /** 加油订单的操作 (公务与租赁共用) */
    public static final String refuelingUrl = baseUrl + "/carEasy/refueling";

    /**
     * Deletes an order; revoking has its own path below.
     */
    public static final String DELETE_ORDER_URL = refuelingUrl + "/order/delete";

    public static final String REVOKE_ORDER_URL = refuelingUrl + "/order/revoke";

    /** 订单详情 */
    public static final String ORDER_DETAIL_URL = refuelingUrl + "/order/detail";

    /** 修改加油申请 */
    public static final String MODIFY_ORDER_URL = refuelingUrl + "/order/modify";

    /** 确认加油 */
    public static final String CONFIRM_URL = refuelingUrl + "/order/confirm";

    /** 审核退回 */
    public static final String SEND_BACK_URL = refuelingUrl + "/check/sendBack";

    /** 审核通过 */
    public static final String APPROVE_URL = refuelingUrl + "/check/approve";

    /** 执行加油任务: 出发, 到达加油站 */
    public static final String START_OFF_URL = refuelingUrl + "/task/startOff";

    /**
     * Marks arrival at the station, the task step after start-off.
     */
    public static final String ARRIVE_URL = refuelingUrl + "/task/arrive";

    /** 完成加油任务 */
    public static final String FINISH_TASK_URL = refuelingUrl + "/task/finish";

    /** 公务加油: 字典与角标数量, 订单列表 */
    public static final String GONGWU_INIT_URL = gongwuUrl + "/refueling/init";

    public static final String GONGWU_REFUELING_LIST_URL = gongwuUrl + "/refueling/orderList";

    /** 租赁加油: 字典与角标数量, 订单列表 */
    public static final String RENT_INIT_URL = rentUrl + "/refueling/init";

    public static final String RENT_REFUELING_LIST_URL = rentUrl + "/refueling/orderList";
}
