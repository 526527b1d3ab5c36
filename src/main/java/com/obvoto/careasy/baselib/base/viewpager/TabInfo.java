package com.obvoto.careasy.baselib.base.viewpager;

import android.support.v4.app.Fragment;

/**
 * A tab: its id, its title and the fragment it shows.
 */
public class TabInfo {

    final int id;
    final String title;
    final Fragment fragment;

    public TabInfo(int id, String title, Fragment fragment) {
        this.id = id;
        this.title = title;
        this.fragment = fragment;
    }
}
