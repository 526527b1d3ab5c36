/*
 * Fills a grid of service entries: each cell is inflated once and then reused, and it is given the
 * entry's icon resource, its name and a count badge from the counts list at the same position. The
 * two lists are read by the same index, so counts must have at least as many items as services.
 * The item count follows services only.
 */
package com.obvoto.careasy.baselib.base.baseadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.base.baseadapter.bean.BaseServiceBean;
import com.obvoto.careasy.baselib.library.cache.JsonCacheUtils;

import java.util.List;

/**
 * 服务宫格: 图标、名称, 以及同一位置的提醒数量 (空或 "0" 时不显示)
 */
public class ServiceGridAdapter extends BaseAdapter {
    private Context context;
    private List<BaseServiceBean> services;
    private List<String> counts;

    public ServiceGridAdapter(Context context, List<BaseServiceBean> services, List<String> counts) {
        this.context = context;
        this.services = services;
        this.counts = counts;
    }

    @Override
    public int getCount() {
        return services.size();
    }

    @Override
    public Object getItem(int position) {
        return services.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is, so every view in it must be reset below for the new
        // position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.car_easy_service_grid_item, parent, false);
        }
        BaseServiceBean service = services.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_service_icon)).setImageResource(service.getImgid());
        ((TextView) convertView.findViewById(R.id.tv_service_name)).setText(service.getName());
        // This reads the count at the same index as the service, so counts must be at least as
        // long as services.
        String count = counts.get(position);
        TextView badge = (TextView) convertView.findViewById(R.id.tv_service_count);
        // A count that JsonCacheUtils.isEmpty accepts, or exactly "0", hides the badge. "3" shows
        // 3, while "00" is not equal to "0" and so would still show.
        boolean none = JsonCacheUtils.isEmpty(count) || "0".equals(count);
        badge.setVisibility(none ? View.GONE : View.VISIBLE);
        // The text is cleared as well as hidden because a reused cell may still carry the previous
        // position's number.
        badge.setText(none ? "" : count);
        return convertView;
    }
}
