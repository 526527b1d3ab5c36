/*
 * Lists the drivers of the user's organ that have a given status and opens one driver's task
 * details on a tap. onCreate builds the list screen and sends the request. onResult replaces the
 * driver maps and rebuilds the adapter from their names, so list positions match indexes into
 * drivers.
 */
package com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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

/** 司机状态列表页 */
public class NewDriverStatusListActivity extends BaseActivity implements RequestTask.RequestCallback {

    /**
     * Indexed by the index extra, so only 0 to 3 are valid. For example, index 2 shows
     * R.string.wait_taskdriver, and a missing extra gives 0.
     */
    private static final int[] TITLES = {R.string.dispatch_all_driver, R.string.no_taskdriver,
            R.string.wait_taskdriver, R.string.work_taskdriver};
    /**
     * Starts empty and is replaced whole by onResult. The list has no rows before then, so no tap
     * can index it early.
     */
    private List<Map<String, String>> drivers = new ArrayList<>();
    private ListView listView;

    /**
     * status is sent to the server as the filter; index only chooses the title.
     */
    public static void start(Context context, String status, int index) {
        Intent intent = new Intent(context, NewDriverStatusListActivity.class);
        intent.putExtra("status", status);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bare ListView is the whole content; the back button and the title come from the custom
        // action bar layout.
        listView = new ListView(this);
        setContentView(listView);
        getActionBar().setCustomView(R.layout.action_bar_back_login);
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ((TextView) findViewById(R.id.actionbar_title)).setText(TITLES[getIntent().getIntExtra("index", 0)]);
        findViewById(R.id.btn_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The driver's authId and name are read from the map at the tapped position.
                NewDriverTaskDetailActivity.start(NewDriverStatusListActivity.this, drivers.get(position).get("authId"), drivers.get(position).get("name"));
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("organId", CommonUtils.getSharedPreferences(this, "user_info_car").getString("organid", ""));
        params.put("status", getIntent().getStringExtra("status"));
        RequestTask task = new RequestTask(this, null);
        task.setMode(0);
        task.setCallback(this);
        // CommonUtils.isGongwuPlatform picks between the two driver list URLs; the parameters are
        // the same for both.
        task.execute(CommonUtils.isGongwuPlatform() ? ApiConstants.GONGWU_DRIVER_LIST : ApiConstants.DRIVER_LIST, params);
    }

    @Override
    public void onResult(Map<String, Object> result, Map<String, String> params) {
        // On failure the message is shown and the old list stays.
        if (!"success".equals(result.get("result"))) {
            showToast((String) result.get("message"));
            return;
        }
        Map<String, Object> model = JsonCacheUtils.jsonToMap((String) result.get("model"));
        drivers = JsonCacheUtils.fromJson((String) model.get("driverList"), new TypeToken<List<Map<String, String>>>() {
        });
        List<String> names = new ArrayList<>();
        for (Map<String, String> driver : drivers) {
            names.add(driver.get("name"));
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
