/*
 * Shows the use-car review list as two tabs: pending items under id 0 and reviewed items under id
 * 1, each backed by a new fragment.
 */
package com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.activity;

import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.base.viewpager.IndicatorGovFragmentInstanceActivity;
import com.obvoto.careasy.baselib.base.viewpager.TabInfo;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.fragment.special.NewUseCarCheckedFragment;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.fragment.special.NewUseCarWaitVerFragment;

import java.util.List;

public class NewUseCarVerifyActivity extends IndicatorGovFragmentInstanceActivity {
    @Override
    protected int addTabs(List<TabInfo> tabInfos) {
        tabInfos.add(new TabInfo(0, getString(R.string.waitshenhe), new NewUseCarWaitVerFragment()));
        tabInfos.add(new TabInfo(1, getString(R.string.jiaocarhasverify), new NewUseCarCheckedFragment()));
        // Returns the caller's "sequence" extra, or 0 when it is absent, a value that matches the
        // tab ids given above.
        return getIntent().getIntExtra("sequence", 0);
    }
}
