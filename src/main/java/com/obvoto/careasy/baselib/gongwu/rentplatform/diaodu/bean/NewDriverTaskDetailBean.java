/*
 * One of a driver's tasks, with every value held as a string; NewDriverTaskDetailAdapter reads
 * each getter to fill one row.
 */
package com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.bean;

/**
 * 司机的一个任务
 */
public class NewDriverTaskDetailBean {

    private String orderSn;
    private String statusName;
    private String carNo;
    /**
     * Start and end times are kept as separate strings and are joined into one range only when
     * shown.
     */
    private String startTime;
    private String endTime;
    private String upAddress;
    private String downAddress;

    public String getOrderSn() {
        return orderSn;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getCarNo() {
        return carNo;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getUpAddress() {
        return upAddress;
    }

    public String getDownAddress() {
        return downAddress;
    }
}
