package com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.bean.order;

import com.obvoto.careasy.baselib.gongwu.gongwuplatform.applycar.bean.ApplyCarinfoBean;

/** 订单申请的车辆 */
public class OrderCarinfoListBean extends ApplyCarinfoBean {
}
