package com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.bean.start;

/**
 * The places of an order: the pick-up, drop-off and stop-over places.
 */
public class ViaOrderAddressDTO {

    /**
     * The only field read from the JSON. Gson skips any other keys.
     */
    private String address;

    public String getAddress() {
        return address;
    }
}
