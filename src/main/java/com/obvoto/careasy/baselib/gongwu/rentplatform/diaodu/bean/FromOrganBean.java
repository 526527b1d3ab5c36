/*
 * Client unit that placed an order, held as an id and a name and readable through getters only.
 */
package com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.bean;

/**
 * 下单的客户单位
 */
public class FromOrganBean {
    private String fromOrganId;
    private String fromOrganName;

    public String getFromOrganId() {
        return fromOrganId;
    }

    public String getFromOrganName() {
        return fromOrganName;
    }
}
