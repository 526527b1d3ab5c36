/*
 * Keeps a name/description list in a lazily created shared instance and looks descriptions up by
 * name. getDescByName scans the list in order and returns the first match's description, or "--"
 * when no name matches; if no list has been set, the for-each loop throws NullPointerException.
 */
package com.obvoto.careasy.refueling.gongwuplatform.main.util;

import com.obvoto.careasy.refueling.gongwuplatform.main.bean.NameDesBean;

import java.util.List;

public class GasolineNameDescUtil {
    private static GasolineNameDescUtil instance;

    public static GasolineNameDescUtil getInstance() {
        if (instance == null) {
            instance = new GasolineNameDescUtil();
        }
        return instance;
    }

    public void setNameDescList(List<NameDesBean> nameDescList) {
        this.nameDescList = nameDescList;
    }

    private List<NameDesBean> nameDescList;

    public List<NameDesBean> getNameDescList() {
        return nameDescList;
    }

    public String getDescByName(String name) {
        String desc = "--";
        for (NameDesBean nameDesBean : nameDescList) {
            // Comparison is case-sensitive equals against the given name.
            if (nameDesBean.getName().equals(name)) {
                desc = nameDesBean.getDesc();
                break;
            }
        }
        return desc;
    }
}
