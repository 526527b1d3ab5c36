/*
 * Shows a grid of approval entries built from ApiConstants.CHECK_SERVICE_NAMES and
 * CHECK_SERVICE_ICONS, with badge counts taken from intent extras. The stored isDispatchOrderCheck
 * value decides the layout. When it is non-empty and not "YES", the dispatch entry is removed and
 * only waitCheckCount is passed as a badge. Otherwise the entries are kept and two counts are
 * passed. Tapping an entry compares its display name and opens the car-use or dispatch approval
 * screen on its first tab.
 */
package com.obvoto.careasy.baselib.gongwu.rentplatform.usecarcheck.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.base.BaseActivity;
import com.obvoto.careasy.baselib.base.baseadapter.adapter.ServiceGridAdapter;
import com.obvoto.careasy.baselib.base.baseadapter.bean.BaseServiceBean;
import com.obvoto.careasy.baselib.constant.ApiConstants;
import com.obvoto.careasy.baselib.library.cache.JsonCacheUtils;
import com.obvoto.careasy.baselib.library.utils.CommonUtils;
import com.obvoto.careasy.baselib.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RentShenHeMainActivity extends BaseActivity {

    private NoScrollGridView gridView;
    private TextView titleView;

    private List<BaseServiceBean> services;

    private String waitCheckCount;
    private String dispatchCheckOrderCount;
    private String dispatchOrderCheckStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_easy_rent_new_diaodu_main);
        // Intent extras and the stored status are read before setupGrid, which uses those fields;
        // initViews also has to run first so gridView exists.
        readIntentExtras();
        loadCheckStatus();
        initActionBar();
        initViews();
        setupGrid();
    }

    private void loadCheckStatus() {
        // A missing key gives "", which counts as enabled: the dispatch entry stays and two badge
        // counts are passed.
        dispatchOrderCheckStatus = CommonUtils.getSharedPreferences(this, "user_info_car").getString("isDispatchOrderCheck", "");
    }

    private void readIntentExtras() {
        Intent intent = getIntent();

        // Missing extras give null counts, which are handed to the adapter as they are.
        waitCheckCount = intent.getStringExtra("waitCheckCount");
        dispatchCheckOrderCount = intent.getStringExtra("dispatchCheckOrderCount");

    }


    private void initActionBar() {
        ActionBar supportActionBar = getActionBar();
        if (supportActionBar != null) {
            supportActionBar.setCustomView(R.layout.car_easy_rent_action_bar_title);
            TextView title = (TextView) supportActionBar.getCustomView().findViewById(R.id.actionbar_title);
            title.setText(getResources().getString(R.string.verify));
            Button btn_title_back = (Button) supportActionBar.getCustomView().findViewById(R.id.btn_title_back);
            btn_title_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Only the custom title layout is displayed in the action bar.
            supportActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }

    }


    private void initViews() {
        gridView = (NoScrollGridView) findViewById(R.id.grid_view);
        titleView = (TextView) findViewById(R.id.tv_name);
        titleView.setText(getString(R.string.verify));
    }


    private void setupGrid() {
        services = filterServices();

        // 提醒数量与显示的服务顺序对应
        List<String> remindList = new ArrayList<>();

        // Same condition as the removal in filterServices, so both make the same choice. For
        // example, "NO" gives [waitCheckCount], while "YES" or "" gives [dispatchCheckOrderCount,
        // waitCheckCount].
        if(!JsonCacheUtils.isEmpty(dispatchOrderCheckStatus) && !TextUtils.equals("YES", dispatchOrderCheckStatus)) {
            remindList.add(0, waitCheckCount);
        } else {
            remindList.add(0, dispatchCheckOrderCount);
            remindList.add(1, waitCheckCount);
        }

        ServiceGridAdapter adapter = new ServiceGridAdapter(this, services, remindList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry is matched by its displayed name rather than by position, so the
                // clicks still work after an entry has been removed and positions have shifted.
                String serviceName = services.get(position).getName();
                if (getString(R.string.self_check).equals(serviceName)) {
                    RentNewVersionUseCarVerifyActivity.start(RentShenHeMainActivity.this, 0);
                } else if (getString(R.string.dispatch_check).equals(serviceName)) {
                    RentNewVersionDispatchCheckActivity.start(RentShenHeMainActivity.this, 0);
                }
            }
        });
    }


    /**
     * Reused on every load; filterServices returns this same list, so services and allServices are
     * one object.
     */
    private List<BaseServiceBean> allServices = new ArrayList<>();

    private List<BaseServiceBean> filterServices() {
        loadServices();
        // Iterator.remove lets entries be dropped during the loop without a
        // ConcurrentModificationException.
        Iterator<BaseServiceBean> iterator = allServices.iterator();
        while (iterator.hasNext()) {
            BaseServiceBean service = iterator.next();
            if (getString(R.string.dispatch_check).equals(service.getName()) && !JsonCacheUtils.isEmpty(dispatchOrderCheckStatus) && !TextUtils.equals("YES", dispatchOrderCheckStatus)) {
                iterator.remove();
            }
        }

        return allServices;
    }

    private void loadServices() {
        // Cleared first so a repeated call does not add the entries twice.
        allServices.clear();
        for (int i = 0; i < ApiConstants.CHECK_SERVICE_NAMES.length; i++) {
            BaseServiceBean baseServiceBean = new BaseServiceBean();
            // The id is the index in the full names array, so ids keep those indexes even after
            // filtering.
            baseServiceBean.setId(i);
            baseServiceBean.setName(getString(ApiConstants.CHECK_SERVICE_NAMES[i]));
            // The icons array is read with the same index, so it must be at least as long as the
            // names array.
            baseServiceBean.setImgid(ApiConstants.CHECK_SERVICE_ICONS[i]);
            allServices.add(baseServiceBean);
        }
    }
}
