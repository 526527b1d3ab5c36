package com.obvoto.careasy.baselib.base.viewpager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvoto.careasy.baselib.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab page (fragment): the subclass fills the tabs and returns the one to show first.
 */
public abstract class IndicatorBaseFragment extends BaseFragment {

    /**
     * Adds tabs in display order and returns the index to show first, which must be a valid index
     * into tabs.
     */
    protected abstract int addTabs(List<TabInfo> tabs);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<TabInfo> tabs = new ArrayList<>();
        int current = addTabs(tabs);
        // Uses the child manager because the pages are fragments nested inside this fragment.
        return TabIndicator.create(getActivity(), getChildFragmentManager(), tabs, current);
    }
}
