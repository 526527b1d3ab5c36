/*
 * Dispatches cars to a single rent order, or edits that dispatch. The order arrives as JSON and
 * its car list feeds RentOrderCarListAdapter. The add button fetches the organ's cars and drivers,
 * then asks for a car and a driver in two dialogs before adding an entry. Submit posts the order
 * id with the whole car list as JSON and closes on success. Every finish tells the static listener
 * to refresh, whether or not anything was submitted.
 */
package com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.base.BaseActivity;
import com.obvoto.careasy.baselib.constant.ApiConstants;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.adapter.RentOrderCarListAdapter;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.bean.NewRentDiaoduBean;
import com.obvoto.careasy.baselib.library.cache.JsonCacheUtils;
import com.obvoto.careasy.baselib.library.http.RequestTask;
import com.obvoto.careasy.baselib.library.utils.CommonUtils;
import com.obvoto.careasy.baselib.library.utils.StringUtils;
import com.obvoto.careasy.baselib.view.StringSelectView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人订单派车(isEdit 为修改派车): 订单的车辆列表, 添加/删除车辆后提交; 返回时请列表重新加载
 */
public class NewRentStartDiaoduSingleActivity extends BaseActivity implements OnCarListChangeListener {

    /**
     * Static because an Intent cannot carry it. Each start call replaces it, and finish calls it.
     */
    private static OnRefreshRequestListener refreshListener;
    private TextView countText;
    private NewRentDiaoduBean bean;
    /**
     * When the order already has cars, this is the bean's own list, so additions change the bean
     * too; it is also the list that submit sends.
     */
    private List<NewRentDiaoduBean.OrderCarListBean> cars;
    private RentOrderCarListAdapter adapter;

    /**
     * The bean is serialized with Gson and read back in onCreate; isEdit only changes the title
     * here.
     */
    public static void start(Context context, NewRentDiaoduBean bean, OnRefreshRequestListener listener, boolean isEdit) {
        refreshListener = listener;
        Intent intent = new Intent(context, NewRentStartDiaoduSingleActivity.class);
        intent.putExtra("bean", new Gson().toJson(bean));
        intent.putExtra("isEdit", isEdit);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_easy_rent_start_diaodu_single);
        getActionBar().setCustomView(R.layout.action_bar_back_login);
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        bean = new Gson().fromJson(getIntent().getStringExtra("bean"), NewRentDiaoduBean.class);
        ((TextView) findViewById(R.id.actionbar_title)).setText(getIntent().getBooleanExtra("isEdit", false) ? "修改派车" : "派车");
        findViewById(R.id.btn_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.sno)).setText(StringUtils.toDisplayText(bean.getOrderSn()));
        countText = (TextView) findViewById(R.id.tv_car_count);
        // A null car list becomes an empty one, so the adapter, the count and submit's empty check
        // all have a list to work on.
        cars = bean.getOrderCarList() != null ? bean.getOrderCarList() : new ArrayList<NewRentDiaoduBean.OrderCarListBean>();
        adapter = new RentOrderCarListAdapter(this, cars, this);
        ((ListView) findViewById(R.id.lv_cars)).setAdapter(adapter);
        // Sets the first count before any change, for example 0 for an order with no cars.
        onCarListChanged(cars);
        findViewById(R.id.btn_add_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The car and driver lists are fetched again on every tap; nothing is cached.
                loadCarsAndDrivers();
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /** 本单位的车辆和司机, 先选车再选司机 */
    private void loadCarsAndDrivers() {
        Map<String, String> params = new HashMap<>();
        params.put("organId", CommonUtils.getSharedPreferences(this, "user_info_car").getString("organid", ""));
        RequestTask task = new RequestTask(this, null);
        task.setMode(0);
        task.setCallback(new RequestTask.RequestCallback() {
            @Override
            public void onResult(Map<String, Object> result, Map<String, String> params) {
                if ("success".equals(result.get("result"))) {
                    Map<String, Object> model = JsonCacheUtils.jsonToMap((String) result.get("model"));
                    TypeToken<List<Map<String, String>>> type = new TypeToken<List<Map<String, String>>>() {
                    };
                    // Both lists use the same TypeToken of string maps, and pickCar is reached
                    // only on success.
                    pickCar(JsonCacheUtils.fromJson((String) model.get("carList"), type), JsonCacheUtils.fromJson((String) model.get("driverList"), type));
                } else {
                    showToast((String) result.get("message"));
                }
            }
        });
        task.execute(ApiConstants.RENT_CAR_DRIVER_LIST_URL, params);
    }

    /**
     * Labels are built in list order, so a dialog index is also an index into carList or
     * driverList. For example, a car with carNo A1 and cartypeName Van is shown as A1 Van.
     */
    private void pickCar(final List<Map<String, String>> carList, final List<Map<String, String>> driverList) {
        ArrayList<String> carNames = new ArrayList<>();
        for (Map<String, String> car : carList) {
            carNames.add(car.get("carNo") + " " + car.get("cartypeName"));
        }
        final ArrayList<String> driverNames = new ArrayList<>();
        for (Map<String, String> driver : driverList) {
            driverNames.add(driver.get("name"));
        }
        StringSelectView.create(this).setTitle("选择车辆").setItems(carNames).setOnItemSelectListener(new StringSelectView.OnItemSelectListener() {
            @Override
            public void onItemSelect(final int carIndex, String value) {
                // The driver dialog opens only from the car dialog's selection, and carIndex is
                // captured for use once a driver is chosen.
                StringSelectView.create(NewRentStartDiaoduSingleActivity.this).setTitle("选择司机").setItems(driverNames).setOnItemSelectListener(new StringSelectView.OnItemSelectListener() {
                    @Override
                    public void onItemSelect(int index, String value) {
                        NewRentDiaoduBean.OrderCarListBean car = new NewRentDiaoduBean.OrderCarListBean();
                        car.setCarNo(carList.get(carIndex).get("carNo"));
                        car.setCarTypeName(carList.get(carIndex).get("cartypeName"));
                        // Only the driver's display name from the dialog is stored in the entry.
                        car.setDriverUserRealName(value);
                        cars.add(car);
                        adapter.notifyDataSetChanged();
                        // The count is refreshed after the list and the adapter, so it shows the
                        // new size, for example 3 after adding to two cars.
                        onCarListChanged(cars);
                    }
                }).show();
            }
        }).show();
    }

    /** 提交订单及其车辆列表(修改时替换原列表) */
    private void submit() {
        // An empty list never reaches the server; the toast asks for a car instead.
        if (cars.isEmpty()) {
            showToast("请添加车辆");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("orderId", bean.getOrderId());
        // The whole list goes as JSON, so on an edit the server gets the full list that replaces
        // the old one. The request is the same with or without isEdit.
        params.put("orderCarListJson", new Gson().toJson(cars));
        RequestTask task = new RequestTask(this, null);
        task.setMode(0);
        task.setCallback(new RequestTask.RequestCallback() {
            @Override
            public void onResult(Map<String, Object> result, Map<String, String> params) {
                // The server message is shown on both outcomes; on failure the screen stays open
                // so the user can try again.
                showToast((String) result.get("message"));
                if ("success".equals(result.get("result"))) {
                    finish();
                }
            }
        });
        task.execute(ApiConstants.RENT_DISPATCH_ORDER_URL, params);
    }

    @Override
    public void onCarListChanged(List<NewRentDiaoduBean.OrderCarListBean> carList) {
        countText.setText("车辆 " + carList.size() + " 辆");
    }

    @Override
    public void finish() {
        // Runs on every finish, including the back button and a successful submit, so the caller's
        // list reloads either way.
        if (refreshListener != null) {
            refreshListener.onRefreshRequest();
        }
        super.finish();
    }
}
