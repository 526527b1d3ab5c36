/*
 * Read-only holder of one car's plate, type name and number, brand name, and model name and
 * number, all as strings. Nothing in the class assigns them, so each getter returns null until the
 * object is filled from outside. OrderCarinfoListBean inherits every field.
 */
package com.obvoto.careasy.baselib.gongwu.gongwuplatform.applycar.bean;

public class ApplyCarinfoBean {

    private String carNo;
    private String cartypeName;
    private String cartypeNum;
    private String brandName;
    private String modelName;
    private String modelNum;

    public String getCarNo() {
        return carNo;
    }

    public String getCartypeName() {
        return cartypeName;
    }

    public String getCartypeNum() {
        return cartypeNum;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getModelName() {
        return modelName;
    }

    public String getModelNum() {
        return modelNum;
    }
}
