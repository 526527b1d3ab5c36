/*
 * The waiting tab. It loads from WAIT_LIST_URL and hands the rows to ApplyCheckAdapter.
 */
package com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.fragment.special;

import android.widget.BaseAdapter;

import com.obvoto.careasy.baselib.constant.ApiConstants;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.myorder.bean.ApplyBaseBean;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.adapter.ApplyCheckAdapter;

import java.util.List;

/**
 * The applications waiting for this checker, each with approve and reject.
 */
public class UseCarWaitVerFragment extends CheckListFragment {

    @Override
    protected String listUrl() {
        return ApiConstants.WAIT_LIST_URL;
    }

    @Override
    protected BaseAdapter createAdapter(List<ApplyBaseBean> applies) {
        // The fragment goes in as the SpecialCheckCallback, and DICT_TYPE goes in as the key under
        // which the type map was cached.
        return new ApplyCheckAdapter(getActivity(), applies, this, DICT_TYPE, false);
    }
}
