/*
 * Inflates one shared layout and writes into its title view the title fixed by the subclass
 * constructor.
 */
package com.obvoto.careasy.organaffairs.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvoto.careasy.baselib.base.BaseFragment;
import com.obvoto.careasy.organaffairs.R;

/**
 * A bottom tab that shows only its name.
 */
public class PlainTabFragment extends BaseFragment {

    private final String title;

    /**
     * Subclasses supply the no-argument constructor the framework needs to recreate a fragment,
     * and each passes a fixed title.
     */
    protected PlainTabFragment(String title) {
        this.title = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.plain_screen, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        return view;
    }
}
