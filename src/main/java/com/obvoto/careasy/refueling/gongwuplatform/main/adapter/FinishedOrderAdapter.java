/*
 * Binds a list of refueling orders to reusable ListView rows. Each row shows the order number,
 * status, car image, date, oil type, company, amount, reason and watch value, plus a confirm
 * button. getView keeps the views it finds in a holder stored as the row's tag. It then rebinds
 * the label, the row click handler, bindOrderInfo and bindConfirmButton on every call, because a
 * recycled row still holds the previous order's text, state and listeners. TOBECONFIRMED orders
 * show their actual oil type, company, fee, reason and watch; every other status shows the
 * applied-for values. Both click paths start an activity and hand it the shared RefreshCallback.
 */
package com.obvoto.careasy.refueling.gongwuplatform.main.adapter;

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
import com.obvoto.careasy.baselib.gongwu.rentplatform.refueling.main.viewmodel.BaseListViewModel.RefreshCallback;
import com.obvoto.careasy.baselib.library.utils.CommonUtils;
import com.obvoto.careasy.baselib.library.utils.DateUtils;
import com.obvoto.careasy.baselib.library.utils.LogUtils;
import com.obvoto.careasy.baselib.view.AlwaysMarqueeTextView;
import com.obvoto.careasy.baselib.view.LabelViewGroup;
import com.obvoto.careasy.refueling.R;
import com.obvoto.careasy.refueling.gongwuplatform.main.activity.AddOilConfirmActivity;
import com.obvoto.careasy.refueling.gongwuplatform.main.activity.RefuelingOrderDetailActivity;
import com.obvoto.careasy.refueling.gongwuplatform.main.bean.RefuelingMyOrderBean;
import com.obvoto.careasy.refueling.gongwuplatform.main.util.GasolineColorUtil;
import com.obvoto.careasy.refueling.gongwuplatform.main.util.GasolineNameDescUtil;
import com.obvoto.careasy.refueling.gongwuplatform.main.util.GasolineReasonUtil;
import com.obvoto.careasy.refueling.gongwuplatform.main.util.GasolineStatusUtil;
import com.obvoto.careasy.refueling.gongwuplatform.main.util.OilCompanyFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FinishedOrderAdapter extends BaseAdapter {

    /**
     * The caller's list reference is kept, not copied, so getCount and getView read whatever the
     * list holds at that moment.
     */
    private List<RefuelingMyOrderBean> orders;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Passed unchanged to RefuelingOrderDetailActivity.start and AddOilConfirmActivity.start.
     */
    private RefreshCallback callback;
    /**
     * Built once in the constructor from the adapter's context and reused for every row's image
     * load.
     */
    private RequestManager imageManager;
    /**
     * Shared by the money and watch formatting and always gives two decimals: "35.5" becomes
     * "35.50" and "7" becomes "7.00".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");

    public FinishedOrderAdapter(Context context, List<RefuelingMyOrderBean> orders,RefreshCallback callback) {
        this.orders = orders;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.callback = callback;

        imageManager = Glide.with(this.context);
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return getOrder(position);
    }

    /**
     * Typed form of getItem; a position outside the list throws from List.get.
     */
    public RefuelingMyOrderBean getOrder(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids follow list order rather than identifying an
        // order.
        return position;
    }
      /**
       * One list reused by every getView call. It is cleared before each row's label is decided,
       * so a SUPPLEMENT label from an earlier row is not carried over.
       */
      private List<LabelViewGroup.LabelItem> labels = new ArrayList<>();
    /**
     * Only messages whose what is 2 refresh the list through notifyDataSetChanged; any other value
     * is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    notifyDataSetChanged();
                    break;
            }
        }
    };
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FinishedViewHolder viewHolder = null;
        // A row is inflated and its subviews looked up only when no recycled view is offered; a
        // recycled view gets its holder back from the tag.
        if (convertView == null) {
            viewHolder = new FinishedViewHolder();
            convertView = inflater.inflate(R.layout.refueling_confirm_order_adapter, parent, false);

            viewHolder.contentLayout = convertView.findViewById(R.id.content_ll);

            viewHolder.snText = convertView.findViewById(R.id.sn_num);
            viewHolder.statusText = convertView.findViewById(R.id.statues_tv);

            viewHolder.carImage = convertView.findViewById(R.id.car_img);

            viewHolder.carNoText = convertView.findViewById(R.id.car_no_tv);
            viewHolder.timeText = convertView.findViewById(R.id.time_tv);
            viewHolder.typeText = convertView.findViewById(R.id.refueling_type_tv);
            viewHolder.moneyText = convertView.findViewById(R.id.money_tv);
            viewHolder.companyText = convertView.findViewById(R.id.company_name_tv);
            viewHolder.reasonText = convertView.findViewById(R.id.reason_tv);
            viewHolder.watchText = convertView.findViewById(R.id.watch_tv);

            viewHolder.labelView = convertView.findViewById(R.id.labelView);
            
            viewHolder.confirmButton = convertView.findViewById(R.id.sure_button);

            viewHolder.copyImage = convertView.findViewById(R.id.iv_copy);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FinishedViewHolder)convertView.getTag();
        }

        labels.clear();
        LogUtils.log("FinishAdapter","mRefuelingMyOrderBeanList.get(position).getOrderEntry()--->"+orders.get(position).getOrderEntry());
        // Only orders whose entry is "SUPPLEMENT" get the single budan label in color c3. Any
        // other entry, null included, hides the label view explicitly, because a recycled row may
        // still show an earlier label.
        if("SUPPLEMENT".equals(orders.get(position).getOrderEntry())){
            LabelViewGroup.LabelItem labelItem = new LabelViewGroup.LabelItem();
            labelItem.setText(context.getResources().getString(R.string.budan));
            labelItem.setColorRes(R.color.c3);
            labels.add(labelItem);
            viewHolder.labelView.setData(labels);
            viewHolder.labelView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.labelView.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind and captures this position, so a tap reads the
        // order at that index when the click happens.
        viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {//进入加油订单详情界面
            @Override
            public void onClick(View v) {
                // APPROVE, GOFUEL and ARRIVESATAION open the detail screen with 4, and
                // TOBECONFIRMED opens it with 6. Any other status leaves the tap without effect.
                switch (orders.get(position).getStatus()) {
                    case "APPROVE":	//已批准
                        RefuelingOrderDetailActivity.start(context,orders.get(position).getOilId(),false,4,callback);
                        break;
                    case "GOFUEL":	//待自行加油
                        RefuelingOrderDetailActivity.start(context,orders.get(position).getOilId(),false,4,callback);
                        break;
                    case "ARRIVESATAION":	//已到加油站
                        RefuelingOrderDetailActivity.start(context,orders.get(position).getOilId(),false,4,callback);
                        break;
                    case "TOBECONFIRMED":	//待加油后确认
                        RefuelingOrderDetailActivity.start(context,orders.get(position).getOilId(),false,6,callback);
                        break;
                    default:
                        break;
                }
            }
        });

        bindOrderInfo(viewHolder,orders.get(position));

        bindConfirmButton(viewHolder,orders.get(position),position);

        return convertView;
    }

    /**
     * Fills every text and image of the row from one order. Each view is set on every path,
     * including the fallback paths, so no value from a previously bound order stays visible.
     */
    private void bindOrderInfo(FinishedViewHolder holder,RefuelingMyOrderBean order) {

        holder.snText.setText(context.getString(R.string.car_easy_refueling_order_sn,order.getOilNo()));

        holder.statusText.setText(GasolineStatusUtil.getInstance().getConfirmStatusText(context,order.getStatus()));

        // The status text and its color are both derived from the same status string through the
        // utility classes.
        GasolineColorUtil.setConfirmStatusColor(context,holder.statusText,order.getStatus());

        // A missing car DTO, an empty URL or the literal text "null" all fall back to the default
        // car icon, set directly so a recycled ImageView does not keep another car's picture.
        String imgUrl = order.getCarBaseDTO() == null ? null : order.getCarBaseDTO().getImg();
        if (TextUtils.isEmpty(imgUrl) || "null".equals(imgUrl)){
            holder.carImage.setImageResource(R.drawable.car_easy_driver_caricon);
        }else {
            // The URL is loaded with the scheme it was given; the default icon serves as
            // both placeholder and error image.
            imageManager.load(imgUrl).placeholder(R.drawable.car_easy_driver_caricon).error(R.drawable.car_easy_driver_caricon).into(holder.carImage);
        }

        holder.carNoText.setText(order.getCarNo());
        // An empty apply time shows "--". Otherwise the time is parsed and rewritten to the
        // yyyy-MM-dd form, so only the date part is shown.
        if(TextUtils.isEmpty(order.getApplyOilTime())){
            holder.timeText.setText("--");
        }else{
            holder.timeText.setText(DateUtils.format("yyyy-MM-dd",DateUtils.parse(order.getApplyOilTime())));
        }

        // The oil type comes from getOilType for TOBECONFIRMED and from getApplyOilType otherwise,
        // then is turned into a display description by GasolineNameDescUtil.
        if("TOBECONFIRMED".equals(order.getStatus())){
            holder.typeText.setText(context.getString(R.string.car_easy_refueling_order_type, GasolineNameDescUtil.getInstance().getDescByName(order.getOilType())));
        }else{
            holder.typeText.setText(context.getString(R.string.car_easy_refueling_order_type, GasolineNameDescUtil.getInstance().getDescByName(order.getApplyOilType())));
        }

        String company = null;
        if("TOBECONFIRMED".equals(order.getStatus())){
            company = order.getOilCompany();
        }else{
            company = order.getApplyOilCompany();
        }
        // A null company fills the template with an empty string rather than "--"; any non-null
        // value goes through OilCompanyFormatter.
        if (company == null){
            holder.companyText.setText(context.getString(R.string.car_easy_refueling_order_company, ""));
        }else{
            holder.companyText.setText(context.getString(R.string.car_easy_refueling_order_company, OilCompanyFormatter.getInstance().format(company)));
        }

        String money = null;
        if("TOBECONFIRMED".equals(order.getStatus())){
            money = order.getOilFee();
        }else{
            money = order.getApplyOilFee();
        }
        // An empty or "null" fee shows "--", and "-1" shows the oil_money_full string instead of a
        // number. Any other value is reformatted to two decimals.
        if (TextUtils.isEmpty(money) || "null".equals(money)) {
            holder.moneyText.setText(context.getString(R.string.car_easy_refueling_order_money, "--"));
        } else {
            if ("-1".equals(money)){
                holder.moneyText.setText(context.getString(R.string.oil_money_full));
            } else {
                try {
                    // Double.valueOf throws on text like "abc". The catch only logs, so the
                    // unparsed text is shown as it came.
                    money = decimalFormat.format(Double.valueOf(money));
                } catch (Exception e) {
                    Log.e("FinishAdapter", "showOrderCheckInfo: ", e);
                }
                holder.moneyText.setText(context.getString(R.string.car_easy_refueling_order_money, money));
            }
        }
        // The reason is taken from the same status-dependent source as the other fields, then
        // mapped through GasolineReasonUtil for display.
        String apply = "TOBECONFIRMED".equals(order.getStatus()) ? order.getOilReason() : order.getApplyReason();
        holder.reasonText.setText(context.getString(R.string.car_easy_refueling_order_reason,GasolineReasonUtil.getInstance().getShowValue(apply)));
        String watch = null;
        if("TOBECONFIRMED".equals(order.getStatus())){
            watch = order.getCurrentWatch();
        }else{
            watch = order.getApplyWatch();
        }
        // Follows the money rules except that "-1" has no special case: "1234.5" becomes
        // "1234.50", and unparsable text is shown raw after logging.
        if (TextUtils.isEmpty(watch) || "null".equals(watch)) {
            holder.watchText.setText(context.getString(R.string.car_easy_refueling_order_watch, "--"));
        } else {
            try {
                watch = decimalFormat.format(Double.valueOf(watch));
            } catch (Exception e) {
                Log.e("FinishAdapter", "showOrderCheckInfo: ", e);
            }
            holder.watchText.setText(context.getString(R.string.car_easy_refueling_order_watch, watch));
        }

        // Run on every bind with this row's order number, since the holder's copy icon is reused
        // across orders.
        CommonUtils.copy(context, order.getOilNo(), holder.copyImage);
    }

    private void bindConfirmButton(FinishedViewHolder holder, final RefuelingMyOrderBean order,int orderPosition) {

        // The enabled state and color are set in both branches because recycled buttons keep their
        // last state. APPROVE, ARRIVESATAION and GOFUEL get a disabled grey (c9) button; every
        // other status gets an enabled c5 button.
        if("APPROVE".equals(order.getStatus()) || "ARRIVESATAION".equals(order.getStatus())
                || "GOFUEL".equals(order.getStatus())){
            //已批准、待自行加油或者到加油站状态不能进行加油确认
            holder.confirmButton.setEnabled(false);
            holder.confirmButton.setTextColor(context.getResources().getColor(R.color.c9));
        }else{
            holder.confirmButton.setEnabled(true);
            holder.confirmButton.setTextColor(context.getResources().getColor(R.color.c5));
        }

        //加油确认按钮点击事件
        holder.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddOilConfirmActivity.start(context,order.getOilId(),callback);
            }
        });
    }


    /**
     * Caches the row's subviews after one findViewById pass per inflated row, so rebinding a
     * recycled row needs no lookups.
     */
    private static final class FinishedViewHolder{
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

        private TextView confirmButton;

        private ImageView copyImage;

    }

}
