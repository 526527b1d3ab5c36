/*
 * Binds unchecked refueling orders to ListView rows that offer two actions besides opening the
 * detail screen. getView reuses rows through a holder kept in the view tag and re-attaches all
 * listeners on every call, each capturing that row's RefuelingCheckBean. The send-back action
 * collects a note in a dialog, posts oilId and checkNote to SEND_BACK_URL and toasts the server
 * message. On a "success" result it reports the order id to the RefreshCallback. The confirm
 * action opens ConfirmOilDialog and forwards the oilId that dialog confirms to the same callback.
 */
package com.obvoto.careasy.refueling.gongwuplatform.main.adapter;

import android.app.Dialog;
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
import com.obvoto.careasy.baselib.gongwu.rentplatform.refueling.main.viewmodel.BaseListViewModel.RefreshCallback;
import com.obvoto.careasy.baselib.library.http.RequestTask;
import com.obvoto.careasy.baselib.library.utils.CommonUtils;
import com.obvoto.careasy.baselib.library.utils.DateUtils;
import com.obvoto.careasy.baselib.view.AlwaysMarqueeTextView;
import com.obvoto.careasy.baselib.view.ContainsEmojiEditText;
import com.obvoto.careasy.refueling.R;
import com.obvoto.careasy.refueling.constant.RefuelingUrls;
import com.obvoto.careasy.refueling.gongwuplatform.main.activity.RefuelingOrderDetailActivity;
import com.obvoto.careasy.refueling.gongwuplatform.main.dialog.ConfirmOilDialog;
import com.obvoto.careasy.refueling.gongwuplatform.main.bean.RefuelingCheckBean;
import com.obvoto.careasy.refueling.gongwuplatform.main.util.OilCompanyFormatter;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 加油未审核适配器
 */

public class UncheckedOrderAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list reference is held as given, so changes to it show after the list view is
     * next refreshed.
     */
    private List<RefuelingCheckBean> orders;
    private LayoutInflater inflater;
    /**
     * May be null. Both action paths check for null before calling onOrderChanged.
     */
    private RefreshCallback callback;
    private RequestManager imageManager;
    /**
     * Formats the applied fee to two decimals, for example "12" to "12.00".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");

    public UncheckedOrderAdapter(Context context, List<RefuelingCheckBean> orders,RefreshCallback callback) {
        this.context = context;
        this.orders = orders;
        this.callback = callback;

        inflater = LayoutInflater.from(context);

        imageManager = Glide.with(this.context);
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
        // The position serves as the id, so it shifts whenever the list order changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        UncheckedViewHolder viewHolder = null;
        // Views are inflated and looked up only for a new row; a recycled row supplies its cached
        // holder from the tag.
        if (convertView == null) {
            viewHolder = new UncheckedViewHolder();
            convertView = inflater.inflate(R.layout.refueling_unchecked_adapter, parent, false);

            viewHolder.contentLayout = convertView.findViewById(R.id.content_ll);

            viewHolder.snText = convertView.findViewById(R.id.sn_num);

            viewHolder.carImage = convertView.findViewById(R.id.car_img);

            viewHolder.carNoText = convertView.findViewById(R.id.car_no_tv);
            viewHolder.timeText = convertView.findViewById(R.id.time_tv);
            viewHolder.personText = convertView.findViewById(R.id.person_tv);
            viewHolder.companyText = convertView.findViewById(R.id.company_name_tv);
            viewHolder.moneyText = convertView.findViewById(R.id.money_tv);

            viewHolder.cancelButton = convertView.findViewById(R.id.cancel_button);
            viewHolder.confirmButton = convertView.findViewById(R.id.sure_button);

            viewHolder.copyImage = convertView.findViewById(R.id.iv_copy);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (UncheckedViewHolder)convertView.getTag();
        }

        viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every unchecked row opens the detail screen with 1, whatever the order's state.
                RefuelingOrderDetailActivity.start(context,orders.get(position).getOilId(),false,1,callback);
            }
        });

        // Both button listeners are replaced before the text is filled, so a recycled row never
        // acts on the order it showed before.
        bindSendBackButton(viewHolder,orders.get(position));

        bindConfirmButton(viewHolder,orders.get(position));

        bindCheckInfo(viewHolder,orders.get(position));

        return convertView;
    }

    private void bindCheckInfo(UncheckedViewHolder holder,RefuelingCheckBean check) {

        holder.snText.setText(context.getString(R.string.car_easy_refueling_order_sn,check.getOilNo()));

        // A missing DTO, an empty URL or the literal "null" falls back to the default icon.
        // Otherwise Glide loads the URL with that icon as placeholder and error image.
        String imgUrl = check.getCarBaseDTO() == null ? null : check.getCarBaseDTO().getImg();
        if (TextUtils.isEmpty(imgUrl) || "null".equals(imgUrl)){
            holder.carImage.setImageResource(R.drawable.car_easy_driver_caricon);
        }else {
            imageManager.load(imgUrl).placeholder(R.drawable.car_easy_driver_caricon).error(R.drawable.car_easy_driver_caricon).into(holder.carImage);
        }

        holder.carNoText.setText(check.getCarNo());

        holder.timeText.setText(DateUtils.format("yyyy-MM-dd",DateUtils.parse(check.getApplyOilTime())));

        holder.personText.setText(check.getDriverName());

        // Only the presence of the organ DTO decides between "--" and the company; the text itself
        // comes from getApplyOilCompany, not from the DTO.
        if (check.getManageOilOrganDTO() == null){
            holder.companyText.setText(context.getString(R.string.car_easy_refueling_order_company, "--"));
        }else{
            holder.companyText.setText(context.getString(R.string.car_easy_refueling_order_company, OilCompanyFormatter.getInstance().format(check.getApplyOilCompany())));
        }


        String money = check.getApplyOilFee();
        // Empty or "null" shows "--" and "-1" shows the oil_money_full string. Any other value is
        // formatted to two decimals, and unparsable text is logged and shown raw.
        if (TextUtils.isEmpty(money) || "null".equals(money)) {
            holder.moneyText.setText(context.getString(R.string.car_easy_refueling_order_money, "--"));
        } else {
            if ("-1".equals(money)){
                holder.moneyText.setText(context.getString(R.string.oil_money_full));
            } else {
                try {
                    money = decimalFormat.format(Double.valueOf(money));
                } catch (Exception e) {
                    Log.e("UnCheckedAdapter", "showOrderCheckInfo: ", e);
                }
                holder.moneyText.setText(context.getString(R.string.car_easy_refueling_order_money, money));
            }
        }

        CommonUtils.copy(context, check.getOilNo(), holder.copyImage);
    }

    /**
     * Attaches the send-back flow to this row's cancel button. Each tap builds a new dialog view,
     * so no note text carries over between taps.
     */
    private void bindSendBackButton(UncheckedViewHolder holder, final RefuelingCheckBean check) {

        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View dialogView = View.inflate(context, R.layout.refueling_uncheck_send_back_dialog, null);
                final Dialog dialog = CommonUtils.showCenterDialog(context, dialogView, 1.0f, 0.0f);

                TextView title = dialogView.findViewById(R.id.title);
                // Fake bold is set on the paint of this one title view.
                title.getPaint().setFakeBoldText(true);

                final ContainsEmojiEditText reason = dialogView.findViewById(R.id.input_reason_et);
                TextView cancel = dialogView.findViewById(R.id.cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                TextView ok = dialogView.findViewById(R.id.ok);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The trimmed note is sent even when empty; no length or content check
                        // happens here.
                        String note = reason.getText().toString().trim();

                        Map<String, Object> params = new HashMap<>();
                        params.put("oilId", check.getOilId());
                        params.put("checkNote", note);

                        RequestTask task = new RequestTask(context,null);
                        // The request mode is fixed at 0 before the callback is attached and the
                        // task executed.
                        task.setMode(0);
                        task.setCallback(new RequestTask.RequestCallback() {
                            @Override
                            public void onResult(Map<String, Object> result, Map<String, String> params) {
                                // A missing "result" or "message" key makes toString throw. The
                                // catch only logs it, so no toast appears and the callback is not
                                // told.
                                try {
                                    String code = result.get("result").toString();
                                    String message = result.get("message").toString();
                                    CommonUtils.showToast(context,message);
                                    // Only the exact code "success" reports a change, using the
                                    // oilId of the bean captured for this row.
                                    if ("success".equals(code)){
                                        if (callback != null){
                                            callback.onOrderChanged(check.getOilId());
                                        }
                                    }
                                } catch (Exception e){
                                    Log.e("UnCheckedAdapter", "postFormComplete: ", e);
                                }
                            }
                        });

                        task.execute(RefuelingUrls.SEND_BACK_URL, params);

                        // The dialog closes right after the request is dispatched, without waiting
                        // for the result; the later toast uses the adapter's context.
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    private void bindConfirmButton(UncheckedViewHolder holder, final RefuelingCheckBean check) {

        holder.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog receives the car id, oil card id, applied card number, order id and
                // applied time from the captured bean.
                ConfirmOilDialog dialog = new ConfirmOilDialog(context,check.getCarId(),check.getOilCardId(),check.getApplyCardNo(),check.getOilId(),check.getApplyOilTime());
                dialog.setOnConfirmListener(new ConfirmOilDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(String oilId) {
                        if (callback != null){
                            // The id passed on is the one the dialog reports, not the id read from
                            // the row's bean.
                            callback.onOrderChanged(oilId);
                        }
                    }
                });
                dialog.show();
            }
        });
    }


    /**
     * Holds the row's subviews looked up once at inflation, reused on every later bind of that
     * row.
     */
    private static final class UncheckedViewHolder{
        private LinearLayout contentLayout;

        private AlwaysMarqueeTextView snText;

        private ImageView carImage;

        private TextView carNoText;
        private TextView timeText;
        private TextView personText;
        private TextView companyText;
        private TextView moneyText;

        private TextView cancelButton;
        private TextView confirmButton;

        private ImageView copyImage;
    }
}
