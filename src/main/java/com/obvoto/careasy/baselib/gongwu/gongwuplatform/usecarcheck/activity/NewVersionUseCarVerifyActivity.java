/*
 * Shows the use-car verification screen as two tabs in a pager with a sliding tab strip: pending
 * items first, checked items second. The static start method opens the screen only when a stored
 * login flag equals "true"; otherwise it opens the login screen. start passes two extras.
 * checkOuterOrganAuth chooses which pair of fragment classes fills the tabs, and sequence chooses
 * the tab shown first. onCreate must bind the views before setupViewPager runs, because that
 * method uses both bound fields.
 */
package com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.fragment.special.NewUseCarCheckedFragment;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.fragment.special.NewUseCarWaitVerFragment;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.fragment.special.UseCarCheckedFragment;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.fragment.special.UseCarWaitVerFragment;
import com.obvoto.careasy.baselib.library.utils.CommonUtils;

import java.util.ArrayList;

/**
 * 用车验证
 */

public class NewVersionUseCarVerifyActivity extends BaseActivity{

    /**
     * Filled from a string array resource in setupViewPager and handed to the tab layout together
     * with fragments.
     */
    private String[] tabTitles;
    @BindView(R.id.pager)
    ViewPagerCompat mPager;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Both fields keep their defaults, false and 0, when the activity is started without these
     * extras.
     */
    private boolean checkOuterOrganAuth;
    private int sequence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_easy_use_car_verify_new);
        // Binding fills mPager and mTabLayout; setupViewPager below would dereference null fields
        // if this ran later.
        ButterKnife.bind(this);
        setupActionBar();
        setupViewPager();
    }

    private void setupActionBar() {
        // getActionBar returns null when the theme has no action bar; the screen then shows no
        // title or back button.
        android.app.ActionBar actionBar = getActionBar();
        if (null != actionBar) {
            actionBar.setCustomView(R.layout.action_bar_back_login);
            TextView titleView = (TextView) actionBar.getCustomView().findViewById(R.id.actionbar_title);
            titleView.setText(getString(R.string.userverfiery));
            Button button = (Button) actionBar.getCustomView().findViewById(R.id.btn_title_back);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            actionBar.getCustomView().findViewById(R.id.divider).setVisibility(View.GONE);
            // Only the custom view set above is shown.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
    }

    private void setupViewPager() {
        Intent intent = getIntent();
        if (intent != null){
            // These keys must match the ones written in start.
            checkOuterOrganAuth = intent.getBooleanExtra("checkOuterOrganAuth",false);
            sequence = intent.getIntExtra("sequence",0);
        }
        tabTitles = getResources().getStringArray(R.array.use_car_verify);

        // Example: start(ctx, true, 1) yields the New fragment pair and opens the checked tab.
        if (checkOuterOrganAuth){
            fragments.add(new NewUseCarWaitVerFragment());
            fragments.add(new NewUseCarCheckedFragment());
        }else {
            fragments.add(new UseCarWaitVerFragment());
            fragments.add(new UseCarCheckedFragment());
        }

        // The limit is set to the fragment count, which is two on both branches.
        mPager.setOffscreenPageLimit(fragments.size());
        mPager.setViewTouchMode(false);
        mTabLayout.setViewPager(mPager, tabTitles, this, fragments);
        // Passing false jumps to the page without a scroll animation.
        mPager.setCurrentItem(sequence, false);
    }

    public static void start(Context context, boolean checkOuterOrganAuth, int sequence) {
        SharedPreferences sharedPreferences = CommonUtils.getSharedPreferences(context, "user_info_car");
        // The flag is stored as a string, and a missing value reads as "false".
        String login = sharedPreferences.getString("islogin", "false");
        // Only the exact string "true" counts as logged in; any other value takes the login
        // branch.
        if (!TextUtils.isEmpty(login) && "true".equals(login)) {
            Intent intent = new Intent(context, NewVersionUseCarVerifyActivity.class);
            intent.putExtra("checkOuterOrganAuth", checkOuterOrganAuth);
            intent.putExtra("sequence", sequence);
            context.startActivity(intent);
        } else {
            // The login screen opens without the checkOuterOrganAuth and sequence values, so they
            // are not carried over.
            context.startActivity(new Intent(context, LoginMainActivity.class));
            CommonUtils.showToast(context, context.getResources().getString(R.string.loginfirst));
        }
    }
}
