/*
 * Callback that receives an order's car list, as NewRentDiaoduBean.OrderCarListBean entries, each
 * time that list changes.
 */
package com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.activity;

import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.bean.NewRentDiaoduBean;

import java.util.List;

/**
 * 订单车辆列表变化回调
 */
public interface OnCarListChangeListener {
    void onCarListChanged(List<NewRentDiaoduBean.OrderCarListBean> carList);
}
