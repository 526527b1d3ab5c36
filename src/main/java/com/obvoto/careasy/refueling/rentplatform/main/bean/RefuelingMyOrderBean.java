package com.obvoto.careasy.refueling.rentplatform.main.bean;

/**
 * A rent refuel order: the same order as the official car's; its car's image comes as "imgUrl".
 */
public class RefuelingMyOrderBean extends com.obvoto.careasy.refueling.gongwuplatform.main.bean.RefuelingMyOrderBean {
}
