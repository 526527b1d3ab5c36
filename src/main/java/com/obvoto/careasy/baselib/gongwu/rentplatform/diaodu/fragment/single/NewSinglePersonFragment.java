/*
 * Lists personal orders in two tabs, waiting for a car and dispatched, collecting pages into one
 * shared list by stepping the request offset by ten. Switching tabs, or a reload request from an
 * adapter, rebuilds the list with the adapter for the current tab. Pull-down asks for offset 0
 * again and pull-up asks for the next offset. Every answer reaches onResult, which drops answers
 * for a tab no longer shown, replaces or appends rows, and stops the indicators.
 */
package com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.fragment.single;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.google.gson.reflect.TypeToken;
import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.base.BaseFragment;
import com.obvoto.careasy.baselib.constant.ApiConstants;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.activity.OnRefreshRequestListener;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.adapter.RentDiaoduCarAdapter;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.adapter.RentDiaoduOrderAdapter;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.bean.NewRentDiaoduBean;
import com.obvoto.careasy.baselib.library.cache.JsonCacheUtils;
import com.obvoto.careasy.baselib.library.http.RequestTask;
import com.obvoto.careasy.baselib.view.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人订单: 待派车(RentDiaoduCarAdapter)与已派车(RentDiaoduOrderAdapter)两个列表, 下拉刷新, 上拉加载下一页
 */
public class NewSinglePersonFragment extends BaseFragment implements OnRefreshRequestListener, RequestTask.RequestCallback, RefreshLayout.LoadListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * The same list object is handed to each adapter, so onResult changes it in place and then
     * notifies the adapter.
     */
    private final List<NewRentDiaoduBean> orders = new ArrayList<>();
    private ListView listView;
    private View emptyView;
    /**
     * True while the dispatched tab is checked; it picks both the adapter and the orderStatus
     * sent.
     */
    private boolean dispatched;
    private RefreshLayout refreshLayout;
    /**
     * Offset of the next page requested; it moves in steps of ten.
     */
    private int offset;

    public static NewSinglePersonFragment newInstance(boolean diaoduMode) {
        NewSinglePersonFragment fragment = new NewSinglePersonFragment();
        Bundle args = new Bundle();
        args.putBoolean("diaoduMode", diaoduMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.car_easy_single_person_fragment, container, false);
        listView = (ListView) view.findViewById(R.id.lv_common);
        emptyView = view.findViewById(R.id.empty_view);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh_common);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        RadioGroup tabs = (RadioGroup) view.findViewById(R.id.home_page_select);
        // Checked before the listener is set, so the first load comes from the explicit call
        // below.
        tabs.check(R.id.rb_wait_car);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                dispatched = checkedId == R.id.rb_dispatched;
                onRefreshRequest();
            }
        });
        onRefreshRequest();
        return view;
    }

    @Override
    public void onRefreshRequest() {
        orders.clear();
        // The adapters get this fragment as their reload listener, so they can bring the list back
        // through this method.
        listView.setAdapter(dispatched ? new RentDiaoduOrderAdapter(getActivity(), orders, this)
                : new RentDiaoduCarAdapter(getActivity(), orders, this));
        offset = 0;
        requestOrders();
    }

    @Override
    public void onRefresh() {
        // Pull-down keeps the current rows and adapter; onResult clears them when the answer for
        // offset 0 arrives.
        offset = 0;
        requestOrders();
    }

    @Override
    public void onLoad() {
        // Example: after two loads the offset is 20; if that page comes back empty, onResult sets
        // it back to 10, so the next pull-up asks for 20 again.
        offset += 10;
        requestOrders();
    }

    private void requestOrders() {
        Map<String, String> params = new HashMap<>();
        params.put("offset", String.valueOf(offset));
        params.put("customerType", "PERSON");
        params.put("orderStatus", dispatched ? "DISPATCHED" : "NEWORDER");
        RequestTask task = new RequestTask(getActivity(), null);
        task.setMode(2);
        task.setCallback(this);
        task.execute(ApiConstants.RENT_ORDER_LIST_URL, params);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Map<String, Object> result, Map<String, String> params) {
        // Answers that arrive after the fragment is detached, or that carry the other tab's
        // status, are dropped, since the tab may have changed while the request ran.
        if (!isAdded() || !(dispatched ? "DISPATCHED" : "NEWORDER").equals(params.get("orderStatus"))) {
            return;
        }
        if ("success".equals(result.get("result"))) {
            Map<String, Object> model = JsonCacheUtils.jsonToMap((String) result.get("model"));
            List<NewRentDiaoduBean> list = JsonCacheUtils.fromJson((String) model.get("orderList"), new TypeToken<List<NewRentDiaoduBean>>() {
            });
            // The offset checked is the one sent with this request, not the current field.
            if ("0".equals(params.get("offset"))) {
                orders.clear();
            } else if (list == null || list.isEmpty()) {
                offset -= 10;
                showToast(getString(R.string.notdatemore));
            }
            if (list != null) {
                orders.addAll(list);
            }
            ((android.widget.BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
        } else {
            showToast((String) result.get("message"));
        }
        // Both indicators stop on success and failure alike, and the empty view shows whenever no
        // rows are left.
        refreshLayout.setLoading(false);
        refreshLayout.setRefreshing(false);
        emptyView.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
