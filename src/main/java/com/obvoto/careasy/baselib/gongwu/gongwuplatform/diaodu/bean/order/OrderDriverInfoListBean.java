package com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.bean.order;

/**
 * 申请驾驶员
 */
public class OrderDriverInfoListBean {

    private String driverName;

    public String getDriverName() {
        return driverName;
    }
}
