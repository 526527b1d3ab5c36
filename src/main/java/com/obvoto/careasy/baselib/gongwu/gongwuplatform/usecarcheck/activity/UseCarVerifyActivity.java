/*
 * Older use-car verification screen that lets its base class host the tabs. It always supplies the
 * same two tabs: pending first, already verified second.
 */
package com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.activity;

import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.base.viewpager.IndicatorGovFragmentInstanceActivity;
import com.obvoto.careasy.baselib.base.viewpager.TabInfo;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.fragment.special.UseCarCheckedFragment;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.fragment.special.UseCarWaitVerFragment;

import java.util.List;

/**
 * 用车验证
 */

public class UseCarVerifyActivity extends IndicatorGovFragmentInstanceActivity {

    // Fills in the tabs and returns the index of the tab shown first
    @Override
    protected int addTabs(List<TabInfo> tabs) {
        // Ids 0 and 1 follow the order in which the tabs are added.
        tabs.add(new TabInfo(0, getString(R.string.waitshenhe), new UseCarWaitVerFragment()));
        tabs.add(new TabInfo(1, getString(R.string.jiaocarhasverify), new UseCarCheckedFragment()));
        // When the extra is absent, 0 selects the pending tab.
        return getIntent().getIntExtra("sequence", 0);
    }
}
