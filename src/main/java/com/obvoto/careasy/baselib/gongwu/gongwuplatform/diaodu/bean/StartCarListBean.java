/*
 * Serializable car offered for dispatch, with its id, plate, type, brand and model.
 * StartDiaoduActivity receives one per selection as a serializable extra and sends the ids, while
 * StartCarListAdapter shows each car and filters by its plate.
 */
package com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.bean;

import java.io.Serializable;

/**
 * 可派车辆
 */
public class StartCarListBean implements Serializable {

    private String carId;
    private String carNo;
    private String cartypeName;
    private String brandName;
    private String modelName;

    public String getCarId() {
        return carId;
    }

    public String getCarNo() {
        return carNo;
    }

    public String getCartypeName() {
        return cartypeName;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getModelName() {
        return modelName;
    }
}
