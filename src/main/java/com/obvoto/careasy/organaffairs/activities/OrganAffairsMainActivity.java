/*
 * Hosts the home screen: five bottom tabs, each showing one fragment in home_frame. Each fragment
 * is added once under a fixed tag and afterwards only hidden and shown, with currentFragment
 * tracking the visible one. onCreate first takes back any fragments the FragmentManager restored
 * under those tags, then shows the workbench tab. The login flag read in onCreate gates only the
 * message tab, which otherwise opens the login screen.
 */
package com.obvoto.careasy.organaffairs.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvoto.careasy.baselib.base.BaseFragment;
import com.obvoto.careasy.baselib.base.login.LoginMainActivity;
import com.obvoto.careasy.baselib.library.utils.CommonUtils;
import com.obvoto.careasy.organaffairs.R;
import com.obvoto.careasy.organaffairs.custom.OrganaffairsUnReadTextView;
import com.obvoto.careasy.organaffairs.fragments.DynamicFragment;
import com.obvoto.careasy.organaffairs.fragments.MessageFragment;
import com.obvoto.careasy.organaffairs.fragments.MineFragment;
import com.obvoto.careasy.organaffairs.fragments.OrderFragment;
import com.obvoto.careasy.organaffairs.fragments.WorkbenchFragment;

import heweather.com.weathernetsdk.view.HeWeatherConfig;

@Route(path = "/organaffairs/OrganAffairsMainActivity")
public class OrganAffairsMainActivity extends DecorateActivity implements View.OnClickListener {

	/**
	 * Starts as a fresh Fragment that is never added; restored() or switchFragment replaces it
	 * with the fragment actually on screen.
	 */
	Fragment currentFragment = new Fragment();
	BaseFragment messageFragment = new MessageFragment();
	BaseFragment dynamicFragment = new DynamicFragment();
	BaseFragment workbenchFragment = new WorkbenchFragment();
	BaseFragment orderFragment = new OrderFragment();
	BaseFragment mineFragment = new MineFragment();

	//判断是否登录
	private String loginState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.organaffairs_activity_main);
		SharedPreferences preferences = CommonUtils.getSharedPreferences(context, "user_info_car");
		// Read once here; onClick checks this copy, not the preferences.
		loginState = preferences.getString("islogin", "false");
		//init he_weather config
		HeWeatherConfig.init("YOUR_HEWEATHER_KEY","");
		initTabs();
		//重建时沿用系统已恢复的Fragment，不再另加一份
		messageFragment = restored("message", messageFragment);
		dynamicFragment = restored("logistics", dynamicFragment);
		workbenchFragment = restored("workbench", workbenchFragment);
		orderFragment = restored("order", orderFragment);
		mineFragment = restored("user", mineFragment);
		// Shows the workbench at every start, including after recreation; the tags used here and
		// in onClick must match those in restored() so the same fragments are found.
		switchFragment(workbenchFragment, "workbench").commit();
		selectTab(2);
	}

	/**
	 * Returns the fragment the manager already holds under tag, or the newly created one when
	 * there is none; a restored fragment that is not hidden becomes currentFragment so the next
	 * switch hides it.
	 */
	private BaseFragment restored(String tag, BaseFragment created) {
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
		if (fragment == null) {
			return created;
		}
		if (!fragment.isHidden()) {
			currentFragment = fragment;
		}
		return (BaseFragment) fragment;
	}

	private View[] tabViews;

	private void initTabs() {
		OrganaffairsUnReadTextView tabMessage = (OrganaffairsUnReadTextView) findViewById(R.id.tab_message);
		tabMessage.setOnClickListener(this);
		TextView tabDynamic = (TextView) findViewById(R.id.tab_logistics);
		tabDynamic.setOnClickListener(this);
		TextView tabWorkbench = (TextView) findViewById(R.id.tab_workbench);
		tabWorkbench.setOnClickListener(this);
		TextView tabOrder = (TextView) findViewById(R.id.tab_order);
		tabOrder.setOnClickListener(this);
		TextView tabUser = (TextView) findViewById(R.id.tab_my);
		tabUser.setOnClickListener(this);
		// Array order fixes the indices selectTab uses: 0 message, 1 logistics, 2 workbench, 3
		// order, 4 user.
		tabViews = new View[]{tabMessage,tabDynamic,tabWorkbench,tabOrder,tabUser};
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tab_message) {
			// When not logged in, the shown fragment and the selected tab stay as they were and
			// the login screen opens.
			if ("true".equals(loginState)) {
				switchFragment(messageFragment, "message").commit();
				selectTab(0);
			} else {
				showToast("您还没有登录哦~");
				openActivity(LoginMainActivity.class);
			}
		} else if (id == R.id.tab_logistics) {
			switchFragment(dynamicFragment, "logistics").commit();
			selectTab(1);
		} else if (id == R.id.tab_workbench) {
			switchFragment(workbenchFragment, "workbench").commit();
			selectTab(2);
		} else if (id == R.id.tab_order) {
			switchFragment(orderFragment, "order").commit();
			selectTab(3);
		} else if (id == R.id.tab_my) {
			switchFragment(mineFragment, "user").commit();
			selectTab(4);
		}
	}

	/**
	 * 切换Fragment操作
	 */
	private FragmentTransaction switchFragment(Fragment displayFragment, String tag) {

			android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
			android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

			// 首先判断一下Frgment是否添加
			if (!displayFragment.isAdded()) { // 隐藏当前的Fragment，add下一个到Activity中
				if (currentFragment != null) {
					fragmentTransaction.hide(currentFragment);
				}
				// The tag given here is what restored() looks up after the activity is recreated.
				fragmentTransaction.add(R.id.home_frame, displayFragment, tag);
			} else { // 隐藏当前的Fragment，显示下一个
				// Clicking the tab already on screen hides and shows the same fragment in one
				// transaction, so it stays visible.
				fragmentTransaction.hide(currentFragment).show(displayFragment);
			}
			// The caller must commit the returned transaction; currentFragment already points at
			// the new fragment when this returns.
			currentFragment = displayFragment;
			return fragmentTransaction;

	}

	/**
	 * pos must be 0–4; only that tab ends up selected and every other tab is cleared.
	 */
	private void selectTab(int pos) {
		int tabsCount = tabViews.length;
		tabViews[pos].setSelected(true);
		for (int i = 0;i < tabsCount;i ++) {
			if (i != pos) {
				tabViews[i].setSelected(false);
			}
		}
	}
}
