/*
 * Shows the cars of one car-use application. start() puts applyId and idenNo into the extras,
 * onCreate reads them and sends a request, and onResult turns the orderCarDTOList inside the
 * response's "model" JSON into beans for UseCarDetailAdapter. When the network is unavailable,
 * only the reload layout is shown, and tapping it repeats the same request. A non-success result
 * hides the list and toasts the server message if there is one, and any exception while reading
 * the response toasts a generic error instead.
 */
package com.obvoto.careasy.baselib.gongwu.rentplatform.usecarcheck.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.base.BaseActivity;
import com.obvoto.careasy.baselib.constant.ApiConstants;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.adapter.UseCarDetailAdapter;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.bean.UseCarDetailBean;
import com.obvoto.careasy.baselib.library.cache.JsonCacheUtils;
import com.obvoto.careasy.baselib.library.http.RequestTask;
import com.obvoto.careasy.baselib.library.utils.NetworkUtils;
import com.obvoto.careasy.baselib.view.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 用车审批详情
 * </p>
 */
public class RentNewUseCarDetailActivity extends BaseActivity implements RequestTask.RequestCallback {

    private TextView titleView;
    private Button backButton;
    private NoScrollListView listView;
    private LinearLayout reloadLayout;

    private String applyId;
    private String idenNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // mColorId is assigned before super.onCreate, so the value is already set while
        // BaseActivity's onCreate runs; the window feature likewise has to be requested before any
        // content view is set.
        mColorId = R.color.color_5E9BEB;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.re_car_easy_travel_log_search);
        initViews();
        setListeners();
        // Runs last because reload() touches listView and reloadLayout, which initViews must have
        // looked up first.
        loadIntentExtras();

    }


    private void loadIntentExtras() {

        Intent intent = getIntent();
        if(intent != null) {
            Bundle bundle = intent.getExtras();
            if(bundle != null) {
                // Bundle.getString returns null for a missing key, so a launch without applyId
                // still sends a request, with a null applyId.
                applyId = bundle.getString("applyId");
                idenNo = bundle.getString("idenNo");
                // A request is only sent when the intent carries extras; with none, nothing loads
                // and the reload layout keeps its visibility from the layout file.
                reload();
            }
        }

    }

    /**
     * idenNo is not sent to the server; it only reaches the adapter in showCarList.
     */
    public static void start(final Context mContext, final String applyId, String idenNo){
        Intent intent = new Intent(mContext, RentNewUseCarDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("applyId", applyId);
        bundle.putString("idenNo", idenNo);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        backButton = (Button) findViewById(R.id.btn_title_back);
        listView = (NoScrollListView) findViewById(R.id.elv_check);
        reloadLayout = (LinearLayout) findViewById(R.id.linearLayout3);
        titleView.setText(getString(R.string.ycxq));
    }

    private void setListeners() {
        reloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Single entry point for both the first load and the reload tap.
     */
    private void reload() {
        loadDetail();
    }

    private void loadDetail() {
        // Offline, the list visibility is left as it was and only the reload layout appears.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            reloadLayout.setVisibility(View.VISIBLE);
        } else {
            setListHidden(false);
            reloadLayout.setVisibility(View.GONE);

            Map<String, String> params = new HashMap<>();
            params.put("applyId", applyId);

            RequestTask task = new RequestTask(this, null);
            task.setMode(0);
            // With this activity as callback, onResult receives the response map together with the
            // params map sent here.
            task.setCallback(this);
            task.execute(ApiConstants.USE_CAR_DETAIL_URL, params);
        }
    }

    /**
     * true hides the list and false shows it, so loadDetail shows it and a failed result hides
     * it.
     */
    private void setListHidden(boolean hidden) {
        listView.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResult(Map<String, Object> map, Map<String, String> params) {
        try {
            // Casts throw ClassCastException if the values are not Strings; the catch below turns
            // that into the system_error toast.
            String result = (String) map.get("result");
            String message = (String) map.get("message");

            Map<String, Object> dataMap = JsonCacheUtils.jsonToMap((String) map.get("model"));

            // Only the exact string "success" counts; for example "fail", or a missing result,
            // takes the else branch and hides the list.
            if (!JsonCacheUtils.isEmpty(result) && TextUtils.equals("success", result)) {
                List<UseCarDetailBean> list = JsonCacheUtils.fromJson((String) dataMap.get("orderCarDTOList"), new TypeToken<List<UseCarDetailBean>>() {
                });
                showCarList(list);
            } else {
                setListHidden(true);
                if (!JsonCacheUtils.isEmpty(message)) {
                    showToast(message);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
            showToast(getString(R.string.system_error));
        }
    }

    private void showCarList(List<UseCarDetailBean> list) {
        // A null or empty list is replaced by a list holding one blank bean, so the adapter always
        // gets at least one row.
        if(list  == null || list.size() == 0) {
            list = new ArrayList<>();
            list.add(new UseCarDetailBean());
        }

        UseCarDetailAdapter adapter = new UseCarDetailAdapter(this, list, false, idenNo, "");
        listView.setAdapter(adapter);
    }

}
