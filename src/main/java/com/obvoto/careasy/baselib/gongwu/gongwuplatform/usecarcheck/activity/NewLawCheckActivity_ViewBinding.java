/*
 * Connects the activity's view fields to views in its layout and sends clicks on seven of those
 * views to its onClick. The constructor looks up each view by id with ButterKnife's required-view
 * helpers, checks its type and stores it in the activity. For each clickable view it also keeps
 * its own reference and installs a listener. unbind undoes all of this: it nulls the activity's
 * fields, detaches the listeners and drops every reference, and it may run only once per binding.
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

public class NewLawCheckActivity_ViewBinding<T extends NewLawCheckActivity> implements Unbinder {
  /**
   * Held until unbind, which sets it to null at the end; a second unbind then hits the guard and
   * throws.
   */
  protected T target;

  /**
   * The seven clickable views are kept only so that unbind can remove their listeners.
   */
  private View myHandSignatureView;

  private View picView;

  private View editorView;

  private View checkEndView;

  private View checkContinueView;

  private View checkerView;

  private View submitView;

  /**
   * Every lookup is required: a missing id or a view of the wrong class throws, with the quoted
   * field name in the message.
   */
  public NewLawCheckActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.editComment = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'editComment'", EditText.class);
    target.noScrollGridView = Utils.findRequiredViewAsType(source, R.id.no_scroll_grid_view, "field 'noScrollGridView'", NoScrollGridView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_hand_signature, "field 'llMyHandSignature' and method 'onClick'");
    target.llMyHandSignature = Utils.castView(view, R.id.ll_my_hand_signature, "field 'llMyHandSignature'", LinearLayout.class);
    myHandSignatureView = view;
    // ButterKnife's debouncing listener ignores a click that comes before its reset runs, so a
    // fast double tap reaches onClick once; this matters most for submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No listener is set here; the activity attaches its own switch listener in initSwitch.
    target.swTransfer = Utils.findRequiredViewAsType(source, R.id.sw_transfer, "field 'swTransfer'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onClick'");
    target.ivPic = Utils.castView(view, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    picView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_editor, "field 'tvEditor' and method 'onClick'");
    target.tvEditor = Utils.castView(view, R.id.tv_editor, "field 'tvEditor'", TextView.class);
    editorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llPic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'llPic'", LinearLayout.class);
    target.llShowSignature = Utils.findRequiredViewAsType(source, R.id.ll_show_signature, "field 'llShowSignature'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", BigButton.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_end, "field 'llCheckEnd' and method 'onClick'");
    target.llCheckEnd = Utils.castView(view, R.id.ll_check_end, "field 'llCheckEnd'", LinearLayout.class);
    checkEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_continue, "field 'llCheckContinue' and method 'onClick'");
    target.llCheckContinue = Utils.castView(view, R.id.ll_check_continue, "field 'llCheckContinue'", LinearLayout.class);
    checkContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_checker, "field 'tvChecker' and method 'onClick'");
    target.tvChecker = Utils.castView(view, R.id.tv_checker, "field 'tvChecker'", TextView.class);
    checkerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are only read or changed by the activity, so they get no click listener.
    target.llChecker = Utils.findRequiredViewAsType(source, R.id.ll_checker, "field 'llChecker'", LinearLayout.class);
    target.ivCheckEnd = Utils.findRequiredViewAsType(source, R.id.iv_check_end, "field 'ivCheckEnd'", ImageView.class);
    target.ivCheckContinue = Utils.findRequiredViewAsType(source, R.id.iv_check_continue, "field 'ivCheckContinue'", ImageView.class);
    target.llCheckProcedure = Utils.findRequiredViewAsType(source, R.id.ll_check_procedure, "field 'llCheckProcedure'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against double unbinding, since every field below would already be null.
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
    target.llCheckEnd = null;
    target.llCheckContinue = null;
    target.tvChecker = null;
    target.llChecker = null;
    target.ivCheckEnd = null;
    target.ivCheckContinue = null;
    target.llCheckProcedure = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    myHandSignatureView.setOnClickListener(null);
    myHandSignatureView = null;
    picView.setOnClickListener(null);
    picView = null;
    editorView.setOnClickListener(null);
    editorView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    checkEndView.setOnClickListener(null);
    checkEndView = null;
    checkContinueView.setOnClickListener(null);
    checkContinueView = null;
    checkerView.setOnClickListener(null);
    checkerView = null;

    this.target = null;
  }
}
