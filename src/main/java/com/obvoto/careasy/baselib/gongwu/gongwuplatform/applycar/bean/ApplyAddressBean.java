/*
 * Read-only holder of an address and its type; no code here sets either field.
 */
package com.obvoto.careasy.baselib.gongwu.gongwuplatform.applycar.bean;

public class ApplyAddressBean {

    private String address;
    private String type;

    public String getAddress() {
        return address;
    }

    public String getType() {
        return type;
    }
}
