package com.obvoto.careasy.baselib.gongwu.rentplatform.usecarcheck.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.base.viewpager.ViewPagerCompat;

/**
 * Binds the pager and tab layout for RentNewVersionUseCarVerifyActivity using the app's resource
 * ids.
 */
public class RentNewVersionUseCarVerifyActivity_ViewBinding<T extends RentNewVersionUseCarVerifyActivity> implements Unbinder {
  protected T target;

  public RentNewVersionUseCarVerifyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPagerCompat.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the target is cleared after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPager = null;
    target.mTabLayout = null;

    this.target = null;
  }
}
