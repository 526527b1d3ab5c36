/*
 * Binds a list of car-use applications into rows of an approval list. Each row shows the serial
 * number, start time, applicant and riders, the pickup and drop-off addresses, a type name taken
 * from a cached dictionary, a summary of the requested cars, and up to three labels. Rows whose
 * order entry is GREEN_LOGISTICS_CAR hide the type, car and pickup/drop-off sections and show a
 * line built from via-point addresses instead. The approve and reject buttons open one of two
 * check screens, chosen by the application's check model. Tapping the detail area or icon opens a
 * status screen that matches the row kind.
 */
package com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.constant.ApiConstants;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.applycar.bean.ApplyAddressBean;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.applycar.bean.ApplyCarinfoBean;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.applycar.bean.ApplyUserBean;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.myorder.activity.CarStatusActivity;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.myorder.activity.GreenTravelCarStatusActivity;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.myorder.bean.ApplyBaseBean;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.activity.NewCheckActivity;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.activity.NewLawCheckActivity;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.fragment.special.SpecialCheckCallback;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.util.LabelUtils;
import com.obvoto.careasy.baselib.library.cache.JsonCacheUtils;
import com.obvoto.careasy.baselib.library.utils.CommonUtils;
import com.obvoto.careasy.baselib.library.utils.DensityUtils;
import com.obvoto.careasy.baselib.library.utils.DrawableUtils;
import com.obvoto.careasy.baselib.library.utils.StringUtils;
import com.obvoto.careasy.baselib.view.AlwaysMarqueeTextView;
import com.obvoto.careasy.baselib.view.LabelViewGroup;
import com.obvoto.careasy.baselib.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * List adapter over a list of ApplyBaseBean that is shared by reference with the caller. Every
 * visible row is rebuilt in getView, so any change to the list is shown only after the list view
 * asks for its rows again.
 */
public class ApplyCheckAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ApplyBaseBean> applies;
    private SpecialCheckCallback callback;
    /**
     * Key passed to JsonCacheUtils.getMap to get the map that turns an application's type code
     * into the text shown in carTypeText.
     */
    private String dictType = "";
    private boolean loaded;
    /**
     * Scratch list reused by every getView call. It is cleared at the start of each label step, so
     * one row's labels are not carried into the next row.
     */
    private List<LabelViewGroup.LabelItem> labels = new ArrayList<>();

    /**
     * The list reference is stored as given. getCount and getItem accept a null list, but getView
     * reads from applies directly and is reached only when getCount is above zero.
     */
    public ApplyCheckAdapter(Context context, List<ApplyBaseBean> applies, SpecialCheckCallback callback, String dictType,
                             boolean loaded) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.applies = applies;
        this.callback = callback;
        this.dictType = dictType;
        this.loaded = loaded;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view never calls getView for it.
        return applies != null ? applies.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return applies != null ? applies.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the id, so ids are not stable when items are added or
        // removed.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row is inflated once, and its child views are looked up and cached in a ViewHolder
        // stored as the view's tag. Recycled rows skip the findViewById calls.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.car_easy_usecar_verify_item, viewGroup, false);
            viewHolder.snoView = (AlwaysMarqueeTextView) view.findViewById(R.id.sno);
            viewHolder.detailIcon = (ImageView) view.findViewById(R.id.iv_detail);
            viewHolder.startDate = (TextView) view.findViewById(R.id.startDate);
            viewHolder.usePerson = (TextView) view.findViewById(R.id.useperson);
            viewHolder.upLocation = (TextView) view.findViewById(R.id.uplocation);
            viewHolder.downLocation = (TextView) view.findViewById(R.id.downlocation);
            viewHolder.carSelectName = (TextView) view.findViewById(R.id.carselectname);
            viewHolder.approveText = (TextView) view.findViewById(R.id.pifu);
            viewHolder.rejectText = (TextView) view.findViewById(R.id.jujue);
            viewHolder.detailLayout = (LinearLayout) view.findViewById(R.id.rl_detail);
            viewHolder.carTypeText = (TextView) view.findViewById(R.id.selectCarType);
            viewHolder.usePersonList = (NoScrollListView) view.findViewById(R.id.listview_useperson);
            viewHolder.labelGroup = (LabelViewGroup) view.findViewById(R.id.labelView);
            viewHolder.useTypeLayout = (LinearLayout) view.findViewById(R.id.ll_use_type);
            viewHolder.carTypeLayout = (LinearLayout) view.findViewById(R.id.ll_car_type);
            viewHolder.upLayout = (LinearLayout) view.findViewById(R.id.ll_up);
            viewHolder.downLayout = (LinearLayout) view.findViewById(R.id.ll_down);
            viewHolder.destinationLayout = (LinearLayout) view.findViewById(R.id.ll_destination);
            viewHolder.destinationText = (TextView) view.findViewById(R.id.tv_destination);
            viewHolder.copyIcon = (ImageView) view.findViewById(R.id.iv_copy);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Two drawables with the same geometry arguments, differing only in the last color
        // argument (c11 for reject, c1 for approve). They are created fresh on every bind.
        GradientDrawable cancel = DrawableUtils.createGradientDrawable(Color.TRANSPARENT, context.getResources().getColor(R.color.white),
                DensityUtils.dp2px(context, 100.0F), DensityUtils.dp2px(context, 1.0F),
                context.getResources().getColor(R.color.c11));
        GradientDrawable specialDrawable = DrawableUtils.createGradientDrawable(Color.TRANSPARENT, context.getResources().getColor(R.color.white),
                DensityUtils.dp2px(context, 100.0F), DensityUtils.dp2px(context, 1.0F),
                context.getResources().getColor(R.color.c1));
        viewHolder.rejectText.setBackgroundDrawable(cancel);
        viewHolder.approveText.setBackgroundDrawable(specialDrawable);

        viewHolder.snoView.setText(applies.get(i).getApplySn());
        viewHolder.startDate.setText(applies.get(i).getStartTime());
        // A new ApplyUserAdapter is created on every bind for the nested non-scrolling rider list.
        // The list is final so that it can be captured.
        final List<ApplyUserBean> applyUserBeans = applies.get(i).getApplyUserList();
        final ApplyUserAdapter adapter = new ApplyUserAdapter(context, applyUserBeans);
        viewHolder.usePersonList.setAdapter(adapter);
        // Each field starts empty. The checks below treat both an empty value and the literal text
        // "null" from the data as missing.
        String userName = "";
        String duty = "";
        String mobile = "";
        String deptName = "";

        if (!TextUtils.isEmpty(applies.get(i).getApplyUserRealName()) && !TextUtils.equals("null", applies.get(i).getApplyUserRealName())) {
            userName = applies.get(i).getApplyUserRealName();
        }

        if (!TextUtils.isEmpty(applies.get(i).getApplyUserDuty()) && !TextUtils.equals("null", applies.get(i).getApplyUserDuty())) {
            duty = applies.get(i).getApplyUserDuty();
        }

        if (!TextUtils.isEmpty(applies.get(i).getApplyUserPhone()) && !TextUtils.equals("null", applies.get(i).getApplyUserPhone())) {
            mobile = applies.get(i).getApplyUserPhone();
        }

        if (!TextUtils.isEmpty(applies.get(i).getDeptName()) && !TextUtils.equals("null", applies.get(i).getDeptName())) {
            deptName = applies.get(i).getDeptName();
        }

        // Builds the applicant text from the name, duty and department. For example, name A, duty
        // D and dept X give A + leftbracket + D + douhao + X + rightbracket. With only dept X the
        // result is A + leftbracket + X + rightbracket. With neither, it is just A. Brackets still
        // appear when the name is empty but duty or dept is present.
        if (!TextUtils.isEmpty(duty) && !TextUtils.equals("null", duty)) {
            if (!TextUtils.isEmpty(deptName) && !TextUtils.equals("null", deptName)) {
                userName = userName + context.getString(R.string.leftbracket) + duty + context.getString(R.string.douhao) + deptName + context.getString(R.string.rightbracket);
            } else {
                userName = userName + context.getString(R.string.leftbracket) + duty + context.getString(R.string.rightbracket);
            }
        } else {
            if (!TextUtils.isEmpty(deptName) && !TextUtils.equals("null", deptName)) {
                userName = userName + context.getString(R.string.leftbracket) + deptName + context.getString(R.string.rightbracket);
            }
        }

        viewHolder.usePerson.setText(userName);
        // Captured by the click listener. It is empty when the phone is missing or "null".
        final String finalMobile = mobile;
        // The listener is replaced on every bind, so a recycled row never dials the previous row's
        // number.
        viewHolder.usePerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty number makes the tap do nothing. ACTION_DIAL opens the dialer with the
                // number filled in and does not place the call. FLAG_ACTIVITY_NEW_TASK lets the
                // start work even when the context is not an Activity.
                if (!TextUtils.isEmpty(finalMobile)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + finalMobile));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

            }
        });
        // A missing pickup place, or an address that is empty or "null", shows the nullstr
        // placeholder text.
        ApplyAddressBean up = applies.get(i).getUpPlaceDTO();

        String upStr = "";

        upStr = up != null ? up.getAddress() : "";

        if (!TextUtils.isEmpty(upStr) && !"null".equals(upStr)) {
            viewHolder.upLocation.setText(upStr);
        } else {
            viewHolder.upLocation.setText(context.getResources().getString(R.string.nullstr));
        }

        // Drop-off uses the same rule as pickup: a missing place or an address that is empty or
        // "null" shows nullstr.
        ApplyAddressBean down = applies.get(i).getDownPlaceDTO();
        String downStr = "";
        downStr = down != null ? down.getAddress() : "";
        if (!TextUtils.isEmpty(downStr) && !"null".equals(downStr)) {
            viewHolder.downLocation.setText(downStr);
        } else {
            viewHolder.downLocation.setText(context.getResources().getString(R.string.nullstr));
        }
        String type = applies.get(i).getType();
        // Looks up the display name for the type code. If there is no cached map, or the map has
        // no entry for this code, carTypeText is set to an empty string.
        Map typeMap = JsonCacheUtils.getMap(dictType);
        String typeStr = "";
        if (typeMap != null) {
            if (typeMap.get(type) != null)
                typeStr = typeMap.get(type).toString();
        }
        viewHolder.carTypeText.setText(typeStr);
        List<ApplyCarinfoBean> applyCarinfoBeans = applies.get(i).getApplyCarinfoList();
        String selectCarType = applies.get(i).getSelectCarType();

        String carNo = "";
        String carName = "";
        String carModel = "";
        String modelNum = "";
        String carSelectText = "";

        // The car text depends on selectCarType. CARNO joins plate numbers, CARTYPE joins
        // "name*count", and BRAND_MODEL joins "brand+model*count", all separated by ";" with none
        // after the last entry. An empty or unknown type shows no car.
        viewHolder.carSelectName.setText("");
        if (!TextUtils.isEmpty(selectCarType) && !TextUtils.equals("null", selectCarType)) {
            if (TextUtils.equals(selectCarType, "CARNO")) {
                if (applyCarinfoBeans != null) {
                    // Example for CARNO with plates P1, empty and P3: the result is "P1;;P3". A
                    // missing plate still keeps its separator, so entry positions are preserved.
                    // An empty car list shows an empty string.
                    for (int j = 0; j < applyCarinfoBeans.size(); j++) {
                        carNo = applyCarinfoBeans.get(j).getCarNo();
                        if (TextUtils.isEmpty(carNo) || "null".equals(carNo)) {
                            carNo = "";
                        }
                        if (j == applyCarinfoBeans.size() - 1) {
                            carSelectText += carNo;
                        } else {
                            carSelectText += carNo + ";";
                        }
                    }
                }
                viewHolder.carSelectName.setText(carSelectText);
            } else if (TextUtils.equals(selectCarType, "CARTYPE")) {
                if (applyCarinfoBeans != null) {
                    // Example for CARTYPE with (Sedan, 2) and (Van, missing count): the result is
                    // "Sedan*2;Van*1". A missing or "null" count defaults to 1, and a missing name
                    // becomes empty.
                    for (int j = 0; j < applyCarinfoBeans.size(); j++) {
                        carName = applyCarinfoBeans.get(j).getCartypeName();
                        carModel = applyCarinfoBeans.get(j).getCartypeNum();
                        if (TextUtils.isEmpty(carName) || "null".equals(carName)) {
                            carName = "";
                        }
                        if (TextUtils.isEmpty(carModel) || "null".equals(carModel)) {
                            carModel = "1";
                        }
                        if (j == applyCarinfoBeans.size() - 1) {
                            carSelectText += carName + "*" + carModel;
                        } else {
                            carSelectText += carName + "*" + carModel + ";";
                        }
                    }
                }
                viewHolder.carSelectName.setText(carSelectText);
            } else if (TextUtils.equals(selectCarType, "BRAND_MODEL")) {
                if (applyCarinfoBeans != null) {
                    // Brand and model are joined with no separator between them. Example: brand B,
                    // model M and a missing count give "BM*1". A missing count defaults to 1.
                    for (int j = 0; j < applyCarinfoBeans.size(); j++) {
                        carName = applyCarinfoBeans.get(j).getBrandName();
                        carModel = applyCarinfoBeans.get(j).getModelName();
                        modelNum = applyCarinfoBeans.get(j).getModelNum();
                        if (TextUtils.isEmpty(carName) || "null".equals(carName)) {
                            carName = "";
                        }
                        if (TextUtils.isEmpty(carModel) || "null".equals(carModel)) {
                            carModel = "";
                        }
                        if (TextUtils.isEmpty(modelNum) || "null".equals(modelNum)) {
                            modelNum = "1";
                        }
                        if (j == applyCarinfoBeans.size() - 1) {
                            carSelectText += carName + carModel + "*" + modelNum;
                        } else {
                            carSelectText += carName + carModel + "*" + modelNum + ";";
                        }
                    }
                }
                viewHolder.carSelectName.setText(carSelectText);
            }
        }
        // Key for the company label. It is OWNCOMPANYCAR only when applyType is exactly
        // OWNCOMPANYCAR. Any other value, including a missing one, gives NOTOWNCOMPANYCAR.
        String entry = "NOTOWNCOMPANYCAR";
        String applyType = "";
        if (!TextUtils.isEmpty(applies.get(i).getApplyType()) && !TextUtils.equals("null", applies.get(i).getApplyType())) {
            applyType = applies.get(i).getApplyType();
        }
        if (!TextUtils.isEmpty(applyType) && "OWNCOMPANYCAR".equals(applyType)) {
            entry = "OWNCOMPANYCAR";
        } else {
            entry = "NOTOWNCOMPANYCAR";
        }

        // Declared final so that the detail click listeners below can capture it. It is true only
        // when the order entry equals GREEN_LOGISTICS_CAR.
        final boolean isGreenLogistics;
        String orderEntry = "";
        if (!TextUtils.isEmpty(applies.get(i).getOrderEntry()) && !TextUtils.equals("null", applies.get(i).getOrderEntry())) {
            orderEntry = applies.get(i).getOrderEntry();
        }
        if (!JsonCacheUtils.isEmpty(orderEntry) && TextUtils.equals(orderEntry, "GREEN_LOGISTICS_CAR")) {
            isGreenLogistics = true;
        } else {
            isGreenLogistics = false;
        }


        // Green logistics rows hide the use-type, car-type, pickup and drop-off sections and show
        // the destination section. The else branch reverses all five settings for recycled rows.
        if (isGreenLogistics) {
            viewHolder.useTypeLayout.setVisibility(View.GONE);
            viewHolder.carTypeLayout.setVisibility(View.GONE);
            viewHolder.upLayout.setVisibility(View.GONE);
            viewHolder.downLayout.setVisibility(View.GONE);
            viewHolder.destinationLayout.setVisibility(View.VISIBLE);
            List<ApplyAddressBean> addressBeans = applies.get(i).getApplyAddressList();
            String destination = "";
            // Only entries of type VIA with a non-empty address go into the destination. A
            // separator is appended after every entry except the last index. Example: [VIA "A",
            // VIA "B", END "C"] builds "A" + sep + "B" + sep, because B is not the last index.
            // No address list at all shows the nullstr placeholder too.
            viewHolder.destinationText.setText(context.getResources().getString(R.string.nullstr));
            // An empty address list leaves the placeholder that was set just above.
            if (addressBeans != null && addressBeans.size() != 0) {
                // Joins the addresses of the via points
                for (int j = 0; j < addressBeans.size(); j++) {
                    if (!JsonCacheUtils.isEmpty(addressBeans.get(j).getType()) && TextUtils.equals("VIA", addressBeans.get(j).getType())) {
                        if (!JsonCacheUtils.isEmpty(addressBeans.get(j).getAddress())) {
                            if (j == addressBeans.size() - 1) {
                                destination = destination + addressBeans.get(j).getAddress();
                            } else {
                                destination = destination + addressBeans.get(j).getAddress() + context.getString(R.string.denghao);
                            }
                        }
                    }
                }
                // When the joined text ends with the separator, the last character is cut off.
                if (!JsonCacheUtils.isEmpty(destination)) {
                    if (destination.endsWith(context.getString(R.string.denghao))) {
                        destination = destination.substring(0, destination.length() - 1);
                    }
                }
                // When no usable via address was found, the row falls back to the nullstr
                // placeholder.
                if (!JsonCacheUtils.isEmpty(destination)) {
                    viewHolder.destinationText.setText(destination);
                } else {
                    viewHolder.destinationText.setText(context.getResources().getString(R.string.nullstr));
                }
            }
            orderEntry = "GREEN_LOGISTICS_CAR";
        } else {
            // These sections must be shown again here, because a recycled view may come from a
            // green logistics row that hid them.
            viewHolder.useTypeLayout.setVisibility(View.VISIBLE);
            viewHolder.carTypeLayout.setVisibility(View.VISIBLE);
            viewHolder.upLayout.setVisibility(View.VISIBLE);
            viewHolder.downLayout.setVisibility(View.VISIBLE);
            viewHolder.destinationLayout.setVisibility(View.GONE);
        }
        // Same field as the type used for the dictionary lookup, but an empty value or "null"
        // becomes an empty string before it is used as a label key.
        String orderType = "";
        if (!TextUtils.isEmpty(applies.get(i).getType()) && !TextUtils.equals("null", applies.get(i).getType())) {
            orderType = applies.get(i).getType();
        }
        // Labels are added in the order type, order entry, company. Any key for which
        // LabelUtils.getLabel returns null is skipped.
        labels.clear();
        LabelViewGroup.LabelItem typeLabel = LabelUtils.getLabel(context, orderType);
        if (typeLabel != null) {
            labels.add(typeLabel);
        }
        LabelViewGroup.LabelItem entryLabel = LabelUtils.getLabel(context, orderEntry);
        if (entryLabel != null) {
            labels.add(entryLabel);
        }
        LabelViewGroup.LabelItem companyLabel = LabelUtils.getLabel(context, entry);
        if (companyLabel != null) {
            labels.add(companyLabel);
        }
        // The label group is hidden when no key produced a label. Otherwise it gets the shared
        // list.
        if (labels.size() == 0) {
            viewHolder.labelGroup.setVisibility(View.GONE);
        } else {
            viewHolder.labelGroup.setVisibility(View.VISIBLE);
            viewHolder.labelGroup.setData(labels);
        }
        // Captured at bind time. The button listeners compare it with OPTIONAL when tapped.
        final String checkModel = applies.get(i).getCheckModel();
        loaded = true;
        // The approve button opens NewLawCheckActivity with LAW_CHECK_URL, the department id and
        // the apply id when checkModel is OPTIONAL. Otherwise it opens NewCheckActivity with
        // CHECK_PASS_URL. In both cases the type extra is 2, while the reject button sends 1. The
        // apply id is read from applies at tap time, not at bind time.
        viewHolder.approveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (JsonCacheUtils.isEqual(checkModel, "OPTIONAL")) {
                    Intent intent = new Intent(context, NewLawCheckActivity.class);
                    intent.putExtra("url", ApiConstants.LAW_CHECK_URL);
                    intent.putExtra("deptId", applies.get(i).getDeptId());
                    intent.putExtra("applyId", applies.get(i).getApplyId());
                    intent.putExtra("type", 2);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, NewCheckActivity.class);
                    intent.putExtra("url", ApiConstants.CHECK_PASS_URL);
                    intent.putExtra("applyId", applies.get(i).getApplyId());
                    intent.putExtra("type", 2);
                    context.startActivity(intent);
                }
            }
        });

        // The reject button mirrors the approve button. OPTIONAL goes to NewLawCheckActivity with
        // LAW_CHECK_URL, and any other model goes to NewCheckActivity with CHECK_REJECT_URL. The
        // type extra is 1.
        viewHolder.rejectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (JsonCacheUtils.isEqual(checkModel, "OPTIONAL")) {
                    Intent intent = new Intent(context, NewLawCheckActivity.class);
                    intent.putExtra("url", ApiConstants.LAW_CHECK_URL);
                    intent.putExtra("applyId", applies.get(i).getApplyId());
                    intent.putExtra("type", 1);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, NewCheckActivity.class);
                    intent.putExtra("url", ApiConstants.CHECK_REJECT_URL);
                    intent.putExtra("applyId", applies.get(i).getApplyId());
                    intent.putExtra("type", 1);
                    context.startActivity(intent);
                }
            }
        });

        // Opens the green travel status screen for green logistics rows and the normal car status
        // screen otherwise. Both are given the serial number and apply id of the item at this
        // position when tapped.
        viewHolder.detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplyBaseBean applyBaseBean = applies.get(i);
                if (isGreenLogistics) {
                    GreenTravelCarStatusActivity.start(context, applyBaseBean.getApplySn(), applyBaseBean.getApplyId());
                } else {
                    CarStatusActivity.start(context, applyBaseBean.getApplySn(), applyBaseBean.getApplyId());
                }
            }
        });

        // The detail icon runs the same logic as the detail area, so both tap targets open the
        // same screen.
        viewHolder.detailIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplyBaseBean applyBaseBean = applies.get(i);
                if (isGreenLogistics) {
                    GreenTravelCarStatusActivity.start(context, applyBaseBean.getApplySn(), applyBaseBean.getApplyId());
                } else {
                    CarStatusActivity.start(context, applyBaseBean.getApplySn(), applyBaseBean.getApplyId());
                }
            }
        });

        // Passes the serial number, after StringUtils.toDisplayText, to CommonUtils.copy together
        // with the copy icon. This is done on every bind, so a recycled icon is tied to the
        // current row's number.
        CommonUtils.copy(context, StringUtils.toDisplayText(applies.get(i).getApplySn()), viewHolder.copyIcon);

        return view;
    }

    /**
     * Holds the child views of one inflated row. It is stored as that row's tag and reused
     * whenever the row is recycled.
     */
    private static class ViewHolder {
        private AlwaysMarqueeTextView snoView;
        private ImageView detailIcon;
        private TextView startDate;
        private TextView usePerson;
        private TextView upLocation;
        private TextView downLocation;
        private TextView carSelectName;
        private TextView approveText;
        private TextView rejectText;
        private NoScrollListView usePersonList;
        private LinearLayout detailLayout;
        private LabelViewGroup labelGroup;

        /**
         * Despite its name, this view shows the dictionary name of the application's type, not the
         * car selection text. The car selection text is shown in carSelectName.
         */
        private TextView carTypeText;

        /**
         * These five views are switched between VISIBLE and GONE by the green logistics check on
         * every bind.
         */
        private LinearLayout useTypeLayout;
        private LinearLayout carTypeLayout;
        private LinearLayout upLayout;
        private LinearLayout downLayout;
        private LinearLayout destinationLayout;
        private TextView destinationText;
        private ImageView copyIcon;


    }

}
