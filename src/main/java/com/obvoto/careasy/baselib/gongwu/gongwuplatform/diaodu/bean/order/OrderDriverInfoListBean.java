package com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.bean.order;

import com.obvoto.careasy.baselib.gongwu.gongwuplatform.applycar.bean.ApplyDriverinfoBean;

/** 申请驾驶员 */
public class OrderDriverInfoListBean extends ApplyDriverinfoBean {
}
