package com.obvoto.careasy.refueling.gongwuplatform.main.util;

import android.text.TextUtils;

import java.util.Map;

/**
 * Shared lookup of oil company codes to their names; an unknown code shows as it is, an empty one as "--".
 */
public class OilCompanyFormatter {
    private static OilCompanyFormatter instance;

    /**
     * A single instance created on first use and shared by every screen.
     */
    public static OilCompanyFormatter getInstance() {
        if (instance == null) {
            instance = new OilCompanyFormatter();
        }
        return instance;
    }

    private Map<String, Object> companyMap;

    public void setCompanyMap(Map<String, Object> companyMap) {
        this.companyMap = companyMap;
    }

    /**
     * This is the map last set, and it is null until one is set.
     */
    public Map<String, Object> getCompanyMap() {
        return companyMap;
    }

    public String format(String code) {
        // The text "null" is treated like an empty code.
        if (TextUtils.isEmpty(code) || "null".equals(code)) {
            return "--";
        }
        // Before a map is set, or for an unknown code, the code itself is shown.
        Object name = companyMap == null ? null : companyMap.get(code);
        return name == null ? code : name.toString();
    }
}
