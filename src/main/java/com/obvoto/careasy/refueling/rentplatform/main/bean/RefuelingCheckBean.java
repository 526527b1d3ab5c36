package com.obvoto.careasy.refueling.rentplatform.main.bean;

/**
 * 已审核的租赁加油订单, with its driver
 */
public class RefuelingCheckBean extends RefuelingMyOrderBean {

    private String driverName;

    public String getDriverName() {
        return driverName;
    }
}
