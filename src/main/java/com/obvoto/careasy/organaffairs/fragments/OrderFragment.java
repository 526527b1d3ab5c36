/*
 * A tab that shows only its title, passed to PlainTabFragment.
 */
package com.obvoto.careasy.organaffairs.fragments;

/**
 * 订单
 */
public class OrderFragment extends PlainTabFragment {

    public OrderFragment() {
        super("订单");
    }
}
