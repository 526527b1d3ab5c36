package com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.bean.order;

/**
 * 申请车辆: a car number, a car type with its count, or a brand and model with its count.
 */
public class OrderCarinfoListBean {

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
