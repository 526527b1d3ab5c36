/*
 * Holds one workbench menu entry: an icon resource id, its name and the click handler to run, all
 * set once in the constructor with getters only.
 */
package com.obvoto.careasy.organaffairs.beans;

import android.view.View;

/**
 * 工作台菜单项
 */
public class WorkbenchMenuBean {

    private int iconRes;

    private String name;

    /**
     * Stored as given; the bean never calls it itself.
     */
    private View.OnClickListener onClickListener;

    public WorkbenchMenuBean(int iconRes, String name, View.OnClickListener onClickListener) {
        this.iconRes = iconRes;
        this.name = name;
        this.onClickListener = onClickListener;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }
}
