/*
 * Read-only holder of a driver's name, inherited by OrderDriverInfoListBean.
 */
package com.obvoto.careasy.baselib.gongwu.gongwuplatform.applycar.bean;

public class ApplyDriverinfoBean {

    private String driverName;

    public String getDriverName() {
        return driverName;
    }
}
