/*
 * Shows a list of dispatch orders, one row per order, and wires each row's controls to actions. A
 * row shows the serial number, start and end times, applicant, drivers, requested cars, pick-up
 * and drop-off addresses, a confirm state and at most one label. At construction the adapter
 * registers itself with ScheduledNotCarFragment, and the source type, id and name it later
 * receives through setSourceInfo are passed on when the dispatch or detail screen is started.
 * Reject and confirm post the order id through RequestTask. A successful reject removes the order
 * from the shared list and redraws the list; a successful confirm marks the order as confirmed.
 * Dispatching an order whose start time has already passed first asks for confirmation in a
 * dialog.
 */
package com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.constant.ApiConstants;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.activity.DiaoduCallback;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.activity.StartDiaoduActivity;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.bean.OrderListBean;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.bean.order.OrderCarinfoListBean;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.fragment.ScheduledNotCarFragment;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.myorder.activity.NewCarStatusDiaoDuCompleteActivity;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.util.LabelUtils;
import com.obvoto.careasy.baselib.library.cache.JsonCacheUtils;
import com.obvoto.careasy.baselib.library.http.RequestTask;
import com.obvoto.careasy.baselib.library.utils.CommonUtils;
import com.obvoto.careasy.baselib.library.utils.DensityUtils;
import com.obvoto.careasy.baselib.library.utils.DrawableUtils;
import com.obvoto.careasy.baselib.library.utils.StringUtils;
import com.obvoto.careasy.baselib.view.LabelViewGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ListView adapter that also acts as a ScheduledNotCarFragment.SourceInfoListener, so the fragment
 * can pass it the source info that the click handlers forward to other screens.
 */
public class DiaoduOrderAdapter extends BaseAdapter implements ScheduledNotCarFragment.SourceInfoListener {

    /**
     * The caller's list object is kept, not copied. Removing a rejected order here also changes
     * the list the caller holds, and the caller's changes show up here after notifyDataSetChanged.
     */
    private List<OrderListBean> orders;

    private Context context;

    private LayoutInflater inflater;

    private DiaoduCallback callback;

    private String userType;
    private String userRole;
    private String orderFrom;

    /**
     * Read only when a row is first inflated. When false, the dispatch and reject buttons are made
     * INVISIBLE, so they keep their space in the layout. Because the value never changes after
     * construction, recycled rows keep that state.
     */
    private boolean actionEnabled = true;
    /**
     * sourceType, sourceId and sourceName stay null until setSourceInfo is called. The click
     * handlers read them at click time, so later updates reach rows that are already drawn.
     */
    private String sourceType;
    private String sourceId;
    private ScheduledNotCarFragment fragment;
    private String sourceName;

    public DiaoduOrderAdapter(Context context, List<OrderListBean> orders, DiaoduCallback callback, String userType, String userRole, String orderFrom, boolean actionEnabled, ScheduledNotCarFragment fragment) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.orders = orders;
        this.callback = callback;
        this.userType = userType;
        this.userRole = userRole;
        this.orderFrom = orderFrom;
        this.actionEnabled = actionEnabled;
        this.fragment = fragment;
        // Registers with the fragment through its static register method, which is how
        // setSourceInfo gets its values.
        ScheduledNotCarFragment.register(this);
    }

    /**
     * Scratch list shared by every row. getView clears it on each bind and fills it with at most
     * one label.
     */
    private List<LabelViewGroup.LabelItem> labels = new ArrayList<>();

    /**
     * Starts empty rather than null. The reject dialog and the detail screen both read whatever
     * list is current when they open.
     */
    private List<String> rejectReasons = new ArrayList<>();

    /**
     * Keeps the reference it is given. Only reject dialogs and detail screens opened after this
     * call see the new list.
     */
    public void setRejectReasons(List<String> rejectReasons) {
        this.rejectReasons = rejectReasons;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the ListView shows no rows instead of failing.
        if (orders != null) return orders.size();
        return 0;
    }

    @Override
    public Object getItem(int i) {
        if (orders != null) return orders.get(i);
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids are not stable when an order is removed.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.car_easy_gongwu_diaodu_car_item, viewGroup, false);
            holder.serialNo = (TextView) convertView.findViewById(R.id.sno);
            holder.applicantName = (TextView) convertView.findViewById(R.id.applyid);
            holder.applicantPhone = (TextView) convertView.findViewById(R.id.apply_phone);
            holder.driverPaid = (TextView) convertView.findViewById(R.id.ispaidriver);
            holder.carType = (TextView) convertView.findViewById(R.id.cartype);

            holder.startTimeView = (TextView) convertView.findViewById(R.id.startDate);
            holder.endTimeView = (TextView) convertView.findViewById(R.id.endDate);

            holder.dispatchButton = (Button) convertView.findViewById(R.id.paicar);
            holder.rejectButton = (Button) convertView.findViewById(R.id.jujue);
            holder.confirmView = (TextView) convertView.findViewById(R.id.tvconfirm);
            holder.detailLayout = (LinearLayout) convertView.findViewById(R.id.toDetail);
            holder.labelView = (LabelViewGroup) convertView.findViewById(R.id.labelView);
            holder.copyIcon = convertView.findViewById(R.id.iv_copy);
            if (!actionEnabled) {
                holder.dispatchButton.setVisibility(View.INVISIBLE);
                holder.rejectButton.setVisibility(View.INVISIBLE);
            }

            /***** 用车开始地址 ****/
            holder.upAddress = (TextView) convertView.findViewById(R.id.uplocation);
            /***** 用车结束地址 ****/
            holder.downAddress = (TextView) convertView.findViewById(R.id.downlocation);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Records which order this recycled row now shows. The confirm callback compares against
        // it before touching the row.
        holder.order = orders.get(position);

        // Only the exact value "NO" shows the confirm prompt in R.color.orgagecolor. Any other
        // value, including null, shows the confirmed text in grey.
        if ("NO".equals(orders.get(position).getOrderBusinessDTO().getIsConfirm())) {
            holder.confirmView.setText(context.getString(R.string.diaoduconfirmstr));
            holder.confirmView.setTextColor(context.getResources().getColor(R.color.orgagecolor));
        } else {
            holder.confirmView.setText(context.getString(R.string.diaoduhasconfirmstr));
            holder.confirmView.setTextColor(context.getResources().getColor(R.color.grey));
        }
        // Clearing is required because the list is shared. Without it, labels from earlier rows
        // would pile up on this one.
        labels.clear();
        final LabelViewGroup.LabelItem label = LabelUtils.getLabel(context, orders.get(position).getOrderEntry());
        if (label != null) labels.add(label);
        // When LabelUtils.getLabel returns null for the order entry, the label view is hidden
        // entirely.
        if (labels.size() == 0) {
            holder.labelView.setVisibility(View.GONE);
        } else {
            holder.labelView.setVisibility(View.VISIBLE);
            holder.labelView.setData(labels);
        }

        holder.serialNo.setText(orders.get(position).getOrderSn());
        holder.startTimeView.setText(orders.get(position).getStartTime());
        holder.endTimeView.setText(orders.get(position).getEndTime());
        holder.applicantName.setText(orders.get(position).getApplyUserRealName());
        holder.applicantPhone.setText(orders.get(position).getApplyUserPhone());
        StringBuilder driverBuilder = new StringBuilder();
        // Joins driver names with commas and no trailing separator. For example, drivers A and B
        // give "A,B". An empty driver list gives an empty string, which is passed through
        // StringUtils.toDisplayText.
        for (int i = 0; i < orders.get(position).getOrderDriverInfoList().size(); i++) {
            driverBuilder.append(orders.get(position).getOrderDriverInfoList().get(i).getDriverName());
            if (i != orders.get(position).getOrderDriverInfoList().size() - 1) {
                driverBuilder.append(",");
            }
        }

        holder.driverPaid.setText(StringUtils.toDisplayText(driverBuilder.toString()));

        // The text is built by selectCarType; a type that is none of the three known values
        // shows no car.
        holder.carType.setText("");
        String carText = "";
        String selectCarType = orders.get(position).getSelectCarType();
        List<OrderCarinfoListBean> orderCarinfoList = orders.get(position).getOrderCarinfoList();
        // Plate-number mode. Plates are joined with ";", and a missing plate or the literal "null"
        // becomes an empty slot. For example, plates A1, null, B2 give "A1;;B2". A null car list
        // leaves the text empty.
        if (!JsonCacheUtils.isEmpty(selectCarType) && TextUtils.equals("CARNO", selectCarType)) {
            //车牌号
            if (orderCarinfoList != null) {
                for (int i = 0; i < orderCarinfoList.size(); i++) {
                    String carNo = orderCarinfoList.get(i).getCarNo();
                    if (TextUtils.isEmpty(carNo) || "null".equals(carNo)) {
                        carNo = "";
                    }
                    if (i == orderCarinfoList.size() - 1) {
                        carText = carText + carNo;
                    } else {
                        carText = carText + carNo + ";";
                    }
                }
            }

            holder.carType.setText(carText);
        } else if (!JsonCacheUtils.isEmpty(selectCarType) && TextUtils.equals("CARTYPE", selectCarType)) {
            //按车型
            if (orderCarinfoList != null) {
                // Car-type mode. Each entry becomes name*count, and a missing or "null" count
                // defaults to 1. For example, SUV with no count and Van with count 2 give
                // "SUV*1;Van*2".
                for (int i = 0; i < orderCarinfoList.size(); i++) {
                    String cartypeName = orderCarinfoList.get(i).getCartypeName();
                    String cartypeNum = orderCarinfoList.get(i).getCartypeNum();
                    if (TextUtils.isEmpty(cartypeName) || "null".equals(cartypeName)) {
                        cartypeName = "";
                    }
                    if (TextUtils.isEmpty(cartypeNum) || "null".equals(cartypeNum)) {
                        cartypeNum = "1";
                    }
                    if (i == orderCarinfoList.size() - 1) {
                        carText = carText + cartypeName + "*" + cartypeNum;
                    } else {
                        carText = carText + cartypeName + "*" + cartypeNum + ";";
                    }
                }
            }
            holder.carType.setText(carText);
        } else if (!JsonCacheUtils.isEmpty(selectCarType) && TextUtils.equals(selectCarType, "BRAND_MODEL")) {
            //车型品牌
            if (orderCarinfoList != null) {
                // Brand-and-model mode. Brand and model are concatenated with no separator, then
                // *count, with the count defaulting to 1. For example, brand X, model Y and count
                // 3 give "XY*3".
                for (int i = 0; i < orderCarinfoList.size(); i++) {
                    String brandName = orderCarinfoList.get(i).getBrandName();
                    String modelName = orderCarinfoList.get(i).getModelName();
                    String modelNum = orderCarinfoList.get(i).getModelNum();
                    if (TextUtils.isEmpty(brandName) || "null".equals(brandName)) {
                        brandName = "";
                    }
                    if (TextUtils.isEmpty(modelName) || "null".equals(modelName)) {
                        modelName = "";
                    }
                    if (TextUtils.isEmpty(modelNum) || "null".equals(modelNum)) {
                        modelNum = "1";
                    }
                    if (i == orderCarinfoList.size() - 1) {
                        carText = carText + brandName + modelName + "*" + modelNum;
                    } else {
                        carText = carText + brandName + modelName + "*" + modelNum + ";";
                    }
                }
            }

            holder.carType.setText(carText);
        }

        // Both addresses fall back to R.string.nullstr when empty or the literal "null".
        String upAddress = orders.get(position).getUpOrderAddressDTO().getAddress();
        if (TextUtils.isEmpty(upAddress) || "null".equals(upAddress)) {
            holder.upAddress.setText(context.getString(R.string.nullstr));
        } else {
            holder.upAddress.setText(upAddress);
        }
        String downAddress = orders.get(position).getDownOrderAddressDTO().getAddress();
        if (TextUtils.isEmpty(downAddress) || "null".equals(downAddress)) {
            holder.downAddress.setText(context.getString(R.string.nullstr));
        } else {
            holder.downAddress.setText(downAddress);
        }

        // The start time is checked against the clock at click time, not at bind time, so a row
        // drawn earlier still gets the late-start warning.
        holder.dispatchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("SimpleDateFormat")
            public void onClick(View view) {
                SimpleDateFormat format = null;
                try {
                    String orderstart = orders.get(position).getStartTime();
                    // Both sides are compared at minute precision, because the current time is
                    // formatted with the same pattern and parsed back. For example, a start of
                    // 10:30 checked at 10:30:45 compares 10:30 with 10:30, which is not "before",
                    // so dispatch proceeds without the dialog.
                    format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date date = format.parse(orderstart);
                    String nowdate = format.format(new Date());
                    Date now = format.parse(nowdate);
                    if (date.before(now)) {
                        final View dialogView = View.inflate(context, R.layout.car_easy_common_dialog, null);
                        // The context is cast to Activity inside the try. If the cast fails, or a
                        // start time is unparsable, the catch shows the data_exception toast and
                        // nothing is started.
                        final Dialog dialog = CommonUtils.showCenterDialog((Activity) context, dialogView, 1f, 0.5f);
                        TextView tv_content = dialogView.findViewById(R.id.tv_content);
                        final Button bt_cancle = dialogView.findViewById(R.id.bt_cancle);
                        final Button bt_sure = dialogView.findViewById(R.id.bt_sure);
                        tv_content.setText(R.string.goonsendcar);
                        bt_cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        bt_sure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                // Same start call as the direct path, reached only after the user
                                // confirms dispatching an order whose start time has passed.
                                StartDiaoduActivity.start(context, orders.get(position), callback, false, userType, userRole, orderFrom, sourceType, sourceId, orders.get(position).getOrganId(), null, sourceName);
                            }
                        });

                    } else {
                        StartDiaoduActivity.start(context, orders.get(position), callback, false, userType, userRole, orderFrom, sourceType, sourceId, orders.get(position).getOrganId(), null, sourceName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(context, context.getString(R.string.data_exception));
                }
            }
        });
        holder.rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order object is captured when the dialog opens. The submit callback removes
                // this object, not whatever sits at the position later.
                final OrderListBean order = orders.get(position);
                final View dialogView = View.inflate(context, R.layout.car_easy_jujue_dialog, null);
                final Dialog dialog = CommonUtils.showCenterDialog((Activity) context, dialogView, 1f, 0.5f);
                TextView title = (TextView) dialogView.findViewById(R.id.title);
                title.setText(context.getString(R.string.rejectorder));
                final EditText text = (EditText) dialogView.findViewById(R.id.et_reason);
                text.setBackgroundDrawable(DrawableUtils.createGradientDrawable(0, context.getResources().getColor(R.color.bg), DensityUtils.dp2px(context, 2f), DensityUtils.dp2px(context, 1f), context.getResources().getColor(R.color.bg)));
                text.setHint(context.getString(R.string.inputorchoosejujuereson));
                Button submit = (Button) dialogView.findViewById(R.id.dialogsubmit);
                Button cancel = (Button) dialogView.findViewById(R.id.dialogcancel);
                ListView listView = (ListView) dialogView.findViewById(R.id.list);
                listView.setVisibility(View.VISIBLE);
                // A fresh RejectReasonAdapter is built for each dialog from the current reason
                // list.
                RejectReasonAdapter adapter = new RejectReasonAdapter(context, rejectReasons);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position1, long l) {
                        // Picking a preset reason replaces any typed text and puts the cursor at
                        // the end of the trimmed text, so the user can keep editing.
                        if (rejectReasons != null && rejectReasons.size() != 0) {
                            text.setText(rejectReasons.get(position1));
                            text.setSelection(text.getText().toString().trim().length());
                        }
                    }
                });

                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The reason is trimmed, so input of only spaces counts as empty. In that
                        // case a toast asks for a reason and the dialog stays open.
                        String reason = text.getText().toString().trim();
                        if (!JsonCacheUtils.isEmpty(reason)) {
                            // The dialog closes before the request is sent. Failures are reported
                            // only by the toast in the callback.
                            dialog.dismiss();
                            Map<String, String> map = new HashMap<>();
                            map.put("orderId", order.getOrderId());
                            map.put("reason", reason);
                            RequestTask task = new RequestTask(context, null);
                            task.setMode(0);
                            task.setCallback(new RequestTask.RequestCallback() {
                                @Override
                                public void onResult(Map<String, Object> result, Map<String, String> params) {
                                    String res = (String) result.get("result");
                                    String msg = (String) result.get("message");
                                    if ("success".equals(res)) {
                                        // On success the rejected order itself is dropped from the
                                        // shared list (the list may have changed since the tap), and
                                        // the list is redrawn so the remaining rows rebind with new
                                        // positions.
                                        orders.remove(order);
                                        DiaoduOrderAdapter.this.notifyDataSetChanged();
                                    }
                                    // The server message is shown on success and on failure.
                                    // Concatenating it with "" turns a null message into the text
                                    // "null".
                                    CommonUtils.showToast(context, "" + msg);
                                }
                            });
                            task.execute(ApiConstants.REJECT_ORDER_URL, map);
                        } else {
                            CommonUtils.showToast(context, context.getString(R.string.inputorchoosejujuereson));
                        }
                    }
                });

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

            }
        });
        holder.confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming has no dialog: a tap immediately sends the order id to
                // CONFIRM_ORDER_URL.
                final OrderListBean order = orders.get(position);
                Map<String, String> map = new HashMap<>();
                map.put("orderId", order.getOrderId());
                RequestTask task = new RequestTask(context, null);
                task.setMode(0);
                task.setCallback(new RequestTask.RequestCallback() {
                    @Override
                    public void onResult(Map<String, Object> result, Map<String, String> params) {
                        String res = result.get("result").toString();
                        String msg = result.get("message").toString();
                        if ("success".equals(res)) {
                            // Updates the bean so that later rebinds of this order, in any row,
                            // show the confirmed state.
                            order.getOrderBusinessDTO().setIsConfirm("YES");
                            // The row is redrawn only while it still shows this order.
                            if (holder.order == order) {
                                holder.confirmView.setText(context.getString(R.string.diaoduhasconfirmstr));
                                holder.confirmView.setTextColor(context.getResources().getColor(R.color.grey));
                            }
                        }
                        // Unlike the reject callback, the message is shown as returned, without
                        // concatenating it with "".
                        CommonUtils.showToast(context, msg);
                    }
                });
                task.execute(ApiConstants.CONFIRM_ORDER_URL, map);
            }
        });
        holder.applicantPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the dialer with the applicant's number filled in, without placing the
                // call. FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is
                // not an Activity.
                String phone = orders.get(position).getApplyUserPhone();
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                // 启动
                phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(phoneIntent);
            }
        });

        holder.detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the order detail screen. It passes the current reject reasons, the
                // callback, the order itself and the source info read at click time.
                NewCarStatusDiaoDuCompleteActivity.start(context, orders.get(position).getOrderSn(), orders.get(position).getOrderId(), "0", "0", "1", "1", "", true, rejectReasons, callback, orders.get(position).getStartTime(), orders.get(position), sourceType, sourceId, true, sourceName);
            }
        });
        // Called on every bind with the current order's serial number in display form, so a
        // recycled row's copy icon is given this row's order rather than an earlier one.
        CommonUtils.copy(context, StringUtils.toDisplayText(orders.get(position).getOrderSn()),holder.copyIcon);

        return convertView;
    }

    @Override
    public void setSourceInfo(String sourceType, String sourceId, String sourceName) {
        this.sourceType = sourceType;
        this.sourceId = sourceId;
        this.sourceName = sourceName;
    }

    /**
     * Per-row cache of child views, attached to the row through setTag so that findViewById runs
     * only once per inflated row.
     */
    private final class ViewHolder {
        private TextView serialNo;
        private TextView applicantName;
        private TextView applicantPhone;
        private TextView driverPaid;
        private TextView carType;

        private TextView startTimeView;
        private TextView endTimeView;

        private Button dispatchButton;
        private Button rejectButton;
        private TextView confirmView;

        private LinearLayout detailLayout;

        private LabelViewGroup labelView;

        private TextView upAddress;
        private TextView downAddress;
        private ImageView copyIcon;
        /**
         * The order most recently bound to this row. It lets an async confirm result tell whether
         * the row has since been recycled for another order.
         */
        private OrderListBean order;

    }
}
