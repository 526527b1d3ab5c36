package com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.bean.start;

/**
 * 订单地址: the pick-up, drop-off and stop-over places.
 */
public class ViaOrderAddressDTO {

    private String address;

    public String getAddress() {
        return address;
    }
}
