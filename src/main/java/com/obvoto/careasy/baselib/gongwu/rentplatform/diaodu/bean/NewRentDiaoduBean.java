/*
 * Personal order as read from the order list, with applicant details, start time, business flags,
 * up and down addresses and its cars. The personal order list builds these from the server's
 * orderList JSON. The enterprise order row makes one by copying its matching fields, so a bean may
 * have only some fields set. Only the nested car entries can be changed after creation.
 */
package com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.bean;

import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.bean.start.ViaOrderAddressDTO;

import java.util.List;

/**
 * 个人订单(待派车/已派车)
 */
public class NewRentDiaoduBean {
    private String orderId;
    private String orderSn;
    private String type;
    private String applyUserRealName;
    private String applyUserPhone;
    private String applyUserDuty;
    private String applyOrganName;
    private String flightTrainNumber;
    private String orderEntry;
    private String startTime;
    /**
     * May be null, for example in a bean copied from a RentPaicheListBean, which has no such
     * field.
     */
    private OrderBusinessDTO orderBusinessDTO;
    /**
     * Up and down addresses both use ViaOrderAddressDTO from the gongwuplatform package.
     */
    private ViaOrderAddressDTO upOrderAddressDTO;
    private ViaOrderAddressDTO downOrderAddressDTO;
    private List<OrderCarListBean> orderCarList;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getType() {
        return type;
    }

    public String getApplyUserRealName() {
        return applyUserRealName;
    }

    public String getApplyUserPhone() {
        return applyUserPhone;
    }

    public String getApplyUserDuty() {
        return applyUserDuty;
    }

    public String getApplyOrganName() {
        return applyOrganName;
    }

    public String getFlightTrainNumber() {
        return flightTrainNumber;
    }

    public String getOrderEntry() {
        return orderEntry;
    }

    public String getStartTime() {
        return startTime;
    }

    public OrderBusinessDTO getOrderBusinessDTO() {
        return orderBusinessDTO;
    }

    public ViaOrderAddressDTO getUpOrderAddressDTO() {
        return upOrderAddressDTO;
    }

    public ViaOrderAddressDTO getDownOrderAddressDTO() {
        return downOrderAddressDTO;
    }

    public List<OrderCarListBean> getOrderCarList() {
        return orderCarList;
    }

    public static class OrderBusinessDTO {
        /**
         * Repair flag kept as the raw string, not as a boolean.
         */
        private String isRepair;

        public String getIsRepair() {
            return isRepair;
        }
    }

    /**
     * Car entry of an order; the car number, driver name and car type can be set in place, while
     * note is read-only.
     */
    public static class OrderCarListBean {
        private String carNo;
        private String driverUserRealName;
        private String carTypeName;
        private String note;

        public String getCarNo() {
            return carNo;
        }

        public void setCarNo(String carNo) {
            this.carNo = carNo;
        }

        public String getDriverUserRealName() {
            return driverUserRealName;
        }

        public void setDriverUserRealName(String driverUserRealName) {
            this.driverUserRealName = driverUserRealName;
        }

        public String getCarTypeName() {
            return carTypeName;
        }

        public void setCarTypeName(String carTypeName) {
            this.carTypeName = carTypeName;
        }

        public String getNote() {
            return note;
        }
    }
}
