/*
 * Connects the activity's fields to views found by id in the given source view, failing when a
 * view is missing or has the wrong type. Clicks on the change-destination label go to
 * onViewClicked through a debouncing listener, and unbind clears the fields and that listener.
 */
package com.obvoto.careasy.baselib.base.nearbybus;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvoto.careasy.baselib.R;

public class BusLineDetailActivity_ViewBinding<T extends BusLineDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target field so unbind can still detach the listener after the field is
   * cleared.
   */
  private View changeDestinationView;

  public BusLineDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.mStartStationTv = Utils.findRequiredViewAsType(source, R.id.start_station_tv, "field 'mStartStationTv'", TextView.class);
    target.mEndStationTv = Utils.findRequiredViewAsType(source, R.id.end_station_tv, "field 'mEndStationTv'", TextView.class);
    // Looked up as a plain view first because the same instance serves both as the field and as
    // the click source; the message names both for a failure.
    View view = Utils.findRequiredView(source, R.id.change_destination_tv, "field 'mChangeDestinationTv' and method 'onViewClicked'");
    target.mChangeDestinationTv = Utils.castView(view, R.id.change_destination_tv, "field 'mChangeDestinationTv'", TextView.class);
    changeDestinationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mStartTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'mStartTimeTv'", TextView.class);
    target.mEndTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'mEndTimeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Bindings can be cleared only once; a second call throws because target is set to null at the
    // end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flContent = null;
    target.mStartStationTv = null;
    target.mEndStationTv = null;
    target.mChangeDestinationTv = null;
    target.mStartTimeTv = null;
    target.mEndTimeTv = null;

    changeDestinationView.setOnClickListener(null);
    changeDestinationView = null;

    this.target = null;
  }
}
