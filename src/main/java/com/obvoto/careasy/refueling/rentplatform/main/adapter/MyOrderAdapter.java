/*
 * Fills a ListView with one row per RefuelingMyOrderBean and lets the user open an order or press
 * the confirm button on it. getView reuses rows through the ViewHolder, rebuilds the SUPPLEMENT
 * label, sets a click handler that opens RefuelingOrderDetailActivity for four statuses, then
 * calls bindItem for the texts and image and bindActions for the confirm button. WAITCONFIRM rows
 * show the getOil* and getCurrentWatch values; every other status shows the getApply* values. The
 * refresh callback from the constructor is handed to each screen a row opens.
 */
package com.obvoto.careasy.refueling.rentplatform.main.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.obvoto.careasy.baselib.gongwu.rentplatform.refueling.main.viewmodel.BaseListViewModel;
import com.obvoto.careasy.baselib.library.utils.CommonUtils;
import com.obvoto.careasy.baselib.library.utils.DateUtils;
import com.obvoto.careasy.baselib.library.utils.LogUtils;
import com.obvoto.careasy.baselib.view.AlwaysMarqueeTextView;
import com.obvoto.careasy.baselib.view.LabelViewGroup;
import com.obvoto.careasy.refueling.R;
import com.obvoto.careasy.refueling.rentplatform.main.activity.AddOilConfirmActivity;
import com.obvoto.careasy.refueling.rentplatform.main.activity.RefuelingOrderDetailActivity;
import com.obvoto.careasy.refueling.rentplatform.main.bean.RefuelingMyOrderBean;
import com.obvoto.careasy.refueling.gongwuplatform.main.util.OilCompanyFormatter;
import com.obvoto.careasy.refueling.gongwuplatform.main.util.GasolineNameDescUtil;
import com.obvoto.careasy.refueling.gongwuplatform.main.util.GasolineStatusUtil;
import com.obvoto.careasy.refueling.gongwuplatform.main.util.GasolineReasonUtil;
import com.obvoto.careasy.refueling.gongwuplatform.main.util.GasolineColorUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单内容
 */
public class MyOrderAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied, so the caller must call notifyDataSetChanged after changing
     * the list.
     */
    private List<RefuelingMyOrderBean> orders;
    private LayoutInflater inflater;
    private RequestManager imageLoader;
    /**
     * Passed unchanged to RefuelingOrderDetailActivity and AddOilConfirmActivity; the adapter
     * never calls it itself.
     */
    private BaseListViewModel.RefreshCallback refreshListener;
    /**
     * Never read.
     */
    private int lastPosition = 0;

    private DecimalFormat decimalFormat = new DecimalFormat("0.00");//保留两位小数

    public MyOrderAdapter(Context context, List<RefuelingMyOrderBean> orders, BaseListViewModel.RefreshCallback listener) {
        this.orders = orders;
        this.inflater = LayoutInflater.from(context);
        this.refreshListener = listener;
        this.context = context;
        imageLoader = Glide.with(this.context);
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    public RefuelingMyOrderBean getOrder(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return getOrder(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and view lookups happen only when no row can be reused; the holder rides on
        // the view's tag for later calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.refueling_confirm_order_adapter, parent, false);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.content_ll);
            holder.snText = (AlwaysMarqueeTextView) convertView.findViewById(R.id.sn_num);
            holder.statusText = (TextView) convertView.findViewById(R.id.statues_tv);
            holder.carImage = (ImageView) convertView.findViewById(R.id.car_img);
            holder.carNoText = (TextView) convertView.findViewById(R.id.car_no_tv);
            holder.timeText = (TextView) convertView.findViewById(R.id.time_tv);
            holder.typeText = (TextView) convertView.findViewById(R.id.refueling_type_tv);
            holder.moneyText = (TextView) convertView.findViewById(R.id.money_tv);
            holder.companyText = (TextView) convertView.findViewById(R.id.company_name_tv);
            holder.reasonText = (TextView) convertView.findViewById(R.id.reason_tv);
            holder.watchText = (TextView) convertView.findViewById(R.id.watch_tv);
            holder.labelView = (LabelViewGroup) convertView.findViewById(R.id.labelView);
            holder.sureButton = (TextView) convertView.findViewById(R.id.sure_button);
            holder.copyImage = (ImageView) convertView.findViewById(R.id.iv_copy);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The shared labels list is cleared on every call, so a recycled row never inherits the
        // previous row's label; a SUPPLEMENT order leaves exactly one label in it.
        labels.clear();
        LogUtils.log("FinishAdapter", "mRefuelingMyOrderBeanList.get(position).getOrderEntry()--->" + orders.get(position).getOrderEntry());
        if ("SUPPLEMENT".equals(orders.get(position).getOrderEntry())) {
            LabelViewGroup.LabelItem firstLabel = new LabelViewGroup.LabelItem();
            firstLabel.setText(context.getResources().getString(R.string.budan));
            firstLabel.setColorRes(R.color.c3);
            labels.add(firstLabel);
            holder.labelView.setData(labels);
            holder.labelView.setVisibility(View.VISIBLE);
        } else {
            // Hiding is required for a reused row that last showed a SUPPLEMENT order.
            holder.labelView.setVisibility(View.GONE);
        }
        // Set anew on each call so a recycled row opens the order at its new position; the status
        // is read when the row is clicked, not when it was bound.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null status throws NullPointerException here, since a String switch needs a
                // value. APPROVE, GOFUEL and ARRIVESATAION open the detail screen with 4,
                // WAITCONFIRM with 6; other statuses do nothing.
                switch (orders.get(position).getStatus()) {
                    case "APPROVE":
                        RefuelingOrderDetailActivity.startWithCallback(context, orders.get(position).getOilId(), false, 4, refreshListener);
                        break;
                    case "GOFUEL":
                        RefuelingOrderDetailActivity.startWithCallback(context, orders.get(position).getOilId(), false, 4, refreshListener);
                        break;
                    case "ARRIVESATAION":
                        RefuelingOrderDetailActivity.startWithCallback(context, orders.get(position).getOilId(), false, 4, refreshListener);
                        break;
                    case "WAITCONFIRM":
                        RefuelingOrderDetailActivity.startWithCallback(context, orders.get(position).getOilId(), false, 6, refreshListener);
                        break;

                    default:
                        break;
                }
            }
        });
        // bindItem and bindActions read the same order and touch different views, so their order
        // does not matter.
        bindItem(holder, this.orders.get(position));
        bindActions(holder, orders.get(position), position);
        return convertView;
    }

    /**
     * Scratch list reused for the label of each row; it holds only the label of the row bound
     * last.
     */
    private List<LabelViewGroup.LabelItem> labels = new ArrayList<>();
    /**
     * Created while the adapter is constructed, so the no-argument Handler uses that thread's
     * Looper; a message with what equal to 2 refreshes the whole list, and all others are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    private void bindItem(ViewHolder holder, RefuelingMyOrderBean item) {
        //单号
        holder.snText.setText(context.getString(R.string.car_easy_refueling_order_sn, item.getOilNo()));
        //状态
        holder.statusText.setText(GasolineStatusUtil.getInstance().getStatusText(context, item.getStatus()));
        // The status color comes from GasolineColorUtil and is applied on each bind, so a recycled
        // row does not keep the previous row's color.
        GasolineColorUtil.setConfirmStatusColor(context, holder.statusText, item.getStatus());
        //车辆图标
        String url = (null == item.getCarBaseDTO()) ? null : item.getCarBaseDTO().getImgUrl();
        // A missing car DTO gives a null URL; null, empty and the literal text "null" all show the
        // default car icon without a Glide request.
        if (TextUtils.isEmpty(url) || "null".equals(url)) {
            holder.carImage.setImageResource(R.drawable.car_easy_driver_caricon);
        } else {
            // The URL is loaded as it was given, scheme included.
            imageLoader.load(url)
                    .placeholder(R.drawable.car_easy_driver_caricon)
                    .error(R.drawable.car_easy_driver_caricon)
                    .into(holder.carImage);
        }
        //车牌号
        holder.carNoText.setText(item.getCarNo());
        //时间
        Log.i("hahhahahahahah", "operateData: getOilTime -->" + item.getOilTime());
        Log.i("hahhahahahahah", "operateData: getApplyOilTime -->" + item.getApplyOilTime());
        // The date always comes from getOilTime, whatever the status, and is printed as
        // yyyy-MM-dd; an empty value shows a dash.
        if (TextUtils.isEmpty(item.getOilTime())) {
            holder.timeText.setText("--");
        } else {
            holder.timeText.setText(DateUtils.format("yyyy-MM-dd", DateUtils.parse(item.getOilTime())));
        }
        //类型
        String oilType;
        // Type, company, fee, reason and watch all pick their source the same way: WAITCONFIRM
        // rows use getOilType, getOilCompany, getOilFee, getOilReason and getCurrentWatch, all
        // other rows the matching getApply* value.
        if ("WAITCONFIRM".equals(item.getStatus())) {
            oilType = item.getOilType();
        } else {
            oilType = item.getApplyOilType();
        }
        holder.typeText.setText(context.getString(R.string.car_easy_refueling_order_type, GasolineNameDescUtil.getInstance().getDescByName(oilType)));
        //加油站
        String oilCompany;
        if ("WAITCONFIRM".equals(item.getStatus())) {
            oilCompany = item.getOilCompany();
        } else {
            oilCompany = item.getApplyOilCompany();
        }
        // A null company is shown as an empty name rather than a dash; an empty but non-null
        // string still goes through OilCompanyFormatter.
        if (oilCompany == null) {
            holder.companyText.setText(context.getString(R.string.car_easy_refueling_order_company, ""));
        } else {
            holder.companyText.setText(context.getString(R.string.car_easy_refueling_order_company, OilCompanyFormatter.getInstance().format(oilCompany)));
        }
        //money
        String oilFee;
        if ("WAITCONFIRM".equals(item.getStatus())) {
            oilFee = item.getOilFee();
        } else {
            oilFee = item.getApplyOilFee();
        }
        // Empty text and the literal "null" show a dash; "-1" shows the oil_money_full text
        // instead of an amount.
        if (TextUtils.isEmpty(oilFee) || "null".equals(oilFee)) {
            holder.moneyText.setText(context.getString(R.string.car_easy_refueling_order_money, "--"));
        } else {
            if ("-1".equals(oilFee)) {
                holder.moneyText.setText(context.getString(R.string.oil_money_full));
            } else {
                try {
                    // For example "88" becomes "88.00"; text that Double.valueOf rejects throws,
                    // is logged, and the raw text is shown.
                    oilFee = decimalFormat.format(Double.valueOf(oilFee));
                } catch (Exception e) {
                    Log.e("FinishAdapter", "showOrderCheckInfo: ", e);
                }
                holder.moneyText.setText(context.getString(R.string.car_easy_refueling_order_money, oilFee));
            }
        }
        //reason
        String reason;
        if ("WAITCONFIRM".equals(item.getStatus())) {
            reason = item.getOilReason();
        } else {
            reason = item.getApplyReason();
        }
        // The chosen reason goes through GasolineReasonUtil.getShowValue before it is put into the
        // reason template.
        holder.reasonText.setText(context.getString(R.string.car_easy_refueling_order_reason, GasolineReasonUtil.getInstance().getShowValue(reason)));
        //watch
        String szWatch;
        if ("WAITCONFIRM".equals(item.getStatus())) {
            szWatch = item.getCurrentWatch();
        } else {
            szWatch = item.getApplyWatch();
        }
        // Unlike the fee, the watch has no -1 case: any non-empty value other than "null" is
        // formatted, e.g. "12345.6" becomes "12345.60".
        if (TextUtils.isEmpty(szWatch) || "null".equals(szWatch)) {
            holder.watchText.setText(context.getString(R.string.car_easy_refueling_order_watch, "--"));
        } else {
            try {
                szWatch = decimalFormat.format(Double.valueOf(szWatch));
            } catch (Exception e) {
                Log.e("FinishAdapter", "showOrderCheckInfo: ", e);
            }

            holder.watchText.setText(context.getString(R.string.car_easy_refueling_order_watch, szWatch));
        }
        // Given the current order number on each bind, so a reused row's copy icon gets the order
        // it now shows.
        CommonUtils.copy(context, item.getOilNo(), holder.copyImage);
    }

    /**
     * Enables the confirm button for every status except APPROVE, ARRIVESATAION and GOFUEL, and
     * points it at the current order.
     */
    private void bindActions(ViewHolder holder, RefuelingMyOrderBean order, int position) {

        // These three statuses disable the button and grey it with c9; a disabled view does not
        // deliver clicks, so the listener set below does nothing for them.
        if ("APPROVE".equals(order.getStatus()) || "ARRIVESATAION".equals(order.getStatus()) || "GOFUEL".equals(order.getStatus())) {
            holder.sureButton.setEnabled(false);
            holder.sureButton.setTextColor(context.getResources().getColor(R.color.c9));
        } else {
            // WAITCONFIRM and any other status re-enable the button with c5; the flag is set both
            // ways because the row may be recycled.
            holder.sureButton.setEnabled(true);
            holder.sureButton.setTextColor(context.getResources().getColor(R.color.c5));
        }
        holder.sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens AddOilConfirmActivity with the order id and the refresh callback; the
                // order is the bean this row was last bound to, not a position looked up at click
                // time.
                AddOilConfirmActivity.start(context, order.getOilId(), refreshListener);
            }
        });
    }

    private final static class ViewHolder {
        private LinearLayout contentLayout;
        private AlwaysMarqueeTextView snText;
        private TextView statusText;
        private ImageView carImage;
        private TextView carNoText;
        private TextView timeText;
        private TextView typeText;
        private TextView companyText;
        private TextView moneyText;
        private TextView reasonText;
        private TextView watchText;

        private LabelViewGroup labelView;

        private TextView sureButton;
        private ImageView copyImage;

    }
}
