/*
 * Binds a list of refueling orders to ListView rows and recycles row views through a ViewHolder
 * kept in each view's tag. For each row, getView sets the supplement label and the row click that
 * opens the detail screen. It then hands the row to one of eight status-specific binders, which
 * fill the text, car image and button visibility, and finally wires the copy icon. Draft rows
 * offer delete and modify, and ongoing rows offer execute and revoke. Delete and revoke pass
 * through a confirm dialog and a network request whose success is reported through the refresh
 * callback. The order list, executeFlag and both listeners are shared by every row and every click
 * handler built here.
 */
package com.obvoto.careasy.refueling.gongwuplatform.main.adapter.order;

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
import com.obvoto.careasy.baselib.gongwu.rentplatform.refueling.main.viewmodel.BaseListViewModel.RefreshCallback;
import com.obvoto.careasy.baselib.library.http.RequestTask;
import com.obvoto.careasy.baselib.library.utils.CommonUtils;
import com.obvoto.careasy.baselib.library.utils.DateUtils;
import com.obvoto.careasy.baselib.view.AlwaysMarqueeTextView;
import com.obvoto.careasy.baselib.view.LabelViewGroup;
import com.obvoto.careasy.refueling.R;
import com.obvoto.careasy.refueling.constant.RefuelingUrls;
import com.obvoto.careasy.refueling.gongwuplatform.executetask.activity.RefuelingExecuteTaskActivity;
import com.obvoto.careasy.refueling.gongwuplatform.executetask.view.dialog.ExecuteTaskHelper;
import com.obvoto.careasy.refueling.gongwuplatform.main.activity.ModifyOrderActivity;
import com.obvoto.careasy.refueling.gongwuplatform.main.activity.RefuelingOrderDetailActivity;
import com.obvoto.careasy.refueling.gongwuplatform.main.bean.RefuelingMyOrderBean;
import com.obvoto.careasy.refueling.gongwuplatform.main.util.GasolineColorUtil;
import com.obvoto.careasy.refueling.gongwuplatform.main.util.GasolineNameDescUtil;
import com.obvoto.careasy.refueling.gongwuplatform.main.util.GasolineReasonUtil;
import com.obvoto.careasy.refueling.gongwuplatform.main.util.GasolineStatusUtil;
import com.obvoto.careasy.refueling.gongwuplatform.main.util.GasolineTradeUtil;
import com.obvoto.careasy.refueling.gongwuplatform.main.util.OilCompanyFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//用于显示列表数据的adapter
public class AllOrderAdapter extends BaseAdapter {
    /**
     * The caller's list, held by reference. getCount, getItem and every binder read it directly,
     * and the execute-success callback removes entries from it, so the caller sees those removals
     * too.
     */
    private List<RefuelingMyOrderBean> orders;
    private Context context;
    private RequestManager imageLoader;
    private LayoutInflater inflater;
    /**
     * Two-decimal pattern used for every fee and meter reading; for example "12.5" becomes "12.50"
     * and "7" becomes "7.00". It is created once and shared by all rows.
     */
    private DecimalFormat moneyFormat;
    /**
     * Compared only against "YES" and "NO". "YES" shows the finish label and makes the execute
     * button open the ExecuteTaskHelper dialog. "NO" shows a label chosen by status and opens the
     * execute-task screen. With any other value the binder never sets the execute label and
     * tapping it does nothing.
     */
    private String executeFlag;
    /**
     * Told when no orders remain after an execute success, or when the execute screen reports
     * "DELETE". It may be null; every call site checks for that.
     */
    private EmptyListener listener;
    /**
     * Receives the oilId after a successful delete or revoke request so the owner can reload. It
     * may be null; both request callbacks check for that.
     */
    private RefreshCallback refreshCallback;
    /**
     * A single buffer shared by all rows. getView clears it and refills it for the row being bound
     * before handing it to that row's label group.
     */
    private List<LabelViewGroup.LabelItem> labelItems = new ArrayList<>();

    @Override
    public Object getItem(int position) {
        return getOrder(position);
    }

    /**
     * Builds the inflater and the Glide request manager once from the context, so every row reuses
     * them. Glide.with ties image loads to that context's lifecycle. The modify click later casts
     * the same context to Activity, so it has to be an Activity.
     */
    public AllOrderAdapter(Context context, String executeFlag, List<RefuelingMyOrderBean> orders, EmptyListener listener, RefreshCallback refreshCallback) {
        this.moneyFormat = new DecimalFormat("0.00");
        this.context = context;
        this.executeFlag = executeFlag;
        this.orders = orders;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        imageLoader = Glide.with(this.context);
        this.refreshCallback = refreshCallback;
    }

    @Override
    public int getCount() {
        // Reads the live list size on each call. After the execute callback removes an order, the
        // next notifyDataSetChanged pass sees one row fewer.
        return orders.size();
    }

    public RefuelingMyOrderBean getOrder(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches every child view of one row layout so a recycled row skips the findViewById lookups.
     * One holder is created per inflated view and stored as that view's tag.
     */
    private static final class ViewHolder {
        private LinearLayout contentLayout;
        private com.obvoto.careasy.baselib.view.AlwaysMarqueeTextView snText;
        private TextView statusText;
        private ImageView carImage;
        private TextView carNoText;
        private TextView timeText;
        private TextView typeText;
        private TextView moneyText;
        private TextView orderOneText;
        private TextView orderTwoText;
        private TextView orderThreeText;
        private TextView orderFourText;
        private LinearLayout checkingLayout;
        private LinearLayout refuelingLayout;
        private TextView executeText;
        private LabelViewGroup labelGroup;
        private TextView cancelButton;
        private TextView modifyButton;
        private TextView revokeButton;
        private ImageView copyImage;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            // Passing the parent with attachToRoot false lets the row's layout params come from
            // the ListView while leaving it to the ListView to add the view.
            view = inflater.inflate(R.layout.refueling_all_order_adapter, parent, false);
            viewHolder.contentLayout = (LinearLayout) view.findViewById(R.id.content_ll);
            viewHolder.snText = (com.obvoto.careasy.baselib.view.AlwaysMarqueeTextView) view.findViewById(R.id.sn_num);
            viewHolder.statusText = (TextView) view.findViewById(R.id.statues_tv);
            viewHolder.carImage = (ImageView) view.findViewById(R.id.car_img);
            viewHolder.carNoText = (TextView) view.findViewById(R.id.car_no_tv);
            viewHolder.timeText = (TextView) view.findViewById(R.id.time_tv);
            viewHolder.typeText = (TextView) view.findViewById(R.id.refueling_type_tv);
            viewHolder.moneyText = (TextView) view.findViewById(R.id.money_tv);
            viewHolder.orderOneText = (TextView) view.findViewById(R.id.all_order_one);
            viewHolder.orderTwoText = (TextView) view.findViewById(R.id.all_order_two);
            viewHolder.orderThreeText = (TextView) view.findViewById(R.id.all_order_three);
            viewHolder.orderFourText = (TextView) view.findViewById(R.id.all_order_four);
            viewHolder.checkingLayout = (LinearLayout) view.findViewById(R.id.checking_status_show);
            viewHolder.refuelingLayout = (LinearLayout) view.findViewById(R.id.refueling_status_show);
            viewHolder.executeText = (TextView) view.findViewById(R.id.execute_tv);
            viewHolder.revokeButton = (TextView) view.findViewById(R.id.revoke_button);
            viewHolder.cancelButton = (TextView) view.findViewById(R.id.cancel_button);
            viewHolder.modifyButton = (TextView) view.findViewById(R.id.modify_button);
            viewHolder.labelGroup = (LabelViewGroup) view.findViewById(R.id.labelView);
            viewHolder.copyImage = view.findViewById(R.id.iv_copy);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Empties what the previous row left behind, so a non-supplement row hands an empty list
        // to its label group.
        labelItems.clear();
        // Orders whose entry is "SUPPLEMENT" get one label with the budan text in colour c3 and a
        // visible group. Every other entry, including null, hides the group.
        if ("SUPPLEMENT".equals(orders.get(position).getOrderEntry())) {
            LabelViewGroup.LabelItem labelItem = new LabelViewGroup.LabelItem();
            labelItem.setText(context.getResources().getString(R.string.budan));
            labelItem.setColorRes(R.color.c3);
            labelItems.add(labelItem);
            // setData is called here and again after the if, so the label group always ends up
            // holding the current buffer, even when it is hidden.
            viewHolder.labelGroup.setData(labelItems);
            viewHolder.labelGroup.setVisibility(View.VISIBLE);
        } else {
            viewHolder.labelGroup.setVisibility(View.GONE);
        }
        viewHolder.labelGroup.setData(labelItems);
        // A new listener is set on every bind so a recycled row never opens the order it showed
        // before. The int passed to the detail screen depends on status: 3 for NEWAPPLY and
        // REJECT; 4 for APPROVE, GOFUEL and ARRIVESATAION; 5 for SUCCESS; 6 for TOBECONFIRMED; 7
        // for CANCEL. Any other status opens nothing.
        viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The status is read again at click time rather than at bind time. A status
                // written in place by the execute callback therefore changes which detail type
                // opens, while the position is still the one captured when the row was bound.
                switch (orders.get(position).getStatus()) {
                    case "SUCCESS"://已完成
                        RefuelingOrderDetailActivity.start(context, orders.get(position).getOilId(), true, 5);//oilId, all, type
                        break;
                    case "NEWAPPLY"://新申请
                        RefuelingOrderDetailActivity.start(context, orders.get(position).getOilId(), true, 3);//oilId, all, type
                        break;
                    case "APPROVE"://审批通过
                        RefuelingOrderDetailActivity.start(context, orders.get(position).getOilId(), true, 4);//oilId, all, type
                        break;
                    case "GOFUEL"://正在去加油
                        RefuelingOrderDetailActivity.start(context, orders.get(position).getOilId(), true, 4);//oilId, all, type
                        break;
                    case "ARRIVESATAION"://已到加油站
                        RefuelingOrderDetailActivity.start(context, orders.get(position).getOilId(), true, 4);//oilId, all, type
                        break;
                    case "REJECT"://审批不通过
                        RefuelingOrderDetailActivity.start(context, orders.get(position).getOilId(), true, 3);//oilId, all, type
                        break;
                    case "TOBECONFIRMED"://待确认
                        RefuelingOrderDetailActivity.start(context, orders.get(position).getOilId(), true, 6);//oilId, all, type
                        break;
                    case "CANCEL"://已撤回
                        RefuelingOrderDetailActivity.start(context, orders.get(position).getOilId(), true, 7);//oilId, all, type
                        break;
                }
            }
        });
        // Three ongoing statuses share bindOngoing, and each other named status has its own
        // binder. Unknown statuses fall through to bindDefault, which shows the checking layout
        // with delete and modify just as bindNewApply does.
        switch (orders.get(position).getStatus()) {
            case "SUCCESS"://已完成
                bindSuccess(viewHolder, orders.get(position));
                break;
            case "GOFUEL"://正在去加油
                bindOngoing(viewHolder, position, orders.get(position));
                break;
            case "APPROVE"://审批通过
                bindOngoing(viewHolder, position, orders.get(position));
                break;
            case "ARRIVESATAION"://已到加油站
                bindOngoing(viewHolder, position, orders.get(position));
                break;
            case "REJECT"://审批不通过
                bindRejected(viewHolder, orders.get(position));
                break;
            case "NEWAPPLY"://新申请
                bindNewApply(viewHolder, orders.get(position));
                break;
            case "TOBECONFIRMED"://待确认
                bindToBeConfirmed(viewHolder, orders.get(position));
                break;
            case "CANCEL"://已撤回
                bindCancelled(viewHolder, orders.get(position));
                break;
            default:
                bindDefault(viewHolder, orders.get(position));
                break;
        }
        // Wires the copy icon to this row's order number. It runs after the binder, so it applies
        // whatever the status.
        CommonUtils.copy(context, orders.get(position).getOilNo(), viewHolder.copyImage);
        return view;
    }

    /**
     * Binder for statuses the switch does not name. It fills the shared fields from the applied
     * values, takes the company and meter from the current fields, and shows the checking layout
     * so delete and modify stay reachable.
     */
    private void bindDefault(ViewHolder viewHolder, final RefuelingMyOrderBean orderBean) {
        viewHolder.snText.setText(context.getString(R.string.car_easy_refueling_order_sn, orderBean
                .getOilNo()));
        // GasolineStatusUtil supplies the status text and GasolineColorUtil colours that same
        // view, so both are given the same status string.
        viewHolder.statusText.setText(GasolineStatusUtil.getInstance().getStatusText(context,
                orderBean.getStatus()));
        GasolineColorUtil.setConfirmStatusColor(context, viewHolder.statusText, orderBean
                .getStatus());

        // pic stays null when the order has no car record; the next test then treats it like an
        // empty URL.
        String pic = null;
        if (orderBean.getCarBaseDTO() == null) {

        } else {
            pic = orderBean.getCarBaseDTO().getImg();
        }

        // The literal text "null" counts as empty, as everywhere in this class, and either case
        // sets the default car icon directly. Any other value is loaded by Glide with that icon as
        // placeholder and error image. Either branch replaces the picture a recycled row still
        // showed.
        if (TextUtils.isEmpty(pic) || "null".equals(pic)) {
            viewHolder.carImage.setImageResource(R.drawable.car_easy_driver_caricon);
        } else {
            imageLoader.load(pic).placeholder(R.drawable.car_easy_driver_caricon)
                    .error(R.drawable.car_easy_driver_caricon).into(viewHolder.carImage);
        }
        viewHolder.carNoText.setText(orderBean.getCarNo());
        // DateUtils parses the apply time and reformats it to year-month-day only, dropping any
        // time of day.
        viewHolder.timeText.setText(DateUtils.format("yyyy-MM-dd", DateUtils.parse(orderBean
                .getApplyOilTime())));
        viewHolder.typeText.setText(context.getString(R.string.car_easy_refueling_order_type,
                GasolineNameDescUtil.getInstance().getDescByName(orderBean.getApplyOilType())));
        // The test only checks that the managing organ record exists and shows "--" when it is
        // missing. The text itself comes from getOilCompany, not from that record.
        if (orderBean.getManageOilOrganDTO() == null) {
            viewHolder.orderOneText.setText(context.getString(R.string
                    .car_easy_refueling_order_company, "--"));
        } else {
            viewHolder.orderOneText.setText(context.getString(R.string.car_easy_refueling_order_company,
                    OilCompanyFormatter.getInstance().format(orderBean.getOilCompany())));
        }

        // Fee display rule: an empty value or "null" shows "--". The sentinel "-1" shows the
        // oil_money_full text instead of an amount. Anything else is formatted to two decimals.
        if (TextUtils.isEmpty(orderBean.getApplyOilFee()) || "null".equals(orderBean
                .getApplyOilFee())) {
            viewHolder.moneyText.setText(context.getString(R.string
                    .car_easy_refueling_order_money, "--"));
        } else {
            if ("-1".equals(orderBean.getApplyOilFee())) {
                viewHolder.moneyText.setText(context.getString(R.string.oil_money_full));
            } else {
                String money = orderBean.getApplyOilFee();
                try {
                    // A fee such as "abc" makes Double.valueOf throw NumberFormatException. In
                    // this binder the fee then shows as "0", whereas bindCancelled, bindNewApply,
                    // bindOngoing, bindRejected and bindSuccess keep the raw text.
                    money = moneyFormat.format(Double.valueOf(money));
                } catch (Exception e) {
                    Log.e("AllOrderAdapter", "showOrderCheckInfo: ", e);
                    money = "0";
                }
                viewHolder.moneyText.setText(context.getString(R.string
                        .car_easy_refueling_order_money, money));
            }
        }
        viewHolder.orderTwoText.setText(context.getString(R.string
                        .car_easy_refueling_order_reason,
                GasolineReasonUtil.getInstance().getShowValue(orderBean.getApplyReason())));
        // Uses the current meter reading. A reading that fails to parse is logged and shown as
        // received, so "12km" stays "12km", while "1234.5" shows as "1234.50".
        String watch = orderBean.getCurrentWatch();
        if (TextUtils.isEmpty(watch) || "null".equals(watch)) {
            viewHolder.orderThreeText.setText(context.getString(R.string
                    .car_easy_refueling_order_watch, "--"));
        } else {
            try {
                watch = moneyFormat.format(Double.valueOf(watch));
            } catch (Exception e) {
                Log.e("AllOrderAdapter", "showOrderCheckInfo: ", e);
            }
            viewHolder.orderThreeText.setText(context.getString(R.string
                    .car_easy_refueling_order_watch, watch));
        }
        // Visibility is set on every bind because the row may have been recycled from another
        // status. Here the third line and the checking layout show, and the fourth line and the
        // refuelling layout hide.
        viewHolder.orderThreeText.setVisibility(View.VISIBLE);
        viewHolder.orderFourText.setVisibility(View.GONE);
        viewHolder.checkingLayout.setVisibility(View.VISIBLE);
        viewHolder.refuelingLayout.setVisibility(View.GONE);
        // Both button listeners capture this bind's orderBean. bindDefault and bindNewApply, the
        // two binders that show the checking layout, both reset these listeners, so a visible
        // button always acts on the order it displays.
        viewHolder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteDialog(orderBean.getOilId());
            }
        });
        viewHolder.modifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The oilId is passed under the "order" key, and request code 100 comes back to
                // the hosting Activity's onActivityResult. The cast throws ClassCastException if
                // the adapter was built with a context that is not an Activity.
                Intent intent = new Intent(context, ModifyOrderActivity.class);
                intent.putExtra("order", orderBean.getOilId());
                ((Activity) context).startActivityForResult(intent, 100);
            }
        });
    }

    /**
     * Asks for confirmation before deleting. CommonUtils.showDialog builds the dialog from a
     * custom view, and the title and buttons are then looked up on the dialog, so the layout must
     * contain tv_show, bt_confirm and bt_switch.
     */
    private void showDeleteDialog(final String oilId) {
        View view = View.inflate(context, R.layout.car_easy_logout, null);
        final Dialog dialog = CommonUtils.showDialog(context, view);
        TextView titleView = (TextView) dialog.findViewById(R.id.tv_show);
        Button okButton = (Button) dialog.findViewById(R.id.bt_confirm);
        Button cancelButton = (Button) dialog.findViewById(R.id.bt_switch);
        // The layout's second button is relabelled with the cancel string and only dismisses the
        // dialog, so no request is sent.
        cancelButton.setText(context.getString(R.string.cancel));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        titleView.setText(context.getString(R.string.refueling_delete_order));
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request is started and the dialog is dismissed at once. Nothing waits for
                // the server; the outcome arrives only through the request callback.
                requestDeleteOrder(oilId);
                dialog.dismiss();
            }
        });
    }

    /**
     * Posts the oilId as the single form parameter to the delete URL. The response map must carry
     * "result" and "message". The message is toasted whenever both are present, and only a result
     * of "success" triggers refreshCallback with the same oilId.
     */
    private void requestDeleteOrder(final String oilId) {
        Map<String, String> params = new HashMap<>();
        params.put("oilId", oilId);
        RequestTask requestTask = new RequestTask(context, null);
        requestTask.setMode(0);
        requestTask.setCallback(new RequestTask.RequestCallback() {
            @Override
            public void onResult(Map<String, Object> stringObjectMap, Map<String, String> stringStringMap) {
                try {
                    // A missing key yields null, and calling toString on it throws
                    // NullPointerException. The catch below logs that exception, so in that case
                    // neither the toast nor the refresh happens.
                    String status = stringObjectMap.get("result").toString();
                    String message = stringObjectMap.get("message").toString();
                    CommonUtils.showToast(context, message);
                    if ("success".equals(status) && refreshCallback != null) {
                        refreshCallback.onRefresh(oilId);
                    }

                } catch (Exception e) {
                    Log.e("AllOrderAdapter", "postFormComplete: ", e);
                }
            }
        });
        requestTask.execute(RefuelingUrls.DELETE_ORDER_URL, params);
    }

    /**
     * Binder for withdrawn orders. It shows the same fields as bindDefault, read from the same
     * getters, but hides both action layouts, so the row offers only the detail click and the copy
     * icon.
     */
    private void bindCancelled(ViewHolder viewHolder, final RefuelingMyOrderBean orderBean) {
        viewHolder.snText.setText(context.getString(R.string.car_easy_refueling_order_sn,
                orderBean.getOilNo()));
        viewHolder.statusText.setText(GasolineStatusUtil.getInstance().getStatusText(context,
                orderBean.getStatus()));
        GasolineColorUtil.setConfirmStatusColor(context, viewHolder.statusText, orderBean
                .getStatus());

        String pic = null;
        if (orderBean.getCarBaseDTO() == null) {

        } else {
            pic = orderBean.getCarBaseDTO().getImg();
        }

        if (TextUtils.isEmpty(pic) || "null".equals(pic)) {
            viewHolder.carImage.setImageResource(R.drawable.car_easy_driver_caricon);
        } else {
            imageLoader.load(pic).placeholder(R.drawable.car_easy_driver_caricon)
                    .error(R.drawable.car_easy_driver_caricon).into(viewHolder.carImage);
        }
        viewHolder.carNoText.setText(orderBean.getCarNo());
        viewHolder.timeText.setText(DateUtils.format("yyyy-MM-dd", DateUtils.parse(orderBean
                .getApplyOilTime())));
        viewHolder.typeText.setText(context.getString(R.string.car_easy_refueling_order_type,
                GasolineNameDescUtil.getInstance().getDescByName(orderBean.getApplyOilType())));
        if (orderBean.getManageOilOrganDTO() == null) {
            viewHolder.orderOneText.setText(context.getString(R.string
                    .car_easy_refueling_order_company, "--"));
        } else {
            viewHolder.orderOneText.setText(context.getString(R.string.car_easy_refueling_order_company,
                    OilCompanyFormatter.getInstance().format(orderBean.getOilCompany())));
        }

        if (TextUtils.isEmpty(orderBean.getApplyOilFee()) || "null".equals(orderBean
                .getApplyOilFee())) {
            viewHolder.moneyText.setText(context.getString(R.string
                    .car_easy_refueling_order_money, "--"));
        } else {
            if ("-1".equals(orderBean.getApplyOilFee())) {
                viewHolder.moneyText.setText(context.getString(R.string.oil_money_full));
            } else {
                // Unlike bindDefault, a fee that fails to parse is shown as received instead of as
                // "0".
                String money = orderBean.getApplyOilFee();
                try {
                    money = moneyFormat.format(Double.valueOf(money));
                } catch (Exception e) {
                    Log.e("AllOrderAdapter", "showOrderCheckInfo: ", e);
                }
                viewHolder.moneyText.setText(context.getString(R.string
                        .car_easy_refueling_order_money, money));
            }
        }
        viewHolder.orderTwoText.setText(context.getString(R.string
                        .car_easy_refueling_order_reason,
                GasolineReasonUtil.getInstance().getShowValue(orderBean.getApplyReason())));
        String watch = orderBean.getCurrentWatch();
        if (TextUtils.isEmpty(watch) || "null".equals(watch)) {
            viewHolder.orderThreeText.setText(context.getString(R.string
                    .car_easy_refueling_order_watch, "--"));
        } else {
            try {
                watch = moneyFormat.format(Double.valueOf(watch));
            } catch (Exception e) {
                Log.e("AllOrderAdapter", "showOrderCheckInfo: ", e);
            }
            viewHolder.orderThreeText.setText(context.getString(R.string
                    .car_easy_refueling_order_watch, watch));
        }

        viewHolder.orderThreeText.setVisibility(View.VISIBLE);
        viewHolder.orderFourText.setVisibility(View.GONE);
        viewHolder.checkingLayout.setVisibility(View.GONE);
        viewHolder.refuelingLayout.setVisibility(View.GONE);
    }

    /**
     * Binder for new applications. It shows the checking layout with delete and modify like
     * bindDefault. It differs in the values it reads: the company comes from getApplyOilCompany,
     * the meter from getApplyWatch, and an unparsable fee is shown as received.
     */
    private void bindNewApply(ViewHolder viewHolder, final RefuelingMyOrderBean orderBean) {
        viewHolder.snText.setText(context.getString(R.string.car_easy_refueling_order_sn,
                orderBean.getOilNo()));
        viewHolder.statusText.setText(GasolineStatusUtil.getInstance().getStatusText(context,
                orderBean.getStatus()));
        GasolineColorUtil.setConfirmStatusColor(context, viewHolder.statusText, orderBean
                .getStatus());

        String pic = null;
        if (orderBean.getCarBaseDTO() == null) {

        } else {
            pic = orderBean.getCarBaseDTO().getImg();
        }

        if (TextUtils.isEmpty(pic) || "null".equals(pic)) {
            viewHolder.carImage.setImageResource(R.drawable.car_easy_driver_caricon);
        } else {
            imageLoader.load(pic).placeholder(R.drawable.car_easy_driver_caricon)
                    .error(R.drawable.car_easy_driver_caricon).into(viewHolder.carImage);
        }
        viewHolder.carNoText.setText(orderBean.getCarNo());
        viewHolder.timeText.setText(DateUtils.format("yyyy-MM-dd", DateUtils.parse(orderBean
                .getApplyOilTime())));
        viewHolder.typeText.setText(context.getString(R.string.car_easy_refueling_order_type,
                GasolineNameDescUtil.getInstance().getDescByName(orderBean.getApplyOilType())));
        if (orderBean.getManageOilOrganDTO() == null) {
            viewHolder.orderOneText.setText(context.getString(R.string
                    .car_easy_refueling_order_company, "--"));
        } else {
            viewHolder.orderOneText.setText(context.getString(R.string.car_easy_refueling_order_company,
                    OilCompanyFormatter.getInstance().format(orderBean.getApplyOilCompany())));
        }

        if (TextUtils.isEmpty(orderBean.getApplyOilFee()) || "null".equals(orderBean
                .getApplyOilFee())) {
            viewHolder.moneyText.setText(context.getString(R.string
                    .car_easy_refueling_order_money, "--"));
        } else {
            if ("-1".equals(orderBean.getApplyOilFee())) {
                viewHolder.moneyText.setText(context.getString(R.string.oil_money_full));
            } else {
                String money = orderBean.getApplyOilFee();
                try {
                    money = moneyFormat.format(Double.valueOf(money));
                } catch (Exception e) {
                    Log.e("AllOrderAdapter", "showOrderCheckInfo: ", e);
                }
                viewHolder.moneyText.setText(context.getString(R.string
                        .car_easy_refueling_order_money, money));
            }
        }
        viewHolder.orderTwoText.setText(context.getString(R.string
                        .car_easy_refueling_order_reason,
                GasolineReasonUtil.getInstance().getShowValue(orderBean.getApplyReason())));
        // The meter line reads the applied reading rather than the current one used by most other
        // binders.
        String watch = orderBean.getApplyWatch();
        if (TextUtils.isEmpty(watch) || "null".equals(watch)) {
            viewHolder.orderThreeText.setText(context.getString(R.string
                    .car_easy_refueling_order_watch, "--"));
        } else {
            try {
                watch = moneyFormat.format(Double.valueOf(watch));
            } catch (Exception e) {
                Log.e("AllOrderAdapter", "showOrderCheckInfo: ", e);
            }
            viewHolder.orderThreeText.setText(context.getString(R.string
                    .car_easy_refueling_order_watch, watch));
        }
        viewHolder.orderThreeText.setVisibility(View.VISIBLE);
        viewHolder.orderFourText.setVisibility(View.GONE);
        // The checking layout holds the delete and modify buttons whose listeners are set just
        // below.
        viewHolder.checkingLayout.setVisibility(View.VISIBLE);
        viewHolder.refuelingLayout.setVisibility(View.GONE);
        viewHolder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteDialog(orderBean.getOilId());
            }
        });
        viewHolder.modifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ModifyOrderActivity.class);
                intent.putExtra("order", orderBean.getOilId());
                ((Activity) context).startActivityForResult(intent, 100);
            }
        });
    }

    /**
     * Binder for APPROVE, GOFUEL and ARRIVESATAION orders. It shows the payment method where the
     * other binders show the reason, hides the third line, and shows the refuelling layout with
     * execute and revoke. The position is captured so the execute callbacks can update or remove
     * this row.
     */
    private void bindOngoing(ViewHolder viewHolder, final int position, final RefuelingMyOrderBean
            orderBean) {
        viewHolder.snText.setText(context.getString(R.string.car_easy_refueling_order_sn,
                orderBean.getOilNo()));
        viewHolder.statusText.setText(GasolineStatusUtil.getInstance().getStatusText(context,
                orderBean.getStatus()));
        GasolineColorUtil.setConfirmStatusColor(context, viewHolder.statusText, orderBean
                .getStatus());

        String pic = null;
        if (orderBean.getCarBaseDTO() == null) {

        } else {
            pic = orderBean.getCarBaseDTO().getImg();
        }

        if (TextUtils.isEmpty(pic) || "null".equals(pic)) {
            viewHolder.carImage.setImageResource(R.drawable.car_easy_driver_caricon);
        } else {
            imageLoader.load(pic).placeholder(R.drawable.car_easy_driver_caricon)
                    .error(R.drawable.car_easy_driver_caricon).into(viewHolder.carImage);
        }
        viewHolder.carNoText.setText(orderBean.getCarNo());
        viewHolder.timeText.setText(DateUtils.format("yyyy-MM-dd", DateUtils.parse(orderBean
                .getApplyOilTime())));

        // Completed or awaiting-confirmation orders would show the actual oil type from
        // getOilType; every other status shows the applied type.
        if ("TOBECONFIRMED".equals(orderBean.getStatus()) || "SUCCESS".equals(orderBean.getStatus
                ())) {
            viewHolder.typeText.setText(context.getString(R.string
                            .car_easy_refueling_order_type,
                    GasolineNameDescUtil.getInstance().getDescByName(orderBean.getOilType())));
        } else {
            viewHolder.typeText.setText(context.getString(R.string
                            .car_easy_refueling_order_type,
                    GasolineNameDescUtil.getInstance().getDescByName(orderBean.getApplyOilType())));
        }

        if (orderBean.getManageOilOrganDTO() == null) {
            viewHolder.orderOneText.setText(context.getString(R.string
                    .car_easy_refueling_order_company, "--"));
        } else {
            // The company text comes from the applied company, as in bindNewApply, and shows only
            // when the managing organ record exists.
            viewHolder.orderOneText.setText(context.getString(R.string.car_easy_refueling_order_company,
                    OilCompanyFormatter.getInstance().format(orderBean.getApplyOilCompany())));
        }

        if (TextUtils.isEmpty(orderBean.getApplyOilFee()) || "null".equals(orderBean
                .getApplyOilFee())) {
            viewHolder.moneyText.setText(context.getString(R.string
                    .car_easy_refueling_order_money, "--"));
        } else {
            if ("-1".equals(orderBean.getApplyOilFee())) {
                viewHolder.moneyText.setText(context.getString(R.string.oil_money_full));
            } else {
                String money = orderBean.getApplyOilFee();
                try {
                    money = moneyFormat.format(Double.valueOf(money));
                } catch (Exception e) {
                    Log.e("AllOrderAdapter", "showOrderCheckInfo: ", e);
                }
                viewHolder.moneyText.setText(context.getString(R.string
                        .car_easy_refueling_order_money, money));
            }
        }
        // For "OIL_CARD" payments a present card number is appended directly after the trade-type
        // text, with no separator. An empty or "null" card number, or any other trade type, shows
        // the type text alone.
        if ("OIL_CARD".equals(orderBean.getCheckTradeType())) {
            String cardNo = orderBean.getCardNo();
            if (TextUtils.isEmpty(cardNo) || "null".equals(cardNo)) {
                viewHolder.orderTwoText.setText(context.getString(R.string
                                .car_easy_refueling_order_actual_way,
                        GasolineTradeUtil.getTradeTypeShow(context, orderBean.getCheckTradeType())));
            } else {
                viewHolder.orderTwoText.setText(context.getString(R.string
                                .car_easy_refueling_order_actual_way,
                        GasolineTradeUtil.getTradeTypeShow(context, orderBean.getCheckTradeType()) +
                                cardNo));
            }
        } else {
            viewHolder.orderTwoText.setText(context.getString(R.string
                            .car_easy_refueling_order_actual_way,
                    GasolineTradeUtil.getTradeTypeShow(context, orderBean.getCheckTradeType())));
        }
        // "YES" always shows the finish label. "NO" picks the label by status: APPROVE and any
        // unlisted status get exe_refueling_task, GOFUEL gets the start-off text, and
        // ARRIVESATAION gets the arrive text.
        if ("YES".equals(executeFlag)) {
            viewHolder.executeText.setText(context.getString(R.string.exe_refueling_task_finish));
        } else if ("NO".equals(executeFlag)) {
            switch (orderBean.getStatus()) {
                case "APPROVE"://审批通过
                    viewHolder.executeText.setText(context.getString(R.string.exe_refueling_task));//执行加油任务
                    break;
                case "GOFUEL"://正在去加油
                    viewHolder.executeText.setText(context.getString(R.string
                            .exe_refueling_task_start_off));//开始加油任务
                    break;
                case "ARRIVESATAION"://已到加油站
                    viewHolder.executeText.setText(context.getString(R.string.exe_refueling_task_arrive));//确认到达加油站
                    break;
                default:
                    viewHolder.executeText.setText(context.getString(R.string.exe_refueling_task));//执行加油任务
                    break;
            }
        }

        // The ongoing row hides both detail lines below the money and the checking layout, and
        // shows the refuelling layout that holds execute and revoke.
        viewHolder.orderThreeText.setVisibility(View.GONE);
        viewHolder.orderFourText.setVisibility(View.GONE);
        viewHolder.checkingLayout.setVisibility(View.GONE);
        viewHolder.refuelingLayout.setVisibility(View.VISIBLE);
        // At click time the handler re-reads orders.get(position), so it acts on whatever order
        // sits at that index when tapped. The "YES" branch hands that list entry to the helper,
        // while the "NO" branch hands over the orderBean captured at bind time.
        viewHolder.executeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (orders.get(position) != null) {
                    if ("YES".equals(executeFlag)) {
                        ExecuteTaskHelper helper = new ExecuteTaskHelper<RefuelingMyOrderBean>(context,
                                orders.get(position));
                        helper.setCallback(new ExecuteTaskHelper.ExecuteTaskCallback() {
                            @Override
                            public void onSuccess() {
                                // On success the order is removed from the shared list and the
                                // list redraws. If that was the last order, the empty listener
                                // fires, and the helper dialog is dismissed after that.
                                orders.remove(position);
                                notifyDataSetChanged();
                                if (orders.size() == 0 && listener != null) {
                                    listener.onEmpty();
                                }
                                helper.dismiss();
                            }

                            @Override
                            public void onFail() {
                            }
                        });
                        helper.show((ViewGroup) null);
                    } else if ("NO".equals(executeFlag)) {
                        // With "NO", the execute screen reports each new status back. The callback
                        // writes the status into the order, redraws the list, and relabels the
                        // execute button of the captured row.
                        RefuelingExecuteTaskActivity.start(context, orderBean, new RefuelingExecuteTaskActivity.ExecuteStatusCallback() {
                            @Override
                            public void onStatusChanged(String status) {
                                // The new status is stored on the order itself. After "DELETE",
                                // for example, the redraw sends this row to bindDefault, and its
                                // detail click then opens nothing.
                                orders.get(position).setStatus(status);
                                notifyDataSetChanged();
                                switch (status) {
                                    case "APPROVE"://审批通过
                                        viewHolder.executeText.setText(context.getString(R.string.exe_refueling_task));//执行加油任务
                                        break;
                                    case "GOFUEL"://正在去加油
                                        viewHolder.executeText.setText(context.getString(R.string
                                                .exe_refueling_task_start_off));//开始加油任务
                                        break;
                                    case "ARRIVESATAION"://已到加油站
                                        viewHolder.executeText.setText(context.getString(R.string
                                                        .exe_refueling_task_arrive));//确认到达加油站
                                        break;
                                    // "DELETE" tells the empty listener whatever the list size,
                                    // without removing the order from the list.
                                    case "DELETE":
                                        if (listener != null) {
                                            listener.onEmpty();
                                        }
                                        break;
                                    default:
                                        viewHolder.executeText.setText(context.getString(R.string.exe_refueling_task));//执行加油任务
                                        break;
                                }
                            }
                        });
                    }
                }
            }
        });
        // Revoke always goes through a confirmation dialog before any request is sent.
        viewHolder.revokeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRevokeDialog(orderBean.getOilId());
            }
        });
    }

    /**
     * Uses the same dialog pattern as showDeleteDialog but with the cancel-dialog layout and the
     * revoke title. The layout must provide the same three view ids.
     */
    private void showRevokeDialog(final String oilId) {
        View view = View.inflate(context, R.layout.refueling_fuel_order_cancel_dialog, null);
        final Dialog dialog = CommonUtils.showDialog(context, view);

        TextView titleView = (TextView) dialog.findViewById(R.id.tv_show);
        Button okButton = (Button) dialog.findViewById(R.id.bt_confirm);
        Button cancelButton = (Button) dialog.findViewById(R.id.bt_switch);
        cancelButton.setText(context.getString(R.string.cancel));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        titleView.setText(context.getString(R.string.refueling_revoke_order));
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the revoke request, then dismisses the dialog at once without waiting for
                // the response.
                requestRevokeOrder(oilId);
                dialog.dismiss();
            }
        });
    }

    /**
     * Handles the request and response exactly as requestDeleteOrder does, but posts to the revoke
     * URL. A "success" result hands the oilId to refreshCallback, and a missing "result" or
     * "message" is logged with no toast.
     */
    private void requestRevokeOrder(final String oilId) {
        Map<String, String> params = new HashMap<>();
        params.put("oilId", oilId);
        RequestTask requestTask = new RequestTask(context, null);
        requestTask.setMode(0);
        requestTask.setCallback(new RequestTask.RequestCallback() {
            @Override
            public void onResult(Map<String, Object> stringObjectMap, Map<String, String> stringStringMap) {
                try {
                    String status = stringObjectMap.get("result").toString();
                    String message = stringObjectMap.get("message").toString();
                    CommonUtils.showToast(context, message);
                    if ("success".equals(status) && refreshCallback != null) {
                        refreshCallback.onRefresh(oilId);
                    }

                } catch (Exception e) {
                    Log.e("AllOrderAdapter", "postFormComplete: ", e);
                }
            }
        });
        requestTask.execute(RefuelingUrls.REVOKE_ORDER_URL, params);
    }

    /**
     * Binder for rejected orders. It shows the applied time, type and fee with the current company
     * and meter, and hides both action layouts. The row is therefore read-only apart from the
     * detail click and the copy icon.
     */
    private void bindRejected(ViewHolder viewHolder, final RefuelingMyOrderBean orderBean) {
        viewHolder.snText.setText(context.getString(R.string.car_easy_refueling_order_sn,
                orderBean.getOilNo()));
        viewHolder.statusText.setText(GasolineStatusUtil.getInstance().getStatusText(context,
                orderBean.getStatus()));
        GasolineColorUtil.setConfirmStatusColor(context, viewHolder.statusText, orderBean
                .getStatus());

        String pic = null;
        if (orderBean.getCarBaseDTO() == null) {

        } else {
            pic = orderBean.getCarBaseDTO().getImg();
        }

        if (TextUtils.isEmpty(pic) || "null".equals(pic)) {
            viewHolder.carImage.setImageResource(R.drawable.car_easy_driver_caricon);
        } else {
            imageLoader.load(pic).placeholder(R.drawable.car_easy_driver_caricon)
                    .error(R.drawable.car_easy_driver_caricon).into(viewHolder.carImage);
        }
        viewHolder.carNoText.setText(orderBean.getCarNo());
        viewHolder.timeText.setText(DateUtils.format("yyyy-MM-dd", DateUtils.parse(orderBean
                .getApplyOilTime())));
        viewHolder.typeText.setText(context.getString(R.string.car_easy_refueling_order_type,
                GasolineNameDescUtil.getInstance().getDescByName(orderBean.getApplyOilType())));
        if (orderBean.getManageOilOrganDTO() == null) {
            viewHolder.orderOneText.setText(context.getString(R.string
                    .car_easy_refueling_order_company, "--"));
        } else {
            // Like bindDefault, the company text comes from getOilCompany, shown only when the
            // managing organ record exists.
            viewHolder.orderOneText.setText(context.getString(R.string.car_easy_refueling_order_company,
                    OilCompanyFormatter.getInstance().format(orderBean.getOilCompany())));
        }

        if (TextUtils.isEmpty(orderBean.getApplyOilFee()) || "null".equals(orderBean
                .getApplyOilFee())) {
            viewHolder.moneyText.setText(context.getString(R.string
                    .car_easy_refueling_order_money, "--"));
        } else {
            if ("-1".equals(orderBean.getApplyOilFee())) {
                viewHolder.moneyText.setText(context.getString(R.string.oil_money_full));
            } else {
                String money = orderBean.getApplyOilFee();
                try {
                    money = moneyFormat.format(Double.valueOf(money));
                } catch (Exception e) {
                    Log.e("AllOrderAdapter", "showOrderCheckInfo: ", e);
                }
                viewHolder.moneyText.setText(context.getString(R.string
                        .car_easy_refueling_order_money, money));
            }
        }
        viewHolder.orderTwoText.setText(context.getString(R.string
                        .car_easy_refueling_order_reason,
                GasolineReasonUtil.getInstance().getShowValue(orderBean.getApplyReason())));
        String watch = orderBean.getCurrentWatch();
        if (TextUtils.isEmpty(watch) || "null".equals(watch)) {
            viewHolder.orderThreeText.setText(context.getString(R.string
                    .car_easy_refueling_order_watch, "--"));
        } else {
            try {
                watch = moneyFormat.format(Double.valueOf(watch));
            } catch (Exception e) {
                Log.e("AllOrderAdapter", "showOrderCheckInfo: ", e);
            }
            viewHolder.orderThreeText.setText(context.getString(R.string
                    .car_easy_refueling_order_watch, watch));
        }

        viewHolder.orderThreeText.setVisibility(View.VISIBLE);
        viewHolder.orderFourText.setVisibility(View.GONE);
        viewHolder.checkingLayout.setVisibility(View.GONE);
        viewHolder.refuelingLayout.setVisibility(View.GONE);
    }

    /**
     * Binder for completed orders. The date and fee come from the actual refuelling through
     * getOilTime and getOilFee rather than the applied values, while the type and reason still
     * come from the application.
     */
    private void bindSuccess(ViewHolder viewHolder, final RefuelingMyOrderBean orderBean) {
        viewHolder.snText.setText(context.getString(R.string.car_easy_refueling_order_sn,
                orderBean.getOilNo()));
        viewHolder.statusText.setText(GasolineStatusUtil.getInstance().getStatusText(context,
                orderBean.getStatus()));
        GasolineColorUtil.setConfirmStatusColor(context, viewHolder.statusText, orderBean
                .getStatus());

        String pic = null;

        if (orderBean.getCarBaseDTO() == null) {

        } else {
            pic = orderBean.getCarBaseDTO().getImg();
        }

        if (TextUtils.isEmpty(pic) || "null".equals(pic)) {
            viewHolder.carImage.setImageResource(R.drawable.car_easy_driver_caricon);
        } else {
            imageLoader.load(pic).placeholder(R.drawable.car_easy_driver_caricon)
                    .error(R.drawable.car_easy_driver_caricon).into(viewHolder.carImage);
        }
        viewHolder.carNoText.setText(orderBean.getCarNo());
        // The actual refuelling time, reduced to year-month-day, replaces the apply time used by
        // the earlier-stage binders.
        viewHolder.timeText.setText(DateUtils.format("yyyy-MM-dd", DateUtils.parse(orderBean.getOilTime())));
        viewHolder.typeText.setText(context.getString(R.string.car_easy_refueling_order_type,
                GasolineNameDescUtil.getInstance().getDescByName(orderBean.getApplyOilType())));
        if (orderBean.getManageOilOrganDTO() == null) {
            viewHolder.orderOneText.setText(context.getString(R.string
                    .car_easy_refueling_order_company, "--"));
        } else {
            viewHolder.orderOneText.setText(context.getString(R.string.car_easy_refueling_order_company,
                    OilCompanyFormatter.getInstance().format(orderBean.getOilCompany())));
        }

        // The same fee rule applied to the actual fee: empty or "null" gives "--", "-1" gives the
        // oil_money_full text, and "200" gives "200.00".
        if (TextUtils.isEmpty(orderBean.getOilFee()) || "null".equals(orderBean
                .getOilFee())) {
            viewHolder.moneyText.setText(context.getString(R.string
                    .car_easy_refueling_order_money, "--"));
        } else {
            if ("-1".equals(orderBean.getOilFee())) {
                viewHolder.moneyText.setText(context.getString(R.string.oil_money_full));
            } else {
                String money = orderBean.getOilFee();
                try {
                    money = moneyFormat.format(Double.valueOf(money));
                } catch (Exception e) {
                    Log.e("AllOrderAdapter", "showOrderCheckInfo: ", e);
                }
                viewHolder.moneyText.setText(context.getString(R.string
                        .car_easy_refueling_order_money, money));
            }
        }
        viewHolder.orderTwoText.setText(context.getString(R.string
                        .car_easy_refueling_order_reason,
                GasolineReasonUtil.getInstance().getShowValue(orderBean.getApplyReason())));
        String watch = orderBean.getCurrentWatch();
        if (TextUtils.isEmpty(watch) || "null".equals(watch)) {
            viewHolder.orderThreeText.setText(context.getString(R.string
                    .car_easy_refueling_order_watch, "--"));
        } else {
            try {
                watch = moneyFormat.format(Double.valueOf(watch));
            } catch (Exception e) {
                Log.e("AllOrderAdapter", "showOrderCheckInfo: ", e);
            }
            viewHolder.orderThreeText.setText(context.getString(R.string
                    .car_easy_refueling_order_watch, watch));
        }

        viewHolder.orderThreeText.setVisibility(View.VISIBLE);
        viewHolder.orderFourText.setVisibility(View.GONE);
        viewHolder.checkingLayout.setVisibility(View.GONE);
        viewHolder.refuelingLayout.setVisibility(View.GONE);
    }

    // 待确认状态
    private void bindToBeConfirmed(ViewHolder viewHolder, final RefuelingMyOrderBean orderBean) {
        // Like bindSuccess, this binder reads the actual time and fee. Like bindDefault, it shows
        // "0" when the fee fails to parse, and it hides both action layouts.
        viewHolder.snText.setText(context.getString(R.string.car_easy_refueling_order_sn,
                orderBean.getOilNo()));
        viewHolder.statusText.setText(GasolineStatusUtil.getInstance().getStatusText(context,
                orderBean.getStatus()));
        GasolineColorUtil.setConfirmStatusColor(context, viewHolder.statusText, orderBean
                .getStatus());

        String pic = null;

        if (orderBean.getCarBaseDTO() == null) {

        } else {
            pic = orderBean.getCarBaseDTO().getImg();
        }

        if (TextUtils.isEmpty(pic) || "null".equals(pic)) {
            viewHolder.carImage.setImageResource(R.drawable.car_easy_driver_caricon);
        } else {
            imageLoader.load(pic).placeholder(R.drawable.car_easy_driver_caricon)
                    .error(R.drawable.car_easy_driver_caricon).into(viewHolder.carImage);
        }
        viewHolder.carNoText.setText(orderBean.getCarNo());
        viewHolder.timeText.setText(DateUtils.format("yyyy-MM-dd", DateUtils.parse(orderBean.getOilTime())));
        viewHolder.typeText.setText(context.getString(R.string.car_easy_refueling_order_type,
                GasolineNameDescUtil.getInstance().getDescByName(orderBean.getApplyOilType())));
        // The company is read before the record check but is shown only when getManageOilOrganDTO
        // is non-null; otherwise the line shows "--".
        String oilCompany = orderBean.getOilCompany();
        if (orderBean.getManageOilOrganDTO() == null) {
            viewHolder.orderOneText.setText(context.getString(R.string
                    .car_easy_refueling_order_company, "--"));
        } else {
            viewHolder.orderOneText.setText(context.getString(R.string.car_easy_refueling_order_company,
                    OilCompanyFormatter.getInstance().format(oilCompany)));
        }

        if (TextUtils.isEmpty(orderBean.getOilFee()) || "null".equals(orderBean
                .getOilFee())) {
            viewHolder.moneyText.setText(context.getString(R.string
                    .car_easy_refueling_order_money, "--"));
        } else {
            if ("-1".equals(orderBean.getOilFee())) {
                viewHolder.moneyText.setText(context.getString(R.string.oil_money_full));
            } else {
                String money = orderBean.getOilFee();
                try {
                    money = moneyFormat.format(Double.valueOf(money));
                } catch (Exception e) {
                    // Resetting to "0" here means text that fails to parse never reaches the money
                    // line.
                    money = "0";
                    Log.e("AllOrderAdapter", "showOrderCheckInfo: ", e);
                }
                viewHolder.moneyText.setText(context.getString(R.string
                        .car_easy_refueling_order_money, money));
            }
        }
        viewHolder.orderTwoText.setText(context.getString(R.string
                        .car_easy_refueling_order_reason,
                GasolineReasonUtil.getInstance().getShowValue(orderBean.getApplyReason())));
        String watch = orderBean.getCurrentWatch();
        if (TextUtils.isEmpty(watch) || "null".equals(watch)) {
            viewHolder.orderThreeText.setText(context.getString(R.string
                    .car_easy_refueling_order_watch, "--"));
        } else {
            try {
                watch = moneyFormat.format(Double.valueOf(watch));
            } catch (Exception e) {
                Log.e("AllOrderAdapter", "showOrderCheckInfo: ", e);
            }
            viewHolder.orderThreeText.setText(context.getString(R.string
                    .car_easy_refueling_order_watch, watch));
        }

        viewHolder.orderThreeText.setVisibility(View.VISIBLE);
        viewHolder.orderFourText.setVisibility(View.GONE);
        viewHolder.checkingLayout.setVisibility(View.GONE);
        viewHolder.refuelingLayout.setVisibility(View.GONE);
    }

    /**
     * Implemented by the owner to react when the adapter reports that no orders remain. Only the
     * two execute callbacks in bindOngoing call it.
     */
    public interface EmptyListener {
        void onEmpty();
    }
}
