/*
 * Read-only pair of a person's real name and user id; neither field is set here.
 */
package com.obvoto.careasy.baselib.gongwu.gongwuplatform.applycar.bean;

public class ApplyCheckerBean {

    private String realName;
    private String userId;

    public String getRealName() {
        return realName;
    }

    public String getUserId() {
        return userId;
    }
}
