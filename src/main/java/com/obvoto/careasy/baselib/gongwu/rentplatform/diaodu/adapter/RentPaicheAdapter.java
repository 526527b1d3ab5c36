/*
 * Turns each RentPaicheListBean into a row showing the order number, client unit and applicant,
 * start time, and a status text from statusOf. When the listener given at construction is
 * non-null, each row has a dispatch button and a transfer button. Dispatch opens
 * NewRentStartDiaoduSingleActivity with the order and that listener; transfer opens
 * TransferActivity with the order id. When the listener is null those buttons are hidden.
 * Subclasses change the status text by overriding statusOf.
 */
package com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.activity.NewRentStartDiaoduSingleActivity;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.activity.OnRefreshRequestListener;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.activity.TransferActivity;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.bean.NewRentDiaoduBean;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.bean.RentPaicheListBean;
import com.obvoto.careasy.baselib.library.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业订单(待分单/已退回)列表: 订单号、客户单位、申请人、用车时间; 已选的订单号标 "已选";
 * 给了刷新回调的列表(待分单)每行可派车、转单
 */
public class RentPaicheAdapter extends BaseAdapter {
    private Context context;
    private List<RentPaicheListBean> orders;
    private boolean showPicked;
    /**
     * A non-null value shows the action buttons on every row; it is also passed on to the dispatch
     * screen.
     */
    private OnRefreshRequestListener callback;
    /**
     * Starts empty so statusOf works before setPickedItems is called; entries are compared with
     * order numbers.
     */
    private List<String> pickedItems = new ArrayList<>();

    public RentPaicheAdapter(Context context, List<RentPaicheListBean> orders, OnRefreshRequestListener callback,
                             String roleType, String organId, String userId, boolean showPicked) {
        // Shorter form that passes false for both mode flags.
        this(context, orders, callback, roleType, organId, userId, showPicked, false, false);
    }

    public RentPaicheAdapter(Context context, List<RentPaicheListBean> orders, OnRefreshRequestListener callback,
                             String roleType, String organId, String userId, boolean showPicked,
                             boolean isDispatchMode, boolean isManagerMode) {
        this.context = context;
        this.orders = orders;
        this.showPicked = showPicked;
        this.callback = callback;
    }

    public void setPickedItems(List<String> pickedItems) {
        // Keeps the given list itself; rows already drawn keep their old status text until they
        // are drawn again.
        this.pickedItems = pickedItems;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.car_easy_rent_paiche_item, parent, false);
        }
        final RentPaicheListBean order = orders.get(position);
        ((TextView) convertView.findViewById(R.id.sno)).setText(StringUtils.toDisplayText(order.getOrderSn()));
        ((TextView) convertView.findViewById(R.id.tv_organ_name)).setText(StringUtils.toDisplayText(order.getFromOrganName())
                + "  " + StringUtils.toDisplayText(order.getApplyUserRealName()));
        ((TextView) convertView.findViewById(R.id.startDate)).setText(StringUtils.toDisplayText(order.getStartTime()));
        ((TextView) convertView.findViewById(R.id.tv_apply_status)).setText(statusOf(order));
        convertView.findViewById(R.id.ll_actions).setVisibility(callback != null ? View.VISIBLE : View.GONE);
        // Listeners are set on every call because a recycled row must act on the order now bound
        // to it, not the one it showed before.
        convertView.findViewById(R.id.paicar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Gson round trip copies fields by name into a NewRentDiaoduBean: orderId,
                // orderSn, applyUserRealName and startTime carry over, while orderStatus and
                // fromOrganName are dropped. Fields that only the target has stay null.
                Gson gson = new Gson();
                NewRentStartDiaoduSingleActivity.start(context, gson.fromJson(gson.toJson(order), NewRentDiaoduBean.class), callback, false);
            }
        });
        convertView.findViewById(R.id.btn_transfer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransferActivity.start(context, order.getOrderId());
            }
        });
        return convertView;
    }

    String statusOf(RentPaicheListBean order) {
        // Example: with showPicked true and picked items ["S1"], order "S1" shows "已选" and order
        // "S2" shows nothing; with showPicked false, every row shows nothing.
        return showPicked && pickedItems.contains(order.getOrderSn()) ? "已选" : "";
    }
}
