package com.obvoto.careasy.refueling.gongwuplatform.main.bean;

/**
 * A dictionary entry: its code name and its description.
 */
public class NameDesBean {

    /**
     * The code orders carry; desc is the text the screens show for it.
     */
    private String name;
    private String desc;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
