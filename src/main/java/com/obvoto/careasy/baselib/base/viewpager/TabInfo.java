package com.obvoto.careasy.baselib.base.viewpager;

import android.support.v4.app.Fragment;

/**
 * A tab: its title and the fragment it shows (the callers' id is not used).
 */
public class TabInfo {

    final String title;
    final Fragment fragment;

    /**
     * id is dropped, so tabs are told apart only by their position in the list.
     */
    public TabInfo(int id, String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }
}
