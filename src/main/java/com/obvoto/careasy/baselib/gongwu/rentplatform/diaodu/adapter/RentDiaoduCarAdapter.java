/*
 * Binds each pending rent dispatch order in a list to a row showing its number, type and repair
 * labels, applicant, start time, pickup and drop-off addresses, and flight or train number. Rows
 * are recycled through a ViewHolder stored as the view's tag. All rows share one label list, which
 * is rebuilt on each bind. The dispatch button opens NewRentStartDiaoduSingleActivity in non-edit
 * mode for the row's order, and first asks for confirmation when the order's start time has
 * already passed. The refresh callback given to the constructor is passed on to that activity.
 */
package com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.activity.NewRentStartDiaoduSingleActivity;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.activity.OnRefreshRequestListener;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.bean.NewRentDiaoduBean;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.bean.PersonInfoBean;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.util.LabelUtils;
import com.obvoto.careasy.baselib.library.cache.JsonCacheUtils;
import com.obvoto.careasy.baselib.library.utils.StringUtils;
import com.obvoto.careasy.baselib.library.utils.CommonUtils;
import com.obvoto.careasy.baselib.view.AlwaysMarqueeTextView;
import com.obvoto.careasy.baselib.view.LabelViewGroup;
import com.obvoto.careasy.baselib.view.PersonInfoView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RentDiaoduCarAdapter extends BaseAdapter {
    private Context context;
    private List<NewRentDiaoduBean> orders;
    private LayoutInflater inflater;
    private OnRefreshRequestListener callback;
    /**
     * Shared by every row and cleared then refilled in each getView call, with at most two labels:
     * one for the order type and one for the repair flag.
     */
    List<LabelViewGroup.LabelItem> labels = new ArrayList<>();

    /**
     * The list is kept by reference, so a caller that changes it must call notifyDataSetChanged
     * for the rows to follow.
     */
    public RentDiaoduCarAdapter(Context context, List<NewRentDiaoduBean> list, OnRefreshRequestListener callback) {
        this.context = context;
        this.orders = list;
        this.inflater = LayoutInflater.from(context);
        this.callback = callback;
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
        // The position doubles as the item id, so ids follow list order and shift when orders are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.car_easy_new_diaodu_car_item_single, parent, false);
            holder.snoText = convertView.findViewById(R.id.sno);
            holder.labelView = convertView.findViewById(R.id.labelView);

            holder.startDateText = convertView.findViewById(R.id.startDate);

            holder.applyPersonView = convertView.findViewById(R.id.applyPersonInfoView);
            holder.upLocationText = convertView.findViewById(R.id.uplocation);
            holder.downLocationText = convertView.findViewById(R.id.downlocation);
            holder.paiCarButton = convertView.findViewById(R.id.paicar);
            holder.flightLayout = convertView.findViewById(R.id.ll_flight_number);
            holder.flightNumberText = convertView.findViewById(R.id.flight_number);
            holder.detailLayout = convertView.findViewById(R.id.toDetail);
            holder.copyIcon = convertView.findViewById(R.id.iv_copy);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NewRentDiaoduBean upstartDiaoduBean = orders.get(position);
        // A null entry skips all binding and returns the view as it is, with whatever content it
        // last held.
        if (upstartDiaoduBean != null) {
            String orderSn = upstartDiaoduBean.getOrderSn();
            holder.snoText.setText(StringUtils.toDisplayText(orderSn));

            // Cleared first because the list is a field shared by all rows. The type label is
            // added first and the repair label, taken only when the business DTO exists, second;
            // either one is skipped when LabelUtils returns null.
            labels.clear();
            LabelViewGroup.LabelItem labelItem = LabelUtils.getLabel(context, upstartDiaoduBean.getType());
            if (labelItem != null) {
                labels.add(labelItem);
            }

            if (orders.get(position).getOrderBusinessDTO() != null) {
                labelItem = LabelUtils.getLabel(context, upstartDiaoduBean.getOrderBusinessDTO().getIsRepair());
                if (labelItem != null) {
                    labels.add(labelItem);
                }
            }
            // With no labels the whole label group is hidden rather than shown empty.
            if (labels.size() == 0) {
                holder.labelView.setVisibility(View.GONE);
            } else {
                holder.labelView.setVisibility(View.VISIBLE);
                holder.labelView.setData(labels);
            }


            // Wraps the applicant's name, phone, duty and organisation in a one-element list, the
            // form PersonInfoView takes.
            List<PersonInfoBean> list = new ArrayList<>();
            PersonInfoBean bean = new PersonInfoBean();
            bean.setName(orders.get(position).getApplyUserRealName());
            bean.setPhone(orders.get(position).getApplyUserPhone());
            bean.setPost(orders.get(position).getApplyUserDuty());
            bean.setCompany(orders.get(position).getApplyOrganName());
            list.add(bean);
            holder.applyPersonView.setPersonList(list, true, false);

            String startDate = upstartDiaoduBean.getStartTime();
            holder.startDateText.setText(StringUtils.toDisplayText(startDate));


            if (upstartDiaoduBean.getUpOrderAddressDTO() != null) {
                String upAddress = upstartDiaoduBean.getUpOrderAddressDTO().getAddress();
                // An empty address and the literal text "null" both fall back to the nullstr
                // resource, as does a missing address DTO.
                if (!TextUtils.isEmpty(upAddress) && !"null".equals(upAddress)) {
                    holder.upLocationText.setText(upAddress);
                } else {
                    holder.upLocationText.setText(context.getString(R.string.nullstr));
                }
            } else {
                holder.upLocationText.setText(context.getString(R.string.nullstr));
            }

            if (upstartDiaoduBean.getDownOrderAddressDTO() != null) {
                String downAddress = upstartDiaoduBean.getDownOrderAddressDTO().getAddress();
                if (!TextUtils.isEmpty(downAddress) && !"null".equals(downAddress)) {
                    holder.downLocationText.setText(downAddress);
                } else {
                    holder.downLocationText.setText(context.getString(R.string.nullstr));
                }
            } else {
                holder.downLocationText.setText(context.getString(R.string.nullstr));
            }


            String flight_train_number = upstartDiaoduBean.getFlightTrainNumber();
            // Visibility is set on every bind, to GONE or VISIBLE, because a recycled row may
            // still carry the other state.
            if (JsonCacheUtils.isEmpty(flight_train_number)) {
                holder.flightLayout.setVisibility(View.GONE);
            } else {
                holder.flightLayout.setVisibility(View.VISIBLE);
                holder.flightNumberText.setText(flight_train_number);
            }


            // A new listener is set on each bind so that the captured position matches the order
            // this row now shows; the order itself is read again from the list at click time.
            holder.paiCarButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                //用车时间已过的单子，弹出对话框确认是否继续派车，点击是则跳转到派车页面
                                String startTime = orders.get(position).getStartTime();
                                // Formatting the current time and parsing it back drops the
                                // seconds, so both sides are compared to the minute. With a start
                                // of 09:30 and a clock at 09:30:45, both values are equal,
                                // before() is false, and the activity opens directly without the
                                // dialog.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                Date oldDate = sdf.parse(startTime);
                                Date currentDate = sdf.parse(sdf.format(new Date()));
                                if (oldDate.before(currentDate)) {
                                    View dialogView = View.inflate(context, R.layout.car_easy_common_dialog, null);
                                    // This path needs the adapter's context to be an Activity. Any
                                    // parse or cast exception is caught below and only printed, so
                                    // the tap then opens nothing.
                                    final Dialog dialog = CommonUtils.showCenterDialog((Activity) context, dialogView, 1.0f, 0.5f);
                                    TextView tv_content = dialogView.findViewById(R.id.tv_content);
                                    Button bt_cancle = dialogView.findViewById(R.id.bt_cancle);
                                    Button bt_sure = dialogView.findViewById(R.id.bt_sure);
                                    tv_content.setText(R.string.goonsendcar);
                                    bt_cancle.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    bt_sure.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            // Confirming dismisses the dialog first and then opens
                                            // the same dispatch screen as the in-time path, with
                                            // the edit flag false.
                                            NewRentStartDiaoduSingleActivity.start(context, orders.get(position), callback, false);
                                        }
                                    });
                                } else {
                                    //跳转到派车页面
                                    NewRentStartDiaoduSingleActivity.start(context, orders.get(position), callback, false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
            // Rebinds CommonUtils.copy to the current row's displayed order number and copy icon,
            // so a recycled icon follows the order now shown.
            CommonUtils.copy(context,StringUtils.toDisplayText(orderSn),holder.copyIcon);
        }
        return convertView;
    }


    /**
     * Holds the row's child views, looked up once at inflation and reused for every later bind of
     * that view.
     */
    private final class ViewHolder {
        private AlwaysMarqueeTextView snoText;
        private LabelViewGroup labelView;
        private TextView startDateText;
        private PersonInfoView applyPersonView;
        private TextView upLocationText;
        private TextView downLocationText;
        private Button paiCarButton;
        private RelativeLayout flightLayout;
        private TextView flightNumberText;
        private LinearLayout detailLayout;
        private ImageView copyIcon;
    }

}
