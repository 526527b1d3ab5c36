/*
 * Fills one car_easy_use_car_detail_item row for each car of a use-car detail: plate and driver,
 * odometer range and distance, and five fee figures plus a note. The application number given to
 * the constructor is written into the applyno field of every row, so all rows show the same one.
 */
package com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.bean.UseCarDetailBean;
import com.obvoto.careasy.baselib.library.utils.StringUtils;

import java.util.List;

/**
 * 用车详情: 每辆车一行, 车牌与司机、里程、各项费用; 申请单号 idenNo 显示在每行之首
 */
public class UseCarDetailAdapter extends BaseAdapter {
    private Context context;
    private List<UseCarDetailBean> cars;
    private String idenNo;

    public UseCarDetailAdapter(Context context, List<UseCarDetailBean> cars, boolean editable, String idenNo, String status) {
        this.context = context;
        this.cars = cars;
        this.idenNo = idenNo;
    }

    @Override
    public int getCount() {
        // cars must not be null, since its size is read directly.
        return cars.size();
    }

    @Override
    public Object getItem(int position) {
        return cars.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating with the parent and false takes the row's layout params from the parent
        // without attaching the row; the ListView attaches it itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.car_easy_use_car_detail_item, parent, false);
        }
        // Every value passes through StringUtils.toDisplayText before it is joined. For example,
        // the miles line takes the shape 里程: start - end, 共 miles in one TextView.
        UseCarDetailBean car = cars.get(position);
        ((TextView) convertView.findViewById(R.id.applyno)).setText(StringUtils.toDisplayText(idenNo));
        ((TextView) convertView.findViewById(R.id.carnos)).setText(StringUtils.toDisplayText(car.getCarNo())
                + "  " + StringUtils.toDisplayText(car.getDriverUserRealName()));
        ((TextView) convertView.findViewById(R.id.tv_miles)).setText("里程: " + StringUtils.toDisplayText(car.getStartWatch())
                + " - " + StringUtils.toDisplayText(car.getEndWatch()) + ", 共 " + StringUtils.toDisplayText(car.getMiles()));
        ((TextView) convertView.findViewById(R.id.money)).setText("运行费 " + StringUtils.toDisplayText(car.getRunFee())
                + ", 路桥费 " + StringUtils.toDisplayText(car.getRoadFee()) + ", 停车费 " + StringUtils.toDisplayText(car.getStopFee())
                + ", 加油费 " + StringUtils.toDisplayText(car.getOilFee()) + ", 其他 " + StringUtils.toDisplayText(car.getOtherFee())
                + " " + StringUtils.toDisplayText(car.getOtherFeeNote()));
        return convertView;
    }
}
