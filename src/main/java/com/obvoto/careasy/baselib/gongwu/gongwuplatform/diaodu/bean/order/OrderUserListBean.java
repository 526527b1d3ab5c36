package com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.bean.order;

/**
 * 乘车人
 */
public class OrderUserListBean {

    private String userRealName;

    public String getUserRealName() {
        return userRealName;
    }
}
