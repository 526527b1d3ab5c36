/*
 * Rent review tab of checked orders. It asks the rent list endpoint for the checked list type,
 * parses the rows into rent check beans, and shows them in an adapter that is given no listener,
 * so rows here report no changes back.
 */
package com.obvoto.careasy.refueling.rentplatform.main.viewmodel.check;

import android.support.v4.app.FragmentActivity;

import com.google.gson.reflect.TypeToken;
import com.obvoto.careasy.baselib.gongwu.rentplatform.refueling.main.viewmodel.BaseListViewModel;
import com.obvoto.careasy.baselib.library.cache.JsonCacheUtils;
import com.obvoto.careasy.refueling.constant.RefuelingUrls;
import com.obvoto.careasy.refueling.rentplatform.main.adapter.CheckedAdapter;
import com.obvoto.careasy.refueling.rentplatform.main.bean.RefuelingCheckBean;

import java.util.List;

/**
 * Rent refuelling, reviewed: orders refuelled and confirmed, or sent back.
 */
public class CheckedViewModel extends BaseListViewModel<CheckedAdapter> {

    /**
     * Only the activity is needed; URL and list type are fixed by the overrides below.
     */
    public CheckedViewModel(FragmentActivity activity) {
        super(activity);
    }

    @Override
    protected String getUrl() {
        return RefuelingUrls.RENT_REFUELING_LIST_URL;
    }

    @Override
    protected String getListType() {
        return "checked";
    }

    @Override
    protected CheckedAdapter createAdapter(String rows) {
        // The rows arrive as JSON text, and the type token carries the list's element type into
        // parsing.
        List<RefuelingCheckBean> checks = JsonCacheUtils.fromJson(rows, new TypeToken<List<RefuelingCheckBean>>() {
        });
        return new CheckedAdapter(activity, checks);
    }
}
