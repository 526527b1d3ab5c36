/*
 * Holds one row of the settings list on the mine page: a label, an icon resource id and the click
 * handler, all fixed at construction with getters only.
 */
package com.obvoto.careasy.organaffairs.beans;

import android.view.View;

/**
 * "我的"页设置项
 */
public class MineSettingBean {

    private String settingName;

    /**
     * A drawable resource id, as MineFragment passes it.
     */
    private int settingIcon;

    private View.OnClickListener onClickListener;

    public MineSettingBean(String settingName, int settingIcon, View.OnClickListener onClickListener) {
        this.settingName = settingName;
        this.settingIcon = settingIcon;
        this.onClickListener = onClickListener;
    }

    public String getSettingName() {
        return settingName;
    }

    public int getSettingIcon() {
        return settingIcon;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }
}
