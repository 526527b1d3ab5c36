/*
 * Holds one use-car application as read from a list answer's applyList JSON in CheckListFragment.
 * It has getters only, so its values are set when it is parsed and are then read by the check list
 * rows.
 */
package com.obvoto.careasy.baselib.gongwu.gongwuplatform.myorder.bean;

import com.obvoto.careasy.baselib.gongwu.gongwuplatform.applycar.bean.ApplyAddressBean;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.applycar.bean.ApplyCarinfoBean;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.applycar.bean.ApplyUserBean;

import java.util.List;

/**
 * 用车申请
 */
public class ApplyBaseBean {

    private String applyId;
    /**
     * Shown as the row's serial in the checked list and passed on as the idenNo extra.
     */
    private String applySn;
    /**
     * Shown as it is in the checked list row, like applyUserRealName; no date parsing happens
     * here.
     */
    private String startTime;
    private String applyUserRealName;
    private String applyUserDuty;
    private String applyUserPhone;
    private String deptId;
    private String deptName;
    private String type;
    private String selectCarType;
    private String applyType;
    /**
     * Compared with GREEN_LOGISTICS_CAR to choose between the green-travel status screen and the
     * normal one; null or any other value picks the normal one.
     */
    private String orderEntry;
    private String checkModel;
    private List<ApplyUserBean> applyUserList;
    /**
     * A single up place and a single down place, kept apart from applyAddressList, which is a
     * list.
     */
    private ApplyAddressBean upPlaceDTO;
    private ApplyAddressBean downPlaceDTO;
    private List<ApplyCarinfoBean> applyCarinfoList;
    private List<ApplyAddressBean> applyAddressList;

    public String getApplyId() {
        return applyId;
    }

    public String getApplySn() {
        return applySn;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getApplyUserRealName() {
        return applyUserRealName;
    }

    public String getApplyUserDuty() {
        return applyUserDuty;
    }

    public String getApplyUserPhone() {
        return applyUserPhone;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getType() {
        return type;
    }

    public String getSelectCarType() {
        return selectCarType;
    }

    public String getApplyType() {
        return applyType;
    }

    public String getOrderEntry() {
        return orderEntry;
    }

    public String getCheckModel() {
        return checkModel;
    }

    public List<ApplyUserBean> getApplyUserList() {
        return applyUserList;
    }

    public ApplyAddressBean getUpPlaceDTO() {
        return upPlaceDTO;
    }

    public ApplyAddressBean getDownPlaceDTO() {
        return downPlaceDTO;
    }

    public List<ApplyCarinfoBean> getApplyCarinfoList() {
        return applyCarinfoList;
    }

    public List<ApplyAddressBean> getApplyAddressList() {
        return applyAddressList;
    }
}
