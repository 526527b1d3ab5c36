/*
 * Launches the meeting room React Native screen after asking the server which role the signed-in
 * user holds. onCreate builds a ReactInstanceManager that loads its bundle through CodePush.
 * loadRoleAndStart then reads the saved user info and posts the auth id to the role endpoint. In
 * the callback it picks a role code, fills launchParams and gatewayBaseUrl, and calls
 * startReactNative, which adds session and device fields and mounts the "App" component. The
 * lifecycle and back-key overrides forward to the ReactInstanceManager so the JS side sees pause,
 * resume, destroy and back events.
 */
package com.obvoto.careasy.meetingroommodule;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.beefe.picker.PickerViewPackage;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.shell.MainReactPackage;
import com.obvoto.careasy.baselib.CarEasyApplication;
import com.obvoto.careasy.baselib.constant.ApiConstants;
import com.obvoto.careasy.baselib.constant.AppConfig;
import com.obvoto.careasy.baselib.library.http.RequestTask;
import com.obvoto.careasy.baselib.library.cache.JsonCacheUtils;
import com.obvoto.careasy.baselib.library.utils.CommonUtils;
import com.obvoto.careasy.baselib.library.utils.JsonUtils;
import com.microsoft.codepush.react.CodePush;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/meetingroommodule/MeetingRoomMainActivity")
public class MeetingRoomMainActivity extends Activity implements DefaultHardwareBackBtnHandler {

    /**
     * Owns the JS runtime; reactRootView mounts into it and the lifecycle overrides below forward
     * to it.
     */
    private ReactInstanceManager reactInstanceManager;
    private ReactRootView reactRootView;

    /**
     * Collects every value passed to the JS app: the role callback writes isAuthentication here
     * first, then startReactNative adds the rest and nests the whole bundle under
     * "controllerData".
     */
    private Bundle launchParams = new Bundle();

    // gateway配置
    private String gatewayBaseUrl = AppConfig.gatewayUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pins the binary version CodePush reports when checking for updates, so updates released
        // for "1.0.0" apply whatever the app's own version is; CodePush.getJSBundleFile in the
        // builder below returns an installed update if there is one, otherwise the packaged
        // meeting_room.android.bundle asset.
        CodePush.overrideAppVersion("1.0.0");

        /** CodePush配置 ------------------------------------- */
        reactInstanceManager  = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setCurrentActivity(this)
                .setBundleAssetName("meeting_room.android.bundle")
                .setJSMainModulePath("index")
                .addPackage(new MainReactPackage())
                .addPackage(new MeetingRoomReactPackage())
                .addPackage(new PickerViewPackage())
                .addPackage(new CodePush(AppConfig.codePushKey, this.getApplicationContext(), false, "https://codepush.example:55620"))
                .setJSBundleFile(CodePush.getJSBundleFile("meeting_room.android.bundle"))
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();

        // The root view is created before the role request because the asynchronous callback
        // mounts into it; it only becomes the content view in startReactNative, so the screen has
        // no content of its own while the request is pending.
        reactRootView = new ReactRootView(this);
        // The "user_info_car" preferences hold the login data read here and again in
        // startReactNative.
        loadRoleAndStart(CommonUtils.getSharedPreferences(MeetingRoomMainActivity.this, "user_info_car"));
    }

    /**
     * 先判断角色，再启动RN
     */
    private void loadRoleAndStart(SharedPreferences sharedPreferences) {
        String authId = sharedPreferences.getString("auth_id", "");
        String gatewayConfigInfoString = sharedPreferences.getString("gatewayRelayServiceConfAuth", null);
        // The gateway config is JSON whose "meeting_member" and "meeting_manage" entries are
        // themselves JSON strings, parsed a second time in the matching branch below.
        final Map<String, Object> gatewayConfigInfoMap = JsonCacheUtils.jsonToMap(gatewayConfigInfoString);

        Map<String, String> map = new HashMap<>();
        map.put("authId", authId);
        RequestTask requestTask = new RequestTask(MeetingRoomMainActivity.this, null);
        requestTask.setMode(0);

        requestTask.setCallback(new RequestTask.RequestCallback() {
            @Override
            public void onResult(Map<String, Object> result, Map<String, String> params) {
                // A null result, or a "result" other than "success" or "fail", leaves the activity
                // open without starting React Native.
                if (result != null) {
                    String roleListResult = (String) result.get("result");
                    if ("success".equals(roleListResult)) {
                        String roleListModel = (String) result.get("model");
                        // The model is a JSON string; its platformType picks the branch below, and
                        // a value other than LOGISTICS or MANAGE starts nothing and leaves the
                        // activity open.
                        Map<String, Object> infoList = JsonCacheUtils.jsonToMap(roleListModel);
                        // 获取role数据
                        String platformType = (String)infoList.get("platformType");
                        // resultMap is kept as raw text; only the exact value "{}" matters, where
                        // it separates role code 13 from 12.
                        String resultMap = (String)infoList.get("resultMap");
                        String isManager = (String)infoList.get("isManager"); // 是否为管理员
                        String isChecker = (String)infoList.get("isChecker"); // 是否为审核员
                        String is_server = (String)infoList.get("is_server"); // 是否为服务员

                        // is_server arrives as a JSON string; its "name" field replaces it and is
                        // compared with "YES" in the MANAGE branch.
                        Map<String, Object> is_server_info = JsonCacheUtils.jsonToMap(is_server);
                        is_server = (String) is_server_info.get("name");
                        // 如果当前登录用户为后勤人员
                        if ("LOGISTICS".equals(platformType)) {
                            // 取出后勤人员部署签名
                            String meetingMemberInfoString = (String) gatewayConfigInfoMap.get("meeting_member");
                            Map<String, Object> meetingMemberInfoMap = JsonCacheUtils.jsonToMap(meetingMemberInfoString);
                            String meetingMemberDeploySign = (String) meetingMemberInfoMap.get("deploySign");
                            // 取出后勤人员鉴权开关
                            String meetingMemberAuthSwitch = (String) meetingMemberInfoMap.get("authSwitch");
                            // The flag becomes "1" only for an authSwitch of exactly "YES"; any
                            // other or missing value gives "0". It must be written before
                            // startReactNative, which builds the bundle from launchParams.
                            launchParams.putString("isAuthentication", "YES".equals(meetingMemberAuthSwitch)?"1":"0");
                            // Appends to the field, so with a deploy sign of "abc" the JS app
                            // receives the configured gateway URL followed by
                            // "/meeting_member/abc"; this must also happen before startReactNative
                            // reads it.
                            gatewayBaseUrl += "/meeting_member/" + meetingMemberDeploySign;
                            // Manager is checked before checker, so a user flagged as both gets
                            // code 3.
                            if ("true".equals(isManager)) {
                                startReactNative(sharedPreferences, "3"); // 负责人
                            } else if ("true".equals(isChecker)) {
                                startReactNative(sharedPreferences, "2"); // 普通审核人
                            } else {
                                startReactNative(sharedPreferences, "1"); // 普通用户
                            }
                        } else if ("MANAGE".equals(platformType)) {
                            // 取出管理人员部署签名
                            String meetingManageInfoString = (String) gatewayConfigInfoMap.get("meeting_manage");
                            Map<String, Object> meetingManageInfoMap = JsonCacheUtils.jsonToMap(meetingManageInfoString);
                            String meetingManageConfDeploySign = (String) meetingManageInfoMap.get("deploySign");
                            // 取出管理人员鉴权开关
                            String meetingManageAuthSwitch = (String) meetingManageInfoMap.get("authSwitch");
                            launchParams.putString("isAuthentication", "YES".equals(meetingManageAuthSwitch)?"1":"0");
                            gatewayBaseUrl += "/meeting_manage/" + meetingManageConfDeploySign;
                            // The server flag wins over manager and checker, so such a user gets
                            // code 10 whatever the other flags say.
                            if("YES".equals(is_server)){
                                startReactNative(sharedPreferences,"10"); // 服务人员
                            }else {
                                if ("true".equals(isManager)) {
                                    // A manager whose resultMap is exactly "{}" gets 13; any other
                                    // resultMap text, including null, gives 12.
                                    if("{}".equals(resultMap)){
                                        startReactNative(sharedPreferences,"13"); // 负责人
                                    }else {
                                        startReactNative(sharedPreferences,"12"); // 负责人
                                    }
                                } else if ("true".equals(isChecker)) {
                                    startReactNative(sharedPreferences,"11"); // 普通审核人
                                } else {
                                    // In MANAGE a user who is neither server, manager nor checker
                                    // gets no role code and the screen closes with a toast, unlike
                                    // LOGISTICS where such a user gets code 1.
                                    CommonUtils.showToast(MeetingRoomMainActivity.this, "请联系管理员配置角色");
                                    MeetingRoomMainActivity.this.finish();
                                }
                            }
                        }
                    } else if ("fail".equals(roleListResult)) {
                        CommonUtils.showToast(MeetingRoomMainActivity.this, "请联系管理员配置角色");
                        MeetingRoomMainActivity.this.finish();
                    }
                }
            }
        });
        // Runs asynchronously, so everything in the callback above happens only after the response
        // arrives.
        requestTask.execute(ApiConstants.roleInfoUrl, map);
    }

    /**
     * Reads the session fields from preferences, assembles launchParams and mounts the JS app; it
     * expects the role callback to have set isAuthentication and gatewayBaseUrl already.
     */
    public void startReactNative(SharedPreferences sharedPreferences,String  identifierNo) {
        String authId = sharedPreferences.getString("auth_id", null);
        String token = sharedPreferences.getString("token", null);
        String appChannel = sharedPreferences.getString("appChannel", null);
        String applyUserId = sharedPreferences.getString("applyUserId", null);
        String applyUserRealName = sharedPreferences.getString("applyUserRealName", null);
        String phoneNumber = sharedPreferences.getString("phone", null);
        // The device serial number is sent as deviceUUID in the header bundle below.
        String deviceUUID = Build.SERIAL;
        String systemParam = null;

        Map<String, String> systemParamInfoMap = new HashMap();
        systemParamInfoMap.put("terminalType", "ANDROID");
        systemParamInfoMap.put("phoneSystem", Build.VERSION.RELEASE);
        systemParamInfoMap.put("token", token);
        systemParamInfoMap.put("appPackageId", ApiConstants.appPackageId);
        systemParamInfoMap.put("appChannel", appChannel);
        // These five fields reach the JS app as a single JSON string under "systemParam", not as
        // separate keys.
        systemParam = JsonUtils.toJson(systemParamInfoMap);

        final Bundle authenticationHeadInfo = new Bundle(); // 头信息
        Bundle controllerData = new Bundle(); // 主交互信息

        launchParams.putString("name", "MeetingRoom");
        launchParams.putString("authId", authId);
        launchParams.putString("token", token);
        launchParams.putString("systemParam", systemParam);
        launchParams.putString("gongWuUserId", applyUserId);
        launchParams.putString("userRealName", applyUserRealName);

        launchParams.putString("phone", phoneNumber);
        launchParams.putString("identifierNo", identifierNo);
        launchParams.putString("gatewayBaseUrl", gatewayBaseUrl);
        launchParams.putString("env", "0");

        launchParams.putString("isGoThroughGatewayRequest", "1");

        ArrayList unNecessaryAuthenticationUrlList = new ArrayList<String>();

        launchParams.putStringArrayList("unNecessaryAuthenticationUrlList", unNecessaryAuthenticationUrlList);

        authenticationHeadInfo.putString("version", CarEasyApplication.getVersionName(this)); // 当前版本号
        authenticationHeadInfo.putString("appChannel", appChannel); // 渠道
        authenticationHeadInfo.putString("deviceUUID", deviceUUID);
        // The header bundle travels nested inside launchParams rather than as its own top-level
        // entry.
        launchParams.putBundle("authenticationHeadInfo", authenticationHeadInfo);

        // The JS app receives launchParams as the initial prop "controllerData".
        controllerData.putBundle("controllerData", launchParams);
        // "App" must match the component name registered by the JS bundle.
        reactRootView.startReactApplication(reactInstanceManager, "App", controllerData);
        // Setting the content view here instead of in onCreate keeps the screen empty until a role
        // has been resolved.
        setContentView(reactRootView);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // React Native calls this when the JS side does not handle back; it goes straight to the
        // superclass to avoid looping through the onBackPressed override below.
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (reactInstanceManager != null) {
            // Passing this as the back-button handler is what lets the manager call
            // invokeDefaultOnBackPressed.
            reactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (reactInstanceManager != null) {
            // The host is destroyed first, then the root view is detached from the JS app.
            reactInstanceManager.onHostDestroy(this);
        }
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
        }
    }


    @Override
    public void onBackPressed() {
        if (reactInstanceManager != null) {
            // The back key goes to the JS side first; default handling comes back through
            // invokeDefaultOnBackPressed.
            reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
