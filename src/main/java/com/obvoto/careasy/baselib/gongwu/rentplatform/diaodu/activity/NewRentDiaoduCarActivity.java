/*
 * Order dispatch screen. A ViewPager holds the enterprise fragment at page 0 and the single-person
 * fragment at page 1. A RadioGroup acts as the two tabs. The tabs and pages follow each other both
 * ways: a page change selects a tab through tabIds, and a checked tab sets the page. The
 * isPersonOrder extra chooses the starting page. Both fragments are built from parameters held in
 * static fields of CarEasyApplication.
 */
package com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.CarEasyApplication;
import com.obvoto.careasy.baselib.base.BaseActivity;
import com.obvoto.careasy.baselib.base.baseadapter.adapter.MyFragmentAdapter;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.fragment.enterprice.EnterpricePersonFragment;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.fragment.single.NewSinglePersonFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单调度，分为企业和个人两个页面
 */
public class NewRentDiaoduCarActivity extends BaseActivity {

    private ViewPager viewPager;
    private RadioButton enterpriseTab;
    private RadioButton singleTab;
    private boolean isPersonOrder;

    /**
     * Each index here is a page index, so this order must match the order in which fragments are
     * added in initFragments.
     */
    private final int[] tabIds = new int[]{R.id.tab_enterprise_person, R.id.tab_single_person};


    /**
     * Opens on the enterprise page, because the missing extra reads as false.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, NewRentDiaoduCarActivity.class));
    }

    public static void startForPersonOrder(Context context, boolean isPersonOrder) {
        Intent intent = new Intent(context, NewRentDiaoduCarActivity.class);
        intent.putExtra("isPersonOrder", isPersonOrder);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_easy_new_rent_diaodu_car);

        // The extra has to be read before initFragments, which uses it to choose the starting
        // page.
        readExtras();
        initActionBar();
        initViews();
        initFragments();
    }

    private void readExtras() {
        isPersonOrder = getIntent().getBooleanExtra("isPersonOrder", false);
    }

    private void initActionBar() {
        ActionBar bar = getActionBar();
        if (bar != null) {
            bar.setCustomView(R.layout.action_bar_back_title);
            TextView title = (TextView) bar.getCustomView().findViewById(R.id.actionbar_title);
            title.setText(getResources().getString(R.string.dingdanDiaodu));
            Button back = (Button) bar.getCustomView().findViewById(R.id.btn_title_back);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
    }

    private void initViews() {
        // This back button is inside the activity's own layout. It is separate from the one in the
        // action bar's custom view, and both finish the activity.
        Button backBtn = (Button) findViewById(R.id.btn_title_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewPager = (ViewPager) findViewById(R.id.viewpager_home);
        enterpriseTab = (RadioButton) findViewById(R.id.tab_enterprise_person);
        singleTab = (RadioButton) findViewById(R.id.tab_single_person);
        // This sets the starting look with the enterprise tab highlighted. selectTab in
        // initFragments then sets the colours again for whichever page comes first.
        enterpriseTab.setBackgroundResource(R.drawable.car_easy_order_diaobo_left);
        enterpriseTab.setTextColor(getResources().getColor(R.color.white));
        singleTab.setBackgroundResource(R.drawable.car_easy_order_diaobo_right);
    }

    private void initFragments() {
        EnterpricePersonFragment enterpricePersonOrderListFragment = EnterpricePersonFragment.newInstance(CarEasyApplication.enterpriseParam, CarEasyApplication.diaoduParam);
        NewSinglePersonFragment singlePersonOrderFragment = NewSinglePersonFragment.newInstance(CarEasyApplication.diaoduParam);
        fragments.add(enterpricePersonOrderListFragment);
        fragments.add(singlePersonOrderFragment);
        MyFragmentAdapter fragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
        // The page change listener and the RadioGroup listener are only attached after this, so
        // setCurrentItem here fires neither of them. That is why selectTab is called directly.
        if (isPersonOrder) {
            viewPager.setCurrentItem(1);
            selectTab(R.id.tab_single_person);
        } else {
            viewPager.setCurrentItem(0);
            selectTab(R.id.tab_enterprise_person);
        }
        viewPager.setOnPageChangeListener(pageChangeListener);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.home_page_select);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.tab_enterprise_person) {
                    viewPager.setCurrentItem(0);
                } else if (checkedId == R.id.tab_single_person) {
                    viewPager.setCurrentItem(1);
                }
            }
        });
    }

    /**
     * A page change checks the matching RadioButton through selectTab. That can fire the
     * RadioGroup listener, which then asks for the page already showing.
     */
    ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            int resId = tabIds[position];
            selectTab(resId);
        }
    };

    /**
     * This field is set when the object is built, before onCreate runs, even though it is declared
     * after the code that uses it.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private void selectTab(int resId) {
        // Both tabs are set back to the unselected colour first, so only the chosen one ends up
        // white. An id that matches neither tab leaves both unselected and changes neither checked
        // state.
        enterpriseTab.setTextColor(getResources().getColor(R.color.bacncolo));
        singleTab.setTextColor(getResources().getColor(R.color.bacncolo));
        if (resId == R.id.tab_enterprise_person) {
            enterpriseTab.setTextColor(getResources().getColor(R.color.white));
            enterpriseTab.setChecked(true);
        } else if (resId == R.id.tab_single_person) {
            singleTab.setTextColor(getResources().getColor(R.color.white));
            singleTab.setChecked(true);
        }

    }

}
