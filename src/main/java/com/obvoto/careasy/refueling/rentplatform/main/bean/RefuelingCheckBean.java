package com.obvoto.careasy.refueling.rentplatform.main.bean;

/**
 * A reviewed rent refuel order, with its driver: the same as the official car's; its car's image comes as "imgUrl".
 */
public class RefuelingCheckBean extends com.obvoto.careasy.refueling.gongwuplatform.main.bean.RefuelingCheckBean {
}
