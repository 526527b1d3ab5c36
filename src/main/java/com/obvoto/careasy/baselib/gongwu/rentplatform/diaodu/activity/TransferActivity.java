/*
 * Lets the user move one order to another unit. On creation it fetches the units for the logged-in
 * user's organ id and lists their names as single-choice rows. The confirm button posts the order
 * id from the intent, together with the chosen unit's id. A successful transfer calls the static
 * TransferResultListener, if one is set, and closes the screen; any other answer only shows the
 * server's message.
 */
package com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.base.BaseActivity;
import com.obvoto.careasy.baselib.constant.ApiConstants;
import com.obvoto.careasy.baselib.library.cache.JsonCacheUtils;
import com.obvoto.careasy.baselib.library.http.RequestTask;
import com.obvoto.careasy.baselib.library.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 转单: 选一个单位, 把订单转给它, 通知结果监听并关闭
 */
public class TransferActivity extends BaseActivity {

    /**
     * Static, so one listener is shared by every instance; it stays set after the screen closes
     * until setTransferResultListener replaces it.
     */
    private static TransferResultListener transferResultListener;
    /**
     * Units from the server, in the same order as the list rows, so a checked row position is also
     * an index into this list.
     */
    private List<Map<String, String>> organs = new ArrayList<>();
    private ListView listView;

    public interface TransferResultListener {
        void onTransferResult();
    }

    public static void setTransferResultListener(TransferResultListener listener) {
        transferResultListener = listener;
    }

    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, TransferActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_easy_diaodu_order_filtrate);
        getActionBar().setCustomView(R.layout.action_bar_back_login);
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ((TextView) findViewById(R.id.actionbar_title)).setText("转单");
        findViewById(R.id.btn_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.lv_organ);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transfer();
            }
        });
        Map<String, String> params = new HashMap<>();
        // The unit list request is keyed by the organ id saved in the user_info_car preferences,
        // or an empty string when none is saved.
        params.put("organId", CommonUtils.getSharedPreferences(this, "user_info_car").getString("organid", ""));
        RequestTask task = new RequestTask(this, null);
        task.setMode(0);
        task.setCallback(new RequestTask.RequestCallback() {
            @Override
            public void onResult(Map<String, Object> result, Map<String, String> params) {
                // On any result other than "success" the message is shown and the list gets no
                // adapter, so no row can be checked.
                if (!"success".equals(result.get("result"))) {
                    showToast((String) result.get("message"));
                    return;
                }
                // The model arrives as a JSON string whose organList field is itself a JSON string
                // of unit maps.
                Map<String, Object> model = JsonCacheUtils.jsonToMap((String) result.get("model"));
                organs = JsonCacheUtils.fromJson((String) model.get("organList"), new TypeToken<List<Map<String, String>>>() {
                });
                List<String> names = new ArrayList<>();
                for (Map<String, String> organ : organs) {
                    names.add(organ.get("organName"));
                }
                listView.setAdapter(new ArrayAdapter<>(TransferActivity.this, android.R.layout.simple_list_item_single_choice, names));
            }
        });
        task.execute(ApiConstants.RENT_TRANSFER_ORGAN_LIST_URL, params);
    }

    private void transfer() {
        int checked = listView.getCheckedItemPosition();
        // With no row checked the position is INVALID_POSITION, so the user is asked to pick a
        // unit and nothing is sent.
        if (checked == ListView.INVALID_POSITION) {
            showToast("请选择转单单位");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("orderId", getIntent().getStringExtra("orderId"));
        // Example: with units A, B, C loaded and the second row checked, position 1 sends B's
        // organId.
        params.put("toOrganId", organs.get(checked).get("organId"));
        RequestTask task = new RequestTask(this, null);
        task.setMode(0);
        task.setCallback(new RequestTask.RequestCallback() {
            @Override
            public void onResult(Map<String, Object> result, Map<String, String> params) {
                // The server message is shown for success and failure alike; only success notifies
                // the listener and finishes, so a failed transfer leaves the screen open for
                // another try.
                showToast((String) result.get("message"));
                if ("success".equals(result.get("result"))) {
                    if (transferResultListener != null) {
                        transferResultListener.onTransferResult();
                    }
                    finish();
                }
            }
        });
        task.execute(ApiConstants.RENT_TRANSFER_ORDER_URL, params);
    }
}
