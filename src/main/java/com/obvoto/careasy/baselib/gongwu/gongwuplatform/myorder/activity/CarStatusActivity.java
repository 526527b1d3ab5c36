package com.obvoto.careasy.baselib.gongwu.gongwuplatform.myorder.activity;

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
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.myorder.bean.GWApplyFileBean;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.myorder.bean.ImageDetailBean;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.myorder.bean.NewOrderLogBean;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.myorder.bean.OrderCarBean;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.activity.NewCheckActivity;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.bean.NewCheckFinishEvent;
import com.obvoto.careasy.baselib.library.cache.JsonCacheUtils;
import com.obvoto.careasy.baselib.library.http.RequestTask;
import com.obvoto.careasy.baselib.library.utils.AttachLoader;
import com.obvoto.careasy.baselib.library.utils.LogListLoader;
import com.obvoto.careasy.baselib.library.utils.SignListLoader;
import com.obvoto.careasy.baselib.library.utils.LogUtils;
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
 * Order detail screen for one car-use application. It loads one detail response keyed by applyId
 * and fills the form, attachment list, image grid and operation log from it. It finishes itself
 * when a NewCheckFinishEvent arrives.
 */
public class CarStatusActivity extends BaseActivity implements View.OnClickListener {

    // 用车申请id
    private String applyId;
    // 用车申请编号
    private String idenNo;

    //启程时间
    private TextView startDateText;
    //经过地点
    private AlwaysMarqueeTextView viaLocation;
    //申请人
    private TextView applyNoText;
    private TextView userPersonText, userPersonPhoneText, userPersonDanwei;
    private AlwaysMarqueeTextView jobNo;
    //用车人
    private AlwaysMarqueeTextView carUserPerson;
    private TextView userPhone, userPersonNumText, useCarData, carUserSpaces, useCarType;
    //上车地点
    private TextView upLocationText;
    //下车地点
    private TextView downLocationText;
    //用车事由
    private TextView reasonText;

    //行程要求
    private TextView remarkText;

    //调度员
    private TextView dispatcher;

    private TextView carNos;
    private TextView drivers;

    private TextView applyTimeText;

    private TextView moneyText;
    private LinearLayout feeDetailLayout;

    //联系人电话
    private LinearLayout callPhoneLayout;
    private String needShowBottom = "";
    private String phoneNumber;

    private List<ImageDetailBean> imageDetails = new ArrayList<ImageDetailBean>();
    private NoScrollGridView picGridView;

    //出车审核附件
    private AttachLoader attachHelper = new AttachLoader();

    private Intent intent;
    private int size;
    private NoScrollListView listView;
    private TextView applyStatusText;
    private TextView startDateText1;//启程时间1
    private TextView endDateText;//结束时间

    //往返
    private TextView backTripText;
    //无图片提示
    private TextView noAttachText;

    //配备司机
    private LinearLayout peibeiDriverLayout;
    private TextView peibeiDriverText;
    private LinearLayout bottomLayout;
    private boolean showBottomButton = true;
    private LinearLayout dispatchLayout;
    private LinearLayout carNosLayout;
    private LinearLayout driversLayout;
    private LinearLayout viaPlaceLayout;
    private MiddleButton rejectButton;
    private MiddleButton approveButton;
    private LinearLayout picLayout;

    private LinearLayout projectNoLayout;
    private TextView projectNoText;
    private RelativeLayout contentLayout;

    private LinearLayout attachLayout;
    private boolean useApplyUploadAttach;
    private LogListLoader freeTravelHelper = new LogListLoader();
    private List<GWApplyFileBean> attachFiles = new ArrayList<GWApplyFileBean>();

    private SignListLoader signHelper = new SignListLoader();

    private OrderLogAdapter orderLogAdapter;
    private List<NewOrderLogBean> orderLogs;
    //航班、火车信息

    @BindView(com.obvoto.careasy.baowuycx.R.id.bus_name_tv)
    TextView fly_train;
    @BindView(com.obvoto.careasy.baowuycx.R.id.site_view)
    RelativeLayout rl_fly_train;
    @BindView(com.obvoto.careasy.baowuycx.R.id.index_tv)
    TextView tv_fly_train;
    private String scopeEnumMap;
    private String typeEnumMap;
    private String applyLogTypeEnumMap;
    private String orderLogTypeEnumMap;
    private String remarkMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before any view setup so a check result posted while the screen is
        // open always reaches onReceiveEvent. onDestroy unregisters it, and the two calls must
        // stay paired.
        EventBus.getDefault().register(this);
        setContentView(R.layout.car_easy_car_status);
        // Binding must follow setContentView. The bound flight/train views come from the inflated
        // layout and stay null if binding runs earlier.
        ButterKnife.bind(this);
        initViews();
        initActionBar();
        // initData must run before loadOrderDetail because the request reads applyId and the log
        // list depends on needShowBottom, both set here.
        initData();
        loadOrderDetail();
    }

    public static void start(Context context, String idenNo, String applyId) {
        Intent intent = new Intent(context, CarStatusActivity.class);
        intent.putExtra("idenNo", idenNo);
        intent.putExtra("applyId", applyId);
        context.startActivity(intent);
    }

    /**
     * Runs on the main thread because it calls finish(). Any non-null event closes the screen,
     * whatever check it came from.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(NewCheckFinishEvent event) {
        if (null != event) {
            finish();
        }
    }

    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setCustomView(R.layout.action_bar_back_title);
            TextView title = (TextView) actionBar.getCustomView()
                    .findViewById(R.id.actionbar_title);
            title.setText(getResources().getString(R.string.orderdetails));
            Button leftIbtn = (Button) actionBar.getCustomView()
                    .findViewById(R.id.btn_title_back);
            leftIbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        attachLayout = (LinearLayout) findViewById(R.id.ll_attach);
        attachLayout.setVisibility(View.VISIBLE);
        attachHelper.init(this);
        signHelper.init(this);
        freeTravelHelper.init(this);
        listView = (NoScrollListView) findViewById(R.id.listView);
        //申请的单号
        applyNoText = (TextView) findViewById(R.id.applyno);
        startDateText = (TextView) findViewById(R.id.startDate);
        userPersonDanwei = (TextView) findViewById(R.id.userpersondanwei);
        applyTimeText = (TextView) findViewById(R.id.applytimejiaoche);
        //金额
        moneyText = (TextView) findViewById(R.id.money);
        //申请明细
        feeDetailLayout = (LinearLayout) findViewById(R.id.layoutfeedetail);
        callPhoneLayout = (LinearLayout) findViewById(R.id.callphone);
        remarkText = (TextView) findViewById(R.id.beizu);
        startDateText1 = (TextView) findViewById(R.id.startDate1);
        endDateText = (TextView) findViewById(R.id.endData);

        userPersonText = (TextView) findViewById(R.id.userperson);
        userPersonPhoneText = (TextView) findViewById(R.id.userpersonphone);
        jobNo = (AlwaysMarqueeTextView) findViewById(R.id.jobNo);

        carUserPerson = (AlwaysMarqueeTextView) findViewById(R.id.usercarperson);
        userPhone = (TextView) findViewById(R.id.userphone);
        userPersonNumText = (TextView) findViewById(R.id.userPersonNum);
        useCarData = (TextView) findViewById(R.id.useCarData);
        carUserSpaces = (TextView) findViewById(R.id.carUserSpaces);
        useCarType = (TextView) findViewById(R.id.useCarType);

        reasonText = (TextView) findViewById(R.id.reason);

        remarkText = (TextView) findViewById(R.id.beizu);

        dispatcher = (TextView) findViewById(R.id.diaoduyuan);

        carNos = (TextView) findViewById(R.id.carnos);
        drivers = (TextView) findViewById(R.id.drivers);
        upLocationText = (TextView) findViewById(R.id.uplocation);
        downLocationText = (TextView) findViewById(R.id.downlocation);
        viaLocation = (AlwaysMarqueeTextView) findViewById(R.id.viaLocation);
        backTripText = (TextView) findViewById(R.id.tv_wf);
        noAttachText = (TextView) findViewById(R.id.tv_wu);
        picGridView = (NoScrollGridView) findViewById(R.id.picgridView);
        peibeiDriverLayout = (LinearLayout) findViewById(R.id.ll_peibeidriver);
        peibeiDriverText = (TextView) findViewById(R.id.tv_peibeidriver);
        dispatchLayout = (LinearLayout) findViewById(R.id.ll_diaodu);
        carNosLayout = (LinearLayout) findViewById(R.id.ll_carnos);
        driversLayout = (LinearLayout) findViewById(R.id.ll_drivers);
        viaPlaceLayout = (LinearLayout) findViewById(R.id.ll_via_place);
        rejectButton = (MiddleButton) findViewById(R.id.jujue);
        approveButton = (MiddleButton) findViewById(R.id.pifu);
        picLayout = (LinearLayout) findViewById(R.id.ll_pic);
        projectNoLayout = (LinearLayout) findViewById(R.id.ll_projectno);
        projectNoText = (TextView) findViewById(R.id.tv_projectno);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        applyStatusText = (TextView) findViewById(R.id.tv_apply_status);
        // Situation 4 is passed to MiddleButton as it stands. Its meaning lives in MiddleButton.
        rejectButton.setSituation(4);
        rejectButton.setOnClickListener(this);
        approveButton.setOnClickListener(this);
        attachLayout.setOnClickListener(this);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_all);
        // The content stays hidden until fillDetails finishes without an exception. A failed parse
        // leaves only the toast on an empty screen.
        contentLayout.setVisibility(View.GONE);

        feeDetailLayout.setOnClickListener(this);
        callPhoneLayout.setOnClickListener(this);
    }

    /**
     * 数据的初始化
     */
    private void initData() {
        intent = getIntent();
        if (intent != null) {
            idenNo = intent.getStringExtra("idenNo");
            applyId = intent.getStringExtra("applyId");
            needShowBottom = intent.getStringExtra("isNeedShowBottom");
            size = intent.getIntExtra("size", 0);
            //申请的单号
            applyNoText.setText(idenNo + "");
            useApplyUploadAttach = intent.getBooleanExtra("mIsUseApplyUploadAttach", false);
            // The default is true, so callers that omit the extra get the approve/reject bar and
            // the status text stays hidden. The two views are always shown one at a time.
            showBottomButton = intent.getBooleanExtra("mIsShowBottomButton", true);
            if (showBottomButton) {
                bottomLayout.setVisibility(View.VISIBLE);
                applyStatusText.setVisibility(View.GONE);
            } else {
                bottomLayout.setVisibility(View.GONE);
                applyStatusText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获取数据
     */
    private void loadOrderDetail() {
        // The request is sent with requestMode 0 and applyId as its only parameter. If the intent
        // had no "applyId", the value put in the map is null.
        RequestTask task = new RequestTask(this, null);
        Map<String, String> map = new HashMap<String, String>();
        map.put("applyId", applyId);
        task.setMode(0);
        task.setCallback(new RequestTask.RequestCallback() {

            @Override
            public void onResult(Map<String, Object> response, Map<String, String> params) {
                try {
                    // Every branch below assumes the server's keys are present. A missing key
                    // makes toString() throw, which lands in the catch and shows the
                    // data_exception toast.
                    if ("success".equals((String) response.get("result"))) {
                        Map<String, Object> map = JsonCacheUtils.jsonToMap(response.get("model").toString());

                        List<GWApplyFileBean> fileTempList = JsonCacheUtils.fromJson(map.get("applyFileList").toString(), new TypeToken<List<GWApplyFileBean>>() {
                        });
                        // An empty or missing file list leaves attachFiles unchanged.
                        if (fileTempList==null||fileTempList.size()==0){
                        }else{
                            for (int i = 0; i < fileTempList.size(); i++) {
                                GWApplyFileBean bean = fileTempList.get(i);
                                String fileUrl = bean.getFileUrl();
                                // Files are split by URL suffix, case-sensitive. A file ending in
                                // "jpg", "png", "jpeg", "bmp" or "gif" is skipped here, and
                                // anything else, including "photo.JPG", becomes an attachment.
                                if (!JsonCacheUtils.isEmpty(fileUrl)){
                                    // 图片以外的文件才作为附件
                                    if(!fileUrl.endsWith("jpg")&&!fileUrl.endsWith("png")&&
                                            !fileUrl.endsWith("jpeg")&&
                                            !fileUrl.endsWith("bmp")&&
                                            !fileUrl.endsWith("gif")){
                                        // attachFiles is a field and is never cleared, so calling
                                        // loadOrderDetail twice would list each attachment twice.
                                        attachFiles.add(bean);
                                    }
                                }
                            }
                        }
                        //有附件时显示附件入口，并按模块分组
                        if (attachFiles==null||attachFiles.size()==0){
                            attachLayout.setVisibility(View.GONE);
                        }else{
                            attachLayout.setVisibility(View.VISIBLE);
                            // Each attachment is tagged with a group by module text, tested in
                            // this order. A module containing both "check_level" and
                            // "usecar_apply_base" goes to TWO. Beans with an empty module get no
                            // group at all.
                            for (int i = 0;  i< attachFiles.size(); i++){
                                GWApplyFileBean bean = attachFiles.get(i);
                                String module = bean.getModule();
                                if (!JsonCacheUtils.isEmpty(module)){
                                    if (module.contains("check_level")){
                                        bean.setTopName(getString(R.string.check_attach));
                                        bean.setTopId("TWO");
                                    }else if (module.contains("usecar_apply_base")){
                                        bean.setTopName(getString(R.string.apply_attach));
                                        bean.setTopId("ONE");
                                    }else{
                                        bean.setTopName(getString(R.string.other_attach));
                                        bean.setTopId("THREE");
                                    }
                                }
                            }
                        }

                        // 操作日志
                        String logList = map.get("logList").toString();
                        // These three are cast straight to String, unlike the toString() calls
                        // around them. A non-string JSON value here throws ClassCastException and
                        // lands in the catch.
                        String applyImgList = (String) map.get("applyImgList");
                        String checkImgList = (String) map.get("checkImgList");
                        String checkSignList = (String) map.get("checkSignList");
                        //订单明细
                        String orderCarList = map.get("orderCarDTOList").toString();
                        //用车申请明细
                        String applyBase = map.get("applyBaseDTO").toString();

                        // These maps are kept as JSON strings in fields. fillDetails and the log
                        // adapter re-parse them on each use, so they must be assigned before
                        // fillDetails runs below.
                        scopeEnumMap = map.get("scopeEnumMap").toString();
                        typeEnumMap = map.get("typeEnumMap").toString();
                        applyLogTypeEnumMap = map.get("applyLogTypeEnumMap").toString();
                        orderLogTypeEnumMap = map.get("orderLogTypeEnumMap").toString();
                        remarkMap = map.get("remarkMap").toString();
                        TypeToken<List<NewOrderLogBean>> logListtype = new TypeToken<List<NewOrderLogBean>>() {
                        };
                        TypeToken<List<OrderCarBean>> orderCarType = new TypeToken<List<OrderCarBean>>() {
                        };
                        TypeToken<List<ImageDetailBean>> imgType = new TypeToken<List<ImageDetailBean>>() {
                        };
                        List<NewOrderLogBean> logListLists = JsonCacheUtils.fromJson(logList, logListtype);
                        List<OrderCarBean> orderCarLists = JsonCacheUtils.fromJson(orderCarList, orderCarType);
                        List<ImageDetailBean> imgLists = JsonCacheUtils.fromJson(applyImgList, imgType);
                        // An empty or missing image list adds nothing. fillDetails then shows the
                        // "no attachment" hint.
                        if (imgLists == null || imgLists.size() == 0) {

                        } else {
                            // Images accumulate in a field, so a second load would duplicate them
                            // in the grid.
                            imageDetails.addAll(imgLists);
                        }

                        attachHelper.load(checkImgList,logList, CarStatusActivity.this,true);
                        signHelper.load(checkSignList, CarStatusActivity.this);
                        Map<String, Object> applyBaseDTOMap = JsonCacheUtils.jsonToMap(applyBase);
                        // When the caller passes "1" the log list is never built and the list view
                        // keeps no adapter.
                        if (TextUtils.equals(needShowBottom, "1")) {
                        } else {
                            if (logListLists != null && logListLists.size() != 0) {
                                orderLogs = new ArrayList<>();

                                for (int i = 0; i < logListLists.size(); i++) {
                                    // Numbers are 1-based in server order, so a list of 3 logs is
                                    // numbered "1", "2", "3".
                                    int num = i+1;
                                    logListLists.get(i).setNum(num+"");
                                    orderLogs.add(logListLists.get(i));
                                }
                                setupOrderLogList();
                            }
                        }

                        // Called last so the enum-map fields and imageDetails are already set when
                        // the detail fields are filled.
                        fillDetails(applyBaseDTOMap, orderCarLists);

                    } else {
                        showToast(response.get("message").toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(R.string.data_exception);
                }
            }

        });
        task.execute(ApiConstants.APPLY_DETAIL_URL, map);
    }

    /**
     * 此方法用于填充数据
     *
     * @param map
     * @param models
     */
    private void fillDetails(Map<String, Object> map, List<OrderCarBean> models) {
        try {
            String expenseProjectNo = (String) map.get("expenseProjectNo");
            if (TextUtils.isEmpty(expenseProjectNo) || TextUtils.equals("null", expenseProjectNo)) {
                projectNoLayout.setVisibility(View.GONE);
            } else {
                projectNoLayout.setVisibility(View.VISIBLE);
                projectNoText.setText(expenseProjectNo);
            }
            //指定用车类型
            String selectCarType = (String) map.get("selectCarType");

            String applyCarinfos = map.get("applyCarinfoList").toString();
            List<ApplyCarinfoBean> applyCarinfoBeanList = JsonCacheUtils.fromJson(applyCarinfos, new TypeToken<List<ApplyCarinfoBean>>(){});

            // selectCarType picks how the requested cars are summarised in carNos. Any value other
            // than CARNO, CARTYPE or BRAND_MODEL leaves the field unchanged.
            if (TextUtils.isEmpty(selectCarType) || TextUtils.equals("null", selectCarType)) {//为空就显示空。有值的话才显示
            } else {
                if (TextUtils.equals(selectCarType, "CARNO")){
                    String CARNO = "";
                    if (applyCarinfoBeanList != null){
                        for (int i = 0; i < applyCarinfoBeanList.size(); i++) {
                            String carNo = applyCarinfoBeanList.get(i).getCarNo();
                            if (TextUtils.isEmpty(carNo) || TextUtils.equals("null", carNo)) {//为空就显示空。有值的话才显示
                                carNo = "";
                            }
                            // Entries are joined with ";" and no trailing separator, e.g. two cars
                            // give "A1;B2". An empty car number still keeps its slot, e.g. "A1;".
                            if (i == (applyCarinfoBeanList.size()-1)){
                                CARNO = CARNO + carNo;
                            }
                            else {
                                CARNO = CARNO + carNo + ";";
                            }
                        }
                    }
                    carNos.setText(CARNO);
                }else if (TextUtils.equals(selectCarType, "CARTYPE")){
                    String CARTYPE = "";
                    if (applyCarinfoBeanList != null){
                        for (int i = 0; i < applyCarinfoBeanList.size(); i++) {
                            String cartypeName = applyCarinfoBeanList.get(i).getCartypeName();
                            String num = applyCarinfoBeanList.get(i).getCartypeNum();
                            if (TextUtils.isEmpty(cartypeName) || TextUtils.equals("null", cartypeName)) {//为空就显示空。有值的话才显示
                                cartypeName = "";
                            }
                            // A missing count defaults to 1, so a type "Sedan" with no count shows
                            // as "Sedan*1".
                            if (TextUtils.isEmpty(num) || TextUtils.equals("null", num)) {//为空就显示1。有值的话才显示
                                num = "1";
                            }
                            if (i == applyCarinfoBeanList.size()-1){
                                CARTYPE = CARTYPE + cartypeName + "*" + num;
                            }
                            else {
                                CARTYPE = CARTYPE + cartypeName + "*" + num + ";";
                            }
                        }
                    }
                    carNos.setText(CARTYPE);
                }else if (TextUtils.equals(selectCarType, "BRAND_MODEL")){
                    String BRAND_MODEL = "";
                    if (applyCarinfoBeanList != null){
                        for (int i = 0; i < applyCarinfoBeanList.size(); i++) {
                            //品牌
                            String brandName = applyCarinfoBeanList.get(i).getBrandName();
                            //型号
                            String modelName = applyCarinfoBeanList.get(i).getModelName();
                            //数量
                            String modelNum = applyCarinfoBeanList.get(i).getModelNum();
                            if (TextUtils.isEmpty(brandName) || TextUtils.equals("null", brandName)) {//为空就显示空。有值的话才显示
                                brandName = "";
                            }
                            if (TextUtils.isEmpty(modelName) || TextUtils.equals("null", modelName)) {//为空就显示空。有值的话才显示
                                modelName = "";
                            }
                            if (TextUtils.isEmpty(modelNum) || TextUtils.equals("null", modelNum)) {//为空就显示1。有值的话才显示
                                modelNum = "1";
                            }
                            // Brand and model are concatenated without a space before the count,
                            // e.g. brand "X", model "Y", count 2 gives "XY*2".
                            if (i == applyCarinfoBeanList.size()-1){
                                BRAND_MODEL = BRAND_MODEL + brandName + modelName + "*" + modelNum;
                            }
                            else {
                                BRAND_MODEL = BRAND_MODEL + brandName + modelName + "*" + modelNum + ";";
                            }
                        }
                    }
                    carNos.setText(BRAND_MODEL);
                }
            }
            //驾驶员信息
            String applyDriverinfos = map.get("applyDriverInfoList").toString();
            List<ApplyDriverinfoBean> applyDriverInfoBeanList = JsonCacheUtils.fromJson(applyDriverinfos, new TypeToken<List<ApplyDriverinfoBean>>() {
            });

            String driverStr = "";
            if (applyDriverInfoBeanList != null && applyDriverInfoBeanList.size() != 0) {
                for (int i = 0; i < applyDriverInfoBeanList.size(); i++) {
                    if (i == applyDriverInfoBeanList.size() - 1) {
                        // getDriverName is concatenated as it comes. A null name would appear as
                        // the text "null".
                        driverStr = driverStr + applyDriverInfoBeanList.get(i).getDriverName();
                    } else {
                        driverStr = driverStr + applyDriverInfoBeanList.get(i).getDriverName() + ";";
                    }
                }
            }
            //显示司机信息
            if (!JsonCacheUtils.isEmpty(driverStr)) {
                driversLayout.setVisibility(View.VISIBLE);
            } else {
                driversLayout.setVisibility(View.GONE);
            }
            drivers.setText(driverStr);

            //调度员
            dispatcher.setText("");
            //启程时间
            String startTime = map.get("startTime").toString();
            if (TextUtils.isEmpty(startTime) || TextUtils.equals("null", startTime)) {//为空就显示空。有值的话才显示
                startDateText1.setText(getResources().getString(R.string.nullstr));
            } else {
                startDateText1.setText(startTime);
            }
            //结束时间
            String endTime = map.get("endTime").toString();
            if (TextUtils.isEmpty(endTime) || TextUtils.equals("null", endTime)) {//为空就显示空。有值的话才显示
                endDateText.setText(getResources().getString(R.string.nullstr));
            } else {
                endDateText.setText(endTime);
            }

            //申请人
            String userPerson = map.get("applyUserRealName").toString();
            if (TextUtils.isEmpty(userPerson) || TextUtils.equals("null", userPerson)) {//为空就显示空。有值的话才显示
                userPersonText.setText("");
            } else {
                userPersonText.setText(userPerson);
            }

            //申请人的电话
            String userPersonPhone = map.get("applyUserPhone").toString();
            if (TextUtils.isEmpty(userPersonPhone) || TextUtils.equals("null", userPersonPhone)) {//为空就显示空。有值的话才显示
                userPersonPhoneText.setText(getResources().getString(R.string.nullstr));
            } else {
                userPersonPhoneText.setText(userPersonPhone);
                phoneNumber = userPersonPhone;
            }

            //申请人的工号
            String ajobNo = (String) map.get("applyUserJobNo");
            if (TextUtils.isEmpty(ajobNo) || TextUtils.equals("null", ajobNo)) {//为空就显示空。有值的话才显示
            } else {
                // The job number is shown wrapped in the bracket and label strings. When it is
                // empty the view keeps its layout text.
                jobNo.setText(getString(R.string.leftbracket) + getString(R.string.gonghao) + ajobNo + getString(R.string.rightbracket));
            }

            //用车人信息
            String applyUserListInfos = map.get("applyUserList").toString();
            List<ApplyUserBean> applyUserInfoBeanList = JsonCacheUtils.fromJson(applyUserListInfos, new TypeToken<List<ApplyUserBean>>() {
            });

            String userStr = "";
            if (applyUserInfoBeanList != null && applyUserInfoBeanList.size() != 0) {
                for (int i = 0; i < applyUserInfoBeanList.size(); i++) {
                    if (i == applyUserInfoBeanList.size() - 1) {
                        // Each user is shown as a name, with a bracketed job number only when one
                        // is present. Entries are joined by ";" with none after the last.
                        if (!TextUtils.isEmpty(applyUserInfoBeanList.get(i).getUserJobNo()) && !TextUtils.equals("null", applyUserInfoBeanList.get(i).getUserJobNo())) {
                            userStr = userStr + applyUserInfoBeanList.get(i).getUserRealName() + getString(R.string.leftbracket) + getString(R.string.gonghao) + applyUserInfoBeanList.get(i).getUserJobNo() + getString(R.string.rightbracket);
                        } else {
                            userStr = userStr + applyUserInfoBeanList.get(i).getUserRealName();
                        }
                    } else {
                        if (!TextUtils.isEmpty(applyUserInfoBeanList.get(i).getUserJobNo()) && !TextUtils.equals("null", applyUserInfoBeanList.get(i).getUserJobNo())) {
                            userStr = userStr + applyUserInfoBeanList.get(i).getUserRealName() + getString(R.string.leftbracket) + getString(R.string.gonghao) + applyUserInfoBeanList.get(i).getUserJobNo() + getString(R.string.rightbracket) + ";";
                        } else {
                            userStr = userStr + applyUserInfoBeanList.get(i).getUserRealName() + ";";
                        }
                    }
                }
            }
            if (TextUtils.isEmpty(userStr) || TextUtils.equals("null", userStr)) {//为空就显示空。有值的话才显示
                carUserPerson.setText("");
            } else {
                carUserPerson.setText(userStr);
            }

            //用车人数
            String num = map.get("num").toString() + "";
            if (TextUtils.isEmpty(num) || TextUtils.equals("null", num)) {//为空就显示空。有值的话才显示
                userPersonNumText.setText("");
            } else {
                userPersonNumText.setText(num + getResources().getString(R.string.ren));
            }
            //用车时间
            String time = map.get("times").toString();
            if (TextUtils.isEmpty(time) || TextUtils.equals("null", time)) {//为空就显示空。有值的话才显示
                useCarData.setText("");
            } else {

                useCarData.setText(time);
            }
            //用车范围
            Map<String, Object> useCarScope = JsonCacheUtils.jsonToMap(scopeEnumMap);
            String carUserSpaceStr = "";
            String scope = map.get("scope").toString();
            if (useCarScope != null) {
                // Unknown scope codes fall back to an empty field rather than showing the raw
                // code.
                if (useCarScope.get(scope) != null) {
                    carUserSpaceStr = useCarScope.get(scope).toString();
                }
            }
            if (TextUtils.isEmpty(carUserSpaceStr) || TextUtils.equals("null", carUserSpaceStr)) {//为空就显示空。有值的话才显示
                carUserSpaces.setText("");
            } else {
                carUserSpaces.setText(carUserSpaceStr);
            }

            //用车类型
            Map<String, Object> useCarType = JsonCacheUtils.jsonToMap(typeEnumMap);
            // The type is checked for null here. The flight/train section below reads a missing
            // type as "null", which hides the flight/train row.
            if (map.get("type") != null) {
                String cartype = map.get("type").toString();
                if (useCarType != null) {
                    if (useCarType.get(cartype) != null) {
                        cartype = useCarType.get(cartype).toString();
                    } else {
                        cartype = "";
                    }
                } else {
                    cartype = "";
                }
                if (TextUtils.isEmpty(cartype) || TextUtils.equals("null", cartype)) {//为空就显示空。有值的话才显示
                    this.useCarType.setText("");
                } else {
                    this.useCarType.setText(cartype);
                }
            }

            //用车事由
            String reason = map.get("reason").toString();
            if (TextUtils.isEmpty(reason) || TextUtils.equals("null", reason)) {//为空就显示空。有值的话才显示
                reasonText.setText("");
            } else {
                reasonText.setText(reason);
            }

            //行程要求
            Map<String, Object> userCarRequest = JsonCacheUtils.jsonToMap(remarkMap);
            String xingchengyaoqiu = "";
            if (userCarRequest != null) {
                // Assumes remarkMap contains a "remark" key. If it does not, toString() throws and
                // the whole fill aborts.
                xingchengyaoqiu = userCarRequest.get("remark").toString();
            }
            if (TextUtils.isEmpty(xingchengyaoqiu) || TextUtils.equals("null", xingchengyaoqiu)) {//为空就显示空。有值的话才显示
                remarkText.setText("");
            } else {
                remarkText.setText(xingchengyaoqiu);
            }
            //航班或火车
            String flyTrainNo = map.get("flightTrainNumber").toString();
            // Only the airport pickup/send types show the flight row and only the station
            // pickup/send types show the train row. Every other type hides it.
            if (TextUtils.equals("AIRPORTPICKUPUSECAR", String.valueOf(map.get("type"))) || TextUtils.equals("AIRPORTSENDUSECAR", String.valueOf(map.get("type")))) {//机场
                tv_fly_train.setText(getString(R.string.xuantian5));
                if (TextUtils.isEmpty(flyTrainNo) || TextUtils.equals("null", flyTrainNo)) {//为空就显示空。有值的话才显示
                    fly_train.setText(getString(R.string.nullstr));
                } else {
                    fly_train.setText(flyTrainNo);
                }
                rl_fly_train.setVisibility(View.VISIBLE);

            } else if (TextUtils.equals("STATIONPICKUPUSECAR", String.valueOf(map.get("type"))) || TextUtils.equals("STATIONSENDUSECAR", String.valueOf(map.get("type")))) {//火车站
                tv_fly_train.setText(getString(R.string.xuantian4));
                if (TextUtils.isEmpty(flyTrainNo) || TextUtils.equals("null", flyTrainNo)) {//为空就显示空。有值的话才显示
                    fly_train.setText(getString(R.string.nullstr));
                } else {
                    fly_train.setText(flyTrainNo);
                }
                rl_fly_train.setVisibility(View.VISIBLE);
            } else {
                rl_fly_train.setVisibility(View.GONE);
            }

            //上车地点
            String upPlace = map.get("upPlaceDTO").toString();
            Map<String, Object> upPlaceMap = JsonCacheUtils.jsonToMap(upPlace);
            String upPlaceDTOAddress = "";
            if (upPlaceMap != null) {
                // An address missing from a non-null place map throws here. An empty address shows
                // the nullstr default instead of blank.
                upPlaceDTOAddress = upPlaceMap.get("address").toString();
            }

            if (TextUtils.isEmpty(upPlaceDTOAddress)) {//为空就显示缺省值。有值的话才显示
                upLocationText.setText(getString(R.string.nullstr));
            } else {
                upLocationText.setText(upPlaceDTOAddress);
            }

            //下车地点
            String downPlace = map.get("downPlaceDTO").toString();
            Map<String, Object> downPlaceMap = JsonCacheUtils.jsonToMap(downPlace);
            String downPlaceDTOAddress = "";
            if (downPlaceMap != null) {
                downPlaceDTOAddress = downPlaceMap.get("address").toString();
            }
            if (TextUtils.isEmpty(downPlaceDTOAddress)) {//为空就显示缺省值。有值的话才显示
                downLocationText.setText(getString(R.string.nullstr));
            } else {
                downLocationText.setText(downPlaceDTOAddress);
            }

            //途径地点
            String viaPlace = map.get("viaPlaceList").toString();
            List<ApplyAddressBean> viaPlaceList = JsonCacheUtils.fromJson(viaPlace, new TypeToken<List<ApplyAddressBean>>() {
            });
            String viaPlaceStr = "";
            if (viaPlaceList != null) {
                for (int i = 0; i < viaPlaceList.size(); i++) {
                    if (i == viaPlaceList.size() - 1) {
                        viaPlaceStr = viaPlaceStr + viaPlaceList.get(i).getAddress();
                    } else {
                        viaPlaceStr = viaPlaceStr + viaPlaceList.get(i).getAddress() + ";";
                    }
                }
            }
            // The via-place row is hidden when the list is empty. A single null address becomes
            // the text "null" and is hidden too.
            if (TextUtils.equals(viaPlaceStr, "") || TextUtils.equals(viaPlaceStr, "null")) {
                viaPlaceLayout.setVisibility(View.GONE);
            } else {
                viaPlaceLayout.setVisibility(View.VISIBLE);
            }
            viaLocation.setText(viaPlaceStr);
            //是否往返显示
            String isComeBack = (String) map.get("isComeBack");

            // Only the exact "YES" marks a round trip. Anything else, including an empty value,
            // shows one-way.
            if (!TextUtils.isEmpty(isComeBack) && !TextUtils.equals(isComeBack, "null") && TextUtils.equals("YES", isComeBack)) {
                backTripText.setText(getString(R.string.wangfang));
                backTripText.setTextColor(getResources().getColor(R.color.c1));
            } else {
                backTripText.setText(getString(R.string.dancheng));
                backTripText.setTextColor(getResources().getColor(R.color.c8));
            }


            //配备司机信息
            String isNeedDriver = (String) map.get("isNeedDriver");
            LogUtils.log("mzkml", isNeedDriver + "pebeiDriverStr");
            // The driver row shows only for the exact "YES" or "NO". Any other value hides it.
            if (TextUtils.isEmpty(isNeedDriver) || TextUtils.equals(isNeedDriver, "null")) {
                peibeiDriverLayout.setVisibility(View.GONE);
            } else {
                if ((TextUtils.equals("YES", isNeedDriver))) {
                    peibeiDriverLayout.setVisibility(View.VISIBLE);
                    peibeiDriverText.setText(getString(R.string.shi));
                    peibeiDriverText.setTextColor(getResources().getColor(R.color.c1));
                } else if ((TextUtils.equals("NO", isNeedDriver))) {
                    peibeiDriverLayout.setVisibility(View.VISIBLE);
                    peibeiDriverText.setText(getString(R.string.fou));
                    peibeiDriverText.setTextColor(getResources().getColor(R.color.c8));
                } else {
                    peibeiDriverLayout.setVisibility(View.GONE);
                }
            }

            // imageDetails comes from applyImgList, which loadOrderDetail filled before calling
            // here.
            if (imageDetails == null || imageDetails.size() == 0) {
                noAttachText.setVisibility(View.VISIBLE);
                picLayout.setVisibility(View.GONE);
            } else {
                noAttachText.setVisibility(View.GONE);
                picLayout.setVisibility(View.VISIBLE);
                ImageGridAdapter imageAdapter = new ImageGridAdapter(CarStatusActivity.this, imageDetails, true);
                picGridView.setAdapter(imageAdapter);
            }

            //申请的进度

            String flowStatus = (String) map.get("flowStatus");
            String checkStatus = (String) map.get("checkStatus");
            String outerFlowStatus = (String) map.get("outerFlowStatus");
            // When no branch matches, the status text keeps its layout content. Within CHECKING,
            // an outerFlowStatus of NEWAPPLY takes priority over checkStatus.
            if (TextUtils.isEmpty(flowStatus) || TextUtils.equals("null", flowStatus)) {
            } else {
                if (TextUtils.equals(flowStatus, "SUCCESS")) {
                    applyStatusText.setText(getString(R.string.oil_pass_shenhe));
                    applyStatusText.setTextColor(getResources().getColor(R.color.c3));
                } else if (TextUtils.equals(flowStatus, "CANCEL")) {
                    applyStatusText.setText(getString(R.string.cancel));
                    applyStatusText.setTextColor(getResources().getColor(R.color.c2));
                } else if (TextUtils.equals(flowStatus, "REJECT")) {
                    applyStatusText.setText(getString(R.string.sendback3));
                    applyStatusText.setTextColor(getResources().getColor(R.color.c9));
                } else if (TextUtils.equals(flowStatus, "CHECKING")) {
                    if (TextUtils.equals("NEWAPPLY", outerFlowStatus)) {
                        applyStatusText.setText(getString(R.string.waitingcheckorgan));
                        applyStatusText.setTextColor(getResources().getColor(R.color.c5));
                    } else {
                        if (TextUtils.isEmpty(checkStatus) || TextUtils.equals("null", checkStatus)) {
                        } else {
                            if (TextUtils.equals(checkStatus, "ONE")) {
                                applyStatusText.setText(getString(R.string.checking_one));
                                applyStatusText.setTextColor(getResources().getColor(R.color.c1));
                            } else if (TextUtils.equals(checkStatus, "TWO")) {
                                applyStatusText.setText(getString(R.string.checking_two));
                                applyStatusText.setTextColor(getResources().getColor(R.color.c1));
                            } else if (TextUtils.equals(checkStatus, "THREE")) {
                                applyStatusText.setText(getString(R.string.checking_three));
                                applyStatusText.setTextColor(getResources().getColor(R.color.c5));
                            }
                        }
                    }

                }
            }

            String freeTravelLine1 = (String) map.get("freeTravelLine1");
            String freeTravelLine2 = (String) map.get("freeTravelLine2");

            // Both lines may be null when the keys are absent, because the casts allow null.
            freeTravelHelper.load(freeTravelLine1, freeTravelLine2);

            // This is the only place the content becomes visible, and only after every field above
            // has been filled.
            contentLayout.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
            showToast(getString(R.string.system_error));
        }
    }

    /**
     * 这里是日志
     */
    private void setupOrderLogList() {
        orderLogAdapter = new OrderLogAdapter(this, orderLogs);
        listView.setAdapter(orderLogAdapter);
    }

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


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.callphone) {
            dialPhone(phoneNumber);
        } else if (viewId == R.id.jujue) {
            // Reject and approve open the same check screen. They differ only in the URL and in
            // type 1 or 2. The check screen's finish event closes this activity.
            Intent intent = new Intent(this, NewCheckActivity.class);
            intent.putExtra("url", ApiConstants.CHECK_REJECT_URL);
            intent.putExtra("applyId", applyId);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if (viewId == R.id.pifu) {
            Intent intent = new Intent(this, NewCheckActivity.class);
            intent.putExtra("url", ApiConstants.CHECK_PASS_URL);
            intent.putExtra("applyId", applyId);
            intent.putExtra("type", 2);
            startActivity(intent);
        }else if (viewId == R.id.ll_attach) {
            // The attachment entry is visible only when attachFiles is non-empty, so this toast
            // covers taps that happen before the load finishes.
            if (attachFiles == null || attachFiles.size() == 0) {
                showToast(R.string.nodatanowattach);
            } else {
                AttachListActivity.start(this, attachFiles);
            }
        }
    }

    /**
     * 调用电话号码
     *
     * @param phoneNumble 号码
     */
    private void dialPhone(String phoneNumble) {
        // An empty or null number is ignored silently.
        if (!TextUtils.isEmpty(phoneNumble)) {
            Intent dialIntent = new Intent(
                    Intent.ACTION_DIAL,
                    Uri.parse("tel:" + phoneNumble));
            // NEW_TASK is set on the dial intent, though an Activity context does not need it.
            dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(dialIntent);
        }
    }

    /**
     * 处理列表
     */
    private class OrderLogAdapter extends BaseAdapter {
        private List<NewOrderLogBean> logs;
        private LayoutInflater inflater;

        private OrderLogAdapter(Context context, List<NewOrderLogBean> models) {
            inflater = LayoutInflater.from(context);
            logs = models;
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
            // Every row reports id 0, so stable ids are not available.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.car_easy_car_status_item, parent, false);
                holder.status = (TextView) convertView.findViewById(R.id.poi_status);
                holder.remark = (TextView) convertView.findViewById(R.id.poi_remark);
                holder.time = (TextView) convertView.findViewById(R.id.poi_time);
                holder.num = (TextView) convertView.findViewById(R.id.poi_num);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // 日志倒序显示
            String logRemack = logs.get(logs.size() - 1 - position).getRemark();

            if (TextUtils.isEmpty(logRemack) || TextUtils.equals("null", logRemack)) {
                holder.remark.setVisibility(View.GONE);
            } else {
                holder.remark.setText(logRemack);
                holder.remark.setVisibility(View.VISIBLE);
            }
            String statusText;
            String logTypeStr = logs.get(logs.size() - 1 - position).getLogType();

            String applyLogType;
            if (logs.get(logs.size() - 1 - position).getType() != null) {
                applyLogType = logs.get(logs.size() - 1 - position).getType();
            } else {
                applyLogType = "";
            }

            if (!TextUtils.isEmpty(logTypeStr) && TextUtils.equals(logTypeStr, "apply")) {
                Map<String, Object> applyLogTypeEnumHashMap = JsonCacheUtils.jsonToMap(applyLogTypeEnumMap);
                if (applyLogTypeEnumHashMap != null) {
                    // A type code missing from the enum map shows no status text.
                    statusText = applyLogTypeEnumHashMap.get(applyLogType) != null ? applyLogTypeEnumHashMap.get(applyLogType).toString() : "";
                } else {
                    statusText = "";
                }
            } else if (!TextUtils.isEmpty(logTypeStr) && TextUtils.equals(logTypeStr, "order")) {
                Map<String, Object> orderlogTypeEnumHashMap = JsonCacheUtils.jsonToMap(orderLogTypeEnumMap);
                if (orderlogTypeEnumHashMap != null) {
                    statusText = orderlogTypeEnumHashMap.get(applyLogType) != null ? orderlogTypeEnumHashMap.get(applyLogType).toString() : "";
                } else {
                    statusText = "";
                }
            } else {
                statusText = "";
            }

            holder.status.setText(statusText);
            holder.time.setText(logs.get(logs.size() - 1 - position).getDateCreated());
            // The number reads the unreversed position while the other fields read the reversed
            // one. With 3 logs, the top row shows the last log and the number "1".
            holder.num.setText(logs.get(position).getNum());

            return convertView;
        }
    }

    /**
     * Holds one row's views so recycled rows skip findViewById.
     */
    private final class ViewHolder {
        private TextView status;
        private TextView remark;
        private TextView time;
        private TextView num;

    }
}
