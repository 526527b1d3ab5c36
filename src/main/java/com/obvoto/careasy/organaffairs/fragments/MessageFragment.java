/*
 * A tab that shows only its title, passed to PlainTabFragment.
 */
package com.obvoto.careasy.organaffairs.fragments;

/**
 * 消息
 */
public class MessageFragment extends PlainTabFragment {

    public MessageFragment() {
        super("消息");
    }
}
