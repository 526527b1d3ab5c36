package com.obvoto.careasy.baselib.base.viewpager;

import android.os.Bundle;

import com.obvoto.careasy.baselib.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab page (activity): the subclass fills the tabs and returns the one to show first.
 */
public abstract class IndicatorGovFragmentInstanceActivity extends BaseActivity {

    /**
     * Adds tabs in display order and returns the index to show first, which must be a valid index
     * into tabs.
     */
    protected abstract int addTabs(List<TabInfo> tabs);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<TabInfo> tabs = new ArrayList<>();
        int current = addTabs(tabs);
        // The tab view is the whole content, so subclasses set no layout of their own.
        setContentView(TabIndicator.create(this, getSupportFragmentManager(), tabs, current));
    }
}
