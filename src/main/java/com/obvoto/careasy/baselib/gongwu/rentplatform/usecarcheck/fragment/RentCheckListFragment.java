/*
 * A swipe-refresh list of rent applications for the check type and checked state given by a
 * subclass. onRefresh posts both to the rent check list URL. onResult refills the shared applies
 * list, and the SimpleAdapter renders the title and subtitle of each row. While the view exists,
 * each NewCheckFinishEvent from EventBus also reloads the list. A tapped row opens one of two
 * screens, chosen by checked().
 */
package com.obvoto.careasy.baselib.gongwu.rentplatform.usecarcheck.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.gson.reflect.TypeToken;
import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.base.BaseFragment;
import com.obvoto.careasy.baselib.constant.ApiConstants;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.bean.NewCheckFinishEvent;
import com.obvoto.careasy.baselib.gongwu.rentplatform.myorder.activity.RentCarStatusActivity;
import com.obvoto.careasy.baselib.gongwu.rentplatform.usecarcheck.activity.RentNewUseCarDetailActivity;
import com.obvoto.careasy.baselib.library.cache.JsonCacheUtils;
import com.obvoto.careasy.baselib.library.http.RequestTask;
import com.obvoto.careasy.baselib.view.RefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 租赁审核列表 (自审/调度审核, 待审核/已审核): 一行一份申请; 审核完成后重新加载
 */
public abstract class RentCheckListFragment extends BaseFragment implements RequestTask.RequestCallback,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Backs the SimpleAdapter directly. It is cleared and refilled in place, never replaced, so
     * the adapter keeps reading the same list.
     */
    private final List<Map<String, String>> applies = new ArrayList<>();
    private ListView listView;
    private RefreshLayout refreshLayout;

    /** SELF (用车审核) or DISPATCH (调度审核) */
    protected abstract String checkType();

    /**
     * Sent as "YES" or "NO", and picks the screen opened when a row is tapped.
     */
    protected abstract boolean checked();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.car_easy_use_car_check_list, container, false);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.swipe_check_container);
        refreshLayout.setOnRefreshListener(this);
        listView = (ListView) view.findViewById(R.id.elv_check);
        listView.setEmptyView(view.findViewById(R.id.empty_view));
        listView.setAdapter(new SimpleAdapter(getActivity(), applies, android.R.layout.simple_list_item_2,
                new String[]{"title", "subtitle"}, new int[]{android.R.id.text1, android.R.id.text2}));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are the server's own maps, so applyId and applySn are read straight from
                // the answer.
                openApply(applies.get(position).get("applyId"), applies.get(position).get("applySn"));
            }
        });
        // Pairs with the unregister in onDestroyView; EventBus throws if the same object is
        // registered twice, so the two calls must stay in step.
        EventBus.getDefault().register(this);
        // The first load starts as soon as the view is built, without a swipe.
        onRefresh();
        return view;
    }

    /** A waiting application opens its status screen to approve or refuse it; a checked one its cars and fees. */
    private void openApply(String applyId, String applySn) {
        if (checked()) {
            RentNewUseCarDetailActivity.start(getActivity(), applyId, applySn);
        } else {
            startActivity(new Intent(getActivity(), RentCarStatusActivity.class).putExtra("idenNo", applySn).putExtra("applyId", applyId));
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * MAIN delivery runs the reload and later the list update on the UI thread, whatever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(NewCheckFinishEvent event) {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        Map<String, String> params = new HashMap<>();
        params.put("checkType", checkType());
        params.put("checked", checked() ? "YES" : "NO");
        RequestTask task = new RequestTask(getActivity(), null);
        // Mode 2 shows no dialog; the swipe spinner is the only progress, and onResult turns it
        // off.
        task.setMode(2);
        task.setCallback(this);
        task.execute(ApiConstants.RENT_CHECK_LIST_URL, params);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Map<String, Object> result, Map<String, String> params) {
        // The answer comes back after the request. If the fragment was detached meanwhile,
        // getActivity and the views may be gone, so the answer is dropped.
        if (!isAdded()) {
            return;
        }
        refreshLayout.setRefreshing(false);
        if ("success".equals(result.get("result"))) {
            // RequestTask keeps nested values as JSON text, so model is parsed into a map first,
            // and then its applyList is parsed into a list of string maps.
            Map<String, Object> model = JsonCacheUtils.jsonToMap((String) result.get("model"));
            List<Map<String, String>> list = JsonCacheUtils.fromJson((String) model.get("applyList"), new TypeToken<List<Map<String, String>>>() {
            });
            applies.clear();
            for (Map<String, String> apply : list) {
                // With applySn A001 and checkStatusName 已审核, the title is "A001  已审核" with two
                // spaces; a missing field shows as "null".
                apply.put("title", apply.get("applySn") + "  " + apply.get("checkStatusName"));
                apply.put("subtitle", apply.get("applyUserRealName") + "  " + apply.get("startTime"));
                applies.add(apply);
            }
            ((SimpleAdapter) listView.getAdapter()).notifyDataSetChanged();
        } else {
            // The spinner is already off, and the rows from the last successful load stay on
            // screen.
            showToast((String) result.get("message"));
        }
    }
}
