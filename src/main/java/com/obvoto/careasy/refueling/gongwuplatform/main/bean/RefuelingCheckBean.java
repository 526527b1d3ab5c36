package com.obvoto.careasy.refueling.gongwuplatform.main.bean;

/**
 * 待审核的加油申请
 */
public class RefuelingCheckBean {

    private String oilId;
    private String oilNo;
    private String carNo;
    private String applyOilTime;
    private String driverName;
    private Object manageOilOrganDTO;
    private String applyOilCompany;
    private String applyOilFee;
    private String carId;
    private String oilCardId;
    private String applyCardNo;
    private RefuelingMyOrderBean.CarBaseDTO carBaseDTO;

    public String getOilId() {
        return oilId;
    }

    public String getOilNo() {
        return oilNo;
    }

    public String getCarNo() {
        return carNo;
    }

    public String getApplyOilTime() {
        return applyOilTime;
    }

    public String getDriverName() {
        return driverName;
    }

    public Object getManageOilOrganDTO() {
        return manageOilOrganDTO;
    }

    public String getApplyOilCompany() {
        return applyOilCompany;
    }

    public String getApplyOilFee() {
        return applyOilFee;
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

    public RefuelingMyOrderBean.CarBaseDTO getCarBaseDTO() {
        return carBaseDTO;
    }
}
