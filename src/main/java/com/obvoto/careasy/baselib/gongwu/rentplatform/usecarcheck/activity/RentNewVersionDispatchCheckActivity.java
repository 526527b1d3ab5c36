/*
 * Shows dispatch approvals in two pager tabs, pending and already checked. start() first reads the
 * "islogin" preference. When the user is logged in, it opens this screen with a starting tab
 * index. Otherwise it opens the login screen and shows a toast. onCreate binds the views with
 * ButterKnife, sets up a custom action bar title and back button, and then builds the tabs.
 * initTabs depends on mPager and mTabLayout, so it has to run after the bind.
 */
package com.obvoto.careasy.baselib.gongwu.rentplatform.usecarcheck.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.base.BaseActivity;
import com.obvoto.careasy.baselib.base.login.LoginMainActivity;
import com.obvoto.careasy.baselib.base.viewpager.ViewPagerCompat;
import com.obvoto.careasy.baselib.gongwu.rentplatform.usecarcheck.fragment.RentDispatchCheckCheckedFragment;
import com.obvoto.careasy.baselib.gongwu.rentplatform.usecarcheck.fragment.RentDispatchCheckWaitVerFragment;
import com.obvoto.careasy.baselib.library.utils.CommonUtils;

import java.util.ArrayList;

/**
 * 车辆调度审批
 */
public class RentNewVersionDispatchCheckActivity extends BaseActivity{
    /**
     * The field is bound by the view binding class, which looks it up by R.id.pager
     * rather than by this annotation's id.
     */
    @BindView(R.id.ll_contact)
    ViewPagerCompat mPager;//页码
    /**
     * Bound through R.id.tab_layout by the view binding class.
     */
    @BindView(R.id.calendar_tv)
    SlidingTabLayout mTabLayout;//tab头

    private String[] tabTitles;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private int sequence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_easy_use_car_verify_new);
        // Must come before initTabs; until this call mPager and mTabLayout are null.
        ButterKnife.bind(this);
        initActionBar();
        initTabs();
    }

    private  void initActionBar(){
        // getActionBar returns null when the theme has no action bar, and then the title and back
        // button are simply not set up.
        ActionBar actionBar = getActionBar();
        if(actionBar != null){
            actionBar.setCustomView(R.layout.action_bar_back_login);
            TextView mTextView = (TextView) actionBar.getCustomView().findViewById(R.id.actionbar_title);
            mTextView.setText(getString(R.string.dispatch_check));
            Button mButton = (Button) actionBar.getCustomView().findViewById(R.id.btn_title_back);
            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            View view = (actionBar.getCustomView()).findViewById(R.id.divider);
            view.setVisibility(View.GONE);
            // Setting only DISPLAY_SHOW_CUSTOM clears the other display flags, so just the custom
            // view is shown.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }

    }

    private void initTabs() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives 0, which selects the first tab.
            sequence = intent.getIntExtra("sequence", 0);
        }

        // The titles array is read by index next to the fragment list, so title 0 goes with the
        // pending fragment and title 1 with the checked fragment.
        tabTitles = getResources().getStringArray(R.array.use_car_verify);
        fragments.add(new RentDispatchCheckWaitVerFragment());
        fragments.add(new RentDispatchCheckCheckedFragment());

        // The limit equals the fragment count (2 here), so once created, both pages are kept
        // instead of being destroyed when off screen.
        mPager.setOffscreenPageLimit(fragments.size());
        mPager.setViewTouchMode(false);
        mTabLayout.setViewPager(mPager, tabTitles, this, fragments);
        // Opens on the tab given by sequence, for example 1 opens the checked list.
        mPager.setCurrentItem(sequence, false);
    }

    public static void start(final Context mContext, int sequence){
        String login;
        // A missing preference defaults to "false", so a user with no stored login state is
        // treated as logged out.
        login = CommonUtils.getSharedPreferences(mContext, "user_info_car").getString("islogin", "false");
        // Only the exact value "true" opens the screen; anything else falls through to the login
        // path.
        if (!TextUtils.isEmpty(login) && "true".equals(login)) {
            Intent intent = new Intent(mContext, RentNewVersionDispatchCheckActivity.class);
            intent.putExtra("sequence", sequence);
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, LoginMainActivity.class);
            mContext.startActivity(intent);
            CommonUtils.showToast(mContext, mContext.getResources().getString(R.string.loginfirst));
        }
    }


}
