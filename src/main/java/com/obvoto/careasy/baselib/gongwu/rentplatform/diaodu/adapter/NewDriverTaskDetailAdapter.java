/*
 * Shows each NewDriverTaskDetailBean in the list as one row: order number, status name, car
 * number, a start-to-end time range, and the up and down addresses. Every text is passed through
 * StringUtils.toDisplayText.
 */
package com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.bean.NewDriverTaskDetailBean;
import com.obvoto.careasy.baselib.library.utils.StringUtils;

import java.util.List;

/**
 * A driver's tasks: order number, status, car, time and route of each task.
 */
public class NewDriverTaskDetailAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Held by reference, so changes to the caller's list appear once the adapter is told its data
     * changed.
     */
    private final List<NewDriverTaskDetailBean> tasks;

    public NewDriverTaskDetailAdapter(Context context, List<NewDriverTaskDetailBean> tasks) {
        this.context = context;
        this.tasks = tasks;
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and only its texts are reset.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.car_easy_driver_task_item, parent, false);
        }
        NewDriverTaskDetailBean task = tasks.get(position);
        setText(convertView, R.id.tv_order_sn, task.getOrderSn());
        setText(convertView, R.id.tv_status, task.getStatusName());
        setText(convertView, R.id.tv_car_no, task.getCarNo());
        // Both times pass through toDisplayText and are joined as "start ~ end"; setText then
        // passes the whole joined string through toDisplayText once more.
        setText(convertView, R.id.tv_time, StringUtils.toDisplayText(task.getStartTime()) + " ~ " + StringUtils.toDisplayText(task.getEndTime()));
        setText(convertView, R.id.tv_up_address, task.getUpAddress());
        setText(convertView, R.id.tv_down_address, task.getDownAddress());
        return convertView;
    }

    private void setText(View row, int id, String text) {
        ((TextView) row.findViewById(id)).setText(StringUtils.toDisplayText(text));
    }
}
