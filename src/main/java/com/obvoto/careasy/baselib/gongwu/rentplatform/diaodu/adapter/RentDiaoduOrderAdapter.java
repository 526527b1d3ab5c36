/*
 * Binds each dispatched rent order to a row like the pending list, with the assigned cars added.
 * It joins the order's car plates, car type names and driver names with commas, then shows the
 * drivers plus either the plates or, when there are none, the types. Rows are recycled through a
 * ViewHolder tag, and one label list field is cleared and refilled on every bind. The edit button
 * reopens NewRentStartDiaoduSingleActivity in edit mode with the constructor's refresh callback.
 * Orders whose entry is "PROFESSION_CAR" get only a toast instead.
 */
package com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.adapter;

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

import java.util.ArrayList;
import java.util.List;

public class RentDiaoduOrderAdapter extends BaseAdapter {
    private Context context;
    private List<NewRentDiaoduBean> orders;
    private OnRefreshRequestListener callback;
    /**
     * Shared by all rows and rebuilt in each getView call, so it holds only the labels of the row
     * bound most recently.
     */
    List<LabelViewGroup.LabelItem> labels = new ArrayList<>();

    /**
     * Keeps the caller's list by reference; no inflater is stored here, and getView gets one from
     * the context on each inflation.
     */
    public RentDiaoduOrderAdapter(Context context, List<NewRentDiaoduBean> list, OnRefreshRequestListener callback) {
        this.context = context;
        this.orders = list;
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
        // The position is used as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.car_easy_new_diaodu_car_complete_item_single, parent, false);
            holder.snoText = convertView.findViewById(R.id.sno);
            holder.labelView = convertView.findViewById(R.id.labelView);
            holder.startDateText = convertView.findViewById(R.id.startDate);
            holder.applyPersonView = convertView.findViewById(R.id.applyPersonInfoView);
            holder.upLocationText = convertView.findViewById(R.id.uplocation);
            holder.downLocationText = convertView.findViewById(R.id.downlocation);
            holder.updateButton = convertView.findViewById(R.id.update);
            holder.carTypeText = convertView.findViewById(R.id.cartype);
            holder.paidDriverText = convertView.findViewById(R.id.ispaidriver);

            holder.flightLayout = convertView.findViewById(R.id.ll_flight_number);
            holder.flightNumberText = convertView.findViewById(R.id.flight_number);
            holder.detailLayout = convertView.findViewById(R.id.toDetail);
            holder.copyIcon = convertView.findViewById(R.id.iv_copy);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NewRentDiaoduBean upstartDiaoduBean = orders.get(position);
        if (upstartDiaoduBean != null) {
            String orderSn = upstartDiaoduBean.getOrderSn();
            holder.snoText.setText(StringUtils.toDisplayText(orderSn));

            // Cleared because the field is shared; the type label comes first, and the repair
            // label is added only when the business DTO exists and LabelUtils returns a label.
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
            // Hides the label group when neither label applies, instead of showing it empty.
            if (labels.size() == 0) {
                holder.labelView.setVisibility(View.GONE);
            } else {
                holder.labelView.setVisibility(View.VISIBLE);
                holder.labelView.setData(labels);
            }


            // Puts the applicant's name, phone, duty and organisation into a one-element list for
            // PersonInfoView.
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
                // An empty address, the text "null" or a missing address DTO all show the nullstr
                // resource.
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


            // Builds three parallel comma-joined strings in one pass, with a comma after every car
            // except the last. Cars with plates A1 and B2 give "A1,B2", and the driver and type
            // strings follow the same car order.
            StringBuilder carNoBuilder = new StringBuilder();
            StringBuilder driverNameBuilder = new StringBuilder();
            StringBuilder carTypeBuilder = new StringBuilder();
            // A null car list leaves all three builders empty.
            if(upstartDiaoduBean.getOrderCarList() != null){
                for (int i = 0; i < upstartDiaoduBean.getOrderCarList().size(); i++) {

                    carNoBuilder.append(upstartDiaoduBean.getOrderCarList().get(i).getCarNo());
                    driverNameBuilder.append(upstartDiaoduBean.getOrderCarList().get(i).getDriverUserRealName());
                    carTypeBuilder.append(upstartDiaoduBean.getOrderCarList().get(i).getCarTypeName());
                    if (i != upstartDiaoduBean.getOrderCarList().size() - 1) {

                        carNoBuilder.append(",");
                        driverNameBuilder.append(",");
                        carTypeBuilder.append(",");
                    }
                }
            }
            String carNo = carNoBuilder.toString();
            String driverName = driverNameBuilder.toString();
            // Driver names are shown as joined, with no fallback when the string is empty.
            holder.paidDriverText.setText(driverName);
            // The car types are shown instead of plates in two cases: the plate string is empty,
            // because the car list is null or empty, or it is exactly "null", because a single car
            // has a null plate and StringBuilder appends null as "null".
            if (TextUtils.isEmpty(carNo) || "null".equals(carNo)) {
                String carType = carTypeBuilder.toString();
                holder.carTypeText.setText(carType);
            } else {
                holder.carTypeText.setText(carNo);
            }


            String flight_train_number = upstartDiaoduBean.getFlightTrainNumber();
            // Shown only when a flight or train number is present; visibility is reset on every
            // bind for recycled rows.
            if (JsonCacheUtils.isEmpty(flight_train_number)) {
                holder.flightLayout.setVisibility(View.GONE);
            } else {
                holder.flightLayout.setVisibility(View.VISIBLE);
                holder.flightNumberText.setText(flight_train_number);
            }


            // The listener captures this bind's position and reads the order from the list only
            // when clicked.
            holder.updateButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转到修改页面
                            NewRentDiaoduBean updateBean = orders.get(position);
                            //若为专业车，点击编辑也无法编辑
                            if ("PROFESSION_CAR".equals(updateBean.getOrderEntry())) {
                                // Blocks only an entry exactly equal to "PROFESSION_CAR"; any
                                // other entry, null included, opens the dispatch screen with the
                                // edit flag true.
                                CommonUtils.showToast(context, R.string.PROFESSION_CAR_CAN_NOT_MODIFY);
                            } else {
                                NewRentStartDiaoduSingleActivity.start(context, updateBean, callback, true);
                            }
                        }
                    }
            );
            // Rebinds CommonUtils.copy to this row's displayed order number and copy icon.
            CommonUtils.copy(context,StringUtils.toDisplayText(orderSn),holder.copyIcon);
        }
        return convertView;
    }


    /**
     * Caches the row's child views after the first lookup so recycled rows skip findViewById.
     */
    private final class ViewHolder {
        private AlwaysMarqueeTextView snoText;
        private LabelViewGroup labelView;
        private TextView startDateText;
        private PersonInfoView applyPersonView;
        private TextView upLocationText;
        private TextView downLocationText;
        private Button updateButton;
        private TextView carTypeText;
        private TextView paidDriverText;
        private RelativeLayout flightLayout;
        private TextView flightNumberText;
        private LinearLayout detailLayout;
        private ImageView copyIcon;

    }

}
