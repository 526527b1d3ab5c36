/*
 * The checked tab of the check lists. It loads from CHECKED_LIST_URL and draws each application as
 * a row of serial, start time and applicant. A tap opens the green-travel or the normal status
 * screen, chosen by orderEntry, with the bottom button flag off.
 */
package com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.fragment.special;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.constant.ApiConstants;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.myorder.activity.CarStatusActivity;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.myorder.activity.GreenTravelCarStatusActivity;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.myorder.bean.ApplyBaseBean;

import java.util.List;

/**
 * The applications this checker has checked; a tap shows one without the approve/reject bar.
 */
public class UseCarCheckedFragment extends CheckListFragment {

    @Override
    protected String listUrl() {
        return ApiConstants.CHECKED_LIST_URL;
    }

    @Override
    protected BaseAdapter createAdapter(final List<ApplyBaseBean> applies) {
        // The anonymous adapter reads the list passed in, which is the base fragment's shared
        // applies, so a refill shows without a new adapter.
        return new BaseAdapter() {
            @Override
            public int getCount() {
                return applies.size();
            }

            @Override
            public Object getItem(int position) {
                return applies.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.car_easy_use_car_checked_item, parent, false);
                final ApplyBaseBean apply = applies.get(position);
                ((TextView) view.findViewById(R.id.sno)).setText(apply.getApplySn());
                ((TextView) view.findViewById(R.id.startDate)).setText(apply.getStartTime());
                ((TextView) view.findViewById(R.id.useperson)).setText(apply.getApplyUserRealName());
                // The listener is set on every bind, so a recycled row opens the application it
                // shows now, captured through the final apply.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The constant is on the left, so a null orderEntry needs no check. For
                        // example, GREEN_LOGISTICS_CAR opens GreenTravelCarStatusActivity, while
                        // null or any other value opens CarStatusActivity.
                        boolean green = "GREEN_LOGISTICS_CAR".equals(apply.getOrderEntry());
                        Intent intent = new Intent(getActivity(), green ? GreenTravelCarStatusActivity.class
                                : CarStatusActivity.class);
                        intent.putExtra("idenNo", apply.getApplySn());
                        intent.putExtra("applyId", apply.getApplyId());
                        // Always false from this tab, in line with the class comment's promise of
                        // no approve/reject bar.
                        intent.putExtra("mIsShowBottomButton", false);
                        startActivity(intent);
                    }
                });
                return view;
            }
        };
    }
}
