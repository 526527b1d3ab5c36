package com.obvoto.careasy.refueling.gongwuplatform.main.bean;

/**
 * 加油卡
 */
public class CardBean {
}
