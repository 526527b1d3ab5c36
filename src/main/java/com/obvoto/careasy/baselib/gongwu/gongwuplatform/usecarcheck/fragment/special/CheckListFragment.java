/*
 * Base class for the check list tabs. A subclass names the list URL and builds the row adapter;
 * this class owns the shared applies list, the pull-to-refresh layout and the reload. A load
 * starts when the view is created, on each pull and on each NewCheckFinishEvent from EventBus,
 * which is registered with the view and unregistered in onDestroyView. Each answer first caches
 * the type dictionary under DICT_TYPE, then replaces the list contents and redraws.
 */
package com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.fragment.special;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.base.BaseFragment;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.myorder.bean.ApplyBaseBean;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.bean.NewCheckFinishEvent;
import com.obvoto.careasy.baselib.library.cache.JsonCacheUtils;
import com.obvoto.careasy.baselib.library.http.RequestTask;
import com.obvoto.careasy.baselib.library.utils.CommonUtils;
import com.obvoto.careasy.baselib.view.RefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the logged-in checker's applications from listUrl() into the adapter, again on
 * pull-to-refresh and after a check is finished.
 */
public abstract class CheckListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        SpecialCheckCallback {

    /** Where the list answer's typeEnumMap is kept for the rows. */
    static final String DICT_TYPE = "applyTypeEnumMap";

    /**
     * The one list that every adapter is built on. It is cleared and refilled in place and never
     * reassigned, so the adapter keeps seeing the current rows.
     */
    protected final List<ApplyBaseBean> applies = new ArrayList<>();
    private BaseAdapter adapter;
    private RefreshLayout refreshLayout;

    protected abstract String listUrl();

    protected abstract BaseAdapter createAdapter(List<ApplyBaseBean> applies);

    /** "YES" for the lists checked on behalf of outer organizations. */
    protected String outerOrgan() {
        // Sent as checkOuterOrgan with every list request.
        return "NO";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.car_easy_use_car_check_list, container, false);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.swipe_check_container);
        refreshLayout.setColorSchemeResources(R.color.color_bule, R.color.color_bule2, R.color.color_bule3);
        refreshLayout.setOnRefreshListener(this);
        ListView listView = (ListView) view.findViewById(R.id.elv_check);
        listView.setEmptyView(view.findViewById(R.id.empty_view));
        // The adapter must exist before onRefresh runs, because the callback calls
        // notifyDataSetChanged on it.
        adapter = createAdapter(applies);
        listView.setAdapter(adapter);
        EventBus.getDefault().register(this);
        onRefresh();
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(NewCheckFinishEvent event) {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        Map<String, String> params = new HashMap<>();
        // If the auth_id preference is absent, an empty authId is sent.
        params.put("authId", CommonUtils.getSharedPreferences(getActivity(), "user_info_car").getString("auth_id", ""));
        params.put("checkOuterOrgan", outerOrgan());
        RequestTask task = new RequestTask(getActivity(), null);
        task.setMode(2);
        task.setCallback(new RequestTask.RequestCallback() {
            @Override
            public void onResult(Map<String, Object> result, Map<String, String> params) {
                // The answer can arrive after the fragment is detached. Returning early here keeps
                // the callback from touching the views or showing a toast at that point.
                if (!isAdded()) {
                    return;
                }
                // The spinner stops on both success and failure.
                refreshLayout.setRefreshing(false);
                if (!"success".equals(result.get("result"))) {
                    showToast((String) result.get("message"));
                    return;
                }
                Map<String, Object> model = JsonCacheUtils.jsonToMap((String) result.get("model"));
                // The map is stored before the rows change, so a row adapter that reads DICT_TYPE
                // sees the new map when notifyDataSetChanged redraws.
                JsonCacheUtils.putMap(DICT_TYPE, (String) model.get("typeEnumMap"));
                List<ApplyBaseBean> list = JsonCacheUtils.fromJson((String) model.get("applyList"),
                        new TypeToken<List<ApplyBaseBean>>() {
                        });
                applies.clear();
                // A null result leaves the list empty, and the ListView then shows empty_view.
                if (list != null) {
                    applies.addAll(list);
                }
                adapter.notifyDataSetChanged();
            }
        });
        task.execute(listUrl(), params);
    }
}
