/*
 * Lets the user tick any number of customer organs and returns the ticked ones. start stores the
 * listener in a static field and sends the organs as JSON. onCreate parses them back and lists
 * their names. Confirm maps the checked positions back to beans, calls the listener and closes.
 * The back button closes without calling it.
 */
package com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.base.BaseActivity;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.OnOrganFilterListener;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.bean.FromOrganBean;
import com.obvoto.careasy.baselib.library.cache.JsonCacheUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单筛选: 勾选客户单位, 确定后把所选单位交给调用方并关闭
 */
public class DiaoduOrderFiltrateActivity extends BaseActivity {

    /**
     * Static because an Intent cannot carry a callback. Each start call replaces it, and it
     * outlives the activity.
     */
    private static OnOrganFilterListener filterListener;
    private List<FromOrganBean> organs;
    private ListView listView;

    public static void start(Activity activity, ArrayList<FromOrganBean> organs, OnOrganFilterListener listener) {
        filterListener = listener;
        Intent intent = new Intent(activity, DiaoduOrderFiltrateActivity.class);
        intent.putExtra("organs", new Gson().toJson(organs));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_easy_diaodu_order_filtrate);
        getActionBar().setCustomView(R.layout.action_bar_back_login);
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // A null result becomes an empty list, so the loops below see no rows rather than null.
        organs = JsonCacheUtils.fromJson(getIntent().getStringExtra("organs"), new TypeToken<List<FromOrganBean>>() {
        });
        if (organs == null) {
            organs = new ArrayList<>();
        }
        List<String> names = new ArrayList<>();
        for (FromOrganBean organ : organs) {
            names.add(organ.getFromOrganName());
        }
        ((TextView) findViewById(R.id.actionbar_title)).setText("筛选");
        listView = (ListView) findViewById(R.id.lv_organ);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // names is built in the same order as organs, so a list position is also an index into
        // organs.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        findViewById(R.id.btn_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<FromOrganBean> picked = new ArrayList<>();
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                // For example, with organs A, B and C and rows 0 and 2 ticked, picked is [A, C].
                // With none ticked, the listener still gets an empty list.
                for (int i = 0; i < organs.size(); i++) {
                    if (checked.get(i)) {
                        picked.add(organs.get(i));
                    }
                }
                // Guards against a null listener passed to start.
                if (filterListener != null) {
                    filterListener.onOrganSelected(picked);
                }
                finish();
            }
        });
    }
}
