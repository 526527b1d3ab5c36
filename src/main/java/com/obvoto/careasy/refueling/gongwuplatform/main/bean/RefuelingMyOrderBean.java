/*
 * Holds one refuel order as read from JSON by field name. Most values come in pairs: an apply
 * version, holding what was asked for, and a plain version, holding the result after refuelling.
 * The detail screen chooses between the two by whether oilTime is set. Only status has a setter,
 * so it can be changed in place on an existing object.
 */
package com.obvoto.careasy.refueling.gongwuplatform.main.bean;

/**
 * 加油订单
 */
public class RefuelingMyOrderBean {

    /**
     * Server id of the order, sent as "oilId" in detail and submit requests.
     */
    private String oilId;
    /**
     * Order number shown on the detail screen.
     */
    private String oilNo;
    private String carNo;
    /**
     * Status code; text and colour are looked up from it.
     */
    private String status;
    private String orderEntry;
    /**
     * Time asked for in the application; the approve dialog sends it as the oil time.
     */
    private String applyOilTime;
    /**
     * Non-empty once refuelled; the detail screen switches every paired field on this value.
     */
    private String oilTime;
    private String oilType;
    private String applyOilType;
    private String oilCompany;
    private String applyOilCompany;
    private String oilFee;
    private String applyOilFee;
    private String currentWatch;
    private String applyWatch;
    private String oilReason;
    private String applyReason;
    /**
     * Trade type code; "OIL_CARD" makes the detail screen append cardNo.
     */
    private String checkTradeType;
    private String cardNo;
    /**
     * Kept as a plain Object, so any JSON shape is accepted.
     */
    private Object manageOilOrganDTO;
    private CarBaseDTO carBaseDTO;

    public String getOilId() {
        return oilId;
    }

    public String getOilNo() {
        return oilNo;
    }

    public String getCarNo() {
        return carNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderEntry() {
        return orderEntry;
    }

    public String getApplyOilTime() {
        return applyOilTime;
    }

    public String getOilTime() {
        return oilTime;
    }

    public String getOilType() {
        return oilType;
    }

    public String getApplyOilType() {
        return applyOilType;
    }

    public String getOilCompany() {
        return oilCompany;
    }

    public String getApplyOilCompany() {
        return applyOilCompany;
    }

    public String getOilFee() {
        return oilFee;
    }

    public String getApplyOilFee() {
        return applyOilFee;
    }

    public String getCurrentWatch() {
        return currentWatch;
    }

    public String getApplyWatch() {
        return applyWatch;
    }

    public String getOilReason() {
        return oilReason;
    }

    public String getApplyReason() {
        return applyReason;
    }

    public String getCheckTradeType() {
        return checkTradeType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public Object getManageOilOrganDTO() {
        return manageOilOrganDTO;
    }

    public CarBaseDTO getCarBaseDTO() {
        return carBaseDTO;
    }

    /** The car: official cars come with "img", rented ones with "imgUrl". */
    public static class CarBaseDTO {
        private String img;
        private String imgUrl;

        public String getImg() {
            return img;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
