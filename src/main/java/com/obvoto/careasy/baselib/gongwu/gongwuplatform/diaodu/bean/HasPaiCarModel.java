/*
 * Serializable wrapper of one car id, so a list of them can travel as an Intent extra, as
 * StartDiaoduActivity does.
 */
package com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.bean;

import java.io.Serializable;

/**
 * 订单上已派的车
 */
public class HasPaiCarModel implements Serializable {

    private String carId;

    public HasPaiCarModel(String carId) {
        this.carId = carId;
    }

    public String getCarId() {
        return carId;
    }
}
