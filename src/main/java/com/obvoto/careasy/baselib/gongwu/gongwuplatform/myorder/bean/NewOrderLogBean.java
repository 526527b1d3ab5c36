/*
 * One operation-log entry. Only num has a setter; remark, logType, type and dateCreated have
 * getters only.
 */
package com.obvoto.careasy.baselib.gongwu.gongwuplatform.myorder.bean;

/**
 * 操作日志
 */
public class NewOrderLogBean {

    private String num;
    private String remark;
    private String logType;
    private String type;
    private String dateCreated;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getRemark() {
        return remark;
    }

    public String getLogType() {
        return logType;
    }

    public String getType() {
        return type;
    }

    public String getDateCreated() {
        return dateCreated;
    }
}
