package com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.bean.order;

import com.obvoto.careasy.baselib.gongwu.gongwuplatform.applycar.bean.ApplyCarinfoBean;

/**
 * 申请车辆 of a dispatch order: the same record as an application's car.
 */
public class OrderCarinfoListBean extends ApplyCarinfoBean {
}
