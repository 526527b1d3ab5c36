/*
 * Fills a ListView with one row per RefuelingCheckBean, showing its order number, car image,
 * plate, apply date, driver, gas station, fee and status. getView reuses or inflates a row through
 * the ViewHolder, sets a click handler that opens RefuelingOrderDetailActivity for SUCCESS and
 * REJECT orders, then calls bindItem to fill every field. The adapter reads the caller's list
 * directly, so the caller must call notifyDataSetChanged after changing it.
 */
package com.obvoto.careasy.refueling.rentplatform.main.adapter;

import android.content.Context;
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
import com.obvoto.careasy.baselib.library.utils.CommonUtils;
import com.obvoto.careasy.baselib.library.utils.DateUtils;
import com.obvoto.careasy.baselib.view.AlwaysMarqueeTextView;
import com.obvoto.careasy.baselib.view.LabelViewGroup;
import com.obvoto.careasy.refueling.R;
import com.obvoto.careasy.refueling.rentplatform.main.activity.RefuelingOrderDetailActivity;
import com.obvoto.careasy.refueling.rentplatform.main.bean.RefuelingCheckBean;
import com.obvoto.careasy.refueling.gongwuplatform.main.util.OilCompanyFormatter;
import com.obvoto.careasy.refueling.gongwuplatform.main.util.GasolineStatusUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CheckedAdapter extends BaseAdapter {

    private Context context;
    /**
     * Stored as given, not copied; getCount, getOrder and the click handler read it at call time.
     */
    private List<RefuelingCheckBean> orders;
    private LayoutInflater inflater;
    private RequestManager imageLoader;
    /**
     * Scratch list shared by all rows, cleared at the start of every bindItem, so it only holds
     * the label of the row bound last.
     */
    private List<LabelViewGroup.LabelItem> labels = new ArrayList<>();

    private DecimalFormat decimalFormat = new DecimalFormat("0.00");//保留两位小数

    public CheckedAdapter(Context context, List<RefuelingCheckBean> orders) {
        this.context = context;
        this.orders = orders;
        this.inflater = LayoutInflater.from(context);
        imageLoader = Glide.with(this.context);
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    public RefuelingCheckBean getOrder(int position) {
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
        // A null convertView means no row can be reused: the layout is inflated, its views are
        // looked up once, and the holder is kept as the view's tag so later calls skip
        // findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            // attachToRoot is false because the ListView adds the row itself; the parent only
            // supplies the layout params.
            convertView = inflater.inflate(R.layout.refueling_checked_adapter, parent,
                    false);
            holder.snText = (AlwaysMarqueeTextView) convertView.findViewById(R.id.sn_num);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.content_ll);
            holder.carImage = (ImageView) convertView.findViewById(R.id.car_img);
            holder.carNoText = (TextView) convertView.findViewById(R.id.car_no_tv);
            holder.timeText = (TextView) convertView.findViewById(R.id.time_tv);
            holder.personText = (TextView) convertView.findViewById(R.id.person_tv);
            holder.companyText = (TextView) convertView.findViewById(R.id.company_name_tv);
            holder.moneyText = (TextView) convertView.findViewById(R.id.money_tv);
            holder.statusText = (TextView) convertView.findViewById(R.id.statues_tv);
            holder.labelView = (LabelViewGroup) convertView.findViewById(R.id.labelView);
            holder.copyImage = (ImageView) convertView.findViewById(R.id.iv_copy);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set again on every call, as a recycled row would otherwise still open the order it
        // showed before; the order is read from the list only when the row is clicked.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A String switch throws NullPointerException on a null status; statuses other
                // than SUCCESS and REJECT make the click do nothing. The numbers 5 and 8 are
                // passed to the detail screen as they stand.
                switch (orders.get(position).getStatus()) {
                    case "SUCCESS":
                        RefuelingOrderDetailActivity.start(context, orders.get(position).getOilId(), false, 5);
                        break;
                    case "REJECT":
                        RefuelingOrderDetailActivity.start(context, orders.get(position).getOilId(), false, 8);
                        break;
                    default:
                        break;
                }
            }
        });
        bindItem(holder, orders.get(position));
        return convertView;
    }

    private void bindItem(ViewHolder holder, RefuelingCheckBean item) {
        // Cleared first so a recycled row never shows the previous row's label; a SUPPLEMENT order
        // leaves exactly one label in the list.
        labels.clear();
        if ("SUPPLEMENT".equals(item.getOrderEntry())) {
            LabelViewGroup.LabelItem firstLabel = new LabelViewGroup.LabelItem();
            firstLabel.setText(context.getResources().getString(R.string.budan));
            firstLabel.setColorRes(R.color.c3);
            labels.add(firstLabel);
            holder.labelView.setData(labels);
            holder.labelView.setVisibility(View.VISIBLE);
        } else {
            // Hiding is needed for a recycled row that last showed a SUPPLEMENT order.
            holder.labelView.setVisibility(View.GONE);
        }
        //单号
        holder.snText.setText(context.getString(R.string.car_easy_refueling_order_sn, item.getOilNo()));
        //车辆图标
        String url = (null == item.getCarBaseDTO()) ? null : item.getCarBaseDTO().getImgUrl();
        // An empty URL, the literal text "null", and a missing car DTO (which yields a null URL)
        // all show the default car icon without a Glide request.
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
        if (TextUtils.isEmpty(item.getApplyOilTime())) {
            // Without an apply time a dash is shown; otherwise the time is parsed and printed as
            // yyyy-MM-dd, which has no time-of-day fields.
            holder.timeText.setText("--");
        } else {
            holder.timeText.setText(DateUtils.format("yyyy-MM-dd", DateUtils.parse(item.getApplyOilTime())));
        }
        //司机
        holder.personText.setText(item.getDriverName());
        //加油站
        if (item.getManageOilOrganDTO() == null) {
            holder.companyText.setText(context.getString(R.string.car_easy_refueling_order_company, "--"));
        } else {
            // The null check looks at the DTO, while the name shown comes from getOilCompany,
            // passed through OilCompanyFormatter.
            holder.companyText.setText(context.getString(R.string.car_easy_refueling_order_company, OilCompanyFormatter.getInstance().format(item.getOilCompany())));
        }
        //money
        if (TextUtils.isEmpty(item.getOilFee()) || "null".equals(item.getOilFee())) {
            holder.moneyText.setText(context.getString(R.string.car_easy_refueling_order_money, "--"));
        } else {
            // The value -1 is not printed as an amount; the row shows the oil_money_full text
            // instead.
            if ("-1".equals(item.getOilFee())) {
                holder.moneyText.setText(context.getString(R.string.oil_money_full));
            } else {
                String money = item.getOilFee();
                try {
                    // For example "12.5" becomes "12.50" and "3" becomes "3.00"; text that
                    // Double.valueOf cannot parse throws, is logged, and is shown unchanged.
                    money = decimalFormat.format(Double.valueOf(money));
                } catch (Exception e) {
                    Log.e("CheckedAdapter", "showOrderCheckInfo: ", e);
                }

                holder.moneyText.setText(context.getString(R.string.car_easy_refueling_order_money, money));
            }
        }
        //状态
        holder.statusText.setText(GasolineStatusUtil.getInstance().getStatusText(context, item.getStatus()));
        // SUCCESS is drawn in c3, REJECT and every other status in c9; setting it on each bind
        // keeps a recycled row from holding the last color.
        if ("SUCCESS".equals(item.getStatus())) {
            holder.statusText.setTextColor(context.getResources().getColor(R.color.c3));
        } else if ("REJECT".equals(item.getStatus())) {
            holder.statusText.setTextColor(context.getResources().getColor(R.color.c9));
        } else {
            holder.statusText.setTextColor(context.getResources().getColor(R.color.c9));
        }
        // Given the current order number on each bind, so a reused row's copy icon gets the order
        // it now shows.
        CommonUtils.copy(context, item.getOilNo(), holder.copyImage);
    }

    private final static class ViewHolder {
        private LinearLayout contentLayout;
        private AlwaysMarqueeTextView snText;
        private ImageView carImage;
        private TextView carNoText;
        private TextView timeText;
        private TextView personText;
        private TextView companyText;
        private TextView moneyText;
        private TextView statusText;
        private LabelViewGroup labelView;
        private ImageView copyImage;
    }
}
