package com.obvoto.careasy.refueling.rentplatform.main.bean;

/**
 * 租赁车辆的加油订单: the same order as the official car's; its car's image comes as "imgUrl".
 */
public class RefuelingMyOrderBean extends com.obvoto.careasy.refueling.gongwuplatform.main.bean.RefuelingMyOrderBean {
}
