/*
 * Shows the details of one car-use application, identified by the applyId extra, and offers refuse
 * and approve actions on it. onCreate first binds the views and reads the intent extras, then
 * posts a single request to APPLY_DETAIL_URL. The callback parses the returned model, keeps its
 * enum-map JSON strings in fields, passes check and sign images to the two loaders and builds the
 * numbered log list. It then calls fillOrderDetails, which writes every detail view and finally
 * reveals the hidden root layout. The enum-map strings are shared state: fillOrderDetails reads
 * some of them, and the log adapter parses two more each time it binds a row. The refuse and
 * approve buttons open NewCheckActivity, and any NewCheckFinishEvent received later closes this
 * screen.
 */
package com.obvoto.careasy.baselib.gongwu.rentplatform.myorder.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.base.BaseActivity;
import com.obvoto.careasy.baselib.base.ui.button.MiddleButton;
import com.obvoto.careasy.baselib.constant.ApiConstants;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.applycar.bean.ApplyAddressBean;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.applycar.bean.ApplyCarinfoBean;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.applycar.bean.ApplyDriverinfoBean;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.applycar.bean.ApplyUserBean;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.myorder.adapter.ImageGridAdapter;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.myorder.bean.ImageDetailBean;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.myorder.bean.NewOrderLogBean;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.myorder.bean.OrderCarBean;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.activity.NewCheckActivity;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.bean.NewCheckFinishEvent;
import com.obvoto.careasy.baselib.library.http.RequestTask;
import com.obvoto.careasy.baselib.library.cache.JsonCacheUtils;
import com.obvoto.careasy.baselib.library.utils.AttachLoader;
import com.obvoto.careasy.baselib.library.utils.LogUtils;
import com.obvoto.careasy.baselib.library.utils.SignListLoader;
import com.obvoto.careasy.baselib.view.AlwaysMarqueeTextView;
import com.obvoto.careasy.baselib.view.NoScrollGridView;
import com.obvoto.careasy.baselib.view.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One onClick implementation serves the call-phone layout, the fee layout and both action buttons,
 * which it tells apart by view id.
 */
public class RentCarStatusActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The three flight/train views are bound by ButterKnife.bind in onCreate, not in initViews,
     * and their ids come from a different R class than the findViewById lookups. fillOrderDetails
     * fills them only for the airport and station order types and hides the whole row for any
     * other type.
     */
    @BindView(com.obvoto.careasy.baowuycx.R.id.bus_name_tv)
    TextView fly_train;//航班号/车次
    @BindView(com.obvoto.careasy.baowuycx.R.id.index_tv)
    TextView tv_fly_train;//航班号/车次签
    @BindView(com.obvoto.careasy.baowuycx.R.id.site_view)
    RelativeLayout rl_fly_train;//航班号/车次整体

    /**
     * Gets an adapter only when log rows were built in the load callback; otherwise it stays
     * empty.
     */
    private NoScrollListView listView;
    private TextView applyNo,
            startDate,
            userPersonDanwei,
            applyTimeJiaoche,
            money;
    private LinearLayout layoutFeeDetail, llCallPhone;
    private TextView startDate1,
            endData,
            userPerson,
            userPersonPhone;
    private AlwaysMarqueeTextView jobNo;
    private AlwaysMarqueeTextView userCarPerson;
    private TextView userPhone,
            userPersonNum,
            useCarData,
            carUserSpaces,
            useCarType,
            reason,
            beizu,
            dispatcher,
            carNos,
            drivers;
    private TextView upLocation,
            downLocation;
    private AlwaysMarqueeTextView viaLocation;
    private Intent activityIntent;
    private String idenNo;
    private String applyId;
    /**
     * Set only when applyUserPhone is present and not the text "null"; until then it is null, and
     * callPhone ignores the tap.
     */
    private String phone;
    private OrderLogAdapter logAdapter;
    private List<NewOrderLogBean> logList;
    private RelativeLayout rlAll;
    /**
     * Raw JSON strings copied from the response model, which stay null until a successful load.
     * They are parsed into maps only when used: scope, type and remark in fillOrderDetails, and
     * the two log maps again for every adapter row.
     */
    private String scopeEnumMap,//用车范围
            typeEnumMap,//用车类型
            applyLogTypeEnumMap,//申请状态
            orderLogTypeEnumMap,//派车状态
            remarkEnumMap;//备注
    private TextView tvWf, tvWu;
    private LinearLayout llPeibeidriver;
    private TextView tvPeibeidriver;
    private NoScrollGridView picGridView;
    private LinearLayout llPic;
    private int size;
    private LinearLayout llDiaodu, llCarNos, llDrivers, llViaPlace;
    private MiddleButton btnRefuse, btnApprove;
    private LinearLayout llBottom;
    private TextView tvApplyStatus;
    /**
     * When this equals "1", the log list is never built. A missing extra makes it null, which
     * TextUtils.equals compares without failing.
     */
    private String isNeedShowBottom = "";
    /**
     * Chooses between the refuse/approve bar and the status label, and defaults to showing the
     * bar.
     */
    private boolean showBottomButton = true;
    /**
     * Holds the application images, which are appended only from applyImgList in the load
     * callback. fillOrderDetails reads it later to decide between the image grid and the empty
     * marker. The initializer keeps it non-null.
     */
    private List<ImageDetailBean> imageDetails = new ArrayList<>();
    /**
     * Both loaders get this activity in initViews, which must run before the load callback calls
     * them.
     */
    private AttachLoader attachLoader = new AttachLoader();
    private SignListLoader signListLoader = new SignListLoader();

    /**
     * The order of these calls matters. setContentView must come before ButterKnife.bind and every
     * findViewById. initViews must run before readIntentExtras, because that method writes to
     * applyNo, llBottom and tvApplyStatus. readIntentExtras must run before loadOrderDetail, so
     * that applyId is set when the request is built. The EventBus registration made here is
     * released in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_easy_car_status);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initViews();
        initActionBar();
        readIntentExtras();
        loadOrderDetail();
    }

    /**
     * Runs on the main thread and finishes this screen whenever a non-null NewCheckFinishEvent is
     * posted, whatever that event contains.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(NewCheckFinishEvent event) {
        if (event != null) {
            finish();
        }
    }

    /**
     * Replaces the platform action bar content with a custom title layout that holds a back
     * button.
     */
    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        actionBar.setCustomView(R.layout.action_bar_back_title);
        ((TextView) actionBar.getCustomView().findViewById(R.id.actionbar_title)).
                setText(getResources().getString(R.string.orderdetails));
        ((Button) actionBar.getCustomView().findViewById(R.id.btn_title_back)).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // Only the custom view is shown, because the display options are set to
        // DISPLAY_SHOW_CUSTOM alone.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
    }

    /**
     * Looks up every detail view once. The two loaders are initialized here, which must happen
     * before the load callback uses them.
     */
    private void initViews() {
        attachLoader.init(this);
        signListLoader.init(this);
        listView = (NoScrollListView) findViewById(R.id.listView);
        applyNo = (TextView) findViewById(R.id.applyno);
        startDate = (TextView) findViewById(R.id.startDate);
        userPersonDanwei = (TextView) findViewById(R.id.userpersondanwei);
        applyTimeJiaoche = (TextView) findViewById(R.id.applytimejiaoche);
        money = (TextView) findViewById(R.id.money);
        layoutFeeDetail = (LinearLayout) findViewById(R.id.layoutfeedetail);
        llCallPhone = (LinearLayout) findViewById(R.id.callphone);
        beizu = (TextView) findViewById(R.id.beizu);
        startDate1 = (TextView) findViewById(R.id.startDate1);
        endData = (TextView) findViewById(R.id.endData);
        userPerson = (TextView) findViewById(R.id.userperson);
        userPersonPhone = (TextView) findViewById(R.id.userpersonphone);
        jobNo = (AlwaysMarqueeTextView) findViewById(R.id.jobNo);
        userCarPerson = (AlwaysMarqueeTextView) findViewById(R.id.usercarperson);
        userPhone = (TextView) findViewById(R.id.userphone);
        userPersonNum = (TextView) findViewById(R.id.userPersonNum);
        useCarData = (TextView) findViewById(R.id.useCarData);
        carUserSpaces = (TextView) findViewById(R.id.carUserSpaces);
        useCarType = (TextView) findViewById(R.id.useCarType);
        reason = (TextView) findViewById(R.id.reason);
        beizu = (TextView) findViewById(R.id.beizu);
        dispatcher = (TextView) findViewById(R.id.diaoduyuan);
        carNos = (TextView) findViewById(R.id.carnos);
        drivers = (TextView) findViewById(R.id.drivers);
        upLocation = (TextView) findViewById(R.id.uplocation);
        downLocation = (TextView) findViewById(R.id.downlocation);
        viaLocation = (AlwaysMarqueeTextView) findViewById(R.id.viaLocation);
        tvWf = (TextView) findViewById(R.id.tv_wf);
        tvWu = (TextView) findViewById(R.id.tv_wu);
        picGridView = (NoScrollGridView) findViewById(R.id.picgridView);
        llPeibeidriver = (LinearLayout) findViewById(R.id.ll_peibeidriver);
        tvPeibeidriver = (TextView) findViewById(R.id.tv_peibeidriver);
        llDiaodu = (LinearLayout) findViewById(R.id.ll_diaodu);
        llCarNos = (LinearLayout) findViewById(R.id.ll_carnos);
        llDrivers = (LinearLayout) findViewById(R.id.ll_drivers);
        llViaPlace = (LinearLayout) findViewById(R.id.ll_via_place);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        btnRefuse = (MiddleButton) findViewById(R.id.jujue);
        btnApprove = (MiddleButton) findViewById(R.id.pifu);
        llPic = (LinearLayout) findViewById(R.id.ll_pic);
        tvApplyStatus = (TextView) findViewById(R.id.tv_apply_status);

        btnRefuse.setSituation(4);
        // Both buttons, the fee layout and the call-phone layout all forward to this activity's
        // onClick, which routes on the view id.
        btnRefuse.setOnClickListener(this);
        btnApprove.setOnClickListener(this);
        rlAll = (RelativeLayout) findViewById(R.id.rl_all);
        // The whole content area stays hidden until fillOrderDetails reaches its last step, so a
        // failed or unsuccessful load leaves the screen blank apart from the action bar.
        rlAll.setVisibility(View.GONE);

        layoutFeeDetail.setOnClickListener(this);
        llCallPhone.setOnClickListener(this);
    }

    /**
     * Reads the extras that the launching screen supplies. A null intent leaves every field at its
     * default.
     */
    private void readIntentExtras() {
        activityIntent = getIntent();
        if (null != activityIntent) {
            idenNo = activityIntent.getStringExtra("idenNo");
            applyId = activityIntent.getStringExtra("applyId");
            isNeedShowBottom = activityIntent.getStringExtra("isNeedShowBottom");
            size = activityIntent.getIntExtra("size", 0);
            // Appending "" turns a missing idenNo into the visible text "null" instead of an empty
            // field.
            applyNo.setText(idenNo + "");
            // When the flag is true, which is also the default, the action bar is visible and the
            // status label is hidden; false does the reverse. The status label's text is filled
            // later by fillOrderDetails whichever view is visible.
            showBottomButton = activityIntent.getBooleanExtra("mIsShowBottomButton", true);
            if (showBottomButton) {
                //显示底部按钮，不显示审批状态
                llBottom.setVisibility(View.VISIBLE);
                tvApplyStatus.setVisibility(View.GONE);
            } else {
                //不显示底部按钮，显示审批状态
                llBottom.setVisibility(View.GONE);
                tvApplyStatus.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sends applyId to APPLY_DETAIL_URL and handles the reply in the callback below. Nothing is
     * shown until that callback succeeds.
     */
    private void loadOrderDetail() {
        RequestTask task = new RequestTask(this, null);
        Map<String, Object> param = new HashMap<>();
        param.put("applyId", applyId);
        task.setMode(0);
        task.setCallback(new RequestTask.RequestCallback() {
            @Override
            public void onResult(Map<String, Object> result, Map<String, String> params) {

                // Only an exact "success" result goes on. Any other result shows the server's
                // message field as a toast and leaves the content hidden.
                if (((String) result.get("result")).equals("success")) {
                    // The model is turned back into a map from its string form. Each nested list
                    // is then read as a JSON string and deserialized separately.
                    Map<String, Object> model = JsonCacheUtils.jsonToMap(result.get("model").toString());
                    //日志列表
                    String logListStr = model.get("logList").toString();
                    //申请图片
                    String applyImgListStr = (String) model.get("applyImgList");
                    //验车图片
                    String checkImgListStr = (String) model.get("checkImgList");
                    //签字图片
                    String signImgList = (String) model.get("signImgList");
                    String orderCarDTOListStr = model.get("orderCarDTOList").toString();
                    String applyBaseDTOStr = model.get("applyBaseDTO").toString();
                    scopeEnumMap = model.get("scopeEnumMap").toString();
                    typeEnumMap = model.get("typeEnumMap").toString();
                    applyLogTypeEnumMap = model.get("applyLogTypeEnumMap").toString();
                    orderLogTypeEnumMap = model.get("orderLogTypeEnumMap").toString();
                    remarkEnumMap = model.get("remarkMap").toString();

                    // Anonymous TypeToken subclasses carry the generic element types that Gson
                    // needs to build typed lists.
                    TypeToken<List<NewOrderLogBean>> logListType = new TypeToken<List<NewOrderLogBean>>() {
                    };
                    TypeToken<List<OrderCarBean>> carListType = new TypeToken<List<OrderCarBean>>() {
                    };
                    TypeToken<List<ImageDetailBean>> imageListType = new TypeToken<List<ImageDetailBean>>() {
                    };
                    List<NewOrderLogBean> orderLogBeans = JsonCacheUtils.fromJson(logListStr, logListType);
                    List<OrderCarBean> orderCarBeans = JsonCacheUtils.fromJson(orderCarDTOListStr, carListType);
                    List<ImageDetailBean> imageBeans = JsonCacheUtils.fromJson(applyImgListStr, imageListType);
                    // Only a non-empty image list is appended to imageDetails.
                    if (imageBeans != null && imageBeans.size() != 0) {
                        imageDetails.addAll(imageBeans);
                    }
                    // The check images and the raw log list go to attachLoader, and the sign
                    // images go to signListLoader. These are the only places those three strings
                    // are used here.
                    attachLoader.load(checkImgListStr, logListStr, RentCarStatusActivity.this, true);
                    signListLoader.load(signImgList, RentCarStatusActivity.this);
                    Map<String, Object> applyBaseDTO = JsonCacheUtils.jsonToMap(applyBaseDTOStr);
                    // Log rows are built only when isNeedShowBottom is not "1" and the server
                    // returned at least one log. Each log is numbered from 1 in server order, so
                    // three logs get "1", "2" and "3".
                    if (!TextUtils.equals(isNeedShowBottom, "1") && orderLogBeans != null && orderLogBeans.size() != 0) {
                        logList = new ArrayList<>();
                        int orderNo = 0;
                        for (int i = 0; i < orderLogBeans.size(); i++) {
                            orderNo += 1;
                            orderLogBeans.get(i).setNum(orderNo + "");
                            logList.add(orderLogBeans.get(i));
                        }
                        initLogList();
                    }
                    // Runs after imageDetails has been filled, because fillOrderDetails reads that
                    // list to choose between the image grid and the empty marker.
                    fillOrderDetails(applyBaseDTO, orderCarBeans);
                } else {
                    showToast(result.get("message").toString());
                }
            }
        });
        task.execute(ApiConstants.APPLY_DETAIL_URL, param);
    }

    @SuppressWarnings("unchecked")
    private void fillOrderDetails(Map<String, Object> orderDetails, List<OrderCarBean> orderCarBeanList) {
        try {
            String carNO = "";
            String carTypeName = "";
            //申请单上数据
            List<ApplyCarinfoBean> carInfos = JsonCacheUtils.fromJson(orderDetails.get("applyCarinfoList").toString(), new TypeToken<List<ApplyCarinfoBean>>() {
            });
            if (carInfos == null || carInfos.size() == 0) {
                carNO = "";
            } else {
                for (int i = 0; i < carInfos.size(); i++) {
                    if (i == carInfos.size() - 1) {
                        carNO += carInfos.get(i).getCarNo();
                    } else {
                        carNO += carInfos.get(i).getCarNo() + ";";
                    }
                }
            }
            //拼装车型
            if (carInfos == null || carInfos.size() == 0) {
                carTypeName = "";
            } else {
                for (int i = 0; i < carInfos.size(); i++) {
                    if (i == carInfos.size() - 1) {
                        carTypeName += carInfos.get(i).getCartypeName();
                    } else {
                        carTypeName += carInfos.get(i).getCartypeName() + ";";
                    }
                }
            }
            //填充车牌号，没有车牌号填充车型
            if (TextUtils.isEmpty(carNO) || carNO.contains("null")) {
                if (TextUtils.isEmpty(carTypeName) || carTypeName.contains("null")) {
                    carNos.setText("--");
                } else {
                    carNos.setText(carTypeName);
                }
            } else {
                carNos.setText(carNO);
            }
            //司机信息
            List<ApplyDriverinfoBean> driverInfos = JsonCacheUtils.fromJson(orderDetails.get("applyDriverInfoList").toString(), new TypeToken<List<ApplyDriverinfoBean>>() {
            });
            String driverInfo = "";
            if (driverInfos == null || driverInfos.size() == 0) {
                driverInfo = "";
            } else {
                for (int i = 0; i < driverInfos.size(); i++) {
                    if (i == driverInfos.size() - 1) {
                        driverInfo += driverInfos.get(i).getDriverName();
                    } else {
                        driverInfo += driverInfos.get(i).getDriverName() + ";";
                    }
                }
            }
            drivers.setText(driverInfo);
            // The dispatcher field is always cleared here; no value from the response is written
            // to it.
            dispatcher.setText("");

            // Most scalar fields follow one pattern: read with toString, and treat an empty value
            // or the literal text "null" as absent. Absent start and end times show the nullstr
            // resource.
            String useStartTime = orderDetails.get("startTime").toString();
            if (TextUtils.isEmpty(useStartTime) || "null".equals(useStartTime)) {
                startDate1.setText(getResources().getString(R.string.nullstr));
            } else {
                startDate1.setText(useStartTime);
            }
            String useEndTime = orderDetails.get("endTime").toString();
            if (TextUtils.isEmpty(useEndTime) || "null".equals(useEndTime)) {
                endData.setText(getResources().getString(R.string.nullstr));
            } else {
                endData.setText(useEndTime);
            }
            String userName = orderDetails.get("applyUserRealName").toString();
            if (TextUtils.isEmpty(userName) || "null".equals(userName)) {
                userPerson.setText("");
            } else {
                userPerson.setText(userName);
            }
            String userTel = orderDetails.get("applyUserPhone").toString();
            if (TextUtils.isEmpty(userTel) || "null".equals(userTel)) {
                userPersonPhone.setText(getResources().getString(R.string.nullstr));
            } else {
                userPersonPhone.setText(userTel);
                // The phone number is kept only here, which is what lets the call-phone layout
                // dial it.
                phone = userTel;
            }
            // Cast directly rather than converted with toString, so a missing key gives null and
            // skips the block. In that case jobNo keeps its layout text.
            String applyUserNo = (String) orderDetails.get("applyUserJobNo");
            if (!TextUtils.isEmpty(applyUserNo) && !"null".equals(applyUserNo)) {
                String no = getString(R.string.leftbracket) + getString(R.string.gonghao) + applyUserNo + getString(R.string.rightbracket);
                jobNo.setText(no);
            }
            // Each rider is written as a name, followed by the job number wrapped in leftbracket,
            // gonghao and rightbracket when present, with ";" between riders. For example, riders
            // X without a job number and Y with job number 7 give "X;" + "Y" + leftbracket +
            // gonghao + "7" + rightbracket.
            List<ApplyUserBean> userBeanList = JsonCacheUtils.fromJson(orderDetails.get("applyUserList").toString(), new TypeToken<List<ApplyUserBean>>() {
            });
            String riderName = "";
            if (userBeanList == null || userBeanList.size() == 0) {
                riderName = "";
            } else {
                for (int i = 0; i < userBeanList.size(); i++) {
                    if (i == userBeanList.size() - 1) {
                        if (TextUtils.isEmpty(userBeanList.get(i).getUserJobNo()) || TextUtils.equals("null", userBeanList.get(i).getUserJobNo())) {
                            riderName += userBeanList.get(i).getUserRealName();
                        } else {
                            riderName += userBeanList.get(i).getUserRealName() + getString(R.string.leftbracket) + getString(R.string.gonghao) + userBeanList.get(i).getUserJobNo() + getString(R.string.rightbracket);
                        }
                    } else {
                        if (TextUtils.isEmpty(userBeanList.get(i).getUserJobNo()) || TextUtils.equals("null", userBeanList.get(i).getUserJobNo())) {
                            riderName += userBeanList.get(i).getUserRealName() + ";";
                        } else {
                            riderName += userBeanList.get(i).getUserRealName() + getString(R.string.leftbracket) + getString(R.string.gonghao) + userBeanList.get(i).getUserJobNo() + getString(R.string.rightbracket) + ";";
                        }
                    }
                }
            }
            if (TextUtils.isEmpty(riderName) || "null".equals(riderName)) {
                userCarPerson.setText("");
            } else {
                userCarPerson.setText(riderName);
            }
            // A non-empty head count is followed by the ren string resource.
            String num = "" + orderDetails.get("num").toString();
            if (TextUtils.isEmpty(num) || "null".equals(num)) {
                userPersonNum.setText("");
            } else {
                userPersonNum.setText(num + getResources().getString(R.string.ren));
            }
            String useCar = orderDetails.get("times").toString();
            if (TextUtils.isEmpty(useCar) || "null".equals(useCar)) {
                useCarData.setText("");
            } else {
                useCarData.setText(useCar);
            }
            // Looks up the scope label by the application's scope code. Unlike the type lookup
            // below, the map entry is not null-checked, so a code that is absent from the map
            // throws and ends in the catch block.
            Map<String, Object> scopeEnum = JsonCacheUtils.jsonToMap(scopeEnumMap);
            String scopeStr = orderDetails.get("scope").toString();
            String scope = "";
            if (scopeEnum != null) {
                scope = scopeEnum.get(scopeStr).toString();
            }
            if (TextUtils.isEmpty(scope) || "null".equals(scope)) {
                carUserSpaces.setText("");
            } else {
                carUserSpaces.setText(scope);
            }
            // Each step of the type lookup is null-checked. An unknown code leaves useCarType
            // empty, and a missing type key leaves the view untouched.
            Map<String, Object> carUserTypeEnum = JsonCacheUtils.jsonToMap(typeEnumMap);
            if (orderDetails.get("type") != null) {
                String carUserTypeStr = orderDetails.get("type").toString();
                String carUserType = "";
                if (carUserTypeEnum != null) {
                    if (carUserTypeEnum.get(carUserTypeStr) != null) {
                        carUserType = carUserTypeEnum.get(carUserTypeStr).toString();
                    }
                }
                if (TextUtils.isEmpty(carUserType) || "null".equals(carUserType)) {
                    useCarType.setText("");
                } else {
                    useCarType.setText(carUserType);
                }
            }
            String reasonStr = orderDetails.get("reason").toString();
            if (TextUtils.isEmpty(reasonStr) || "null".equals(reasonStr)) {
                reason.setText("");
            } else {
                reason.setText(reasonStr);
            }
            // The remark is taken from the fixed key "remark" in remarkMap, not from the
            // application map.
            Map<String, Object> remarkMap  = JsonCacheUtils.jsonToMap(remarkEnumMap);
            String remarkStr = "";
            if (remarkMap != null) {
                remarkStr = remarkMap.get("remark").toString();
            }
            if (TextUtils.isEmpty(remarkStr) || "null".equals(remarkStr)) {
                beizu.setText("");
            } else {
                beizu.setText(remarkStr);
            }

            //航班or车次信息
            String flightTrainNumber = orderDetails.get("flightTrainNumber").toString();
            String mOrderType = orderDetails.get("type").toString();
            if ("AIRPORTPICKUPUSECAR".equals(mOrderType) || "AIRPORTSENDUSECAR".equals(mOrderType)) {
                tv_fly_train.setText(getString(R.string.xuantian5));
                if (TextUtils.isEmpty(flightTrainNumber) || TextUtils.equals("null", flightTrainNumber)) {
                    fly_train.setText(getString(R.string.nullstr));
                } else {
                    fly_train.setText(flightTrainNumber);
                }
                rl_fly_train.setVisibility(View.VISIBLE);
            } else if ("STATIONPICKUPUSECAR".equals(mOrderType) || "STATIONSENDUSECAR".equals(mOrderType)) {
                tv_fly_train.setText(getString(R.string.xuantian4));
                if (TextUtils.isEmpty(flightTrainNumber) || TextUtils.equals("null", flightTrainNumber)) {
                    fly_train.setText(getString(R.string.nullstr));
                } else {
                    fly_train.setText(flightTrainNumber);
                }
                rl_fly_train.setVisibility(View.VISIBLE);
            } else {
                rl_fly_train.setVisibility(View.GONE);
            }

            // The pick-up and drop-off text comes from the "address" entry of each nested place
            // map. An empty address shows nullstr, but the literal text "null" is shown as it
            // stands.
            Map<String, Object> upAddress = JsonCacheUtils.jsonToMap(orderDetails.get("upPlaceDTO").toString());
            String upAddressStr = "";
            if (upAddress != null) {
                upAddressStr = upAddress.get("address").toString();
            }
            if (!TextUtils.isEmpty(upAddressStr)) {
                upLocation.setText(upAddressStr);
            } else {
                upLocation.setText(getString(R.string.nullstr));
            }
            Map<String, Object> downAddress = JsonCacheUtils.jsonToMap(orderDetails.get("downPlaceDTO").toString());
            String downAddressStr = "";
            if (downAddress != null) {
                downAddressStr = downAddress.get("address").toString();
            }
            if (!TextUtils.isEmpty(downAddressStr)) {
                downLocation.setText(downAddressStr);
            } else {
                downLocation.setText(getString(R.string.nullstr));
            }

            // Via places are joined with ";". The row is hidden when the result is empty or
            // exactly "null", and the text is set either way.
            List<ApplyAddressBean> viaAddresses = JsonCacheUtils.fromJson(orderDetails.get("viaPlaceList").toString(), new TypeToken<List<ApplyAddressBean>>() {
            });

            String viaLocationStr = "";
            if (viaAddresses != null) {
                for (int i = 0; i < viaAddresses.size(); i++) {

                    if (i == viaAddresses.size() - 1) {
                        viaLocationStr += viaAddresses.get(i).getAddress();
                    } else {
                        viaLocationStr += viaAddresses.get(i).getAddress() + ";";
                    }
                }
            }
            if (TextUtils.equals(viaLocationStr, "") || TextUtils.equals(viaLocationStr, "null")) {
                llViaPlace.setVisibility(View.GONE);
            } else {
                llViaPlace.setVisibility(View.VISIBLE);
            }
            viaLocation.setText(viaLocationStr);

            // Only "YES" selects wangfang in colour c1. Any other value, including a missing one,
            // selects dancheng in colour c8.
            String comeBack = (String) orderDetails.get("isComeBack");
            if (!TextUtils.isEmpty(comeBack) && !TextUtils.equals(comeBack, "null")) {
                if (TextUtils.equals("YES", comeBack)) {
                    tvWf.setText(getString(R.string.wangfang));
                    tvWf.setTextColor(getResources().getColor(R.color.c1));
                } else {
                    tvWf.setText(getString(R.string.dancheng));
                    tvWf.setTextColor(getResources().getColor(R.color.c8));
                }
            } else {
                tvWf.setText(getString(R.string.dancheng));
                tvWf.setTextColor(getResources().getColor(R.color.c8));
            }

            // "YES" shows the row with shi in colour c1 and "NO" shows it with fou in colour c8. A
            // missing value or any other value hides the row.
            String pebeiDriverStr = (String) orderDetails.get("isNeedDriver");
            LogUtils.log("mzkml", pebeiDriverStr + "pebeiDriverStr");
            if (!TextUtils.isEmpty(pebeiDriverStr) && !TextUtils.equals(pebeiDriverStr, "null")) {
                if (TextUtils.equals("YES", pebeiDriverStr)) {
                    llPeibeidriver.setVisibility(View.VISIBLE);
                    tvPeibeidriver.setText(getString(R.string.shi));
                    tvPeibeidriver.setTextColor(getResources().getColor(R.color.c1));
                } else if (!TextUtils.isEmpty(pebeiDriverStr) && !TextUtils.equals(pebeiDriverStr, "null")
                        && TextUtils.equals("NO", pebeiDriverStr)) {
                    llPeibeidriver.setVisibility(View.VISIBLE);
                    tvPeibeidriver.setText(getString(R.string.fou));
                    tvPeibeidriver.setTextColor(getResources().getColor(R.color.c8));
                } else {
                    llPeibeidriver.setVisibility(View.GONE);
                }
            } else {
                llPeibeidriver.setVisibility(View.GONE);
            }

            // The image grid appears when at least one application image was loaded; otherwise
            // only the tvWu marker is shown.
            if (imageDetails != null && imageDetails.size() != 0) {
                tvWu.setVisibility(View.GONE);
                llPic.setVisibility(View.VISIBLE);
                ImageGridAdapter adapter = new ImageGridAdapter(this, imageDetails, true);
                picGridView.setAdapter(adapter);
            } else {
                tvWu.setVisibility(View.VISIBLE);
                llPic.setVisibility(View.GONE);
            }

            // SUCCESS, CANCEL and REJECT each set their own text and colour. CHECKING changes the
            // label only when checkStatus is TWO or THREE, and every other combination leaves the
            // label as it was.
            String flowStatus = (String) orderDetails.get("flowStatus");
            String checkStatus = (String) orderDetails.get("checkStatus");
            if (!TextUtils.isEmpty(flowStatus) && !TextUtils.equals("null", flowStatus)) {
                if (TextUtils.equals(flowStatus, "SUCCESS")) {
                    tvApplyStatus.setText(getString(R.string.oil_pass_shenhe));
                    tvApplyStatus.setTextColor(getResources().getColor(R.color.c3));
                } else if (TextUtils.equals(flowStatus, "CANCEL")) {
                    tvApplyStatus.setText(getString(R.string.cancel));
                    tvApplyStatus.setTextColor(getResources().getColor(R.color.c2));
                } else if (TextUtils.equals(flowStatus, "REJECT")) {
                    tvApplyStatus.setText(getString(R.string.sendback3));
                    tvApplyStatus.setTextColor(getResources().getColor(R.color.c9));
                } else if (TextUtils.equals(flowStatus, "CHECKING")&&!TextUtils.isEmpty(checkStatus) && !TextUtils.equals("null", checkStatus)) {
                    if (TextUtils.equals(checkStatus, "TWO")) {
                        tvApplyStatus.setText(getString(R.string.checking_two));
                        tvApplyStatus.setTextColor(getResources().getColor(R.color.c1));
                    } else if (TextUtils.equals(checkStatus, "THREE")) {
                        tvApplyStatus.setText(getString(R.string.checking_three));
                        tvApplyStatus.setTextColor(getResources().getColor(R.color.c5));
                    }
                }
            }
            // Reached only when every step above has succeeded, so the content never appears
            // half-filled after an exception.
            rlAll.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getString(R.string.system_error));
        }
    }

    /**
     * Creates a fresh adapter over the current logList each time it is called.
     */
    private void initLogList() {
        logAdapter = new OrderLogAdapter(this, logList);
        listView.setAdapter(logAdapter);
    }

    /**
     * Binds log rows in reverse list order, so with three logs position 0 shows the third log. The
     * number column reads logs.get(position) without reversing, so the numbers run 1, 2, 3 down
     * the screen while the content runs from the last log back to the first.
     */
    private class OrderLogAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<NewOrderLogBean> logs;

        private OrderLogAdapter(Context context, List<NewOrderLogBean> logs) {
            this.inflater = LayoutInflater.from(context);
            this.logs = logs;
        }

        @Override
        public int getCount() {
            return logs.size();
        }

        @Override
        public Object getItem(int position) {
            return logs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses recycled row views through the ViewHolder stored in each view's tag, so the four
         * lookups happen only once per inflated row.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.car_easy_car_status_item, parent, false);
                holder.statusView = (TextView) convertView.findViewById(R.id.poi_status);
                holder.remarkView = (TextView) convertView.findViewById(R.id.poi_remark);
                holder.timeView = (TextView) convertView.findViewById(R.id.poi_time);
                holder.numView = (TextView) convertView.findViewById(R.id.poi_num);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Mirrors the position into the list: with size 3, position 0 reads index 2 and
            // position 2 reads index 0.
            String remark = logs.get(logs.size() - 1 - position).getRemark();
            // Visibility is set in both branches because a recycled row may still carry the
            // previous row's state.
            if (TextUtils.isEmpty(remark) || TextUtils.equals("null", remark)) {
                holder.remarkView.setVisibility(View.GONE);
            } else {
                holder.remarkView.setText(remark);
                holder.remarkView.setVisibility(View.VISIBLE);
            }
            // A null type becomes "", which matches no map entry and leaves the status text blank.
            String logType = logs.get(logs.size() - 1 - position).getLogType();
            String itemType = "";
            if (logs.get(logs.size() - 1 - position).getType() != null) {
                itemType = logs.get(logs.size() - 1 - position).getType();
            }
            String showLogType = "";
            if (!TextUtils.isEmpty(logType) && TextUtils.equals(logType, "apply")) {
                // The log type picks the enum map used to translate the item type, "apply" or
                // "order". Any other log type, or a type the map lacks, leaves the status blank.
                // The JSON map is parsed again for every row bound.
                Map<String, Object> appLogTypeEnum = JsonCacheUtils.jsonToMap(applyLogTypeEnumMap);
                if (appLogTypeEnum != null && appLogTypeEnum.get(itemType) != null) {
                    showLogType = appLogTypeEnum.get(itemType).toString();
                }
            } else if (!TextUtils.isEmpty(logType) && TextUtils.equals(logType, "order")) {
                Map<String, Object> orderLogTypeEnum = JsonCacheUtils.jsonToMap(orderLogTypeEnumMap);
                if (orderLogTypeEnum != null && orderLogTypeEnum.get(itemType) != null) {
                    showLogType = orderLogTypeEnum.get(itemType).toString();
                }
            }
            holder.statusView.setText(showLogType);
            holder.timeView.setText(logs.get(logs.size() - 1 - position).getDateCreated());
            holder.numView.setText(logs.get(position).getNum());
            return convertView;
        }
    }

    /**
     * Caches the four text views of one log row and is stored as that row's tag.
     */
    private final class ViewHolder {

        private TextView statusView;
        private TextView remarkView;
        private TextView timeView;
        private TextView numView;
    }

    /**
     * Releases the EventBus registration made in onCreate, before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Routes clicks by view id. Refuse and approve both open NewCheckActivity and leave this
     * screen open; it closes only when a NewCheckFinishEvent arrives.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.callphone) {
            callPhone(phone);

        } else if (id == R.id.jujue) {
            // The refuse path sends CHECK_REFUSE_URL with type 1, and the approve path below sends
            // CHECK_APPROVE_URL with type 2. Both also carry the same applyId.
            Intent intent = new Intent(RentCarStatusActivity.this, NewCheckActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", ApiConstants.CHECK_REFUSE_URL);
            bundle.putString("applyId", applyId);
            /*传递type判断是拒绝还是同意*/
            bundle.putInt("type", 1);
            intent.putExtras(bundle);
            startActivity(intent);

        } else if (id == R.id.pifu) {
            Intent intent = new Intent(RentCarStatusActivity.this, NewCheckActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", ApiConstants.CHECK_APPROVE_URL);
            bundle.putString("applyId", applyId);
            /*传递type判断是拒绝还是同意*/
            bundle.putInt("type", 2);
            intent.putExtras(bundle);
            startActivity(intent);

        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call. A null
     * or empty number does nothing.
     */
    private void callPhone(String tel) {
        if (!TextUtils.isEmpty(tel)) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
