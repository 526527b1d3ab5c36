/*
 * Holds one order as received from the server: ids, times, applicant, trip details, pick-up,
 * drop-off and stop-over addresses, and lists of passengers, requested drivers and cars, and cars
 * already sent. It has getters only, so its fields are filled by JSON parsing, as
 * ScheduledNotCarFragment does. To cross an Intent it writes itself into the Parcel as one Gson
 * JSON string and rebuilds itself from that string. Any field Gson can serialize therefore
 * survives the trip with no field-by-field parcel layout to keep in step.
 */
package com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.bean.order.OrderCarListBean;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.bean.order.OrderCarinfoListBean;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.bean.order.OrderDriverInfoListBean;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.bean.order.OrderUserListBean;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.bean.start.ViaOrderAddressDTO;

import java.util.List;

/**
 * An order to dispatch, parcelled as its JSON text.
 */
public class OrderListBean implements Parcelable {

    private String orderId;
    private String orderSn;
    private String organId;
    private String startTime;
    private String endTime;
    private String applyUserRealName;
    private String applyUserPhone;
    private String num;
    private String times;
    private String scope;
    private String selectCarType;
    private String reason;
    private String note;
    private String orderEntry;
    /**
     * Nested object holding the order's isConfirm value as a string.
     */
    private OrderBusinessDTO orderBusinessDTO;
    private ViaOrderAddressDTO upOrderAddressDTO;
    private ViaOrderAddressDTO downOrderAddressDTO;
    /**
     * Stop-over places, kept in the order the JSON lists them.
     */
    private List<ViaOrderAddressDTO> viaOrderAddressDTOList;
    private List<OrderUserListBean> orderUserList;
    private List<OrderDriverInfoListBean> orderDriverInfoList;
    private List<OrderCarinfoListBean> orderCarinfoList;
    private List<OrderCarListBean> orderCarList;

    /**
     * Static nested, so it is created with no enclosing OrderListBean.
     */
    public static class OrderBusinessDTO {
        private String isConfirm;

        public String getIsConfirm() {
            return isConfirm;
        }

        public void setIsConfirm(String isConfirm) {
            this.isConfirm = isConfirm;
        }
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getOrganId() {
        return organId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getApplyUserRealName() {
        return applyUserRealName;
    }

    public String getApplyUserPhone() {
        return applyUserPhone;
    }

    public String getNum() {
        return num;
    }

    public String getTimes() {
        return times;
    }

    public String getScope() {
        return scope;
    }

    public String getSelectCarType() {
        return selectCarType;
    }

    public String getReason() {
        return reason;
    }

    public String getNote() {
        return note;
    }

    public String getOrderEntry() {
        return orderEntry;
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

    public List<ViaOrderAddressDTO> getViaOrderAddressDTOList() {
        return viaOrderAddressDTOList;
    }

    public List<OrderUserListBean> getOrderUserList() {
        return orderUserList;
    }

    public List<OrderDriverInfoListBean> getOrderDriverInfoList() {
        return orderDriverInfoList;
    }

    public List<OrderCarinfoListBean> getOrderCarinfoList() {
        return orderCarinfoList;
    }

    public List<OrderCarListBean> getOrderCarList() {
        return orderCarList;
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, hence 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole object as one JSON string and ignores flags; a new field is carried
        // without change here as long as Gson can serialize it.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<OrderListBean> CREATOR = new Creator<OrderListBean>() {
        @Override
        public OrderListBean createFromParcel(Parcel source) {
            // Reads exactly the one string written above and builds a fresh object from it, not
            // the sender's instance.
            return new Gson().fromJson(source.readString(), OrderListBean.class);
        }

        @Override
        public OrderListBean[] newArray(int size) {
            // Standard Parcelable array factory; its entries start as null.
            return new OrderListBean[size];
        }
    };
}
