/*
 * Shows how many of the user's organisation's drivers are in each status, as four counts and a pie
 * chart. onCreate sets up the action bar and views, sends one request for the counts, and then
 * wires the four rows so each opens NewDriverStatusListActivity. The counts arrive in onResult,
 * which stores them in the four string fields. Those fields feed both updateCountTexts and
 * renderPieChart, so the text and the chart show the same response.
 */
package com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.activity;

import android.app.ActionBar;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.base.BaseActivity;
import com.obvoto.careasy.baselib.constant.ApiConstants;
import com.obvoto.careasy.baselib.library.http.RequestTask;
import com.obvoto.careasy.baselib.library.cache.JsonCacheUtils;
import com.obvoto.careasy.baselib.library.utils.CommonUtils;
import com.obvoto.careasy.baselib.library.utils.DeviceUtils;
import com.obvoto.careasy.baselib.view.PieChartView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the four count rows and as the callback for the status request,
 * so both events come back to this activity.
 */
public class NewDriverStatusActivity extends BaseActivity implements View.OnClickListener, RequestTask.RequestCallback {

    private RelativeLayout allDriverLayout;
    private TextView allDriverNumText;
    private RelativeLayout noTaskDriverLayout;
    private TextView noTaskDriverNumText;
    private RelativeLayout awaitOrderDriverLayout;
    private TextView awaitOrderDriverNumText;
    private RelativeLayout workingDriverLayout;
    private TextView workingDriverNumText;

    /**
     * Each of these four values goes with one row in onClick, and is passed on as the status that
     * the list screen shows.
     */
    private static String allDriverFilter = "";
    private static String freeStatus = "FREE";
    private static String standbyStatus = "STANDBY";
    private static String workingStatus = "WORKING";

    /**
     * These hold the counts exactly as the response gives them, as strings. They are only set on a
     * successful response, before the texts and the chart are drawn.
     */
    private String total;
    private String free;
    private String standby;
    private String working;

    private PieChartView pieChartView;
    private ImageView showPicImage;
    private LinearLayout showChartLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.car_easy_rent_driver_status_activity);

        initActionBar();
        initViews();
        // This request can start before the click listeners are bound because initViews has
        // already found every view that the callback writes to.
        requestDriverStatus();
        bindClickListeners();
    }

    private void requestDriverStatus() {
        // The organisation id comes from the "user_info_car" preferences. If it was never saved,
        // the default "" is sent.
        String organId = CommonUtils.getSharedPreferences(this, "user_info_car").getString("organid", "");
        Map<String, String> param = new HashMap<>();
        param.put("organId", organId);
        RequestTask requestTask = new RequestTask(this, null);
        requestTask.setMode(0);
        requestTask.setCallback(this);
        // Both platforms send the same organId parameter; only the endpoint differs.
        if (CommonUtils.isGongwuPlatform()) {
            requestTask.execute(ApiConstants.GONGWU_DRIVER_STATUS, param);
        } else {
            requestTask.execute(ApiConstants.DRIVER_STATUS, param);
        }
    }

    private void bindClickListeners() {
        allDriverLayout.setOnClickListener(this);
        noTaskDriverLayout.setOnClickListener(this);
        awaitOrderDriverLayout.setOnClickListener(this);
        workingDriverLayout.setOnClickListener(this);
    }

    private void initViews() {
        allDriverLayout = (RelativeLayout) findViewById(R.id.ll_all_driver);
        allDriverNumText = (TextView) findViewById(R.id.tv_all_driver_num);
        noTaskDriverLayout = (RelativeLayout) findViewById(R.id.ll_no_task_driver);
        noTaskDriverNumText = (TextView) findViewById(R.id.tv_no_task_driver_num);
        awaitOrderDriverLayout = (RelativeLayout) findViewById(R.id.ll_await_order_driver);
        awaitOrderDriverNumText = (TextView) findViewById(R.id.tv_await_order_driver_num);
        workingDriverLayout = (RelativeLayout) findViewById(R.id.ll_working_driver);
        workingDriverNumText = (TextView) findViewById(R.id.tv_working_driver_num);
        pieChartView = (PieChartView)findViewById(R.id.pie_chart_view);
        showPicImage = (ImageView)findViewById(R.id.showpic);
        showChartLayout = (LinearLayout)findViewById(R.id.show_chart_view);
    }

    private void initActionBar() {
        ActionBar bar = getActionBar();
        if (bar != null) {
            bar.setCustomView(R.layout.action_bar_back_login);
            TextView title = (TextView) bar.getCustomView().findViewById(R.id.actionbar_title);
            title.setText(getResources().getString(R.string.driver_status));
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
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_all_driver) {
            // The second argument is the status filter and the third is the row index, 0 to 3, in
            // the order the rows are laid out.
            NewDriverStatusListActivity.start(this, allDriverFilter, 0);
        } else if (id == R.id.ll_no_task_driver) {
            NewDriverStatusListActivity.start(this, freeStatus, 1);
        } else if (id == R.id.ll_await_order_driver) {
            NewDriverStatusListActivity.start(this, standbyStatus, 2);
        } else if (id == R.id.ll_working_driver) {
            NewDriverStatusListActivity.start(this, workingStatus, 3);
        }
    }

    @Override
    public void onResult(Map<String, Object> result, Map<String, String> params) {
        // The catch also covers a count that Integer.parseInt in renderPieChart cannot read. In
        // that case updateCountTexts has already run, so the texts show the new values but the
        // chart is not redrawn.
        try {
            if (result != null) {
                String resultCode = (String) result.get("result");
                String message = (String) result.get("message");
                String model = (String) result.get("model");
                // Only the exact code "success" leads to reading the model. Any other code shows
                // the server message instead.
                if (!JsonCacheUtils.isEmpty(resultCode) && "success".equals(resultCode)) {
                    // The model is a JSON string. It is turned into a map, and the four counts are
                    // read from it as strings under the keys total, free, standby and working.
                    Map<String, Object> resultMap= JsonCacheUtils.jsonToMap(model);
                    total = (String) resultMap.get("total");
                    free = (String) resultMap.get("free");
                    standby = (String) resultMap.get("standby");
                    working = (String) resultMap.get("working");
                    updateCountTexts();
                    renderPieChart(free, standby, working);
                } else {
                    // The message is left out when it is empty or is the literal text "null". In
                    // those cases the failure passes with no toast.
                    if (!TextUtils.isEmpty(message) && !TextUtils.equals("null", message)) {
                        CommonUtils.showToast(this, message);
                    }
                }
            } else {
                // A null result means no usable response came back, so a general system error is
                // shown.
                CommonUtils.showToast(this, getString(R.string.system_error));
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.showToast(this, getString(R.string.system_error));
        }
    }

    /**
     * 刷新饼状图
     * @param free
     * @param standby
     * @param working
     */
    private void renderPieChart(String free,String standby,String working) {
        // Slices are added in a fixed order: standby, then working, then free. A count that is
        // empty, "null" or "0" adds no slice and keeps its size at 0. For example, with free "3",
        // standby "0" and working "5", the list holds working 5 and then free 3.
        List<PieChartView.PieItem> pieDatas = new ArrayList<>();
        int standbySize = 0;

        if (!TextUtils.isEmpty(standby) && !"null".equals(standby) && !"0".equals(standby)) {
            standbySize = Integer.parseInt(standby);
            pieDatas.add(new PieChartView.PieItem(getString(R.string.wait_taskdriver), standbySize, Color.parseColor("#FFAD43")));
        }

        int workingSize = 0;

        if (!TextUtils.isEmpty(working) && !"null".equals(working) && !"0".equals(working)) {
            workingSize = Integer.parseInt(working);
            pieDatas.add(new PieChartView.PieItem(getString(R.string.work_taskdriver), workingSize, Color.parseColor("#00AEFF")));
        }


        int freeSize = 0;

        if (!TextUtils.isEmpty(free) && !"null".equals(free) && !"0".equals(free)) {
            freeSize = Integer.parseInt(free);
            pieDatas.add(new PieChartView.PieItem(getString(R.string.no_taskdriver), freeSize, Color.parseColor("#12D698")));
        }

        // When all three sizes are 0 there is nothing to draw, so the placeholder image replaces
        // both the chart and its legend layout. Total is not used here, so the chart can be hidden
        // even when total is not zero.
        if (standbySize == 0 && workingSize == 0 && freeSize == 0) {
            showPicImage.setVisibility(View.VISIBLE);
            pieChartView.setVisibility(View.GONE);
            showChartLayout.setVisibility(View.GONE);
        } else {
            showPicImage.setVisibility(View.GONE);
            pieChartView.setVisibility(View.VISIBLE);
            showChartLayout.setVisibility(View.VISIBLE);
        }

        // A large screen gets text size 40 and any other screen gets 30. The padding and the data
        // are set before playAnimation starts.
        if (DeviceUtils.isLargeScreen(this)) {
            pieChartView.setItemTextSize(40);
        } else {
            pieChartView.setItemTextSize(30);
        }
        pieChartView.setTextPadding(10);
        pieChartView.setDataList(pieDatas);
        pieChartView.playAnimation(2000);
    }

    private void updateCountTexts() {
        // Each count is wrapped in the bracket strings from resources. For example, total "12"
        // appears as leftbracket + "12" + rightbracket.
        allDriverNumText.setText(getResources().getString(R.string.leftbracket) + total + getResources().getString(R.string.rightbracket));
        noTaskDriverNumText.setText(getResources().getString(R.string.leftbracket) + free + getResources().getString(R.string.rightbracket));
        awaitOrderDriverNumText.setText(getResources().getString(R.string.leftbracket) + standby + getResources().getString(R.string.rightbracket));
        workingDriverNumText.setText(getResources().getString(R.string.leftbracket) + working + getResources().getString(R.string.rightbracket));
    }
}
