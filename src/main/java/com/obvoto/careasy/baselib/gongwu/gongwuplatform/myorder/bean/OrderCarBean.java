package com.obvoto.careasy.baselib.gongwu.gongwuplatform.myorder.bean;

/**
 * 订单车辆
 */
public class OrderCarBean {
}
