package com.obvoto.careasy.refueling.gongwuplatform.main.bean;

/**
 * A refuel application to review: the order, with its driver and the car and oil card it asks for.
 */
public class RefuelingCheckBean extends RefuelingMyOrderBean {

    private String driverName;
    /**
     * Ids of the car and oil card, and the applied card number, as ConfirmOilDialog takes them.
     */
    private String carId;
    private String oilCardId;
    private String applyCardNo;

    public String getDriverName() {
        return driverName;
    }

    public String getCarId() {
        return carId;
    }

    public String getOilCardId() {
        return oilCardId;
    }

    public String getApplyCardNo() {
        return applyCardNo;
    }
}
