/*
 * Lists the review's new applications from one URL and, after each load, sends their number as
 * text to a static badge listener. A row leaves the list once its order changes. createAdapter
 * parses the rows into checks, which the adapter shows and onOrderChanged edits in place, so a
 * load must build the adapter before any change arrives. Subclasses keep this flow but swap the
 * URL and the two badge hooks.
 */
package com.obvoto.careasy.refueling.gongwuplatform.main.viewmodel.check;

import android.support.v4.app.FragmentActivity;

import com.google.gson.reflect.TypeToken;
import com.obvoto.careasy.baselib.gongwu.rentplatform.refueling.main.viewmodel.BaseListViewModel;
import com.obvoto.careasy.baselib.library.cache.JsonCacheUtils;
import com.obvoto.careasy.refueling.constant.RefuelingUrls;
import com.obvoto.careasy.refueling.gongwuplatform.main.adapter.UncheckedOrderAdapter;
import com.obvoto.careasy.refueling.gongwuplatform.main.bean.RefuelingCheckBean;
import com.obvoto.careasy.refueling.gongwuplatform.main.fragment.listener.UnCheckCountListener;

import java.util.List;

/**
 * New applications of the organ; one that is sent back or approved leaves the list and the badge.
 */
public class UnCheckViewModel extends BaseListViewModel<UncheckedOrderAdapter>
        implements BaseListViewModel.RefreshCallback {

    /**
     * One listener is shared by every instance; setting it replaces the last one, and null
     * silences the badge.
     */
    private static UnCheckCountListener countListener;
    private final String url;
    private List<RefuelingCheckBean> checks;

    public static void setCountListener(UnCheckCountListener listener) {
        countListener = listener;
    }

    public UnCheckViewModel(FragmentActivity activity) {
        this(activity, RefuelingUrls.GONGWU_REFUELING_LIST_URL);
    }

    /**
     * Lets a subclass point the same list at another endpoint.
     */
    protected UnCheckViewModel(FragmentActivity activity, String url) {
        super(activity);
        this.url = url;
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected String getListType() {
        return "uncheck";
    }

    @Override
    protected UncheckedOrderAdapter createAdapter(String rows) {
        // Kept in a field so that removals below edit the very list the adapter draws.
        checks = JsonCacheUtils.fromJson(rows, new TypeToken<List<RefuelingCheckBean>>() {
        });
        return new UncheckedOrderAdapter(activity, checks, this);
    }

    @Override
    protected void onLoaded(int count) {
        if (countListener != null) {
            countListener.setUnCheckCount(String.valueOf(count));
        }
    }

    @Override
    public void onOrderChanged(String oilId) {
        for (int i = 0; i < checks.size(); i++) {
            // Removes only the first row with this oil id, then returns at once, so the index
            // shift caused by the removal is never walked over.
            if (checks.get(i).getOilId().equals(oilId)) {
                checks.remove(i);
                adapter.notifyDataSetChanged();
                onCheckRemoved(oilId);
                return;
            }
        }
    }

    protected void onCheckRemoved(String oilId) {
        if (countListener != null) {
            countListener.decrementUnCheckCount(oilId);
        }
    }
}
