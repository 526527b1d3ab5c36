package com.obvoto.careasy.organaffairs.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvoto.careasy.organaffairs.R;
import com.obvoto.careasy.organaffairs.beans.MineSettingBean;

import java.util.List;

/**
 * Adapter for the "mine" settings list. It keeps the list reference it is given, so later changes
 * to that list need notifyDataSetChanged() before they show.
 */
public class MineSettingAdapter extends BaseAdapter {

    private List<MineSettingBean> settings;

    private Context context;

    public MineSettingAdapter(List<MineSettingBean> settings, Context context) {
        this.settings = settings;
        this.context = context;
    }

    @Override
    public int getCount() {
        return settings.size();
    }

    @Override
    public Object getItem(int position) {
        return settings.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when rows are inserted, removed or
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // View holder pattern. The row is inflated once, and recycled rows reuse the cached child
        // views stored in the tag.
        if(convertView ==null){

            convertView = LayoutInflater.from(context).inflate(R.layout.organaffairs_mine_item_layout,parent,false);
            viewHolder = new ViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_setting);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_setting);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MineSettingBean mineSettingBean = settings.get(position);
        viewHolder.nameView.setText(mineSettingBean.getSettingName());
        viewHolder.iconView.setImageResource(mineSettingBean.getSettingIcon());

        // This is set on every bind, not only at inflation. Otherwise a recycled row would keep
        // the previous row's listener.
        convertView.setOnClickListener(mineSettingBean.getOnClickListener());

        return convertView;
    }


    class ViewHolder{
        TextView nameView;
        ImageView iconView;
    }
}
