/*
 * Shows the cars picked for one dispatch, one row per car with its type, plate, driver and note,
 * and lets the user delete a car. Deleting removes the item from the very list passed to the
 * constructor, hands that list to OnCarListChangeListener and then redraws. The caller therefore
 * holds the same list object this adapter has changed.
 */
package com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.activity.OnCarListChangeListener;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.bean.NewRentDiaoduBean;

import java.util.List;

public class RentOrderCarListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Held by reference and changed in place by the delete icon.
     */
    private List<NewRentDiaoduBean.OrderCarListBean> carList;
    private OnCarListChangeListener callback;

    public RentOrderCarListAdapter(Context context, List<NewRentDiaoduBean.OrderCarListBean> list, OnCarListChangeListener carListCallback) {
        this.inflater = LayoutInflater.from(context);
        this.carList = list;
        this.callback = carListCallback;
    }

    @Override
    public int getCount() {
        return carList.size();
    }

    @Override
    public Object getItem(int position) {
        return carList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and looks up views only for new rows; recycled rows reuse the holder stored in
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.car_easy_rent_start_par_car_list_item_single, parent, false);
            holder.serviceStationText = convertView.findViewById(R.id.service_station);
            holder.carTypeText = convertView.findViewById(R.id.cartype);
            holder.carNoText = convertView.findViewById(R.id.listcarno);
            holder.driverText = convertView.findViewById(R.id.sijiselect);
            holder.feeTypeText = convertView.findViewById(R.id.feetypename);
            holder.discountText = convertView.findViewById(R.id.zhekoulv);
            holder.noteText = convertView.findViewById(R.id.note);
            holder.deleteIcon = convertView.findViewById(R.id.delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each text is rewritten on every bind so a recycled row shows only the current car's
        // values.
        holder.carTypeText.setText(carList.get(position).getCarTypeName());
        holder.carNoText.setText(carList.get(position).getCarNo());
        holder.driverText.setText(carList.get(position).getDriverUserRealName());
        holder.noteText.setText(carList.get(position).getNote());
        // 删除该车辆并通知列表变化
        holder.deleteIcon.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removal comes before the callback, so the listener gets the list without
                        // this car. notifyDataSetChanged comes last so rows are rebound and each
                        // delete listener captures its new position. Deleting position 1 of three
                        // cars leaves two, and the car that was at 2 is rebound at 1.
                        carList.remove(position);
                        callback.onCarListChanged(carList);
                        notifyDataSetChanged();
                    }
                }
        );
        return convertView;
    }

    /**
     * Holds one row's child views, found once at inflation and reused on later binds.
     */
    private final class ViewHolder {
        private TextView serviceStationText;
        private TextView carTypeText;
        private TextView carNoText;
        private TextView driverText;
        private TextView feeTypeText;
        private TextView discountText;
        private TextView noteText;
        private ImageView deleteIcon;
    }
}
