package com.obvoto.careasy.organaffairs.fragments;

/**
 * 我的
 */
public class MineFragment extends PlainTabFragment {

    public MineFragment() {
        super("我的");
    }
}
