/*
 * Lets the user pick one car to dispatch and returns it to the calling screen. onCreate reads the
 * cars already assigned and the reimbursement flag from the intent, then starts a refresh; the
 * network callback drops already-assigned cars, rebuilds the list adapter and reapplies the
 * current search text. refreshMode is shared state: onRefresh sets it, and the callback and
 * stopRefreshing branch on it. In reimbursement mode the request goes to a different endpoint and
 * carries the organization id stored in shared preferences. Tapping a row returns that car with
 * result code 2 and closes the screen.
 */
package com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.base.BaseActivity;
import com.obvoto.careasy.baselib.constant.ApiConstants;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.adapter.StartCarListAdapter;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.bean.HasPaiCarModel;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.bean.StartCarListBean;
import com.obvoto.careasy.baselib.library.cache.JsonCacheUtils;
import com.obvoto.careasy.baselib.library.http.RequestTask;
import com.obvoto.careasy.baselib.library.utils.CommonUtils;
import com.obvoto.careasy.baselib.library.utils.LogUtils;
import com.obvoto.careasy.baselib.view.ExtendedListView;
import com.obvoto.careasy.baselib.view.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <h1>发车-派单-选择车辆界面</h1>
 * */
public class DiaoDuSelectCarActivity extends BaseActivity  implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * 获取数据类型  2为下拉刷新，1为上拉加载
     */
    private int refreshMode;
    /**
     * The list and the empty view swap visibility in setEmptyState, while refreshLayout itself
     * stays visible.
     */
    private ExtendedListView listView;
    private LinearLayout emptyView;
    private RefreshLayout refreshLayout;
    /**
     * 用于记录下拉刷新的数量
     */
    private int page = 0;

    /**
     * Replaced by a new adapter on every successful response, which is why queryText is kept
     * separately and reapplied.
     */
    private StartCarListAdapter adapter;
    //搜索显示及数据存储
    private AutoCompleteTextView queryEditText;
    //用于过滤搜索结果
    private String queryText;
    // 排除已经排了的车之后的车辆
    private List<StartCarListBean> carList = new ArrayList<>();
    /**
     * readIntent may overwrite this with null when the extra is missing; filterOutPaiCars treats
     * null as nothing to exclude.
     */
    private List<HasPaiCarModel> hasPaiCarList = new ArrayList<>();

    // 用来记录是否是报销跳转过来的，若是，车辆参数只需要组织id
    private boolean isReimbursement;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_easy_diaodu_selectcars);
        initActionBar();
        // readIntent must run before onRefresh so the assigned-car list and isReimbursement are
        // set before the first request, and initViews must run before it because onRefresh uses
        // refreshLayout.
        readIntent();
        initViews();
        onRefresh();
    }

    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setCustomView(R.layout.action_bar_back_title);
            TextView standardAppTitleTV = (TextView) (actionBar.getCustomView().findViewById(R.id.actionbar_title));
            standardAppTitleTV.setText(getResources().getString(R.string.selectcar));
            Button btn_title_back = (Button)(actionBar.getCustomView().findViewById(R.id.btn_title_back));
            btn_title_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            actionBar.setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Unchecked cast of the serialized extra; getSerializableExtra gives null when the key
            // is absent.
            hasPaiCarList = (List<HasPaiCarModel>) intent.getSerializableExtra("mHasPaiCarListData");
            isReimbursement = intent.getBooleanExtra("isReimbursement", false);
        }
    }

    private void initViews() {
        listView = (ExtendedListView) findViewById(R.id.list);
        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        refreshLayout = (RefreshLayout) findViewById(R.id.swipe_check_container);
        refreshLayout.setColorSchemeResources(R.color.color_bule2, R.color.color_bule, R.color.color_bule2, R.color.color_bule3);
        refreshLayout.setOnRefreshListener(this);
        queryEditText = (AutoCompleteTextView) findViewById(R.id.query);
        queryEditText.addTextChangedListener(new SearchTextWatcher());
        listView.setOnItemClickListener(this);
    }

    /**
     * 显示车辆列表
     */
    private void showCars(List<StartCarListBean> carList) {
        // A fresh adapter discards any filter already applied, so callers follow this with
        // applyFilter.
        adapter = new StartCarListAdapter(carList, this);
        listView.setAdapter(adapter);
    }

    /**
     * 过滤已排的车
     */
    private List<StartCarListBean> filterOutPaiCars(List<HasPaiCarModel> hasPaiCarListData,List<StartCarListBean> carListData) {
        LogUtils.log("zkml", "hasPaiCarListData: " + hasPaiCarListData);
        if (hasPaiCarListData == null || hasPaiCarListData.size() == 0) {
         // With nothing to exclude, the server list is returned as is.
         return carListData;
        }
        // Removal happens in place, so the returned list is the same object that was passed in,
        // e.g. assigned id 7 against car ids 3, 7, 9 leaves 3 and 9.
        for (HasPaiCarModel hasPaiCar : hasPaiCarListData) {
            // This check runs on every pass of the loop, so once all cars are removed the method
            // returns the empty list.
            if (carListData == null || carListData.size() == 0) return carListData;
            // Removing through the iterator avoids the ConcurrentModificationException that
            // list.remove inside a for-each loop would raise.
            Iterator<StartCarListBean> iterator = carListData.iterator();
            while (iterator.hasNext()) {
                StartCarListBean car = iterator.next();
                if (hasPaiCar.getCarId().equals(car.getCarId())) {
                    iterator.remove();
                }
            }
        }
        return carListData;
    }



    /**
     * 获取车辆列表
     */
    private void requestCarList() {
        // The organization id is read on every request but only sent for reimbursement.
        String organId = CommonUtils.getSharedPreferences(this,"user_info_car").getString("organid","");
        final Map<String, String> paramsMap = new HashMap<>();
        if (isReimbursement) paramsMap.put("organId", organId);
        RequestTask task = new RequestTask(this, null);
        task.setMode(2);
        task.setCallback(new RequestTask.RequestCallback() {
            @SuppressWarnings("unchecked")
			@Override
            public void onResult(Map<String, Object> resultMap, Map<String, String> params) {

                try {
                    // Any missing key, null value or parse failure in this block throws and ends
                    // in the catch below, which shows a generic data-error toast.
                    if ("success".equals(resultMap.get("result").toString())) {
                        Map<String, Object> modelMap = JsonCacheUtils.jsonToMap(resultMap.get("model").toString());
                        // Throwing here sends a missing model through the same catch path as other
                        // parse failures.
                        if (modelMap == null) throw new IllegalStateException("modelMap is null");
                        List<StartCarListBean> carListData = JsonCacheUtils.fromJson(modelMap.get("carList").toString(), new TypeToken<List<StartCarListBean>>(){});
                        LogUtils.log("zkml", "mCarNosListPrimary: " + carList);
                        if (carListData != null && carListData.size() != 0) {
                            // Only a pull-to-refresh replaces carList; in any other mode the old
                            // list is kept.
                            if (refreshMode == 2) {
                            	// 把已派车的车辆过滤
                            	carList = filterOutPaiCars(hasPaiCarList,carListData);
                                setEmptyState(false);
                            }
                        } else {
                            if (refreshMode == 2) {
                                // An empty refresh clears the old cars and swaps the list for the
                                // empty view; a later refresh with cars swaps them back.
                                carList.clear();
                                setEmptyState(true);
                            } else {
                                showToast(getString(R.string.no_data));
                            }
                        }
                        // Runs on every success path, so the adapter is rebuilt from the current
                        // carList and then filtered by the last search text.
                        showCars(carList);
                        applyFilter();
                    } else {
                        String message = resultMap.get("message").toString();
                        showToast(message);
                    }
                } catch (Exception e) {
                    LogUtils.log("zkml", "e--->" + e);
                    showToast(getString(R.string.data_exception));
                }
                // Placed after the try/catch so the spinner stops on success, on a server error
                // message and on an exception.
                stopRefreshing();

            }
        });
        // The reimbursement flag picks the endpoint; paramsMap is empty in the other case.
        if (isReimbursement) {
            task.execute(ApiConstants.URL_REIMBURSE_CAR_LIST, paramsMap);
        } else {
            task.execute(ApiConstants.URL_SELECT_CAR_LIST, paramsMap);
        }
    }

    /**
     * 隐藏无数据显示界面
     *
     * @param visiable true 无数据，false 有数据显示
     */
    private void setEmptyState(boolean visiable) {
        // The refresh layout stays shown under the empty view, so pull-to-refresh still works.
        emptyView.setVisibility(visiable ? View.VISIBLE : View.GONE);
        listView.setVisibility(visiable ? View.GONE : View.VISIBLE);
    }

    /**
     * 停止刷新状态
     */
    private void stopRefreshing() {
        // Mode 2 ends the pull-down spinner and mode 1 ends the load-more state; any other value
        // leaves both unchanged.
        if (refreshMode == 2) {
            refreshLayout.setRefreshing(false);
        }
        if (refreshMode == 1) {
            refreshLayout.setLoading(false);
        }
    }

    /**
     * 使用过滤器
     */
    private void applyFilter() {
        // queryText is still null until the user types.
        if (adapter != null && adapter.getFilter() != null) {      //空指针检查
            adapter.getFilter().filter(queryText);            //执行过滤
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is resolved through the adapter, so it refers to the row as currently
        // shown, filtered or not.
        StartCarListBean startCarListBean = adapter.getCarBean(position);
        Intent data = new Intent();
        data.putExtra("mStartCarListBean", startCarListBean);
        // The caller must check for result code 2 and read the car from the "mStartCarListBean"
        // extra.
        setResult(2, data);
        finish();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Set before the post so the callback and stopRefreshing see refresh mode when the
        // response arrives.
        refreshMode = 2;
        page = 0;
        // Posting waits until the layout is attached, so setRefreshing(true) shows the spinner
        // even when called from onCreate. The Thread is only used as a Runnable here: its run
        // executes on the main thread and no new thread is started.
        refreshLayout.post(new Thread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                requestCarList();
            }
        }));
    }

    /**
     * 监听过滤更改
     */
    private class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //Do nothing
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //Do nothing
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Stored so applyFilter can reapply the same text after a refresh replaces the
            // adapter.
            queryText = s.toString();
            if (adapter != null && adapter.getFilter() != null) {      //空指针检查
                adapter.getFilter().filter(s.toString());             //执行过滤
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
