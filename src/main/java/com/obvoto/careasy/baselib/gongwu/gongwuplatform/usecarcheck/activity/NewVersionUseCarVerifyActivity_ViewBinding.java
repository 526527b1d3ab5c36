/*
 * Connects the activity's pager and tab strip fields to views in the inflated layout, and clears
 * those fields again. The constructor finds each view by id and checks its type. It then assigns
 * the view directly to the package-visible field. unbind nulls both fields and the target
 * reference. A second call to unbind throws IllegalStateException.
 */
package com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.base.viewpager.ViewPagerCompat;

public class NewVersionUseCarVerifyActivity_ViewBinding<T extends NewVersionUseCarVerifyActivity> implements Unbinder {
    protected T target;

    public NewVersionUseCarVerifyActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPagerCompat.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPager = null;
        target.mTabLayout = null;
    }
}
