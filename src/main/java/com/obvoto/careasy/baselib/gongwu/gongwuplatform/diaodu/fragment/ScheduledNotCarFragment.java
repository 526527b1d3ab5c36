/*
 * Lists the current organisation's orders in a pull-to-refresh list, with the organ id taken from
 * preferences. It reloads on a swipe, when its view is created, and when a dispatch screen calls
 * back through DiaoduCallback. Each successful load replaces the shared orders list with the
 * server's orderList, hands the rejectReasons to the adapter and reports the source fields to any
 * registered SourceInfoListener. The adapter is given this fragment, which as a DiaoduCallback
 * reloads through onRefresh.
 */
package com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.base.BaseFragment;
import com.obvoto.careasy.baselib.constant.ApiConstants;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.activity.DiaoduCallback;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.adapter.DiaoduOrderAdapter;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.bean.OrderListBean;
import com.obvoto.careasy.baselib.library.cache.JsonCacheUtils;
import com.obvoto.careasy.baselib.library.http.RequestTask;
import com.obvoto.careasy.baselib.library.utils.CommonUtils;
import com.obvoto.careasy.baselib.view.ExtendedListView;
import com.obvoto.careasy.baselib.view.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The organisation's orders waiting for a car, with the reasons a dispatcher may reject one by.
 */
public class ScheduledNotCarFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, DiaoduCallback {

    /**
     * Receives the source type, id and name after each successful load.
     */
    public interface SourceInfoListener {
        void setSourceInfo(String sourceType, String sourceId, String sourceName);
    }

    /**
     * Static, so one listener serves every instance of this fragment. Destroying the view clears
     * it, so a listener must register again after the view is recreated.
     */
    private static SourceInfoListener sourceInfoListener;

    public static void register(SourceInfoListener listener) {
        sourceInfoListener = listener;
    }

    /**
     * The adapter shares this instance, so clearing and refilling it changes what the list shows
     * once notified.
     */
    private final List<OrderListBean> orders = new ArrayList<>();
    private DiaoduOrderAdapter adapter;
    private RefreshLayout refreshLayout;
    private View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_listview, container, false);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh_common);
        refreshLayout.setColorSchemeResources(R.color.color_bule2, R.color.color_bule, R.color.color_bule2, R.color.color_bule3);
        refreshLayout.setOnRefreshListener(this);
        emptyView = view.findViewById(R.id.empty_view);
        ((TextView) view.findViewById(R.id.textViewshow)).setText(R.string.no_data);
        // Role from the "user_info_car" preferences, an empty string when absent; it is handed to
        // the adapter.
        String role = CommonUtils.getSharedPreferences(getActivity(), "user_info_car").getString("role_type", "");
        adapter = new DiaoduOrderAdapter(getActivity(), orders, this, "", role, "", true, this);
        ((ExtendedListView) view.findViewById(R.id.lv_common)).setAdapter(adapter);
        // The first load starts while the view is built, so refreshLayout and emptyView must be
        // assigned above, since onRefresh and its callback use them.
        onRefresh();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the listener with the view, so no later load reports to it.
        sourceInfoListener = null;
    }

    @Override
    public void onRefresh() {
        // Shows the spinner for reloads started in code, not just for swipes.
        refreshLayout.setRefreshing(true);
        Map<String, String> params = new HashMap<>();
        // Sent even when empty, which is the value when no organ id was stored.
        params.put("organId", CommonUtils.getSharedPreferences(getActivity(), "user_info_car").getString("organid", ""));
        RequestTask task = new RequestTask(getActivity(), null);
        task.setMode(2);
        task.setCallback(new RequestTask.RequestCallback() {
            @Override
            public void onResult(Map<String, Object> result, Map<String, String> header) {
                // Ignores responses that arrive after the view is destroyed, when refreshLayout
                // and emptyView no longer belong to a shown screen.
                if (getView() == null) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                // On failure the previous orders stay shown and only the message toasts; the
                // spinner has already stopped.
                if (!"success".equals(result.get("result"))) {
                    showToast((String) result.get("message"));
                    return;
                }
                // The model arrives as a JSON string, so parsing takes two steps: model to map,
                // then orderList and rejectReasons each from their own JSON string inside that
                // map.
                Map<String, Object> model = JsonCacheUtils.jsonToMap((String) result.get("model"));
                List<OrderListBean> list = JsonCacheUtils.fromJson((String) model.get("orderList"), new TypeToken<List<OrderListBean>>() {
                });
                List<String> reasons = JsonCacheUtils.fromJson((String) model.get("rejectReasons"), new TypeToken<List<String>>() {
                });
                // Clears before adding, so a missing orderList empties the screen rather than
                // keeping old orders.
                orders.clear();
                if (list != null) {
                    orders.addAll(list);
                }
                // Never hands the adapter null; a missing reasons list becomes an empty one.
                adapter.setRejectReasons(reasons != null ? reasons : new ArrayList<String>());
                if (sourceInfoListener != null) {
                    sourceInfoListener.setSourceInfo((String) model.get("sourceType"), (String) model.get("sourceId"), (String) model.get("sourceName"));
                }
                adapter.notifyDataSetChanged();
                // The empty view shows only when the loaded list has no orders.
                emptyView.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
        task.execute(ApiConstants.DIAODU_ORDER_LIST_URL, params);
    }
}
