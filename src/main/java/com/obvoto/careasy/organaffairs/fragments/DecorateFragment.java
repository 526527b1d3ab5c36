/*
 * Template for pages. onCreateView stores the activity as context and inflates the layout without
 * attaching it. It turns on the options menu only when getMenuResId is not -1, then runs initViews
 * and then initData.
 */
package com.obvoto.careasy.organaffairs.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvoto.careasy.baselib.base.BaseFragment;

/**
 * The organ-affairs page template: inflates {@link #getLayoutId()} into rootView, then calls initViews and initData.
 */
public abstract class DecorateFragment extends BaseFragment {

    protected View rootView;
    protected Context context;

    protected abstract int getLayoutId();

    /** The options menu of the page, -1 for none. */
    protected int getMenuResId() {
        return -1;
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        rootView = inflater.inflate(getLayoutId(), container, false);
        // When the menu is off, onCreateOptionsMenu is not called, so the -1 default never reaches
        // inflate.
        setHasOptionsMenu(getMenuResId() != -1);
        // rootView and context are both set before these hooks, so subclasses can look up views in
        // rootView.
        initViews();
        initData();
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(getMenuResId(), menu);
    }
}
