/*
 * Shows a read-only detail page for one dispatch order that arrives as the Parcelable extra
 * "orderListBean", with the boolean extra "isHadDiaodued" telling whether cars have already been
 * dispatched. onCreate reads both extras and substitutes an empty bean when none is passed, so
 * initViews can call getters without checking the bean. initViews copies plain fields straight
 * into TextViews and joins each list field (passengers, requested drivers and cars, dispatched
 * cars and drivers, stopovers) into one comma-separated string. Tapping the phone number opens the
 * dialer, and the action bar's back button finishes the screen.
 */
package com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.base.BaseActivity;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.bean.OrderListBean;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.bean.order.OrderCarListBean;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.bean.order.OrderCarinfoListBean;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.bean.order.OrderDriverInfoListBean;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.bean.order.OrderUserListBean;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.bean.start.ViaOrderAddressDTO;

import java.util.List;

/**
 * 车辆用车详情
 */
public class DiaoDuCarDetailsActivity extends BaseActivity {
    /**
     * Both are set once in onCreate and only read afterwards; hadDiaodued stays false when the
     * extras are missing.
     */
    private OrderListBean orderListBean;
    private boolean hadDiaodued;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_easy_diao_du_car_details);
        Bundle basicBundle = getIntent().getExtras();
        if (basicBundle != null) {
            // getParcelable returns null when the key is absent, which the check below covers.
            orderListBean = basicBundle.getParcelable("orderListBean");
            hadDiaodued = basicBundle.getBoolean("isHadDiaodued");
        }
        if (orderListBean == null) {
            // The fallback bean keeps every later orderListBean call from throwing on a null bean
            // when the screen is opened without extras.
            orderListBean = new OrderListBean();
        }
        initViews();
        initActionBar();
    }

    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setCustomView(R.layout.action_bar_back_title);
            TextView standardAppTitleTV = (TextView) (actionBar.getCustomView().findViewById(R.id.actionbar_title));
            standardAppTitleTV.setText(getResources().getString(R.string.orderdetails));
            Button btn_title_back = (Button) (actionBar.getCustomView().findViewById(R.id.btn_title_back));
            btn_title_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            // setDisplayOptions(int) replaces all display flags, so only the custom back/title
            // layout is shown and the default title and home icon are hidden.
            actionBar.setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        }
    }

    private void initViews() {
        TextView orderNo = (TextView) findViewById(R.id.orderNo);//订单号
        TextView startDate = (TextView) findViewById(R.id.startDate);//开始时间
        TextView endDate = (TextView) findViewById(R.id.endDate);//结束时间
        TextView applyName = (TextView) findViewById(R.id.applyName);//申请人
        TextView userName = (TextView) findViewById(R.id.userName);//乘车人
        TextView num = (TextView) findViewById(R.id.num);//乘车人数
        TextView duration = (TextView) findViewById(R.id.duration);//用车时长
        TextView scope = (TextView) findViewById(R.id.scope);//用车范围
        TextView useCarType = (TextView) findViewById(R.id.useCarType);//用车类型
        TextView useCarReason = (TextView) findViewById(R.id.useCarReason);//用车事由
        TextView note = (TextView) findViewById(R.id.note);//备注
        TextView applyDriverName = (TextView) findViewById(R.id.applyDriverName);//申请驾驶员
        TextView applyCars = (TextView) findViewById(R.id.applyCars);//申请车辆
        TextView hadCars = (TextView) findViewById(R.id.hadCars);//已调车辆
        TextView hadDriver = (TextView) findViewById(R.id.hadDriver);//已调驾驶员
        TextView upLocation = (TextView) findViewById(R.id.upLocation);//上车地点
        TextView downLocation = (TextView) findViewById(R.id.downLocation);//下车地点
        TextView stopoverNames = (TextView) findViewById(R.id.stopoverNames);//途经地点
        TextView applyPhone = (TextView) findViewById(R.id.applyPhone);//电话
        orderNo.setText(orderListBean.getOrderSn());
        startDate.setText(orderListBean.getStartTime());
        endDate.setText(orderListBean.getEndTime());
        applyName.setText(orderListBean.getApplyUserRealName());
        // The phone number is displayed between the bracket string resources, while the click
        // handler below dials the raw number without them.
        applyPhone.setText(getString(R.string.leftbracket) + orderListBean.getApplyUserPhone() + getString(R.string.rightbracket));
        applyPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read from the bean at click time, not when the view is built.
                String phone = orderListBean.getApplyUserPhone();
                // ACTION_DIAL only opens the dialer with the number filled in; the user must still
                // press call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        // Dispatched cars and drivers are filled in only for an already-dispatched order;
        // otherwise both rows, labels included, are hidden.
        if (hadDiaodued) {
            StringBuilder carNos = new StringBuilder();
            StringBuilder dispatchNames = new StringBuilder();
            List<OrderCarListBean> orderCarListBeenList = orderListBean.getOrderCarList();
            if (orderCarListBeenList != null) {
                // A comma goes between items but not after the last one, e.g. car numbers "A1" and
                // "B2" become "A1,B2", a single car gives "A1", and a null or empty list gives "".
                for (int i = 0; i < orderCarListBeenList.size(); i++) {
                    carNos.append(orderCarListBeenList.get(i).getCarNo());
                    // Dispatcher names are appended in the same pass as car numbers, so the nth
                    // name lines up with the nth car.
                    dispatchNames.append(orderCarListBeenList.get(i).getDispatchUserRealName());
                    if (i != orderCarListBeenList.size() - 1) {
                        carNos.append(",");
                        dispatchNames.append(",");
                    }
                }
            }
            hadCars.setText(carNos.toString());
            hadDriver.setText(dispatchNames.toString());
        } else {
            // These two ids are the label views for the dispatched-cars and dispatched-driver
            // rows; they are hidden with their values.
            TextView hadCarsLabel = (TextView) findViewById(R.id.textView30);
            TextView hadDriverLabel = (TextView) findViewById(R.id.textView32);

            hadCarsLabel.setVisibility(View.GONE);
            hadCars.setVisibility(View.GONE);
            hadDriverLabel.setVisibility(View.GONE);
            hadDriver.setVisibility(View.GONE);
        }
        //乘车人
        StringBuilder userNames = new StringBuilder();
        List<OrderUserListBean> orderUserListBeenList = orderListBean.getOrderUserList();
        if (orderUserListBeenList != null) {
            // Passenger names are joined with the same comma rule as the car numbers above.
            for (int i = 0; i < orderUserListBeenList.size(); i++) {
                userNames.append(orderUserListBeenList.get(i).getUserRealName());
                if (i != orderUserListBeenList.size() - 1) {
                    userNames.append(",");
                }
            }
        }
        userName.setText(userNames.toString());
        num.setText(orderListBean.getNum());//乘车人数
        duration.setText(orderListBean.getTimes());//用车时长
        scope.setText(orderListBean.getScope());//用车范围
        useCarType.setText(orderListBean.getSelectCarType());//用车类型
        useCarReason.setText(orderListBean.getReason());//用车事由
        note.setText(orderListBean.getNote());//备注
        //申请驾驶员
        StringBuilder applyDriverNames = new StringBuilder();
        List<OrderDriverInfoListBean> orderDriverInfoListBeenList = orderListBean.getOrderDriverInfoList();
        if (orderDriverInfoListBeenList != null) {
            // Requested driver names are joined with the same comma rule.
            for (int i = 0; i < orderDriverInfoListBeenList.size(); i++) {
                applyDriverNames.append(orderDriverInfoListBeenList.get(i).getDriverName());
                if (i != orderDriverInfoListBeenList.size() - 1) {
                    applyDriverNames.append(",");
                }
            }
        }
        applyDriverName.setText(applyDriverNames.toString());//申请驾驶员
        //申请车辆
        StringBuilder applyCarNos = new StringBuilder();
        List<OrderCarinfoListBean> orderCarInfoListBeenList = orderListBean.getOrderCarinfoList();
        if (orderCarInfoListBeenList != null) {
            // Requested car numbers are joined with the same comma rule.
            for (int i = 0; i < orderCarInfoListBeenList.size(); i++) {
                applyCarNos.append(orderCarInfoListBeenList.get(i).getCarNo());
                if (i != orderCarInfoListBeenList.size() - 1) {
                    applyCarNos.append(",");
                }
            }
        }
        applyCars.setText(applyCarNos.toString());//申请车辆
        // When an address object is null, the TextView keeps whatever text the layout gives it.
        if (orderListBean.getUpOrderAddressDTO() != null) {
            upLocation.setText(orderListBean.getUpOrderAddressDTO().getAddress());//上车地点
        }
        if (orderListBean.getDownOrderAddressDTO() != null) {
            downLocation.setText(orderListBean.getDownOrderAddressDTO().getAddress());//下车地点
        }
        List<ViaOrderAddressDTO> viaOrderAddressDTOList = orderListBean.getViaOrderAddressDTOList();
        StringBuilder names = new StringBuilder();
        if (viaOrderAddressDTOList != null) {
            // Stopover addresses are joined in list order with the same comma rule.
            for (int i = 0; i < viaOrderAddressDTOList.size(); i++) {
                names.append(viaOrderAddressDTOList.get(i).getAddress());
                if (i != viaOrderAddressDTOList.size() - 1) {
                    names.append(",");
                }
            }
        }
        stopoverNames.setText(names.toString());//途经地点
    }
}
