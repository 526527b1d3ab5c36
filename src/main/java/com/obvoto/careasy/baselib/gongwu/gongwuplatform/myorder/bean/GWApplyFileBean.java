/*
 * Describes one application attachment by URL and module. Being Serializable lets it travel as an
 * Intent or Bundle extra; topName and topId can be set but have no getters in this class.
 */
package com.obvoto.careasy.baselib.gongwu.gongwuplatform.myorder.bean;

import java.io.Serializable;

/**
 * 申请附件
 */
public class GWApplyFileBean implements Serializable {

    private String fileUrl;
    private String module;
    private String topName;
    private String topId;

    public String getFileUrl() {
        return fileUrl;
    }

    public String getModule() {
        return module;
    }

    public void setTopName(String topName) {
        this.topName = topName;
    }

    public void setTopId(String topId) {
        this.topId = topId;
    }
}
