/*
 * Read-only record of a car already sent for an order: its plate and the real name of the user who
 * dispatched it.
 */
package com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.bean.order;

/**
 * 已派车辆
 */
public class OrderCarListBean {

    private String carNo;
    private String dispatchUserRealName;

    public String getCarNo() {
        return carNo;
    }

    public String getDispatchUserRealName() {
        return dispatchUserRealName;
    }
}
