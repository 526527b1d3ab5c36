/*
 * Read-only pair of a user's real name and job number, inherited by OrderUserListBean.
 */
package com.obvoto.careasy.baselib.gongwu.gongwuplatform.applycar.bean;

public class ApplyUserBean {

    private String userRealName;
    private String userJobNo;

    public String getUserRealName() {
        return userRealName;
    }

    public String getUserJobNo() {
        return userJobNo;
    }
}
