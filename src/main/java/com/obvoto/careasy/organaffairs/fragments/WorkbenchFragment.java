/*
 * Builds a workbench screen from a news slider, a header view and a RecyclerView of titled menu
 * sections, where each menu item opens a feature screen. initData reads login and organization
 * state from the "user_info_car" preferences through loadUserInfo and caches it in fields. The
 * click handlers read these cached fields, not the preferences, so a change made after initData is
 * not seen until it runs again. Most handlers share one gate: with no login they open the login
 * screen with a toast, with no organization id they open the company-join screen, and otherwise
 * they open their target. initData also starts a background location lookup whose result fills the
 * array used by the personal-trip request. News for the slider is fetched only when logged in, and
 * the list is kept so header taps can map a slider position to a news id.
 */
package com.obvoto.careasy.organaffairs.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;
import com.obvoto.careasy.baselib.base.addcompany.ApplyAddToCompanyActivity;
import com.obvoto.careasy.baselib.base.login.LoginMainActivity;
import com.obvoto.careasy.baselib.base.mymessage.bridge.ApprovalBridge;
import com.obvoto.careasy.baselib.base.nearbybus.NearByBusByMapActivity;
import com.obvoto.careasy.baselib.base.redirectbrige.demo.BusLineBridge;
import com.obvoto.careasy.baselib.base.redirectbrige.demo.OneKeyRouteBridge;
import com.obvoto.careasy.baselib.base.training.DriverTrainingActivity;
import com.obvoto.careasy.baselib.base.travelhelp.activity.TravelHelperActivity;
import com.obvoto.careasy.baselib.constant.ApiConstants;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.applycar.activity.NewApplyCarMainActivity;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.activity.DiaoDuCarActivity;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.drivertask.twosteps.activity.DriverTaskOrderListActivity;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.jiaochecheck.activity.JiaoCarVerifyActivity;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.sendcar.activity.OnekeySendCarActivity;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.activity.NewCarStatusActivity;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.activity.NewDriverStatusActivity;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.activity.NewRentDiaoduCarActivity;
import com.obvoto.careasy.baselib.library.http.HttpAsyncTask;
import com.obvoto.careasy.baselib.library.http.RequestTask;
import com.obvoto.careasy.baselib.library.cache.JsonCacheUtils;
import com.obvoto.careasy.baselib.library.utils.CommonUtils;
import com.obvoto.careasy.baselib.library.utils.DeviceUtils;
import com.obvoto.careasy.baselib.library.utils.NavigationUtils;
import com.obvoto.careasy.baselib.library.utils.PermissionUtils;
import com.obvoto.careasy.baselib.library.utils.RequestParamUtils;
import com.obvoto.careasy.baselib.library.utils.locationutils.BDLoacationsingle;
import com.obvoto.careasy.baselib.siwuperson.onlinecarplatform.apply.bean.PreOrderInfoBean;
import com.obvoto.careasy.baselib.view.CircleTransform;
import com.obvoto.careasy.baselib.view.viewimage.Animations.CustomAnimation;
import com.obvoto.careasy.baselib.view.viewimage.Animations.SliderLayout;
import com.obvoto.careasy.baselib.view.viewimage.SliderTypes.BaseSliderView;
import com.obvoto.careasy.baselib.view.viewimage.SliderTypes.TextSliderView;
import com.obvoto.careasy.organaffairs.R;
import com.obvoto.careasy.organaffairs.activities.NewsDetailActivity;
import com.obvoto.careasy.organaffairs.adapters.TitleDecoration;
import com.obvoto.careasy.organaffairs.adapters.WorkbenchAdapter;
import com.obvoto.careasy.organaffairs.api.OrganAffairsUrls;
import com.obvoto.careasy.baselib.library.utils.DensityUtils;
import com.obvoto.careasy.organaffairs.utils.HttpTask;
import com.obvoto.careasy.organaffairs.beans.NewsBannerBean;
import com.obvoto.careasy.organaffairs.beans.WorkbenchBean;
import com.obvoto.careasy.organaffairs.beans.WorkbenchMenuBean;
import com.obvoto.careasy.refueling.gongwuplatform.main.activity.RefuelingMainActivity;
import com.obvoto.careasy.refueling.rentplatform.main.activity.RentRefuelingMainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工作台界面
 */
public class WorkbenchFragment extends DecorateFragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private SliderLayout sliderLayout;
    private ImageView userImage;
    private TextView userNameText, loginText;
    /**
     * Set by loadBanner's callback and read by onClick for header taps. It stays null until a
     * banner request succeeds, so header taps do nothing before then.
     */
    private List<NewsBannerBean.DataBean.ListBean> newsList;
    /**
     * loadUserInfo fills these. isLogin defaults to "false", organId to "" and phoneMap to
     * "false". The gates treat an organId that is empty or the literal "null" as having no
     * organization.
     */
    private  String isLogin,organId,authId,phoneMac,phoneIp,phoneMap;
    /**
     * Null until requestLocation's task reports a fix that is not "error". openPersonalTrip only
     * needs this array to be non-null and have non-empty first and second elements.
     */
    private String[] location;

    @Override
    protected int getLayoutId() {
        return R.layout.organaffairs_fragment_workbench;
    }

    @Override
    protected int getMenuResId() {
        return -1;
    }

    /**
     * loadUserInfo writes into userImage, userNameText and loginText, so these lookups must be
     * done before initData runs.
     */
    @Override
    protected void initViews() {
        super.initViews();

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_workbench);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        recyclerView.addItemDecoration(new TitleDecoration(context));
        sliderLayout = (SliderLayout) rootView.findViewById(R.id.slider);
        userImage = (ImageView) rootView.findViewById(R.id.iv_user);
        userNameText = (TextView) rootView.findViewById(R.id.tv_user);
        loginText = (TextView) rootView.findViewById(R.id.tv_login);
        // A tap reaches the tv_login branch of onClick, which opens the login screen.
        loginText.setOnClickListener(this);
    }

    /**
     * Requests the picture-news page and turns each returned item into a slide. The callback gets
     * a map of strings: "success" must be the string "true", "data" holds JSON whose "list" entry
     * is parsed into news items through a Gson TypeToken. Anything thrown along the way, such as a
     * missing "success" key making result null, is caught and shown as the system-error toast.
     */
    private void loadBanner(){
        Map<String,Object> map = new HashMap<>();
        map.put("isNeedInterceptUrl", "YES");

        HttpTask httpTask = new HttpTask(context,OrganAffairsUrls.pictureNewsPageListUrl,map,0,null);
        httpTask.execute(new HttpAsyncTask.Callback() {
            @Override
            public void onResult(Map<String ,Object> map) {

                try {
                    String result = (String) map.get("success");
                    // The value is cast to String, so a non-string "success" throws at the cast
                    // and ends in the catch block.
                    if (result.equals("true")) {
                        String temp = (String) map.get("data");
                        Map<String, String> dataMap = JsonCacheUtils.jsonToMap(temp);
                        temp = dataMap.get("list");
                        TypeToken<List<NewsBannerBean.DataBean.ListBean>> type = new TypeToken<List<NewsBannerBean.DataBean.ListBean>>(){};
                        // The field is replaced here. If parsing gives null, no slides are added
                        // and header taps stay inert.
                        newsList = JsonCacheUtils.fromJson(temp,type);
                        if (newsList != null) {
                            int size = newsList.size();
                            for (int i = 0; i < size; i++) {
                                NewsBannerBean.DataBean.ListBean news = newsList.get(i);
                                TextSliderView sliderView = new TextSliderView(context,
                                        DensityUtils.dp2px(context,16),0,0, DensityUtils.dp2px(context,24));
                                // The listener does nothing. Opening a news item is handled
                                // instead by onClick for the header's transparent_layout view,
                                // which works out the item from the slider's indicator position.
                                sliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                    @Override
                                    public void onSliderClick(BaseSliderView slider) {
                                    }
                                });
                                sliderView.description(news.getTitle() )
                                        .image(news.getImageUrl());

                                sliderView.getBundle().putString("extra", news.getTitle());

                                // Slides are added in list order, so slider position i matches
                                // newsList index i. onClick depends on this when it picks the news
                                // id.
                                sliderLayout.addSlider(sliderView);

                            }

                            //set Slider Transition Animation
                            sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
                            sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom_With_Margin);
                            sliderLayout.setCustomAnimation(new CustomAnimation());
                        }
                    } else {

                        // A missing "msg" makes toString throw, which the catch turns into the
                        // system-error toast.
                        showToast(map.get("msg").toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(getString(R.string.system_error));
                }
            }
        });
    }

    /**
     * Builds the three menu sections and attaches the adapter. Order matters: loadUserInfo must
     * run before the isLogin check that decides whether the banner loads. The menu handlers read
     * the cached fields when they are clicked, not when they are built.
     */
    @Override
    protected void initData() {

        // Started first so a fix may already be in the field by the time the user taps the
        // personal-trip item.
        requestLocation();
        loadUserInfo();
        List<WorkbenchBean> beanList = new ArrayList<>();
        // Each section is a title bean followed by a NORMAL_CONTENT bean carrying that section's
        // menu list. Only the first section uses FIRST_TITLE; the later ones use NORMAL_TITLE.
        beanList.add(new WorkbenchBean(WorkbenchBean.FIRST_TITLE, "公务出行"));
        List<WorkbenchMenuBean> menuList = new ArrayList<>();
        menuList.add(new WorkbenchMenuBean(R.drawable.organaffairs_officialtrip, "公务出行",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //应该判断，如果有企业就分到下面用车页面，没有就分到开通企业页面
                openOfficialTrip();
            }
        }));
        menuList.add(new WorkbenchMenuBean(R.drawable.organaffairs_personaltrip, "个人出行", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPersonalTrip();
            }
        }));
        menuList.add(new WorkbenchMenuBean(R.drawable.organaffairs_commuterbus, "通勤班车", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCommuterBus();
            }
        }));
        menuList.add(new WorkbenchMenuBean(R.drawable.organaffairs_onekeytrip, "一键出行", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOneKeyRoute();
            }
        }));
        menuList.add(new WorkbenchMenuBean(R.drawable.organaffairs_dispatchingcars, "一键派车", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDispatchCars();
            }
        }));
        // Navigation has no login or organization gate; it works for a signed-out user.
        menuList.add(new WorkbenchMenuBean(R.drawable.organaffairs_navigation, "一键导航",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNavigation();
            }
        }));
        menuList.add(new WorkbenchMenuBean(R.drawable.organaffairs_bus, "公交车", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the nearby-bus map directly, with no login or organization check, unlike
                // most items in this section.
                openActivity(NearByBusByMapActivity.class);
            }
        }));
        menuList.add(new WorkbenchMenuBean(R.drawable.organaffairs_travelassistant, "行程助手", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTravelHelper();
            }
        }));


        beanList.add(new WorkbenchBean(WorkbenchBean.NORMAL_CONTENT, "公务出行", menuList));
        // The weather bean carries no menu list and sits between the first section's content and
        // the second section's title.
        beanList.add(new WorkbenchBean(WorkbenchBean.WEATHER, "天气"));

        beanList.add(new WorkbenchBean(WorkbenchBean.NORMAL_TITLE, "应用服务"));
        List<WorkbenchMenuBean> menuList2 = new ArrayList<>();
        menuList2.add(new WorkbenchMenuBean(R.drawable.organaffairs_drivingtask, "驾驶任务", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same gate as in the helper methods. isLogin must equal "true", and
                // organId must be non-empty and not the literal "null". Otherwise the user goes to
                // the company-join screen or, when not logged in, to the login screen.
                if (!TextUtils.isEmpty(isLogin)&&"true".equals(isLogin)){
                    if (!TextUtils.isEmpty(organId)&&!"null".equals(organId)){
                        DriverTaskOrderListActivity.start(context);
                    }else{
                        ApplyAddToCompanyActivity.start(context);
                    }

                }else {
                    openActivity(LoginMainActivity.class);
                    showToast(getString(R.string.loginfirst));
                }
            }
        }));
        menuList2.add(new WorkbenchMenuBean(R.drawable.organaffairs_examinationandapproval, "审核审批", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openApprovalList();
            }
        }));
        menuList2.add(new WorkbenchMenuBean(R.drawable.organaffairs_dispatchingdispatchingvehicle, "调度派车", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDispatchVehicle();
            }
        }));
        menuList2.add(new WorkbenchMenuBean(R.drawable.organaffairs_vehicleaudit, "交车审核",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVehicleAudit();
            }
        }));
        menuList2.add(new WorkbenchMenuBean(R.drawable.organaffairs_vehiclecondition, "车辆状态", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVehicleStatus();
            }
        }));
        menuList2.add(new WorkbenchMenuBean(R.drawable.organaffairs_driverstatus, "司机状态",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDriverStatus();
            }
        }));
        menuList2.add(new WorkbenchMenuBean(R.drawable.organaffairs_train, "培训",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTraining();
            }
        }));
        menuList2.add(new WorkbenchMenuBean(R.drawable.organaffairs_oil, "加油",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(isLogin) && "true".equals(isLogin)) {
                    if (!TextUtils.isEmpty(organId) && !"null".equals(organId)) {
                        // Picks the refuelling screen by platform: RefuelingMainActivity when
                        // CommonUtils.isGongwuPlatform() is true, otherwise the rent variant.
                        openActivity(CommonUtils.isGongwuPlatform() ? RefuelingMainActivity.class : RentRefuelingMainActivity.class);
                    } else {
                        ApplyAddToCompanyActivity.start(context);
                    }
                } else {
                    openActivity(LoginMainActivity.class);
                    showToast(getString(R.string.loginfirst));
                }
            }
        }));
        beanList.add(new WorkbenchBean(WorkbenchBean.NORMAL_CONTENT, "应用服务", menuList2));

        beanList.add(new WorkbenchBean(WorkbenchBean.NORMAL_TITLE, "业务管理"));
        List<WorkbenchMenuBean> menuList3 = new ArrayList<>();
        // Items given this fragment as their listener are handled by onClick. Unless the clicked
        // view has one of the two ids it checks, they reach its last branch and show the
        // placeholder toast.
        menuList3.add(new WorkbenchMenuBean(R.drawable.organaffairs_dispatchmanagement, "发文管理", this));
        menuList3.add(new WorkbenchMenuBean(R.drawable.organaffairs_receiptmanagement, "收文管理", this));
        menuList3.add(new WorkbenchMenuBean(R.drawable.organaffairs_departmentaloffice, "部门办文", this));
        menuList3.add(new WorkbenchMenuBean(R.drawable.organaffairs_supervisionandmanagement, "督办管理", this));
        menuList3.add(new WorkbenchMenuBean(R.drawable.organaffairs_topicmanagement, "议题管理", this));
        menuList3.add(new WorkbenchMenuBean(R.drawable.organaffairs_informationmanagement, "信息管理", this));
        // Meeting management is the only item in this section with its own handler; it checks
        // login but not organization.
        menuList3.add(new WorkbenchMenuBean(R.drawable.organaffairs_managementofmeetings, "会议管理",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMeetingRoom();
            }
        }));
        menuList3.add(new WorkbenchMenuBean(R.drawable.organaffairs_officesupplies, "办公用品管理", this));

        beanList.add(new WorkbenchBean(WorkbenchBean.NORMAL_CONTENT, "业务管理", menuList3));

        WorkbenchAdapter adapter = new WorkbenchAdapter(beanList);
        // Because it is inflated with a null parent, any layout_ attributes on the header layout's
        // root are not applied.
        View headView = LayoutInflater.from(context).inflate(R.layout.organaffairs_workbench_header, null);
        // Taps on this view open the news item shown in the slider, through the transparent_layout
        // branch of onClick.
        headView.findViewById(R.id.transparent_layout).setOnClickListener(this);
        adapter.addHeaderView(headView);
        recyclerView.setAdapter(adapter);
        // The banner is only requested when logged in. Otherwise a hint toast is shown and
        // newsList stays null, so header taps do nothing.
        if ("true".equals(isLogin)){
            loadBanner();
        }else{
            showToast(getResources().getString(R.string.organaffairs_login_hint));
        }


    }

    /**
     * 初始化用户信息
     */
    private void loadUserInfo() {

        // Reads all user state once into fields. Only the avatar, greeting and login link change
        // the UI here; the other values are used by later clicks.
        SharedPreferences userInfoCar = CommonUtils.getSharedPreferences(context, "user_info_car");
        isLogin = userInfoCar.getString("islogin", "false");
        organId = userInfoCar.getString("organid", "");
        authId = userInfoCar.getString("auth_id", "");
        // The device MAC and IP are read each time this runs and are only sent with the
        // personal-trip pre-order request.
        phoneMac = DeviceUtils.getMacAddress();
        phoneIp = DeviceUtils.getIpAddress(context);
        // openOfficialTrip checks this in online mode. A missing preference gives "false", which
        // passes that check.
        phoneMap = userInfoCar.getString("phoneMap", "false");
        if ("true".equals(isLogin)) {
            String username = userInfoCar.getString("username", "");
            String pic = userInfoCar.getString("pic", "");
            // The avatar URL is loaded with the scheme it was given.
            Glide.with(this).load(pic)
                    .placeholder(R.drawable.car_easy_menu_img_about_normal)
                    .error(R.drawable.car_easy_menu_img_about_normal)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .transform(new CircleTransform(context))
                    .into(userImage);
            // Shows the cached username after a fixed greeting. An empty username leaves only the
            // greeting.
            userNameText.setText("欢迎您 " + username);
            // Logged-in users see the avatar and greeting instead of the login link; signed-out
            // users see the link.
            loginText.setVisibility(View.GONE);
        } else {
            loginText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id: the header overlay, the login link, and everything
        // else, which includes the business-management items.
        int id = v.getId();
        if (id == R.id.transparent_layout) {
            // The index is the indicator's reported position plus one. For example, a reported 0
            // gives index 1. If it reports 2 while there are three news items, index 3 fails the
            // size check below and nothing opens.
            int currentIndex = sliderLayout.getPagerIndicator().getmPreviousSelectedPosition()+1;
            if (newsList != null && currentIndex >= 0 && currentIndex < newsList.size()) {
                Intent intent = new Intent(context, NewsDetailActivity.class);
                // Only the news id is passed, under "newsId"; the detail screen gets nothing else
                // from here.
                intent.putExtra("newsId", newsList.get(currentIndex).getId());
                startActivity(intent);
            }

        } else if (id == R.id.tv_login) {
            openActivity(LoginMainActivity.class);

        } else {//未完成
            // Reached by every listener-as-this menu item whose view id is not one of the two
            // above.
            showToast("敬请期待...");
        }

    }

    /**
     * 公务出行的点击事件
     */
    private void openOfficialTrip(){
        // Apart from the gate, the path depends on mode. Offline, it fetches apply-car init data,
        // saves it through RequestParamUtils and then opens the apply screen. Online, it sends no
        // request and opens the screen only if the cached phoneMap looks loaded.
        if (!TextUtils.isEmpty(isLogin)&&"true".equals(isLogin)) {
            if (!TextUtils.isEmpty(organId)&&!"null".equals(organId)){
                if (!CommonUtils.isOnlineMode()){
                    RequestTask task = new RequestTask(context,null);
                    task.setMode(0);
                    task.setCallback(new RequestTask.RequestCallback() {
                        @Override
                        public void onResult(Map<String, Object> stringObjectMap, Map<String, String> stringStringMap) {
                            try {
                                // Params are saved before the activity starts. If saving throws,
                                // the data-exception toast is shown and the screen is not opened.
                                RequestParamUtils.saveParams(context, stringObjectMap);
                                openActivity(NewApplyCarMainActivity.class);
                            }catch (Exception e){
                                CommonUtils.showToast(context, R.string.data_exception);
                            }
                        }
                    });
                    task.execute(ApiConstants.applyCarInitUrl);
                }else {

                        // An empty phoneMap, "[]" or the literal "null" counts as not ready and
                        // shows a loading toast instead.
                        if (!TextUtils.isEmpty(phoneMap)&&!"[]".equals(phoneMap)&&!"null".equals(phoneMap)){
                            openActivity(NewApplyCarMainActivity.class);
                        }else{
                            showToast(getString(R.string.loadformating));
                        }

                }


            }else{
                ApplyAddToCompanyActivity.start(context);
            }

        }else{
            showToast(getString(R.string.loginfirst));
            openActivity(LoginMainActivity.class);
        }

    }

    /**
     * 个人出行的点击事件
     */
    private void openPersonalTrip(){
        // Asks for coarse and fine location with request code 1. Only a grant leads on to the
        // pre-order request; a denial toasts and starts a new location lookup.
        if (!TextUtils.isEmpty(isLogin)&&"true".equals(isLogin)){
            PermissionUtils.requestPermissions(context, 1,
                    new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"},
                    new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            // Outside online mode the feature only shows a developing toast.
                            if (CommonUtils.isOnlineMode()){
                                // If no location has arrived yet, or an element is empty, the tap
                                // does nothing: no request and no toast.
                                if (location!= null&&!JsonCacheUtils.isEmpty(location[0])&&!JsonCacheUtils.isEmpty(location[1])){
                                    Map<String,Object> map = new HashMap<>();
                                    // The request sends the cached authId, longitude, latitude,
                                    // device MAC and IP to the pre-order endpoint.
                                    map.put("authId",authId);
                                    map.put("longitude",location[0]);
                                    map.put("latitude",location[1]);
                                    map.put("phoneMac",phoneMac);
                                    map.put("phoneIp",phoneIp);

                                    RequestTask task = new RequestTask(context,null);
                                    task.setMode(0);
                                    task.setCallback(new RequestTask.RequestCallback() {
                                        @Override
                                        public void onResult(Map<String, Object> stringObjectMap, Map<String, String> stringStringMap) {
                                            if (stringObjectMap != null){
                                                String result = (String) stringObjectMap.get("result");
                                                // A "success" result with an empty model does
                                                // nothing. Any other result shows the server's
                                                // "message" as a toast. A null response map is
                                                // ignored.
                                                if (!JsonCacheUtils.isEmpty(result)&&"success".equals(result)){
                                                    String model = (String) stringObjectMap.get("model");
                                                    if (!JsonCacheUtils.isEmpty(model)){
                                                        TypeToken<PreOrderInfoBean> modelType = new TypeToken<PreOrderInfoBean>() {};
                                                        // The parsed pre-order bean is passed as a
                                                        // serializable extra under "preOrderBean" to the
                                                        // personal-travel screen, which is reached through
                                                        // its ARouter path.
                                                        PreOrderInfoBean preOrderInfoBean = JsonCacheUtils.fromJson(model, modelType);
                                                        Bundle bundle =new Bundle();
                                                        bundle.putSerializable("preOrderBean",preOrderInfoBean);
                                                        ARouter.getInstance().build("/personapply/personapply/activity/PersonalTravelActivity").with(bundle).navigation(context);
                                                    }
                                                }else{
                                                    String message = (String) stringObjectMap.get("message");
                                                    CommonUtils.showToast(context, message);
                                                }
                                            }
                                        }
                                    });
                                    task.execute(ApiConstants.preOrderInfoUrl,map);
                                }

                            }else{
                                showToast(getString(R.string.developing));
                            }

                        }

                        @Override
                        public void onDenied() {
                            CommonUtils.showToast(context, context.getString(R.string.locationFirst));
                            // Restarting the lookup means a later grant may find the location
                            // field already set.
                            requestLocation();

                        }
                    });
        }else{
                showToast(getString(R.string.loginfirst));
                openActivity(LoginMainActivity.class);
        }
    }

    /**
     * 当前位置信息
     */
    private void requestLocation() {

        // Each call creates a new locator and a new task. Calling this more than once leaves
        // several lookups running, and whichever finishes last sets the field.
        final BDLoacationsingle loacationsingle = new BDLoacationsingle(context);
        AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {

            @Override
            protected void onPreExecute() {

            }

            // Keeps calling getLocation on the background thread until it returns non-null, so
            // onLocated never receives null.
            @Override
            protected String doInBackground(String... params) {
                // poll until the locator returns a result
                String location = null;
                while (location == null) {
                    location = loacationsingle.getLocation();
                }
                return location;
            }

            // AsyncTask runs onPostExecute on the main thread, so the toast and the field write in
            // onLocated happen there.
            @Override
            protected void onPostExecute(String s) {
                onLocated(s);
            }


            protected void onLocated(String location) {
                // The literal "error" is the failure signal. It leaves the location field
                // unchanged and shows a toast.
                if (location.equals("error")) {
                     showToast(context.getString(R.string.currentloactionfailed));
                } else {
                    // The pipe is escaped because split takes a regular expression. Element 0 is
                    // read as longitude and element 1 as latitude when the personal-trip request
                    // is built.
                    // This assignment lands on the fragment field, not the local parameter of the
                    // same name. openPersonalTrip sends nothing until it has been set.
                    WorkbenchFragment.this.location = location.split("\\|");

                }
            }
        };
        // Runs with no parameters, which doInBackground ignores.
        task.execute();
    }

    /**
     * 一键出行的点击事件
     */
    private void openOneKeyRoute(){

        // After the usual login and organization gate, it opens the one-key route bridge with the
        // offline or the online URL, depending on CommonUtils.isOnlineMode().
        if (!TextUtils.isEmpty(isLogin)&&"true".equals(isLogin)){
            if (!TextUtils.isEmpty(organId)&&!"null".equals(organId)) {
                OneKeyRouteBridge routeBridge = new OneKeyRouteBridge(context);
                if (!CommonUtils.isOnlineMode()){
                    routeBridge.open(context,true, ApiConstants.oneKeyRouteUrl);
                }else {
                    routeBridge.open(context,true,ApiConstants.onlineOneKeyRouteUrl);
                }
            }else{
                ApplyAddToCompanyActivity.start(context);
            }
        }else{
            showToast(getString(R.string.loginfirst));
            openActivity(LoginMainActivity.class);
        }
    }

    /**
     * 导航
     */
    private void openNavigation(){
        // Any exception from the main navigation start, not just a particular type, leads to the
        // fallback navigation.
        try {
            NavigationUtils.startNavigation(context);
        } catch (Exception e) {
            NavigationUtils.startFallbackNavigation(context);
        }

    }

    /**
     * 通勤班车的点击事件
     */
    private void openCommuterBus(){
        // This gate has no isEmpty check, but "true".equals already rejects null and empty values,
        // so it behaves like the others.
        if ("true".equals(isLogin)){
            if (!TextUtils.isEmpty(organId) && !"null".equals(organId)){
                BusLineBridge bridge = new BusLineBridge(context);
                bridge.open();
            }else{
                ApplyAddToCompanyActivity.start(context);

            }
        }else{
            showToast(getString(R.string.loginfirst));
            openActivity(LoginMainActivity.class);
        }
    }

    /*
     *一键派车点击事件
     */
    private void openDispatchCars(){

        // This uses the usual login and organization gate before opening the one-key car dispatch
        // screen.
        if (!TextUtils.isEmpty(isLogin)&&"true".equals(isLogin)){
            if (!TextUtils.isEmpty(organId)&&!"null".equals(organId)) {
                openActivity(OnekeySendCarActivity.class);
            }else{
                ApplyAddToCompanyActivity.start(context);
            }
        }else{
            showToast(getString(R.string.loginfirst));
            openActivity(LoginMainActivity.class);
        }

    }

    /*
     *行程助手
     */
    public void openTravelHelper(){
        // Travel helper only needs login; it does not check for an organization, and unlike the
        // other handlers it is public.
        if (!TextUtils.isEmpty(isLogin)&&"true".equals(isLogin)){
            openActivity(TravelHelperActivity.class);
        }else{
            showToast(getString(R.string.loginfirst));
            openActivity(LoginMainActivity.class);
        }
    }

    /**
     * Unlike the other handlers, this one rereads the preferences to get "applyUserId", which is
     * not cached. An absent value is sent as "". It uses getActivity rather than the context
     * field.
     */
    private void openApprovalList(){
        if (!TextUtils.isEmpty(isLogin)&&"true".equals(isLogin)){
            if (!TextUtils.isEmpty(organId)&&!"null".equals(organId)) {
                ApprovalBridge bridge = new ApprovalBridge(getActivity(), 0);
                SharedPreferences userInfo = CommonUtils.getSharedPreferences(getActivity(), "user_info_car");
                Map<String,Object> map = new HashMap<>();
                map.put("userId",userInfo.getString("applyUserId",""));
                bridge.open(getActivity(), true, ApiConstants.approvalListUrl, map);
            }else{
                ApplyAddToCompanyActivity.start(context);
            }
        }else{
            openActivity(LoginMainActivity.class);
            showToast(getString(R.string.loginfirst));
        }
    }

    //调度派车
    private void openDispatchVehicle(){
        if (!TextUtils.isEmpty(isLogin) && "true".equals(isLogin)) {
        if (!TextUtils.isEmpty(organId) && !"null".equals(organId)){
            // On a non-gongwu platform it opens the rent dispatch screen and returns early.
            // Otherwise it opens the order dispatch screen with its title passed as the
            // "titlename" extra.
            if (!CommonUtils.isGongwuPlatform()) {
                NewRentDiaoduCarActivity.start(context);
                return;
            }
            Intent intent = new Intent(getContext(),DiaoDuCarActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("titlename", getResources().getString(R.string.dingdanDiaodu));
            intent.putExtras(bundle);
            startActivity(intent);
        }else{
            ApplyAddToCompanyActivity.start(context);
        }
        }else{
            openActivity(LoginMainActivity.class);
            showToast(getString(R.string.loginfirst));
        }
    }

    //交车审核
    private void openVehicleAudit(){
        if (!TextUtils.isEmpty(isLogin) && "true".equals(isLogin)) {
            if (!TextUtils.isEmpty(organId) && !"null".equals(organId)) {
                // The audit screen gets its title from a string resource, passed under
                // "titlename".
                Intent intent = new Intent(getContext(), JiaoCarVerifyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("titlename",getResources().getString(R.string.jiaocheshenhe));
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                ApplyAddToCompanyActivity.start(context);
            }
        } else {
            openActivity(LoginMainActivity.class);
            showToast(getString(R.string.loginfirst));
        }
    }

    /**
     * 司机状态
     */
    private void openDriverStatus(){
        if (!TextUtils.isEmpty(isLogin) && "true".equals(isLogin)) {
        if (!TextUtils.isEmpty(organId) && !"null".equals(organId)){
            Intent intent = new Intent(getContext(), NewDriverStatusActivity.class);
            intent.putExtra("titlename", getResources().getString(R.string.driver_status));
            // The driver-status screen gets a title and an empty "platform" extra.
            intent.putExtra("platform", "");
            startActivity(intent);
        }else{
            ApplyAddToCompanyActivity.start(context);
        }
        }else{
            openActivity(LoginMainActivity.class);
            showToast(getString(R.string.loginfirst));
        }
    }

    //车辆状态
    private void openVehicleStatus(){
        if (!TextUtils.isEmpty(isLogin) && "true".equals(isLogin)) {
        if (!TextUtils.isEmpty(organId) && !"null".equals(organId)){
            // The vehicle-status screen is opened with no extras.
            startActivity(new Intent(getContext(),NewCarStatusActivity.class));
        }else{
            ApplyAddToCompanyActivity.start(context);
        }
        }else{
            openActivity(LoginMainActivity.class);
            showToast(getString(R.string.loginfirst));
        }
    }

    private void openTraining(){
        if (!TextUtils.isEmpty(isLogin) && "true".equals(isLogin)) {
            if (!TextUtils.isEmpty(organId) && !"null".equals(organId)){
                // This uses the usual gate, then starts training through the activity's own start
                // helper with getContext().
                DriverTrainingActivity.start(getContext());

            }else{
                ApplyAddToCompanyActivity.start(context);
            }
        } else {
            openActivity(LoginMainActivity.class);
            showToast(getString(R.string.loginfirst));
        }
    }

    /*
     *会议管理
     */
    private void openMeetingRoom(){
        // Meeting management is reached through an ARouter path and only needs login; there is no
        // organization check.
        if (!TextUtils.isEmpty(isLogin) && "true".equals(isLogin)) {
            ARouter.getInstance().build("/meetingroommodule/MeetingRoomMainActivity").navigation(getContext());
        } else {
            openActivity(LoginMainActivity.class);
            showToast(getString(R.string.loginfirst));
        }
    }

}
