/*
 * Builds the refuelling main screen with one tab and pager page per title. onCreate posts the user
 * and organ ids from the "user_info_car" preferences to the init URL. On success, the returned
 * model first fills the shared dictionaries and then becomes the pages. Rows and the detail screen
 * read those singletons, so they must be loaded before any page exists. onActivityResult passes
 * results of request 100 down every fragment tree. getInitUrl, addPages and argument are protected
 * so that a subclass can change the endpoint and the pages.
 */
package com.obvoto.careasy.refueling.gongwuplatform.main.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.obvoto.careasy.baselib.base.BaseActivity;
import com.obvoto.careasy.baselib.base.baseadapter.adapter.MyFragmentAdapter;
import com.obvoto.careasy.baselib.library.cache.JsonCacheUtils;
import com.obvoto.careasy.baselib.library.http.RequestTask;
import com.obvoto.careasy.baselib.library.utils.CommonUtils;
import com.obvoto.careasy.refueling.R;
import com.obvoto.careasy.refueling.constant.RefuelingUrls;
import com.obvoto.careasy.refueling.gongwuplatform.main.bean.NameDesBean;
import com.obvoto.careasy.refueling.gongwuplatform.main.fragment.CheckMainFragment;
import com.obvoto.careasy.refueling.gongwuplatform.main.fragment.GongwuCheckMainFragment;
import com.obvoto.careasy.refueling.gongwuplatform.main.fragment.OrderMainFragment;
import com.obvoto.careasy.refueling.gongwuplatform.main.util.GasolineNameDescUtil;
import com.obvoto.careasy.refueling.gongwuplatform.main.util.GasolineReasonUtil;
import com.obvoto.careasy.refueling.gongwuplatform.main.util.GasolineTradeUtil;
import com.obvoto.careasy.refueling.gongwuplatform.main.util.OilCompanyFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Official-car refuelling: my refuel orders and the review of the organ's, one page each. The dictionaries the rows
 * show and the counts of the badges are loaded first; "badges" false shows the review without badges.
 */
public class RefuelingMainActivity extends BaseActivity implements OrderMainFragment.OrderMainListener,
        CheckMainFragment.CheckMainListener {

    protected ViewPager viewPager;
    /**
     * One tab per title, in page order, so a tab's index equals its pager position.
     */
    private final List<TextView> tabs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refueling_main_activity);
        viewPager = (ViewPager) findViewById(R.id.refueling_pager);
        SharedPreferences preferences = CommonUtils.getSharedPreferences(this, "user_info_car");
        Map<String, String> params = new HashMap<>();
        // Missing preferences send empty strings rather than leaving the keys out.
        params.put("userId", preferences.getString("id", ""));
        params.put("organId", preferences.getString("organid", ""));
        RequestTask task = new RequestTask(this, null);
        task.setMode(0);
        task.setCallback(new RequestTask.RequestCallback() {
            @Override
            public void onResult(Map<String, Object> result, Map<String, String> params) {
                // On failure only the server message is shown. No dictionaries are loaded and no
                // pages are built, so the screen stays empty.
                if (!"success".equals(result.get("result"))) {
                    showToast(String.valueOf(result.get("message")));
                    return;
                }
                // The "model" value is itself a JSON string and is parsed into a map before use.
                Map<String, Object> model = JsonCacheUtils.jsonToMap((String) result.get("model"));
                loadDictionaries(model);
                ArrayList<Fragment> pages = new ArrayList<>();
                List<String> titles = new ArrayList<>();
                // addPages must add exactly one title per page, because showPages makes tabs from
                // the titles and pager pages from the fragments.
                addPages(model, pages, titles);
                showPages(pages, titles);
            }
        });
        task.execute(getInitUrl(), params);
    }

    protected String getInitUrl() {
        return RefuelingUrls.GONGWU_INIT_URL;
    }

    protected void addPages(Map<String, Object> model, List<Fragment> pages, List<String> titles) {
        OrderMainFragment orders = OrderMainFragment.newInstance();
        orders.setArguments(argument(model, "isCanAddOilApplyName"));
        pages.add(orders);
        titles.add(getString(R.string.refueling_my_orders));
        // The "badges" extra defaults to true. When it is absent, the review page gets the
        // new-application and wait-confirm counts.
        if (getIntent().getBooleanExtra("badges", true)) {
            GongwuCheckMainFragment check = GongwuCheckMainFragment.newInstance();
            check.setArguments(argument(model, "newApplyOilOrderCount", "waitConfirmOilOrderCount"));
            pages.add(check);
        } else {
            // The badge-free review page is given no arguments from the model.
            pages.add(new CheckMainFragment());
        }
        // Whichever review page was chosen, it gets the same title.
        titles.add(getString(R.string.refueling_check));
    }

    /**
     * Copies the named model values into a Bundle as strings. A missing key puts null, and a value
     * that is not a String throws ClassCastException.
     */
    protected Bundle argument(Map<String, Object> model, String... keys) {
        Bundle bundle = new Bundle();
        for (String key : keys) {
            bundle.putString(key, (String) model.get(key));
        }
        return bundle;
    }

    private void loadDictionaries(Map<String, Object> model) {
        // oilTypes arrives as a JSON array string and is read as a list of name/description pairs;
        // the other three are JSON objects read as maps.
        GasolineNameDescUtil.getInstance().setNameDescList(JsonCacheUtils.fromJson((String) model.get("oilTypes"),
                new TypeToken<List<NameDesBean>>() {
                }));
        GasolineReasonUtil.getInstance().setReasonMap(JsonCacheUtils.jsonToMap((String) model.get("reasons")));
        GasolineTradeUtil.setTradeTypeMap(JsonCacheUtils.jsonToMap((String) model.get("tradeTypes")));
        OilCompanyFormatter.getInstance().setCompanyMap(JsonCacheUtils.jsonToMap((String) model.get("companies")));
    }

    private void showPages(ArrayList<Fragment> pages, List<String> titles) {
        LinearLayout tabBar = (LinearLayout) findViewById(R.id.refueling_tabs);
        for (int i = 0; i < titles.size(); i++) {
            // A final copy of the index, because the anonymous click listener can only capture
            // final locals.
            final int page = i;
            TextView tab = new TextView(this);
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });
            // Zero width with weight 1 makes every tab take an equal share of the bar.
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
        viewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), pages));
        // Keeping every page offscreen means switching tabs never destroys a list, so each page
        // stays added and can receive forwarded results.
        viewPager.setOffscreenPageLimit(pages.size());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Setting the adapter does not call onPageSelected for the first page, so the first tab is
        // coloured here.
        selectTab(0);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            // The selected tab gets c3 and all others c2; each call repaints every tab.
            tabs.get(i).setTextColor(getResources().getColor(i == position ? R.color.c3 : R.color.c2));
        }
    }

    /** The rows start the modify screen on this activity: its result goes on to every list. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 is forwarded; all other results stop at super.
        if (requestCode == 100) {
            forward(getSupportFragmentManager().getFragments(), requestCode, resultCode, data);
        }
    }

    private void forward(List<Fragment> fragments, int requestCode, int resultCode, Intent data) {
        // getFragments can return null when a manager holds no fragments.
        if (fragments == null) {
            return;
        }
        for (Fragment fragment : fragments) {
            // The list may contain null or detached entries; only added fragments get the result.
            if (fragment != null && fragment.isAdded()) {
                fragment.onActivityResult(requestCode, resultCode, data);
                // The recursion reaches lists nested inside the pages' own child managers at any
                // depth.
                forward(fragment.getChildFragmentManager().getFragments(), requestCode, resultCode, data);
            }
        }
    }
}
