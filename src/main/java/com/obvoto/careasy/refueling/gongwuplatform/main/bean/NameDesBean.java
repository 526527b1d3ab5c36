package com.obvoto.careasy.refueling.gongwuplatform.main.bean;

/**
 * 油品: code name and its description
 */
public class NameDesBean {

    private String name;
    private String desc;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
