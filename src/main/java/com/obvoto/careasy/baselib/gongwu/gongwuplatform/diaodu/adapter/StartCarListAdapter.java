/*
 * Adapts a list of dispatchable cars for a ListView, one row per car showing the plate and the
 * type, brand and model. It keeps the full list it was given and a separate shown list. Rows,
 * counts and getCarBean read the shown list, and the filter replaces it with the cars whose plate
 * contains the query, ignoring case.
 */
package com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.bean.StartCarListBean;
import com.obvoto.careasy.baselib.library.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The cars that can be dispatched; its filter keeps the cars whose plate contains the typed text.
 */
public class StartCarListAdapter extends BaseAdapter implements Filterable {

    /**
     * The caller's list itself, not a copy, so additions made outside appear after
     * notifyDataSetChanged.
     */
    private final List<StartCarListBean> cars;
    /**
     * Starts as the same instance as cars. After a filter runs it is a new list, so later
     * additions to cars do not show until filtering again.
     */
    private List<StartCarListBean> shown;
    private final Activity activity;

    public StartCarListAdapter(List<StartCarListBean> cars, Activity activity) {
        this.cars = cars != null ? cars : new ArrayList<StartCarListBean>();
        this.shown = this.cars;
        this.activity = activity;
    }

    /**
     * Position counts within the shown list, which may be filtered, not the full one.
     */
    public StartCarListBean getCarBean(int position) {
        return shown.get(position);
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Object getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so a car's id changes when filtering moves it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when given one, otherwise inflates a new one without attaching it.
        // Both texts are set on every call, so no values from an earlier car remain.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.car_easy_select_car_item, parent, false);
        }
        StartCarListBean car = shown.get(position);
        ((TextView) convertView.findViewById(R.id.listcarno)).setText(StringUtils.toDisplayText(car.getCarNo()));
        ((TextView) convertView.findViewById(R.id.cartype)).setText(StringUtils.toDisplayText(car.getCartypeName()) + " "
                + StringUtils.toDisplayText(car.getBrandName()) + StringUtils.toDisplayText(car.getModelName()));
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence text) {
                List<StartCarListBean> found = new ArrayList<>();
                // Example: typing " ab1 " becomes "AB1" and keeps a plate "xab123", because plates
                // are upper-cased too before the contains check.
                String key = text == null ? "" : text.toString().trim().toUpperCase();
                for (StartCarListBean car : cars) {
                    // Cars with a null plate never match, whatever the query.
                    if (car.getCarNo() != null && car.getCarNo().toUpperCase().contains(key)) {
                        found.add(car);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence text, FilterResults results) {
                // Filter runs performFiltering on a worker thread and publishResults on the UI
                // thread, so shown is replaced only on the UI thread.
                shown = (List<StartCarListBean>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
