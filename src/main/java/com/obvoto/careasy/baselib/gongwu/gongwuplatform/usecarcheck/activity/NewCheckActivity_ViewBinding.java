/*
 * Binds NewCheckActivity's views from the inflated layout into its fields and routes clicks on
 * four of them to the activity's onClick. Each clickable view is also kept here so unbind can
 * detach its listener. After unbind the activity's view fields are null, so they must not be used
 * once bindings are cleared.
 */
package com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.base.ui.button.BigButton;
import com.obvoto.careasy.baselib.view.NoScrollGridView;
import com.obvoto.careasy.baselib.view.SwitchButton;

/**
 * 新审批
 */
public class NewCheckActivity_ViewBinding<T extends NewCheckActivity> implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the click listener from the same view it was set on.
     */
    private View viewLlMyHandSignature;
    private View viewIvPic;
    private View viewTvEditor;
    private View viewSubmit;

    public NewCheckActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The findRequired methods throw if the id is absent from the layout or the view has the
        // wrong type, and the quoted text names the field in that error.
        target.editComment = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'editComment'", EditText.class);
        target.noScrollGridView = Utils.findRequiredViewAsType(source, R.id.no_scroll_grid_view, "field 'noScrollGridView'", NoScrollGridView.class);
        view = Utils.findRequiredView(source, R.id.ll_my_hand_signature, "field 'llMyHandSignature' and method 'onClick'");
        target.llMyHandSignature = Utils.castView(view, R.id.ll_my_hand_signature, "field 'llMyHandSignature'", LinearLayout.class);
        viewLlMyHandSignature = view;
        // The debouncing listener drops a repeat click that lands before the previous one has been
        // handled, then forwards the view to the activity's onClick, which tells the views apart
        // by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.swTransfer = Utils.findRequiredViewAsType(source, R.id.sw_transfer, "field 'swTransfer'", SwitchButton.class);
        view = Utils.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onClick'");
        target.ivPic = Utils.castView(view, R.id.iv_pic, "field 'ivPic'", ImageView.class);
        viewIvPic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_editor, "field 'tvEditor' and method 'onClick'");
        target.tvEditor = Utils.castView(view, R.id.tv_editor, "field 'tvEditor'", TextView.class);
        viewTvEditor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.llPic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'llPic'", LinearLayout.class);
        target.llShowSignature = Utils.findRequiredViewAsType(source, R.id.ll_show_signature, "field 'llShowSignature'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
        target.submit = Utils.castView(view, R.id.submit, "field 'submit'", BigButton.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call fails here instead of calling methods on the view references that were
        // already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.editComment = null;
        target.noScrollGridView = null;
        target.llMyHandSignature = null;
        target.swTransfer = null;
        target.ivPic = null;
        target.tvEditor = null;
        target.llPic = null;
        target.llShowSignature = null;
        target.submit = null;

        // Listeners are detached before each view reference is dropped, so the views no longer
        // hold anonymous listeners that point back to the activity.
        viewLlMyHandSignature.setOnClickListener(null);
        viewLlMyHandSignature = null;
        viewIvPic.setOnClickListener(null);
        viewIvPic = null;
        viewTvEditor.setOnClickListener(null);
        viewTvEditor = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;

        this.target = null;
    }
}
