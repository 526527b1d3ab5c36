package com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvoto.careasy.baselib.AppResources;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.activity.OnRefreshRequestListener;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.bean.RentPaicheListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 企业订单派车/转单列表: 行同 RentPaicheAdapter, 状态按服务器给的状态表显示
 */
public class RentPaicheAdapter2 extends BaseAdapter {
    private Context context;
    private List<RentPaicheListBean> orders;
    private OnRefreshRequestListener callback;
    private static Map<String, String> statusLabels = new HashMap<>();

    public RentPaicheAdapter2(Context context, List<RentPaicheListBean> orders, OnRefreshRequestListener callback) {
        this.context = context;
        this.orders = orders;
        this.callback = callback;
    }

    /** 状态码到名称的表, 由列表的宿主在每次应答后给出 */
    public static void setStatusLabels(Map<String, String> labels) {
        statusLabels = labels != null ? labels : new HashMap<String, String>();
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(AppResources.layout.car_easy_rent_paiche_item, parent, false);
        }
        RentPaicheListBean order = orders.get(position);
        String label = statusLabels.get(order.getOrderStatus());
        RentPaicheAdapter.bindRow(convertView, order, label != null ? label : order.getOrderStatus());
        return convertView;
    }
}
