package com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obvoto.careasy.baselib.AppResources;
import com.obvoto.careasy.baselib.base.BaseActivity;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.adapter.RentOrderCarListAdapter;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.bean.NewRentDiaoduBean;
import com.obvoto.careasy.baselib.library.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人订单派车(isEdit 为修改派车): 订单的车辆列表; 返回时请列表重新加载
 */
public class NewRentStartDiaoduSingleActivity extends BaseActivity implements OnCarListChangeListener {

    private static OnRefreshRequestListener refreshListener;
    private TextView countText;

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
        setContentView(AppResources.layout.car_easy_rent_start_diaodu_single);
        getActionBar().setCustomView(AppResources.layout.action_bar_back_login);
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        NewRentDiaoduBean bean = new Gson().fromJson(getIntent().getStringExtra("bean"), NewRentDiaoduBean.class);
        ((TextView) findViewById(AppResources.id.actionbar_title)).setText(getIntent().getBooleanExtra("isEdit", false) ? "修改派车" : "派车");
        findViewById(AppResources.id.btn_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(AppResources.id.sno)).setText(StringUtils.toDisplayText(bean.getOrderSn()));
        countText = (TextView) findViewById(AppResources.id.tv_car_count);
        List<NewRentDiaoduBean.OrderCarListBean> cars = bean.getOrderCarList() != null ? bean.getOrderCarList() : new ArrayList<NewRentDiaoduBean.OrderCarListBean>();
        ((ListView) findViewById(AppResources.id.lv_cars)).setAdapter(new RentOrderCarListAdapter(this, cars, this));
        onCarListChanged(cars);
    }

    @Override
    public void onCarListChanged(List<NewRentDiaoduBean.OrderCarListBean> carList) {
        countText.setText("车辆 " + carList.size() + " 辆");
    }

    @Override
    public void finish() {
        if (refreshListener != null) {
            refreshListener.onRefreshRequest();
        }
        super.finish();
    }
}
