package com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.bean.order;

import com.obvoto.careasy.baselib.gongwu.gongwuplatform.applycar.bean.ApplyUserBean;

/** 乘车人 */
public class OrderUserListBean extends ApplyUserBean {
}
