/*
 * Binds three views of a CarStatusActivity to its fields by resource id and clears them again in
 * unbind(). The constructor fails through Butter Knife's required-view lookup when a view is
 * missing or of the wrong type, with a message naming the field. unbind() can run only once; a
 * second call throws IllegalStateException.
 */
package com.obvoto.careasy.baselib.gongwu.gongwuplatform.myorder.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvoto.careasy.baowuycx.R;

public class CarStatusActivity_ViewBinding<T extends CarStatusActivity> implements Unbinder {
    /**
     * Held only until unbind(), which sets it to null to mark the binding cleared.
     */
    protected T target;

    public CarStatusActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.fly_train = Utils.findRequiredViewAsType(source, R.id.bus_name_tv, "field 'fly_train'", TextView.class);
        target.rl_fly_train = Utils.findRequiredViewAsType(source, R.id.site_view, "field 'rl_fly_train'", RelativeLayout.class);
        target.tv_fly_train = Utils.findRequiredViewAsType(source, R.id.index_tv, "field 'tv_fly_train'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second unbind() fails at the check above.
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.fly_train = null;
        target.rl_fly_train = null;
        target.tv_fly_train = null;
    }
}
