/*
 * Fills the base activity's tab list with pending and checked car-use approval fragments. The
 * return value is the tab to open first, read from the "sequence" extra and defaulting to 0.
 */
package com.obvoto.careasy.baselib.gongwu.rentplatform.usecarcheck.activity;

import android.content.Intent;

import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.base.viewpager.IndicatorGovFragmentInstanceActivity;
import com.obvoto.careasy.baselib.base.viewpager.TabInfo;
import com.obvoto.careasy.baselib.gongwu.rentplatform.usecarcheck.fragment.RentUseCarCheckedFragment;
import com.obvoto.careasy.baselib.gongwu.rentplatform.usecarcheck.fragment.RentUseCarWaitVerFragment;

import java.util.List;

/**
 * 用车审批页
 */
public class RentUserCarVerifyActivity extends IndicatorGovFragmentInstanceActivity {

    @Override
    protected int addTabs(List<TabInfo> tabInfos) {
        // Each TabInfo gets its index as the first argument, which matches its position in the
        // list.
        tabInfos.add(new TabInfo(0, getString(R.string.waitshenhe), new RentUseCarWaitVerFragment()));
        tabInfos.add(new TabInfo(1, getString(R.string.jiaocarhasverify), new RentUseCarCheckedFragment()));
        Intent intent = getIntent();
        return intent.getIntExtra("sequence", 0);
    }

}
