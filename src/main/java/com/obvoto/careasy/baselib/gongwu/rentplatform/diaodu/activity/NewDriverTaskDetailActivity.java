/*
 * Lists the tasks of one driver, with pull-to-refresh and load more, in pages that move by 10. The
 * driver's id and name come from the Intent that start builds. readIntentExtras runs before
 * initActionBar because the title uses the name. onRefresh, onLoad and reloadData set loadType and
 * offset, and requestTasks sends them. onResult then reads loadType to decide whether to replace
 * the rows or append to them, and finishRefreshing reads it to know which spinner to stop. The
 * empty view and the network error view both reload from offset 0 when tapped.
 */
package com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.base.BaseActivity;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.adapter.NewDriverTaskDetailAdapter;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.bean.NewDriverTaskDetailBean;
import com.obvoto.careasy.baselib.library.http.RequestTask;
import com.obvoto.careasy.baselib.library.cache.JsonCacheUtils;
import com.obvoto.careasy.baselib.library.utils.CommonUtils;
import com.obvoto.careasy.baselib.library.utils.NetworkUtils;
import com.obvoto.careasy.baselib.constant.ApiConstants;
import com.obvoto.careasy.baselib.view.ExtendedListView;
import com.obvoto.careasy.baselib.view.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单个司机的任务列表
 */
public class NewDriverTaskDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RequestTask.RequestCallback,
                                                                         RefreshLayout.LoadListener {

    private RefreshLayout refreshLayout;
    private ExtendedListView listView;
    private LinearLayout emptyView;
    private LinearLayout networkErrorLayout;

    private NewDriverTaskDetailAdapter adapter;

    private String driverId;
    private String driverName;

    /**
     * 2 means a first-page load that replaces the rows, and 1 means a load more that appends. The
     * starting value -1 matches neither, so finishRefreshing does nothing until a load sets it.
     */
    private int loadType = -1;
    /**
     * The offset is the starting row of the page being asked for, always a multiple of 10. onLoad
     * moves it forward before the request is sent, and it is moved back by 10 when a load more
     * brings nothing.
     */
    private int offset;

    /**
     * The adapter is given this same list, so rows are changed in place here and then shown by
     * calling notifyDataSetChanged.
     */
    private List<NewDriverTaskDetailBean> taskList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_listview);

        readIntentExtras();
        initActionBar();
        initViews();
        bindListeners();
        // The first page loads through onRefresh, so the pull-down spinner shows during the first
        // request.
        onRefresh();
    }

    private void bindListeners() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        adapter = new NewDriverTaskDetailAdapter(this, taskList);
        listView.setAdapter(adapter);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadData();
            }
        });

        networkErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadData();
            }
        });
    }

    private void reloadData() {
        // This is the same reset as onRefresh, but it does not start the refresh spinner. It is
        // used from the empty and error views, where the list may be hidden.
        loadType = 2;
        offset = 0;
        requestTasks();
    }

    private void initViews() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh_common);
        listView = (ExtendedListView) findViewById(R.id.lv_common);
        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        networkErrorLayout = (LinearLayout)findViewById(R.id.linearLayout3);
        refreshLayout.setColorSchemeResources(R.color.color_bule2, R.color.color_bule, R.color.color_bule2,
                R.color.color_bule3);
        TextView showtxt = (TextView)findViewById(R.id.textViewshow);
        showtxt.setText(getResources().getString(R.string.notasknowzulincompany));
        Drawable emptyDrawable = getResources().getDrawable(R.mipmap.car_easy_empty_img_cl_normal);
        emptyDrawable.setBounds(0, 0, emptyDrawable.getMinimumWidth(), emptyDrawable.getMinimumHeight());
        showtxt.setCompoundDrawables(null, emptyDrawable, null, null);
    }

    private void requestTasks() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Before each request the list is shown and both placeholder views are hidden.
            // onResult shows the empty view again if no rows are left.
            showContent(false);
            emptyView.setVisibility(View.GONE);
            networkErrorLayout.setVisibility(View.GONE);
            Map<String, String> param = new HashMap<>();
            // The offset is sent as a decimal string, and the driver id is sent as authId.
            param.put("offset", "" + offset);
            param.put("authId", driverId);
            RequestTask requestTask = new RequestTask(this, null);
            requestTask.setMode(2);
            requestTask.setCallback(this);
            if (CommonUtils.isGongwuPlatform()) {
                requestTask.execute(ApiConstants.GONGWU_DRIVER_TASKS, param);
            } else {
                requestTask.execute(ApiConstants.DRIVER_TASKS, param);
            }

        } else {
            // With no network no request is made, so a spinner started by onRefresh or onLoad
            // stops here, and a load more moves the offset back.
            if (loadType == 1) {
                offset -= 10;
            }
            finishRefreshing();
            networkErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showContent(boolean isEmptyViewShow) {
        // The refresh layout is hidden together with the list while the empty view shows. At that
        // point a reload goes through the empty view's click listener.
        emptyView.setVisibility(isEmptyViewShow ? View.VISIBLE : View.GONE);
        listView.setVisibility(isEmptyViewShow ? View.GONE : View.VISIBLE);
        refreshLayout.setVisibility(isEmptyViewShow ? View.GONE : View.VISIBLE);
    }

    private void readIntentExtras() {
        driverId = getIntent().getStringExtra("driverId");
        driverName = getIntent().getStringExtra("driverName");
    }

    /**
     * Both extras must be given: driverId is sent with every request, and driverName is put into
     * the title.
     */
    public static void start(Context context, String driverId, String driverName) {
        Intent intent = new Intent(context, NewDriverTaskDetailActivity.class);
        intent.putExtra("driverId", driverId);
        intent.putExtra("driverName", driverName);
        context.startActivity(intent);
    }

    private void initActionBar() {
        ActionBar bar = getActionBar();
        if (bar != null) {
            bar.setCustomView(R.layout.action_bar_back_login);
            TextView title = ((TextView) bar.getCustomView().findViewById(R.id.actionbar_title));
            title.setText(getResources().getString(R.string.sijistr) + driverName + getResources().getString(R.string.renwuDetails));
            Button back = (Button) bar.getCustomView().findViewById(R.id.btn_title_back);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
    }

    @Override
    public void onRefresh() {
        loadType = 2;
        offset = 0;
        // The Thread object is only used as a Runnable. post runs its run method on the UI thread
        // once the layout is ready, so setRefreshing and the request both start from the main
        // thread.
        refreshLayout.post(new Thread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                requestTasks();
            }
        }));
    }

    @Override
    public void onResult(Map<String, Object> result, Map<String, String> params) {
        String code = (String) result.get("result");
        if (!TextUtils.isEmpty(code)) {
            if (code.equals("success")) {
                // The model is read as a string of JSON. Its driverTaskAppDTOList entry is another
                // JSON string, which is parsed into the bean list.
                String model = result.get("model").toString();
                List<NewDriverTaskDetailBean> list;
                Map<String, Object> map = JsonCacheUtils.jsonToMap(model);
                String taskListJson = (String)map.get("driverTaskAppDTOList");
                if (CommonUtils.isGongwuPlatform()) {
                    list = JsonCacheUtils.fromJson(taskListJson,new TypeToken<List<NewDriverTaskDetailBean>>() {
                    });
                } else {
                    list = JsonCacheUtils.fromJson(taskListJson,new TypeToken<List<NewDriverTaskDetailBean>>() {
                    });
                }
                // For example, after 10 rows are shown, a load more at offset 10 that brings 10
                // rows makes the list 20 long. A refresh that brings 4 rows leaves exactly 4.
                if (list != null && list.size() != 0) {
                    if (loadType == 2) {
                        this.taskList.clear();
                        this.taskList.addAll(list);
                    } else if (loadType == 1) {
                        this.taskList.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty first page clears old rows; an empty load more keeps them, shows a
                    // message and moves the offset back.
                    if (loadType == 2) {
                        this.taskList.clear();
                    } else {
                        offset -= 10;
                        showToast(getString(R.string.no_data));
                    }
                }
                // This check comes after the merge. An empty load more that keeps old rows leaves
                // the list visible, and only a list with no rows switches to the empty view.
                if (this.taskList == null || this.taskList.size() == 0) {
                    showContent(true);
                }
                finishRefreshing();
            } else {
                // A failed load more is treated as the end of the list, the rows already shown
                // stay, and the offset is moved back.
                if (loadType == 1) {
                    offset -= 10;
                    CommonUtils.showToast(this, getString(R.string.nomoredrivers));
                    finishRefreshing();
                    showContent(false);
                } else {
                    // A failed first-page load shows the server's message and the empty view.
                    CommonUtils.showToast(this, result.get("message").toString());
                    finishRefreshing();
                    showContent(true);
                }
            }
        } else {
            // A response with no result code is treated as a system error and leaves the empty
            // view showing.
            CommonUtils.showToast(this, getString(R.string.system_error));
            finishRefreshing();
            showContent(true);
        }
    }

    private void finishRefreshing() {
        // These are two separate checks, but loadType holds one value at a time, so at most one
        // indicator is stopped: 2 stops the pull spinner, and 1 stops the load-more footer.
        if (loadType == 2) {
            refreshLayout.setRefreshing(false);
        } if (loadType == 1) {
            refreshLayout.setLoading(false);
        }
    }

    @Override
    public void onLoad() {
        loadType = 1;
        // For example, from offset 0 this asks for offset 10. With no network, requestTasks puts
        // it back to 0 right away.
        offset = offset + 10;
        requestTasks();
    }
}
