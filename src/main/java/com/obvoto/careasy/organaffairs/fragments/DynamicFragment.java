/*
 * A tab that shows only its title, passed to PlainTabFragment.
 */
package com.obvoto.careasy.organaffairs.fragments;

/**
 * 动态
 */
public class DynamicFragment extends PlainTabFragment {

    public DynamicFragment() {
        super("动态");
    }
}
