/*
 * Shows one refuel order and gives subclasses hooks to act on it. onCreate wires the button to
 * onSure and calls load, which posts orderParams to the detail URL and hands the parsed order to
 * show. post is the shared request helper: on failure it shows the server message, and on success
 * it passes the raw model string to a ModelCallback. show displays the refuel result fields once
 * the order has an oil time, and the application fields otherwise, turning codes into text through
 * the shared dictionaries. Subclasses override getOilId, show and onSure, and call showButton.
 */
package com.obvoto.careasy.refueling.gongwuplatform.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.obvoto.careasy.baselib.base.BaseActivity;
import com.obvoto.careasy.baselib.gongwu.rentplatform.refueling.main.viewmodel.BaseListViewModel.RefreshCallback;
import com.obvoto.careasy.baselib.library.cache.JsonCacheUtils;
import com.obvoto.careasy.baselib.library.http.RequestTask;
import com.obvoto.careasy.baselib.library.utils.StringUtils;
import com.obvoto.careasy.refueling.R;
import com.obvoto.careasy.refueling.constant.RefuelingUrls;
import com.obvoto.careasy.refueling.gongwuplatform.main.bean.RefuelingMyOrderBean;
import com.obvoto.careasy.refueling.gongwuplatform.main.util.GasolineColorUtil;
import com.obvoto.careasy.refueling.gongwuplatform.main.util.GasolineNameDescUtil;
import com.obvoto.careasy.refueling.gongwuplatform.main.util.GasolineReasonUtil;
import com.obvoto.careasy.refueling.gongwuplatform.main.util.GasolineStatusUtil;
import com.obvoto.careasy.refueling.gongwuplatform.main.util.GasolineTradeUtil;
import com.obvoto.careasy.refueling.gongwuplatform.main.util.OilCompanyFormatter;
import com.obvoto.careasy.refueling.rentplatform.main.activity.RentRefuelingMainActivity;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 加油订单详情
 */
public class RefuelingOrderDetailActivity extends BaseActivity {

    /** 请求成功时收到回答的数据 */
    protected interface ModelCallback {
        /**
         * Receives the "model" value unparsed, as a string; each caller decides how to read it.
         */
        void onModel(String model);
    }

    /**
     * Always two decimals: "100" becomes "100.00", and "88.5" becomes "88.50".
     */
    private final DecimalFormat moneyFormat = new DecimalFormat("0.00");
    protected RefuelingMyOrderBean order;
    protected TextView sureButton;

    public static void start(Context context, String oilId, boolean all, int mode) {
        // 租赁加油页的审核行也用公务的审核列表: 在租赁加油页上打开租赁的详情
        Intent intent = new Intent(context, context instanceof RentRefuelingMainActivity
                ? com.obvoto.careasy.refueling.rentplatform.main.activity.RefuelingOrderDetailActivity.class
                : RefuelingOrderDetailActivity.class);
        // Only "oilId" is read in this class, by getOilId.
        intent.putExtra("oilId", oilId);
        intent.putExtra("all", all);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    public static void start(Context context, String oilId, boolean all, int mode, RefreshCallback callback) {
        start(context, oilId, all, mode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refueling_order_detail);
        ((TextView) findViewById(R.id.tv_title)).setText(getTitle());
        // The button is wired here, but showButton sets its text and makes it visible.
        sureButton = (TextView) findViewById(R.id.sure_button);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSure();
            }
        });
        // load runs after the button is wired, so show can call showButton safely.
        load();
    }

    /**
     * Overridable because other screens pass the id under a different extra.
     */
    protected String getOilId() {
        return getIntent().getStringExtra("oilId");
    }

    protected Map<String, String> orderParams() {
        Map<String, String> params = new HashMap<>();
        params.put("oilId", getOilId());
        return params;
    }

    protected void load() {
        // The detail request and a subclass's submit share the same id parameter from orderParams.
        post(RefuelingUrls.ORDER_DETAIL_URL, orderParams(), new ModelCallback() {
            @Override
            public void onModel(String model) {
                show(JsonCacheUtils.fromJson(model, new TypeToken<RefuelingMyOrderBean>() {
                }));
            }
        });
    }

    /** 提交表单: 失败时提示原因, 成功时交出回答的数据 */
    protected void post(String url, Map<String, String> params, final ModelCallback callback) {
        RequestTask task = new RequestTask(this, null);
        task.setMode(0);
        task.setCallback(new RequestTask.RequestCallback() {
            @Override
            public void onResult(Map<String, Object> result, Map<String, String> form) {
                // Only the exact string "success" counts; a missing or different result is treated
                // as a failure.
                if (!"success".equals(result.get("result"))) {
                    showToast(String.valueOf(result.get("message")));
                    return;
                }
                // The model is cast to String, so a non-string model would throw
                // ClassCastException here.
                callback.onModel((String) result.get("model"));
            }
        });
        task.execute(url, params);
    }

    /** 加过油的订单显示加油的结果, 其余显示申请的内容 */
    protected void show(RefuelingMyOrderBean order) {
        this.order = order;
        // An order counts as refuelled when its oil time is non-empty after toDisplayText; every
        // result-or-application field below branches on this one flag.
        boolean refuelled = !TextUtils.isEmpty(StringUtils.toDisplayText(order.getOilTime()));
        text(R.id.sn_num, getString(R.string.car_easy_refueling_order_sn, order.getOilNo()));
        // The status view is coloured by the same status code whose text it shows.
        GasolineColorUtil.setConfirmStatusColor(this, text(R.id.statues_tv,
                GasolineStatusUtil.getInstance().getStatusText(this, order.getStatus())), order.getStatus());
        text(R.id.car_no_tv, order.getCarNo());
        text(R.id.time_tv, refuelled ? order.getOilTime() : order.getApplyOilTime());
        text(R.id.refueling_type_tv, getString(R.string.car_easy_refueling_order_type, GasolineNameDescUtil
                .getInstance().getDescByName(refuelled ? order.getOilType() : order.getApplyOilType())));
        text(R.id.company_name_tv, getString(R.string.car_easy_refueling_order_company, OilCompanyFormatter
                .getInstance().format(refuelled ? order.getOilCompany() : order.getApplyOilCompany())));
        text(R.id.money_tv, fee(refuelled ? order.getOilFee() : order.getApplyOilFee()));
        text(R.id.reason_tv, getString(R.string.car_easy_refueling_order_reason, GasolineReasonUtil.getInstance()
                .getShowValue(refuelled ? order.getOilReason() : order.getApplyReason())));
        String watch = StringUtils.toDisplayText(refuelled ? order.getCurrentWatch() : order.getApplyWatch());
        // An empty watch reading shows as "--" rather than an empty label.
        text(R.id.watch_tv, getString(R.string.car_easy_refueling_order_watch, watch.isEmpty() ? "--" : watch));
        text(R.id.pay_way_tv, getString(R.string.car_easy_refueling_order_actual_way,
                GasolineTradeUtil.getTradeTypeShow(this, order.getCheckTradeType())
                        + ("OIL_CARD".equals(order.getCheckTradeType()) ? StringUtils.toDisplayText(order.getCardNo()) : "")));
    }

    private String fee(String fee) {
        // An empty fee shows "--" inside the money label.
        if (TextUtils.isEmpty(StringUtils.toDisplayText(fee))) {
            return getString(R.string.car_easy_refueling_order_money, "--");
        }
        // The exact string "-1" shows the oil_money_full text instead of an amount.
        if ("-1".equals(fee)) {
            return getString(R.string.oil_money_full);
        }
        try {
            // Example: "88.5" becomes "88.50", while "abc" throws NumberFormatException and stays
            // "abc".
            fee = moneyFormat.format(Double.valueOf(fee));
        } catch (NumberFormatException e) {
            // 不是数字的金额照原样显示, 同列表的行
        }
        return getString(R.string.car_easy_refueling_order_money, fee);
    }

    private TextView text(int id, String value) {
        // Returns the view so callers such as the status line can style it further.
        TextView view = (TextView) findViewById(id);
        view.setText(value);
        return view;
    }

    /** 显示页面的按钮, 点击时由子类处理 */
    protected void showButton(int text) {
        sureButton.setText(text);
        sureButton.setVisibility(View.VISIBLE);
    }

    /**
     * Empty by default, so the button does nothing on a plain detail screen.
     */
    protected void onSure() {
    }
}
