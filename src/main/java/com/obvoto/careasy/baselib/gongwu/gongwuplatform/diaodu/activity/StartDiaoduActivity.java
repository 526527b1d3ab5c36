/*
 * Shows one order's number, time span, route and applicant, and lets the dispatcher build a list
 * of cars to send for it. Cars come back one at a time from DiaoDuSelectCarActivity and are
 * appended to the cars list, which the StartCarListAdapter shows as the same instance. Dispatching
 * posts the order id, the comma-joined car ids and the stored auth id. On success it calls the
 * static DiaoduCallback set in start() and closes, so start() is the entry point that sets that
 * callback.
 */
package com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.base.BaseActivity;
import com.obvoto.careasy.baselib.constant.ApiConstants;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.adapter.StartCarListAdapter;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.bean.HasPaiCarModel;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.bean.OrderListBean;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.bean.StartCarListBean;
import com.obvoto.careasy.baselib.library.http.RequestTask;
import com.obvoto.careasy.baselib.library.utils.CommonUtils;
import com.obvoto.careasy.baselib.library.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 派车 */
public class StartDiaoduActivity extends BaseActivity {

    /**
     * Static so start() can hand it over without an Intent; it holds the last caller's callback,
     * and only start() assigns it.
     */
    private static DiaoduCallback diaoduCallback;
    private OrderListBean order;
    /**
     * Cars picked so far; the adapter holds this same list instance, so appending here and then
     * calling notifyDataSetChanged updates the screen.
     */
    private final List<StartCarListBean> cars = new ArrayList<>();
    private StartCarListAdapter adapter;

    /**
     * Stores the callback statically, then packs the order as a Parcelable extra and the other
     * values as plain extras; the order's parcel form is its JSON text, see OrderListBean.
     */
    public static void start(Context context, OrderListBean order, DiaoduCallback callback, boolean isUpdate, String userType, String userRole,
                             String orderFrom, String sourceType, String sourceId, String organId, Serializable cars, String sourceName) {
        diaoduCallback = callback;
        Intent intent = new Intent(context, StartDiaoduActivity.class);
        intent.putExtra("orderListBean", order);
        intent.putExtra("isUpdate", isUpdate);
        intent.putExtra("userType", userType);
        intent.putExtra("userRole", userRole);
        intent.putExtra("orderFrom", orderFrom);
        intent.putExtra("sourceType", sourceType);
        intent.putExtra("sourceId", sourceId);
        intent.putExtra("organId", organId);
        intent.putExtra("cars", cars);
        intent.putExtra("sourceName", sourceName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_easy_start_diaodu);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setCustomView(R.layout.action_bar_back_title);
            ((TextView) actionBar.getCustomView().findViewById(R.id.actionbar_title)).setText(R.string.dispatch_start_diaodu);
            actionBar.getCustomView().findViewById(R.id.btn_title_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
        // Reads back the order written by start(); the order must carry both up and down address
        // objects, since their getters are called below without a null check.
        order = getIntent().getParcelableExtra("orderListBean");
        ((TextView) findViewById(R.id.sno)).setText("订单号：" + StringUtils.toDisplayText(order.getOrderSn()));
        ((TextView) findViewById(R.id.startDate)).setText("用车时间：" + StringUtils.toDisplayText(order.getStartTime()) + " 至 " + StringUtils.toDisplayText(order.getEndTime()));
        ((TextView) findViewById(R.id.uplocation)).setText("行程：" + StringUtils.toDisplayText(order.getUpOrderAddressDTO().getAddress()) + " → " + StringUtils.toDisplayText(order.getDownOrderAddressDTO().getAddress()));
        ((TextView) findViewById(R.id.applyid)).setText("申请人：" + StringUtils.toDisplayText(order.getApplyUserRealName()) + getString(R.string.leftbracket) + StringUtils.toDisplayText(order.getApplyUserPhone()) + getString(R.string.rightbracket));
        // Shares the cars list rather than copying it, which is what lets onActivityResult add
        // rows.
        adapter = new StartCarListAdapter(cars, this);
        ((ListView) findViewById(R.id.lv_cars)).setAdapter(adapter);
        findViewById(R.id.bt_select_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collects the ids of the cars already in the list and hands them to the selection
                // screen.
                ArrayList<HasPaiCarModel> chosen = new ArrayList<>();
                for (StartCarListBean car : cars) {
                    chosen.add(new HasPaiCarModel(car.getCarId()));
                }
                Intent intent = new Intent(StartDiaoduActivity.this, DiaoDuSelectCarActivity.class);
                intent.putExtra("mHasPaiCarListData", chosen);
                intent.putExtra("isReimbursement", false);
                // Request code 1 is sent, but onActivityResult below checks only the result code,
                // 2.
                startActivityForResult(intent, 1);
            }
        });
        findViewById(R.id.paicar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dispatch();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 carries one picked car; any other result, such as backing out, leaves the
        // list unchanged. Each result appends one car and nothing here removes duplicates.
        if (resultCode == 2) {
            cars.add((StartCarListBean) data.getSerializableExtra("mStartCarListBean"));
            adapter.notifyDataSetChanged();
        }
    }

    private void dispatch() {
        // With no car picked, a prompt shows and no request is sent.
        if (cars.isEmpty()) {
            showToast("请选择车辆");
            return;
        }
        List<String> carIds = new ArrayList<>();
        for (StartCarListBean car : cars) {
            carIds.add(car.getCarId());
        }
        Map<String, String> params = new HashMap<>();
        params.put("orderId", order.getOrderId());
        // Example: cars with ids "a1" and "b2" give carIds "a1,b2".
        params.put("carIds", TextUtils.join(",", carIds));
        // Auth id from the "user_info_car" preferences; an empty string when it was never stored.
        params.put("authId", CommonUtils.getSharedPreferences(this, "user_info_car").getString("auth_id", ""));
        RequestTask task = new RequestTask(this, null);
        task.setMode(0);
        task.setCallback(new RequestTask.RequestCallback() {
            @Override
            public void onResult(Map<String, Object> result, Map<String, String> header) {
                showToast((String) result.get("message"));
                // The message toasts on every outcome; only a "success" result reloads the
                // caller's list and closes, so after a failure the same cars stay picked for
                // another try.
                if ("success".equals(result.get("result"))) {
                    // Tells the list that opened this screen to reload, such as
                    // ScheduledNotCarFragment.onRefresh.
                    diaoduCallback.onRefresh();
                    finish();
                }
            }
        });
        task.execute(ApiConstants.START_DIAODU_URL, params);
    }
}
