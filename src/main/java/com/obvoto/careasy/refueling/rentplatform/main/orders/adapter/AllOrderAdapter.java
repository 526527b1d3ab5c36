/*
 * Binds a list of refueling orders to rows of a list adapter. For each row it picks a bind method
 * by the order's status string and fills one shared row layout whose views are cached in a
 * ViewHolder. getView sets a row click that opens the order detail screen with a status-dependent
 * mode number. The bind methods attach buttons that open a modify screen, run delete or revoke
 * requests after a confirm dialog, or drive the execute and finish flow. Status updates and
 * removals are written straight into the caller's orders list and followed by
 * notifyDataSetChanged, while server results go back through the refresh callback.
 */
package com.obvoto.careasy.refueling.rentplatform.main.orders.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.obvoto.careasy.baselib.gongwu.rentplatform.refueling.main.viewmodel.BaseListViewModel;
import com.obvoto.careasy.baselib.library.http.RequestTask;
import com.obvoto.careasy.baselib.library.utils.CommonUtils;
import com.obvoto.careasy.baselib.library.utils.DateUtils;
import com.obvoto.careasy.baselib.view.AlwaysMarqueeTextView;
import com.obvoto.careasy.baselib.view.LabelViewGroup;
import com.obvoto.careasy.refueling.R;
import com.obvoto.careasy.refueling.constant.RefuelingUrls;
import com.obvoto.careasy.refueling.rentplatform.executetask.activity.RefuelingExecuteTaskActivity;
import com.obvoto.careasy.refueling.rentplatform.executetask.view.dialog.FinishTaskDialog;
import com.obvoto.careasy.refueling.rentplatform.main.activity.RefuelingOrderDetailActivity;
import com.obvoto.careasy.refueling.rentplatform.main.activity.RentModifyOrderActivity;
import com.obvoto.careasy.refueling.rentplatform.main.bean.RefuelingMyOrderBean;
import com.obvoto.careasy.refueling.gongwuplatform.main.util.OilCompanyFormatter;
import com.obvoto.careasy.refueling.gongwuplatform.main.util.GasolineNameDescUtil;
import com.obvoto.careasy.refueling.gongwuplatform.main.util.GasolineStatusUtil;
import com.obvoto.careasy.refueling.gongwuplatform.main.util.GasolineReasonUtil;
import com.obvoto.careasy.refueling.gongwuplatform.main.util.GasolineColorUtil;
import com.obvoto.careasy.refueling.gongwuplatform.main.util.GasolineTradeUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no copy of the orders: getCount, getOrder and every click handler read the caller's list
 * directly. Changes made to that list outside the adapter are seen on the next bind, once
 * notifyDataSetChanged is called.
 */
public class AllOrderAdapter extends BaseAdapter {
    /**
     * Used for inflation, resources, dialogs, requests and activity starts; the modify buttons
     * also cast it to Activity.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Reused for every row: getView clears it and adds at most one supplement label before handing
     * it to the row's LabelViewGroup.
     */
    private List<LabelViewGroup.LabelItem> labels = new ArrayList<>();
    /**
     * Renders amounts and meter readings with exactly two decimals, e.g. "12.5" becomes "12.50"
     * and "3" becomes "3.00".
     */
    private DecimalFormat format = new DecimalFormat("0.00");

    /**
     * Compared with "NO" and "YES" in bindExecuting. "NO" makes the execute button start the task
     * screen and "YES" makes it open the finish dialog. With any other value the button click does
     * nothing, and its text stays as the recycled row left it.
     */
    private String finishFlag;
    /**
     * Shared with the caller, not copied: the finish flow removes from it and the execute flow
     * writes new statuses into it.
     */
    private List<RefuelingMyOrderBean> orders;

    /**
     * May be null; every call site checks it before calling onEmpty.
     */
    private OnEmptyListener emptyListener;
    /**
     * Glide request manager created once in the constructor and reused for every car image in
     * every row.
     */
    private RequestManager imageLoader;

    /**
     * Returns the same element as getOrder, typed as Object for the BaseAdapter contract.
     */
    @Override
    public Object getItem(int position) {
        return this.getOrder(position);
    }

    public interface OnEmptyListener {
        void onEmpty();
    }

    /**
     * changeListener receives the oilId after a delete or revoke request reports success;
     * emptyListener is told when the execute or finish flow empties or deletes.
     */
    public AllOrderAdapter(Context context,String finishFlag, List<RefuelingMyOrderBean> orders,
                           OnEmptyListener emptyListener,BaseListViewModel.RefreshCallback changeListener) {
        this.context = context;
        this.finishFlag = finishFlag;
        this.orders = orders;
        this.emptyListener = emptyListener;
        this.inflater = LayoutInflater.from(context);
        // Glide.with ties the image loads to the lifecycle of this context.
        imageLoader = Glide.with(context);
        this.changeListener = changeListener;
    }

    /**
     * Reflects the live size of the shared list, so a removal in the finish flow shrinks the row
     * count once notifyDataSetChanged runs.
     */
    @Override
    public int getCount() {
        return orders.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list.
     */
    public RefuelingMyOrderBean getOrder(int position) {
        return orders.get(position);
    }

    /**
     * The position is the id, so ids shift when an earlier order is removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates and looks up the row views only for a fresh row; a recycled row reuses the
        // ViewHolder kept in its tag. Every bind method therefore has to set each text, visibility
        // and listener it relies on, or the previous order's values stay on screen.
        if (convertView == null) {
            holder = new ViewHolder();

            // attachToRoot is false because the list adds the row itself; passing parent still
            // lets the XML layout params apply.
            convertView = inflater.inflate(R.layout.refueling_all_order_adapter,
                    parent, false);
            holder.contentLayout = convertView.findViewById(R.id.content_ll);
            holder.snNumView = convertView.findViewById(R.id.sn_num);
            holder.statusView = convertView.findViewById(R.id.statues_tv);
            holder.carImageView = convertView.findViewById(R.id.car_img);
            holder.carNoView = convertView.findViewById(R.id.car_no_tv);
            holder.timeView = convertView.findViewById(R.id.time_tv);
            holder.typeView = convertView.findViewById(R.id.refueling_type_tv);
            holder.moneyView = convertView.findViewById(R.id.money_tv);
            holder.orderOneView = convertView.findViewById(R.id.all_order_one);
            holder.orderTwoView = convertView.findViewById(R.id.all_order_two);
            holder.orderThreeView = convertView.findViewById(R.id.all_order_three);
            holder.orderFourView = convertView.findViewById(R.id.all_order_four);
            holder.checkingStatusLayout = convertView.findViewById(R.id.checking_status_show);
            holder.refuelingStatusLayout = convertView.findViewById(R.id.refueling_status_show);
            holder.executeView = convertView.findViewById(R.id.execute_tv);
            holder.revokeButton = convertView.findViewById(R.id.revoke_button);
            holder.cancelButton = convertView.findViewById(R.id.cancel_button);
            holder.modifyButton = convertView.findViewById(R.id.modify_button);
            holder.labelView = convertView.findViewById(R.id.labelView);
            holder.copyButton = convertView.findViewById(R.id.iv_copy);
            // Kept in the tag so the else branch can recover the holder when this row is recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Clearing first keeps a recycled row from showing a label left over from an earlier
        // order.
        labels.clear();
        // Orders whose entry is "SUPPLEMENT" get one label with the budan text in color c3; every
        // other order hides the label view.
        if ("SUPPLEMENT".equals(orders.get(position).getOrderEntry())){
            LabelViewGroup.LabelItem tempLabel = new LabelViewGroup.LabelItem();
            tempLabel.setText(context.getResources().getString(R.string.budan));
            tempLabel.setColorRes(R.color.c3);
            labels.add(tempLabel);
            holder.labelView.setData(labels);
            holder.labelView.setVisibility(View.VISIBLE);
        }else {
            holder.labelView.setVisibility(View.GONE);
        }

        // Runs in both branches, so a hidden label view also receives the freshly cleared list.
        holder.labelView.setData(labels);
        // The click reads the status from orders.get(position) at click time, not at bind time. A
        // status written back by the execute flow therefore selects a different detail mode.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Maps status to the mode number passed to the detail screen. NEWAPPLY and REJECT
                // share 3, and APPROVE, GOFUEL and ARRIVESATAION share 4. SUCCESS uses 5,
                // WAITCONFIRM 6 and CANCEL 7, and any other status opens nothing. A null status
                // makes this string switch throw NullPointerException.
                switch (orders.get(position).getStatus()) {
                    case "NEWAPPLY":
                        RefuelingOrderDetailActivity.start(context,
                                orders.get(position).getOilId(),
                                true, 3);
                        break;
                    case "WAITCONFIRM":
                        RefuelingOrderDetailActivity.start(context,
                                orders.get(position).getOilId(),
                                true, 6);
                        break;
                    case "REJECT":
                        RefuelingOrderDetailActivity.start(context,
                                orders.get(position).getOilId(),
                                true, 3);
                        break;
                    case "CANCEL":
                        RefuelingOrderDetailActivity.start(context,
                                orders.get(position).getOilId(),
                                true, 7);
                        break;
                    case "APPROVE":
                        RefuelingOrderDetailActivity.start(context,
                                orders.get(position).getOilId(),
                                true, 4);
                        break;
                    case "GOFUEL":
                        RefuelingOrderDetailActivity.start(context,
                                orders.get(position).getOilId(),
                                true, 4);
                        break;
                    case "ARRIVESATAION":
                        RefuelingOrderDetailActivity.start(context,
                                orders.get(position).getOilId(),
                                true, 4);
                        break;
                    case "SUCCESS":
                        RefuelingOrderDetailActivity.start(context,
                                orders.get(position).getOilId(),
                                true, 5);
                        break;
                    default:
                        break;
                }
            }
        });

        // Chooses how the row is filled. The three executing states share bindExecuting, the only
        // binder that also needs the position. Any unlisted status falls to bindCheckingOrder,
        // which shows the same checking buttons as bindNewApply.
        switch (orders.get(position).getStatus()) {
            case "NEWAPPLY":
                bindNewApply(holder, orders.get(position));
                break;
            case "REJECT":
                bindRejected(holder, orders.get(position));
                break;
            case "WAITCONFIRM":
                bindWaitConfirm(holder, orders.get(position));
                break;
            case "CANCEL":
                bindCancelled(holder, orders.get(position));
                break;
            case "APPROVE":
                bindExecuting(holder, position, orders.get(position));
                break;
            case "GOFUEL":
                bindExecuting(holder, position, orders.get(position));
                break;
            case "ARRIVESATAION":
                bindExecuting(holder, position, orders.get(position));
                break;
            case "SUCCESS":
                bindSuccess(holder, orders.get(position));
                break;
            default:
                bindCheckingOrder(holder, orders.get(position));
                break;
        }
        //复制订单编号
        CommonUtils.copy(context, orders.get(position).getOilNo(),holder.copyButton);
        return convertView;
    }

    /**
     * Receives the oilId after a delete or revoke request returns "success"; when null, a
     * successful request only shows its toast.
     */
    private BaseListViewModel.RefreshCallback changeListener;

    /**
     * Fallback binder for statuses getView does not list. It shows the applied fee, the company
     * from getOilCompany, the current meter reading and the reason. It also shows the checking
     * layout and wires its cancel and modify buttons.
     */
    private void bindCheckingOrder(ViewHolder holder, final RefuelingMyOrderBean bean) {
        holder.snNumView.setText(context.getString(R.string.car_easy_refueling_order_sn, bean.getOilNo()));
        holder.statusView.setText(GasolineStatusUtil.getInstance().getStatusText(context, bean.getStatus()));
        GasolineColorUtil.setConfirmStatusColor(context, holder.statusView, bean.getStatus());
        // The URL is null when there is no car DTO, and TextUtils.isEmpty treats null as empty. A
        // missing DTO, an empty URL or the literal text "null" therefore all show the default car
        // icon with no load started.
        if (TextUtils.isEmpty(bean.getCarBaseDTO() == null ? null : bean.getCarBaseDTO().getImgUrl())
                || "null".equals(bean.getCarBaseDTO() == null ? null : bean.getCarBaseDTO().getImgUrl())) {
            holder.carImageView.setImageResource(R.mipmap.car_easy_driver_caricon);
        } else {
            // The URL is loaded with the scheme it was given; the default icon is given for
            // both the placeholder and the error case.
            imageLoader.load(bean.getCarBaseDTO() == null ? null : bean.getCarBaseDTO().getImgUrl()).placeholder(R.mipmap.car_easy_driver_caricon).error(R.mipmap.car_easy_driver_caricon).into(holder.carImageView);
        }
        holder.carNoView.setText(bean.getCarNo());
        // Shows only the date part of the parsed apply time, in yyyy-MM-dd form.
        holder.timeView.setText(DateUtils.format("yyyy-MM-dd", DateUtils.parse(bean.getApplyOilTime())));
        holder.typeView.setText(context.getString(R.string.car_easy_refueling_order_type, GasolineNameDescUtil.getInstance().getDescByName(bean.getApplyOilType())));
        String company = bean.getOilCompany();
        // The company line depends on the organ DTO being present, not on the company string: with
        // no DTO the row shows "--" even when a company is set.
        if(bean.getManageOilOrganDTO()==null){
            holder.orderOneView.setText(context.getString(R.string.car_easy_refueling_order_company, "--"));
        }else{
            holder.orderOneView.setText(context.getString(R.string.car_easy_refueling_order_company, OilCompanyFormatter.getInstance().format(company)));
        }
        // Fee display has three cases. Empty, null or "null" shows "--", and "-1" shows the
        // oil_money_full text instead of an amount. Anything else goes through the two-decimal
        // format.
        if (TextUtils.isEmpty(bean.getApplyOilFee()) || "null".equals(bean.getApplyOilFee())) {
            holder.moneyView.setText(context.getString(R.string.car_easy_refueling_order_money, "--"));
        } else {
            if ("-1".equals(bean.getApplyOilFee())) {
                holder.moneyView.setText(context.getString(R.string.oil_money_full));
            } else {
                String money = bean.getApplyOilFee();
                // Here a fee that is not a number, e.g. "abc", is shown as "0" after
                // Double.valueOf throws; the other binders keep the raw text instead.
                try {
                    money = format.format(Double.valueOf(money));
                } catch (Exception e) {
                    money = "0";
                    Log.e("AllOrderAdapter", "showOrderCheckInfo: ",e);
                }
                holder.moneyView.setText(context.getString(R.string.car_easy_refueling_order_money, money));
            }
        }
        holder.orderTwoView.setText(context.getString(R.string.car_easy_refueling_order_reason, GasolineReasonUtil.getInstance().getShowValue(bean.getApplyReason())));
        String watch = bean.getCurrentWatch();
        // The meter reading uses the same two-decimal format, e.g. "1234.5" shows as "1234.50". A
        // non-numeric value is shown as received, because the catch leaves watch unchanged.
        if (TextUtils.isEmpty(watch) || "null".equals(watch)) {
            holder.orderThreeView.setText(context.getString(R.string.car_easy_refueling_order_watch, "--"));
        } else {
            try {
                watch = format.format(Double.valueOf(watch));
            } catch (Exception e) {
                Log.e("AllOrderAdapter", "showOrderCheckInfo: ",e);
            }
            holder.orderThreeView.setText(context.getString(R.string.car_easy_refueling_order_watch, watch));
        }
        // Each toggled view is set explicitly so a row recycled from another status gets this
        // layout. The row shows three detail lines and the checking buttons, with no execute area.
        holder.orderThreeView.setVisibility(View.VISIBLE);
        holder.orderFourView.setVisibility(View.GONE);
        holder.checkingStatusLayout.setVisibility(View.VISIBLE);
        holder.refuelingStatusLayout.setVisibility(View.GONE);
        // The listeners capture this bean; every bind replaces them, so a recycled row never acts
        // on the order it showed before.
        holder.cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDeleteConfirm(bean.getOilId());
            }
        });
        holder.modifyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the oilId is passed, under "order". Result code 100 returns to the hosting
                // Activity's onActivityResult, not to this adapter. The cast throws
                // ClassCastException if the adapter was built with a non-Activity context.
                Intent intent = new Intent(context, RentModifyOrderActivity.class);
                intent.putExtra("order", bean.getOilId());
                ((Activity) context).startActivityForResult(intent, 100);
            }
        });
    }

    /**
     * Builds a two-button confirm dialog from the car_easy_logout layout; the prompt and buttons
     * are looked up on the dialog that CommonUtils.showDialog returns.
     */
    private void showDeleteConfirm(final String oilId) {
        final View dialogView = View.inflate(context, R.layout.car_easy_logout, null);
        final Dialog dialog = CommonUtils.showDialog(context, dialogView);
        final TextView tv_show =  dialog.findViewById(R.id.tv_show);
        final Button bt_confirm = dialog.findViewById(R.id.bt_confirm);
        Button bt_switch = dialog.findViewById(R.id.bt_switch);
        // bt_switch is relabelled as the cancel button and only dismisses the dialog.
        bt_switch.setText(context.getString(R.string.cancel));
        bt_switch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_show.setText(context.getString(R.string.refueling_delete_order));
        // Confirm starts the delete request and closes the dialog at once; the result arrives
        // later through the request callback, not through the dialog.
        bt_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deleteOrder(oilId);
                dialog.dismiss();
            }
        });

    }

    /**
     * Posts oilId to DELETE_ORDER_URL. The callback shows the server message as a toast and, when
     * result is "success", asks changeListener to refresh for that oilId. Nothing is removed from
     * orders here, so the row stays until the caller refreshes.
     */
    private void deleteOrder(final String oilId) {
        Map<String, String> params = new HashMap();
        params.put("oilId", oilId);
        RequestTask requestTask = new RequestTask(context, null);
        requestTask.setMode(0);
        requestTask.setCallback(new RequestTask.RequestCallback() {

            @Override
            public void onResult(Map<String, Object> maps, Map<String, String> stringStringMap) {
                try {
                    // A missing result or message entry makes toString throw; the catch logs it
                    // and no toast is shown.
                    String result = maps.get("result").toString();
                    String message = maps.get("message").toString();
                    CommonUtils.showToast(context, message);
                    if ("success".equals(result) && changeListener != null) {
                        changeListener.onRefresh(oilId);
                    }
                } catch (Exception e) {
                    Log.e("AllOrderAdapter", "postFormComplete: ",e);
                }
            }
        });
        requestTask.execute(RefuelingUrls.DELETE_ORDER_URL, params);
    }

    /**
     * Binds a cancelled order with the same fields and fallbacks as the checking view, but hides
     * both the checking and refueling areas, so the row has no action buttons.
     */
    private void bindCancelled(ViewHolder holder, final RefuelingMyOrderBean bean) {
        holder.snNumView.setText(context.getString(R.string.car_easy_refueling_order_sn, bean.getOilNo()));
        holder.statusView.setText(GasolineStatusUtil.getInstance().getStatusText(context, bean.getStatus()));
        GasolineColorUtil.setConfirmStatusColor(context, holder.statusView, bean.getStatus());
        if (TextUtils.isEmpty(bean.getCarBaseDTO() == null ? null : bean.getCarBaseDTO().getImgUrl())
                || "null".equals(bean.getCarBaseDTO() == null ? null : bean.getCarBaseDTO().getImgUrl())) {
            holder.carImageView.setImageResource(R.mipmap.car_easy_driver_caricon);
        } else {
            imageLoader.load(bean.getCarBaseDTO() == null ? null : bean.getCarBaseDTO().getImgUrl()).placeholder(R.mipmap.car_easy_driver_caricon).error(R.mipmap.car_easy_driver_caricon).into(holder.carImageView);
        }
        holder.carNoView.setText(bean.getCarNo());
        holder.timeView.setText(DateUtils.format("yyyy-MM-dd", DateUtils.parse(bean.getApplyOilTime())));
        holder.typeView.setText(context.getString(R.string.car_easy_refueling_order_type, GasolineNameDescUtil.getInstance().getDescByName(bean.getApplyOilType())));
        String company = bean.getOilCompany();
        if(bean.getManageOilOrganDTO()==null){
            holder.orderOneView.setText(context.getString(R.string.car_easy_refueling_order_company, "--"));
        }else{
            holder.orderOneView.setText(context.getString(R.string.car_easy_refueling_order_company, OilCompanyFormatter.getInstance().format(company)));
        }
        if (TextUtils.isEmpty(bean.getApplyOilFee()) || "null".equals(bean.getApplyOilFee())) {
            holder.moneyView.setText(context.getString(R.string.car_easy_refueling_order_money, "--"));
        } else if ("-1".equals(bean.getApplyOilFee())) {
            holder.moneyView.setText(context.getString(R.string.oil_money_full));
        } else {
            String money = bean.getApplyOilFee();
            // A fee that fails to parse stays as the raw text, e.g. "abc" is shown as is.
            try {
                money = format.format(Double.valueOf(money));
            } catch (Exception e) {
                Log.e("AllOrderAdapter", "showOrderCheckInfo: ",e);
            }
            holder.moneyView.setText(context.getString(R.string.car_easy_refueling_order_money, money));
        }

        holder.orderTwoView.setText(context.getString(R.string.car_easy_refueling_order_reason, GasolineReasonUtil.getInstance().getShowValue(bean.getApplyReason())));
        String watch = bean.getCurrentWatch();
        if (TextUtils.isEmpty(watch) || "null".equals(watch)) {
            holder.orderThreeView.setText(context.getString(R.string.car_easy_refueling_order_watch, "--"));
        } else {
            try {
                watch = format.format(Double.valueOf(watch));
            } catch (Exception e) {
                Log.e("AllOrderAdapter", "showOrderCheckInfo: ",e);
            }
            holder.orderThreeView.setText(context.getString(R.string.car_easy_refueling_order_watch, watch));
        }
        holder.orderThreeView.setVisibility(View.VISIBLE);
        holder.orderFourView.setVisibility(View.GONE);
        holder.checkingStatusLayout.setVisibility(View.GONE);
        holder.refuelingStatusLayout.setVisibility(View.GONE);
    }

    /**
     * Binds a new application with the checking buttons. Unlike bindCheckingOrder, it reads the
     * company from getApplyOilCompany and the meter reading from getApplyWatch. It also keeps a
     * non-numeric fee as received instead of showing "0".
     */
    private void bindNewApply(ViewHolder holder, final RefuelingMyOrderBean bean) {
        holder.snNumView.setText(context.getString(R.string.car_easy_refueling_order_sn, bean.getOilNo()));
        holder.statusView.setText(GasolineStatusUtil.getInstance().getStatusText(context, bean.getStatus()));
        GasolineColorUtil.setConfirmStatusColor(context, holder.statusView, bean.getStatus());
        if (TextUtils.isEmpty(bean.getCarBaseDTO() == null ? null : bean.getCarBaseDTO().getImgUrl())
                || "null".equals(bean.getCarBaseDTO() == null ? null : bean.getCarBaseDTO().getImgUrl())) {
            holder.carImageView.setImageResource(R.mipmap.car_easy_driver_caricon);
        } else {
            imageLoader.load(bean.getCarBaseDTO() == null ? null : bean.getCarBaseDTO().getImgUrl()).placeholder(R.mipmap.car_easy_driver_caricon).error(R.mipmap.car_easy_driver_caricon).into(holder.carImageView);
        }
        holder.carNoView.setText(bean.getCarNo());
        holder.timeView.setText(DateUtils.format("yyyy-MM-dd", DateUtils.parse(bean.getApplyOilTime())));
        holder.typeView.setText(context.getString(R.string.car_easy_refueling_order_type, GasolineNameDescUtil.getInstance().getDescByName(bean.getApplyOilType())));
        String company = bean.getApplyOilCompany();
        if(bean.getManageOilOrganDTO()==null){
            holder.orderOneView.setText(context.getString(R.string.car_easy_refueling_order_company, "--"));
        }else{
            holder.orderOneView.setText(context.getString(R.string.car_easy_refueling_order_company, OilCompanyFormatter.getInstance().format(company)));
        }
        if (TextUtils.isEmpty(bean.getApplyOilFee()) || "null".equals(bean.getApplyOilFee())) {
            holder.moneyView.setText(context.getString(R.string.car_easy_refueling_order_money, "--"));
        } else if ("-1".equals(bean.getApplyOilFee())) {
            holder.moneyView.setText(context.getString(R.string.oil_money_full));
        } else {
            String money = bean.getApplyOilFee();
            try {
                money = format.format(Double.valueOf(money));
            } catch (Exception e) {
                Log.e("AllOrderAdapter", "showOrderCheckInfo: ",e);
            }
            holder.moneyView.setText(context.getString(R.string.car_easy_refueling_order_money, money));
        }

        holder.orderTwoView.setText(context.getString(R.string.car_easy_refueling_order_reason, GasolineReasonUtil.getInstance().getShowValue(bean.getApplyReason())));
        String watch = bean.getApplyWatch();
        if (TextUtils.isEmpty(watch) || "null".equals(watch)) {
            holder.orderThreeView.setText(context.getString(R.string.car_easy_refueling_order_watch, "--"));
        } else {
            try {
                watch = format.format(Double.valueOf(watch));
            } catch (Exception e) {
                Log.e("AllOrderAdapter", "showOrderCheckInfo: ",e);
            }
            holder.orderThreeView.setText(context.getString(R.string.car_easy_refueling_order_watch, watch));
        }
        holder.orderThreeView.setVisibility(View.VISIBLE);
        holder.orderFourView.setVisibility(View.GONE);
        holder.checkingStatusLayout.setVisibility(View.VISIBLE);
        holder.refuelingStatusLayout.setVisibility(View.GONE);
        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteConfirm(bean.getOilId());
            }
        });
        holder.modifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RentModifyOrderActivity.class);
                intent.putExtra("order", bean.getOilId());
                ((Activity) context).startActivityForResult(intent, 100);
            }
        });
    }

    /**
     * Binds the three executing states. It shows the payment way instead of the reason and hides
     * the meter line. It shows the refueling area with the execute and revoke buttons. position is
     * stored on the execute button so its click can find the order in the shared list.
     */
    private void bindExecuting(final ViewHolder holder, final int position, final RefuelingMyOrderBean bean) {
        holder.snNumView.setText(context.getString(R.string.car_easy_refueling_order_sn, bean.getOilNo()));
        holder.statusView.setText(GasolineStatusUtil.getInstance().getStatusText(context, bean.getStatus()));
        GasolineColorUtil.setConfirmStatusColor(context, holder.statusView, bean.getStatus());
        if (TextUtils.isEmpty(bean.getCarBaseDTO() == null ? null : bean.getCarBaseDTO().getImgUrl()) || "null".equals(bean.getCarBaseDTO() == null ? null : bean.getCarBaseDTO().getImgUrl())) {
            holder.carImageView.setImageResource(R.mipmap.car_easy_driver_caricon);
        } else {
            imageLoader.load(bean.getCarBaseDTO() == null ? null : bean.getCarBaseDTO().getImgUrl()).placeholder(R.mipmap.car_easy_driver_caricon).error(R.mipmap.car_easy_driver_caricon).into(holder.carImageView);
        }
        holder.carNoView.setText(bean.getCarNo());
        holder.timeView.setText(DateUtils.format("yyyy-MM-dd", DateUtils.parse(bean.getApplyOilTime())));
        if ("WAITCONFIRM".equals(bean.getStatus()) || "SUCCESS".equals(bean.getStatus()))
            holder.typeView.setText(context.getString(R.string.car_easy_refueling_order_type, GasolineNameDescUtil.getInstance().getDescByName(bean.getOilType())));
        else
            holder.typeView.setText(context.getString(R.string.car_easy_refueling_order_type, GasolineNameDescUtil.getInstance().getDescByName(bean.getApplyOilType())));
        String company = bean.getOilCompany();
        if(bean.getManageOilOrganDTO()==null){
            holder.orderOneView.setText(context.getString(R.string.car_easy_refueling_order_company, "--"));
        }else{
            holder.orderOneView.setText(context.getString(R.string.car_easy_refueling_order_company, OilCompanyFormatter.getInstance().format(company)));
        }
        if (TextUtils.isEmpty(bean.getApplyOilFee()) || "null".equals(bean.getApplyOilFee())) {
            holder.moneyView.setText(context.getString(R.string.car_easy_refueling_order_money, "--"));
        } else if ("-1".equals(bean.getApplyOilFee())) {
            holder.moneyView.setText(context.getString(R.string.oil_money_full));
        } else {
            String money = bean.getApplyOilFee();
            try {
                money = format.format(Double.valueOf(money));
            } catch (Exception e) {
                Log.e("AllOrderAdapter", "showOrderCheckInfo: ",e);
            }
            holder.moneyView.setText(context.getString(R.string.car_easy_refueling_order_money, money));
        }
        // For oil-card payments, a present card number is appended to the trade type text. An
        // empty, null or "null" card number shows the trade type alone, as every other trade type
        // does.
        if ("OIL_CARD".equals(bean.getCheckTradeType())) {
            String cardNo = bean.getCardNo();
            if (TextUtils.isEmpty(cardNo) || "null".equals(cardNo)) {
                holder.orderTwoView.setText(context.getString(R.string.car_easy_refueling_order_actual_way, GasolineTradeUtil.getTradeTypeShow(context, bean.getCheckTradeType())));
            } else {
                holder.orderTwoView.setText(context.getString(R.string.car_easy_refueling_order_actual_way, GasolineTradeUtil.getTradeTypeShow(context, bean.getCheckTradeType()) + cardNo));
            }
        } else {
            holder.orderTwoView.setText(context.getString(R.string.car_easy_refueling_order_actual_way, GasolineTradeUtil.getTradeTypeShow(context, bean.getCheckTradeType())));
        }
        // With "NO", the button text follows the step: APPROVE, GOFUEL and ARRIVESATAION each get
        // their own text, and anything else gets the APPROVE text. With "YES", it always shows the
        // finish text.
        if ("NO".equals(finishFlag)) {
            switch (bean.getStatus()) {
                case "APPROVE":
                    holder.executeView.setText(context.getString(R.string.exe_refueling_task));
                    break;
                case "GOFUEL":
                    holder.executeView.setText(context.getString(R.string.exe_refueling_task_start_off));
                    break;
                case "ARRIVESATAION":
                    holder.executeView.setText(context.getString(R.string.exe_refueling_task_arrive));
                    break;
                default:
                    holder.executeView.setText(context.getString(R.string.exe_refueling_task));
            }
        } else if ("YES".equals(finishFlag)) {
            holder.executeView.setText(context.getString(R.string.exe_refueling_task_finish));
        }
        holder.orderThreeView.setVisibility(View.GONE);
        holder.orderFourView.setVisibility(View.GONE);
        holder.checkingStatusLayout.setVisibility(View.GONE);
        holder.refuelingStatusLayout.setVisibility(View.VISIBLE);
        // The tag is rewritten on every bind, so a recycled row's button points at the position it
        // shows now.
        holder.executeView.setTag(position);
        holder.executeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // orders.get(index) throws IndexOutOfBoundsException if the list has shrunk below
                // index since binding; the null check covers only null elements.
                final int index = (Integer) v.getTag();
                if (orders.get(index) != null) {
                    // finishFlag is read again at click time; it is set only in the constructor,
                    // so it matches the text chosen at bind time.
                    if ("NO".equals(finishFlag)) {
                        // The bean captured at bind time is passed on, while status updates are
                        // written to orders.get(index). Both refer to the same element only if
                        // the list has not changed since this row was bound.
                        RefuelingExecuteTaskActivity.start(context, bean, new RefuelingExecuteTaskActivity.OnStatusChangeListener() {

                            @Override
                            public void onStatusChanged(String status) {
                                // Writes the new status into the shared list, then rebinds through
                                // notifyDataSetChanged. The row can then move to another binder,
                                // e.g. SUCCESS goes to bindSuccess.
                                orders.get(index).setStatus(status);
                                notifyDataSetChanged();
                                // For "DELETE", the empty listener is called whatever the list
                                // size; other values only relabel the captured button, and an
                                // unmatched status gets the APPROVE text.
                                switch (status) {
                                    case "APPROVE":
                                        holder.executeView.setText(context.getString(R.string.exe_refueling_task));
                                        break;
                                    case "GOFUEL":
                                        holder.executeView.setText(context.getString(R.string.exe_refueling_task_start_off));
                                        break;
                                    case "ARRIVESATAION":
                                        holder.executeView.setText(context.getString(R.string.exe_refueling_task_arrive));
                                        break;
                                    case "DELETE":
                                        if (emptyListener != null) {
                                            emptyListener.onEmpty();
                                        }
                                        break;
                                    default:
                                        holder.executeView.setText(context.getString(R.string.exe_refueling_task));
                                }
                            }
                        });
                    } else if ("YES".equals(finishFlag)) {
                        // The dialog receives the order found at index at click time, not the bean
                        // captured at bind time.
                        final FinishTaskDialog<RefuelingMyOrderBean> executeTask = new FinishTaskDialog<>(context, orders.get(index));
                        executeTask.setOnFinishListener(new FinishTaskDialog.OnFinishListener() {

                            @Override
                            public void onFinished() {
                                // Removes by index, shifting later orders up by one. onEmpty fires
                                // only when this removal leaves the list empty, and the dialog is
                                // dismissed last.
                                orders.remove(index);
                                notifyDataSetChanged();
                                if (orders.size() == 0) {
                                    if (emptyListener != null) {
                                        emptyListener.onEmpty();
                                    }
                                }
                                executeTask.dismiss();
                            }

                            // Closing the dialog without finishing leaves the order and the list
                            // untouched.
                            @Override
                            public void onCancelled() {

                            }
                        });
                        executeTask.show((ViewGroup) null);
                    }
                }
            }
        });
        // Revoke uses the oilId of the bean captured at bind time and goes through
        // showRevokeConfirm first.
        holder.revokeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showRevokeConfirm(bean.getOilId());
            }
        });
    }

    /**
     * Same two-button confirm as showDeleteConfirm, but with the
     * refueling_fuel_order_cancel_dialog layout and the revoke prompt, ending in revokeOrder.
     */
    private void showRevokeConfirm(final String oilId) {
        final View dialogView = View.inflate(context, R.layout.refueling_fuel_order_cancel_dialog, null);
        final Dialog dialog = CommonUtils.showDialog(context, dialogView);
        final TextView tv_show =  dialog.findViewById(R.id.tv_show);
        final Button bt_confirm = dialog.findViewById(R.id.bt_confirm);
        Button bt_switch = dialog.findViewById(R.id.bt_switch);
        bt_switch.setText(context.getString(R.string.cancel));
        bt_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_show.setText(context.getString(R.string.refueling_revoke_order));
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                revokeOrder(oilId);
                dialog.dismiss();
            }
        });

    }

    /**
     * Posts oilId to REVOKE_ORDER_URL with the same result handling as deleteOrder. The message is
     * shown as a toast, and a "success" result calls changeListener.onRefresh(oilId).
     */
    private void revokeOrder(final String oilId) {
        Map<String, String> params = new HashMap();
        params.put("oilId", oilId);
        RequestTask requestTask = new RequestTask(context, null);
        requestTask.setMode(0);
        requestTask.setCallback(new RequestTask.RequestCallback() {

            @Override
            public void onResult(Map<String, Object> maps, Map<String, String> stringStringMap) {
                try {
                    String result = maps.get("result").toString();
                    String message = maps.get("message").toString();
                    CommonUtils.showToast(context, message);
                    if ("success".equals(result) && changeListener != null) {
                        changeListener.onRefresh(oilId);
                    }
                } catch (Exception e) {
                    Log.e("AllOrderAdapter", "postFormComplete: ",e);
                }
            }
        });
        requestTask.execute(RefuelingUrls.REVOKE_ORDER_URL, params);
    }

    /**
     * Same fields and fallbacks as bindCancelled; both action areas are hidden, so the row only
     * offers the row click and the copy button.
     */
    private void bindRejected(ViewHolder holder, final RefuelingMyOrderBean bean) {
        holder.snNumView.setText(context.getString(R.string.car_easy_refueling_order_sn, bean.getOilNo()));
        holder.statusView.setText(GasolineStatusUtil.getInstance().getStatusText(context, bean.getStatus()));
        GasolineColorUtil.setConfirmStatusColor(context, holder.statusView, bean.getStatus());
        if (TextUtils.isEmpty(bean.getCarBaseDTO() == null ? null : bean.getCarBaseDTO().getImgUrl())
                || "null".equals(bean.getCarBaseDTO() == null ? null : bean.getCarBaseDTO().getImgUrl())) {
            holder.carImageView.setImageResource(R.mipmap.car_easy_driver_caricon);
        } else {
            imageLoader.load(bean.getCarBaseDTO() == null ? null : bean.getCarBaseDTO().getImgUrl()).placeholder(R.mipmap.car_easy_driver_caricon).error(R.mipmap.car_easy_driver_caricon).into(holder.carImageView);
        }
        holder.carNoView.setText(bean.getCarNo());
        holder.timeView.setText(DateUtils.format("yyyy-MM-dd", DateUtils.parse(bean.getApplyOilTime())));
        holder.typeView.setText(context.getString(R.string.car_easy_refueling_order_type, GasolineNameDescUtil.getInstance().getDescByName(bean.getApplyOilType())));
        String company = bean.getOilCompany();
        if(bean.getManageOilOrganDTO()==null){
            holder.orderOneView.setText(context.getString(R.string.car_easy_refueling_order_company, "--"));
        }else{
            holder.orderOneView.setText(context.getString(R.string.car_easy_refueling_order_company, OilCompanyFormatter.getInstance().format(company)));
        }
        if (TextUtils.isEmpty(bean.getApplyOilFee()) || "null".equals(bean.getApplyOilFee())) {
            holder.moneyView.setText(context.getString(R.string.car_easy_refueling_order_money, "--"));
        } else if ("-1".equals(bean.getApplyOilFee())) {
            holder.moneyView.setText(context.getString(R.string.oil_money_full));
        } else {
            String money = bean.getApplyOilFee();
            try {
                money = format.format(Double.valueOf(money));
            } catch (Exception e) {
                Log.e("AllOrderAdapter", "showOrderCheckInfo: ",e);
            }
            holder.moneyView.setText(context.getString(R.string.car_easy_refueling_order_money, money));
        }
        holder.orderTwoView.setText(context.getString(R.string.car_easy_refueling_order_reason, GasolineReasonUtil.getInstance().getShowValue(bean.getApplyReason())));
        String watch = bean.getCurrentWatch();
        if (TextUtils.isEmpty(watch) || "null".equals(watch)) {
            holder.orderThreeView.setText(context.getString(R.string.car_easy_refueling_order_watch, "--"));
        } else {
            try {
                watch = format.format(Double.valueOf(watch));
            } catch (Exception e) {
                Log.e("AllOrderAdapter", "showOrderCheckInfo: ",e);
            }
            holder.orderThreeView.setText(context.getString(R.string.car_easy_refueling_order_watch, watch));
        }
        holder.orderThreeView.setVisibility(View.VISIBLE);
        holder.orderFourView.setVisibility(View.GONE);
        holder.checkingStatusLayout.setVisibility(View.GONE);
        holder.refuelingStatusLayout.setVisibility(View.GONE);
    }

    /**
     * Binds an order awaiting confirmation. Unlike the applied-order binders, it reads the actual
     * refuel time and fee from getOilTime and getOilFee. The fuel type still comes from
     * getApplyOilType.
     */
    private void bindWaitConfirm(ViewHolder holder, final RefuelingMyOrderBean bean) {
        holder.snNumView.setText(context.getString(R.string.car_easy_refueling_order_sn, bean.getOilNo()));
        holder.statusView.setText(GasolineStatusUtil.getInstance().getStatusText(context, bean.getStatus()));
        GasolineColorUtil.setConfirmStatusColor(context, holder.statusView, bean.getStatus());
        if (TextUtils.isEmpty(bean.getCarBaseDTO() == null ? null : bean.getCarBaseDTO().getImgUrl())
                || "null".equals(bean.getCarBaseDTO() == null ? null : bean.getCarBaseDTO().getImgUrl())) {
            holder.carImageView.setImageResource(R.mipmap.car_easy_driver_caricon);
        } else {
            imageLoader.load(bean.getCarBaseDTO() == null ? null : bean.getCarBaseDTO().getImgUrl()).placeholder(R.mipmap.car_easy_driver_caricon).error(R.mipmap.car_easy_driver_caricon).into(holder.carImageView);
        }
        holder.carNoView.setText(bean.getCarNo());
        holder.timeView.setText(DateUtils.format("yyyy-MM-dd", DateUtils.parse(bean.getOilTime())));
        holder.typeView.setText(context.getString(R.string.car_easy_refueling_order_type, GasolineNameDescUtil.getInstance().getDescByName(bean.getApplyOilType())));
        String company = bean.getOilCompany();
        if(bean.getManageOilOrganDTO()==null){
            holder.orderOneView.setText(context.getString(R.string.car_easy_refueling_order_company, "--"));
        }else{
            holder.orderOneView.setText(context.getString(R.string.car_easy_refueling_order_company, OilCompanyFormatter.getInstance().format(company)));
        }
        if (TextUtils.isEmpty(bean.getOilFee()) || "null".equals(bean.getOilFee())) {
            holder.moneyView.setText(context.getString(R.string.car_easy_refueling_order_money, "--"));
        } else if ("-1".equals(bean.getOilFee())) {
            holder.moneyView.setText(context.getString(R.string.oil_money_full));
        } else {
            String money = bean.getOilFee();
            try {
                money = format.format(Double.valueOf(money));
            } catch (Exception e) {
                Log.e("AllOrderAdapter", "showOrderCheckInfo: ",e);
            }
            holder.moneyView.setText(context.getString(R.string.car_easy_refueling_order_money, money));
        }
        holder.orderTwoView.setText(context.getString(R.string.car_easy_refueling_order_reason, GasolineReasonUtil.getInstance().getShowValue(bean.getApplyReason())));
        String watch = bean.getCurrentWatch();
        if (TextUtils.isEmpty(watch) || "null".equals(watch)) {
            holder.orderThreeView.setText(context.getString(R.string.car_easy_refueling_order_watch, "--"));
        } else {
            try {
                watch = format.format(Double.valueOf(watch));
            } catch (Exception e) {
                Log.e("AllOrderAdapter", "showOrderCheckInfo: ",e);
            }
            holder.orderThreeView.setText(context.getString(R.string.car_easy_refueling_order_watch, watch));
        }
        holder.orderThreeView.setVisibility(View.VISIBLE);
        holder.orderFourView.setVisibility(View.GONE);
        holder.checkingStatusLayout.setVisibility(View.GONE);
        holder.refuelingStatusLayout.setVisibility(View.GONE);
    }

    /**
     * Binds a successful order from the same sources as bindWaitConfirm: actual time and fee,
     * applied fuel type and current meter reading. No action area is shown.
     */
    private void bindSuccess(ViewHolder holder, final RefuelingMyOrderBean bean) {
        holder.snNumView.setText(context.getString(R.string.car_easy_refueling_order_sn, bean.getOilNo()));
        holder.statusView.setText(GasolineStatusUtil.getInstance().getStatusText(context, bean.getStatus()));
        GasolineColorUtil.setConfirmStatusColor(context, holder.statusView, bean.getStatus());
        if (TextUtils.isEmpty(bean.getCarBaseDTO() == null ? null : bean.getCarBaseDTO().getImgUrl())
                || "null".equals(bean.getCarBaseDTO() == null ? null : bean.getCarBaseDTO().getImgUrl())) {
            holder.carImageView.setImageResource(R.mipmap.car_easy_driver_caricon);
        } else {
            imageLoader.load(bean.getCarBaseDTO() == null ? null : bean.getCarBaseDTO().getImgUrl()).placeholder(R.mipmap.car_easy_driver_caricon).error(R.mipmap.car_easy_driver_caricon).into(holder.carImageView);
        }
        holder.carNoView.setText(bean.getCarNo());
        holder.timeView.setText(DateUtils.format("yyyy-MM-dd", DateUtils.parse(bean.getOilTime())));
        holder.typeView.setText(context.getString(R.string.car_easy_refueling_order_type, GasolineNameDescUtil.getInstance().getDescByName(bean.getApplyOilType())));
        String company = bean.getOilCompany();
        if(bean.getManageOilOrganDTO()==null){
            holder.orderOneView.setText(context.getString(R.string.car_easy_refueling_order_company, "--"));
        }else{
            holder.orderOneView.setText(context.getString(R.string.car_easy_refueling_order_company, OilCompanyFormatter.getInstance().format(company)));
        }
        if (TextUtils.isEmpty(bean.getOilFee()) || "null".equals(bean.getOilFee())) {
            holder.moneyView.setText(context.getString(R.string.car_easy_refueling_order_money, "--"));
        } else if ("-1".equals(bean.getOilFee())) {
            holder.moneyView.setText(context.getString(R.string.oil_money_full));
        } else {
            String money = bean.getOilFee();
            try {
                money = format.format(Double.valueOf(money));
            } catch (Exception e) {
                Log.e("AllOrderAdapter", "showOrderCheckInfo: ",e);
            }
            holder.moneyView.setText(context.getString(R.string.car_easy_refueling_order_money, money));
        }
        holder.orderTwoView.setText(context.getString(R.string.car_easy_refueling_order_reason, GasolineReasonUtil.getInstance().getShowValue(bean.getApplyReason())));
        String watch = bean.getCurrentWatch();
        if (TextUtils.isEmpty(watch) || "null".equals(watch)) {
            holder.orderThreeView.setText(context.getString(R.string.car_easy_refueling_order_watch, "--"));
        } else {
            try {
                watch = format.format(Double.valueOf(watch));
            } catch (Exception e) {
                Log.e("AllOrderAdapter", "showOrderCheckInfo: ",e);
            }
            holder.orderThreeView.setText(context.getString(R.string.car_easy_refueling_order_watch, watch));
        }
        holder.orderThreeView.setVisibility(View.VISIBLE);
        holder.orderFourView.setVisibility(View.GONE);
        holder.checkingStatusLayout.setVisibility(View.GONE);
        holder.refuelingStatusLayout.setVisibility(View.GONE);
    }

    /**
     * Caches the row's views after the single findViewById pass in getView; being static, it holds
     * no reference to the adapter.
     */
    private static final class ViewHolder {
        private LinearLayout contentLayout;
        private AlwaysMarqueeTextView snNumView;
        private TextView statusView;
        private ImageView carImageView;
        private TextView carNoView;
        private TextView timeView;
        private TextView typeView;
        private TextView moneyView;
        private TextView orderOneView;
        private TextView orderTwoView;
        private TextView orderThreeView;
        private TextView orderFourView;
        /**
         * Shown only by bindNewApply and bindCheckingOrder.
         */
        private LinearLayout checkingStatusLayout;
        /**
         * Shown only by bindExecuting.
         */
        private LinearLayout refuelingStatusLayout;
        /**
         * Execute or finish button; its tag carries the row position set in bindExecuting.
         */
        private TextView executeView;
        private LabelViewGroup labelView;
        private TextView cancelButton;
        private TextView modifyButton;
        private TextView revokeButton;
        private ImageView copyButton;
    }
}
