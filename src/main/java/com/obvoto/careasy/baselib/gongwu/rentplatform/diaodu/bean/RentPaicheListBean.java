/*
 * One enterprise order in a list: ids, status, client unit, applicant and start time, all strings
 * and read-only.
 */
package com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.bean;

/**
 * 企业订单列表的一行
 */
public class RentPaicheListBean {
    private String orderId;
    private String orderSn;
    /**
     * Raw status code; RentPaicheAdapter2 shows a name from its status map in its place when one
     * exists.
     */
    private String orderStatus;
    private String fromOrganName;
    private String applyUserRealName;
    private String startTime;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getFromOrganName() {
        return fromOrganName;
    }

    public String getApplyUserRealName() {
        return applyUserRealName;
    }

    public String getStartTime() {
        return startTime;
    }
}
