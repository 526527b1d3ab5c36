/*
 * Shows the details of one car-use application, fetched by its applyId, and offers buttons that
 * open a reject or approve step for it. onCreate binds the views, sets up the action bar, reads
 * the launch extras and then sends the detail request. Its callback parses the response model into
 * image, car, log and sign data, keeps the application images in imageList, hands check images,
 * logs and signatures to the loaders, and then calls showDetail to fill the fields. The content
 * layout stays hidden until showDetail finishes without an exception. The activity is registered
 * with EventBus for its whole life, so a NewCheckFinishEvent closes it.
 */
package com.obvoto.careasy.baselib.gongwu.gongwuplatform.myorder.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.base.BaseActivity;
import com.obvoto.careasy.baselib.base.ui.button.MiddleButton;
import com.obvoto.careasy.baselib.constant.ApiConstants;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.applycar.bean.ApplyAddressBean;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.applycar.bean.ApplyUserBean;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.myorder.adapter.ImageGridAdapter;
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
import com.obvoto.careasy.baselib.view.AlwaysMarqueeTextView;
import com.obvoto.careasy.baselib.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绿色出行状态
 */
public class GreenTravelCarStatusActivity extends BaseActivity implements View.OnClickListener{

    //Component
    private TextView applyNoText, applyStatusText;
    /**
     * emptyImageText is shown in place of the picture section when imageList is empty after the
     * detail load.
     */
    private TextView startDateText, endDateText, userPersonText, userPhoneText, reasonText, destinationText ,emptyImageText;
    private AlwaysMarqueeTextView jobNoText, userCarPersonText;
    private NoScrollGridView picGridView;
    private MiddleButton rejectButton, approveButton;
    private RelativeLayout contentLayout;
    private LinearLayout picLayout, bottomLayout;

    /**
     * Holds the launch intent; the onClick handlers build their own local intents and do not use
     * this field.
     */
    private Intent intent;
    /**
     * idenNo is only displayed as the application number; applyId is the key of the detail request
     * and is forwarded to NewCheckActivity by both buttons.
     */
    private String idenNo, applyId;
    private int picCount;

    /**
     * Collects the application images from the detail response; showDetail reads its size to
     * choose between the grid and the empty text.
     */
    private List<ImageDetailBean> imageList = new ArrayList<>();
    /**
     * Receives the check image list together with the log list from the detail response.
     */
    private AttachLoader attachLoader = new AttachLoader();
    private boolean useApplyUploadAttach;
    /**
     * Defaults to true, so the reject and approve buttons show and the status text stays hidden
     * unless the caller passes mIsShowBottomButton as false.
     */
    private boolean showBottomButton = true;
    private LogListLoader logListLoader = new LogListLoader();
    private SignListLoader signListLoader = new SignListLoader();

    /**
     * The order of steps matters: the layout must be set before initViews looks up views,
     * initIntentData writes to views that initViews found, and applyId must be read before
     * loadOrderDetail puts it in the request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_easy_green_travel_car_status);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initViews();
        initActionBar();
        initIntentData();
        loadOrderDetail();
    }

    /**
     * Puts only idenNo and applyId, so size, mIsUseApplyUploadAttach and mIsShowBottomButton fall
     * back to 0, false and true in initIntentData.
     */
    public static void start(Context context, String idenNo, String applyId) {
        Intent intent = new Intent(context, GreenTravelCarStatusActivity.class);
        intent.putExtra("idenNo", idenNo);
        intent.putExtra("applyId", applyId);
        context.startActivity(intent);
    }

    /**
     * Runs on the main thread, and any non-null event closes the screen; the event's contents are
     * never compared with this screen's applyId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(NewCheckFinishEvent event) {
        if (event != null) {
            finish();
        }
    }

    /**
     * The custom title bar replaces the default one via DISPLAY_SHOW_CUSTOM, and its back button
     * finishes the activity. Nothing is set up when the theme has no action bar and getActionBar
     * returns null.
     */
    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setCustomView(R.layout.action_bar_back_title);
            TextView title = ((TextView) actionBar.getCustomView().findViewById(R.id.actionbar_title));
            title.setText(getResources().getString(R.string.orderdetails));
            Button backBtn = ((Button) actionBar.getCustomView().findViewById(R.id.btn_title_back));
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
    }

    private void initViews() {
        // The loaders are initialised with this activity here, before the request callback calls
        // load on two of them.
        attachLoader.init(this);
        signListLoader.init(this);
        logListLoader.init(this);
        applyNoText = (TextView) findViewById(R.id.applyno);
        startDateText = (TextView) findViewById(R.id.startDate1);
        endDateText = (TextView) findViewById(R.id.endData);
        userPersonText = (TextView) findViewById(R.id.userperson);
        userPhoneText = (TextView) findViewById(R.id.userpersonphone);
        jobNoText = (AlwaysMarqueeTextView) findViewById(R.id.jobNo);
        userCarPersonText = (AlwaysMarqueeTextView) findViewById(R.id.usercarperson);
        reasonText = (TextView) findViewById(R.id.reason);
        destinationText = (TextView) findViewById(R.id.tv_destination);
        emptyImageText = (TextView) findViewById(R.id.tv_wu);
        picGridView = (NoScrollGridView) findViewById(R.id.picgridView);
        rejectButton = (MiddleButton) findViewById(R.id.jujue);
        approveButton = (MiddleButton) findViewById(R.id.pifu);
        picLayout = (LinearLayout) findViewById(R.id.ll_pic);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        applyStatusText = (TextView) findViewById(R.id.tv_apply_status);
        rejectButton.setSituation(4);
        rejectButton.setOnClickListener(this);
        approveButton.setOnClickListener(this);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_all);
        // Hidden until showDetail completes; after an error response or an exception, only the
        // action bar and a toast are shown.
        contentLayout.setVisibility(View.GONE);
    }

    private void initIntentData() {
        intent = getIntent();
        if (intent != null) {
            idenNo = intent.getStringExtra("idenNo");
            applyId = intent.getStringExtra("applyId");
            picCount = intent.getIntExtra("size", 0);
            // Concatenating with an empty string means a missing idenNo extra is shown as the text
            // "null".
            applyNoText.setText("" + idenNo);

            useApplyUploadAttach = intent.getBooleanExtra("mIsUseApplyUploadAttach", false);
            showBottomButton = intent.getBooleanExtra("mIsShowBottomButton", true);
            // The bottom buttons and the status text are mutually exclusive, so showDetail's
            // status text is visible only when the caller turned the buttons off.
            if (showBottomButton) {
                bottomLayout.setVisibility(View.VISIBLE);
                applyStatusText.setVisibility(View.GONE);
            } else {
                bottomLayout.setVisibility(View.GONE);
                applyStatusText.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadOrderDetail() {
        RequestTask requestTask = new RequestTask(this, null);
        Map<String, Object> map = new HashMap<>();
        // applyId is the only request parameter.
        map.put("applyId", applyId);
        requestTask.setMode(0);
        requestTask.setCallback(new RequestTask.RequestCallback() {
            @Override
            public void onResult(Map<String, Object> result, Map<String, String> params) {
                String status = (String) result.get("result");
                // Anything other than the exact string "success" in the result field counts as
                // failure and shows the server's message as a toast.
                if (!"success".equals(status)) {
                    showToast(result.get("message").toString());
                } else {
                    // The model is a JSON string, and several of its fields are JSON strings
                    // themselves that are parsed again below.
                    final Map<String, Object> modelMap = JsonCacheUtils.jsonToMap(
                            result.get("model").toString());
                    String logList = modelMap.get("logList").toString();
                    String applyImgList = (String) modelMap.get("applyImgList");
                    String checkImgList = (String) modelMap.get("checkImgList");
                    String checkSignList = (String) modelMap.get("checkSignList");

                    String carListMapStr = modelMap.get("orderCarDTOList").toString();
                    String mapStr = modelMap.get("applyBaseDTO").toString();

                    // Anonymous TypeToken subclasses keep the generic element type, so the JSON
                    // arrays are turned into typed lists.
                    TypeToken<List<NewOrderLogBean>> logListType = new TypeToken<List<NewOrderLogBean>>() {
                    };
                    TypeToken<List<OrderCarBean>> carListType = new TypeToken<List<OrderCarBean>>() {
                    };
                    TypeToken<List<ImageDetailBean>> imgListType = new TypeToken<List<ImageDetailBean>>() {
                    };
                    List<OrderCarBean> carList = JsonCacheUtils.fromJson(carListMapStr, carListType);
                    List<ImageDetailBean> applyImgDTOList = JsonCacheUtils.fromJson(applyImgList, imgListType);

                    // Only application images go into imageList; the check images travel
                    // separately through attachLoader.
                    if (null!=applyImgDTOList&&applyImgDTOList.size()!=0) {
                        imageList.addAll(applyImgDTOList);
                    }
                    attachLoader.load(checkImgList, logList, GreenTravelCarStatusActivity.this,true);

                    signListLoader.load(checkSignList , GreenTravelCarStatusActivity.this);
                    // applyBaseDTO holds the flat detail fields that showDetail reads by key.
                    Map<String, Object> detailMap = JsonCacheUtils.jsonToMap(mapStr);
                    showDetail(detailMap, carList);
                }
            }
        });
        requestTask.execute(ApiConstants.APPLY_DETAIL_URL, map);
    }

    /**
     * Each text field treats an empty value or the literal "null" as missing: start time, end time
     * and phone then show the nullstr resource, while name, reason and users show blank. A key
     * absent from details makes toString throw; the catch then shows a toast and the content stays
     * hidden.
     */
    private void showDetail(Map<String, Object> details, List<OrderCarBean> carList) {
        try {
            String startTime = details.get("startTime").toString();
            if (TextUtils.isEmpty(startTime) || "null".equals(startTime))
                startDateText.setText(getResources().getString(R.string.nullstr));
            else
                startDateText.setText(startTime);

            String endTime = details.get("endTime").toString();
            if (TextUtils.isEmpty(endTime) || "null".equals(endTime))
                endDateText.setText(getResources().getString(R.string.nullstr));
            else
                endDateText.setText(endTime);

            String applyName = details.get("applyUserRealName").toString();
            if (TextUtils.isEmpty(applyName) || "null".equals(applyName))
                userPersonText.setText("");
            else
                userPersonText.setText(applyName);

            String phone = details.get("applyUserPhone").toString();
            if (TextUtils.isEmpty(phone) || "null".equals(phone))
                userPhoneText.setText(getResources().getString(R.string.nullstr));
            else
                userPhoneText.setText(phone);

            // The job number is written only when present, otherwise the view keeps whatever text
            // the layout gives it.
            String jobNo = (String) details.get("applyUserJobNo");
            if (!TextUtils.isEmpty(jobNo) && !"null".equals(jobNo)) {
                String jobNoResult = getString(R.string.leftbracket) + getString(R.string.gonghao) + jobNo + getString(R.string.rightbracket);
                jobNoText.setText(jobNoResult);
            }
            // For users A with job number 001 and B without one, this builds A, leftbracket,
            // gonghao, 001, rightbracket, then ";" and then B. Every user gets ";" except the
            // last, so the string never ends with a separator.
            String userString = "";
            List<ApplyUserBean> applyUserList = JsonCacheUtils.fromJson(details.get("applyUserList").toString(),
                    new TypeToken<List<ApplyUserBean>>() {
                    });
            if (applyUserList != null && applyUserList.size() != 0) {
                for (int i = 0; i < applyUserList.size(); i++) {
                    if (i == applyUserList.size() - 1) {
                        if (!TextUtils.isEmpty(applyUserList.get(i).getUserJobNo()) && !TextUtils.equals("null", applyUserList.get(i).getUserJobNo())) {
                            userString += applyUserList.get(i).getUserRealName() + getString(R.string.leftbracket) +
                                    getString(R.string.gonghao) + applyUserList.get(i).getUserJobNo() + getString(R.string.rightbracket);
                        } else {
                            userString += applyUserList.get(i).getUserRealName();
                        }
                    } else {
                        if (!TextUtils.isEmpty(applyUserList.get(i).getUserJobNo()) && !TextUtils.equals("null", applyUserList.get(i).getUserJobNo())) {
                            userString += applyUserList.get(i).getUserRealName() + getString(R.string.leftbracket) +
                                    getString(R.string.gonghao) + applyUserList.get(i).getUserJobNo() + getString(R.string.rightbracket) + ";";
                        } else {
                            userString += applyUserList.get(i).getUserRealName() + ";";
                        }
                    }
                }
            }

            // userString is never null here, so only an empty result gives blank text.
            if (TextUtils.isEmpty(userString) || "null".equals(userString))
                userCarPersonText.setText("");
            else
                userCarPersonText.setText(userString);

            String reason = details.get("reason").toString();
            if (TextUtils.isEmpty(reason) || "null".equals(reason))
                reasonText.setText("");
            else
                reasonText.setText(reason);

            // Via places are joined with the denghao string; blank addresses are skipped.
            String via_placeString = "";

            // The list is parsed only when the key exists, so a missing viaPlaceList gives an
            // empty destination rather than an error.
            if (details.get("viaPlaceList") != null) {
                List<ApplyAddressBean> addressList = JsonCacheUtils.fromJson(details.get("viaPlaceList").toString(),
                        new TypeToken<List<ApplyAddressBean>>() {
                        }
                );

                if (addressList != null && addressList.size() != 0) {
                    for (int i = 0; i < addressList.size(); i++) {
                        if (!JsonCacheUtils.isEmpty(addressList.get(i).getAddress())) {
                            // The separator is added only before a kept address that is not the
                            // first one. For addresses "X", "" and "Y", the result is X, denghao,
                            // Y, and a blank first entry leaves no leading separator.
                            if (!via_placeString.isEmpty()) {
                                via_placeString += getString(R.string.denghao);
                            }
                            via_placeString += addressList.get(i).getAddress();
                        }
                    }
                }
            }

            destinationText.setText(via_placeString);


            //如果图片集合不为空，给gridview设置数据
            if (null != imageList && imageList.size() != 0) {
                emptyImageText.setVisibility(View.GONE);
                picLayout.setVisibility(View.VISIBLE);

                // imageList is filled in the request callback before showDetail is called, so the
                // grid shows this response's images.
                ImageGridAdapter adapter = new ImageGridAdapter(this, imageList, true);
                picGridView.setAdapter(adapter);
            } else {
                emptyImageText.setVisibility(View.VISIBLE);
                picLayout.setVisibility(View.GONE);
            }

            // These are cast straight to String, so a missing key gives null and the TextUtils
            // checks below treat it as no status.
            String flowStatus = (String)details.get("flowStatus");
            String checkStatus = (String)details.get("checkStatus");
            String outerFlowStatus = (String)details.get("outerFlowStatus");
            if (!TextUtils.isEmpty(flowStatus)&&!TextUtils.equals("null",flowStatus)){
                // flowStatus SUCCESS, CANCEL and REJECT each map to their own text and colour; any
                // other value leaves the status text unchanged.
                if (TextUtils.equals(flowStatus,"SUCCESS")){
                    applyStatusText.setText(getString(R.string.oil_pass_shenhe));
                    applyStatusText.setTextColor(this.getResources().getColor(R.color.c3));
                }else if (TextUtils.equals(flowStatus,"CANCEL")){
                    applyStatusText.setText(getString(R.string.cancel));
                    applyStatusText.setTextColor(this.getResources().getColor(R.color.c2));
                }else if (TextUtils.equals(flowStatus,"REJECT")){
                    applyStatusText.setText(getString(R.string.sendback3));
                    applyStatusText.setTextColor(this.getResources().getColor(R.color.c9));
                }else if (TextUtils.equals(flowStatus,"CHECKING")){
                    // During CHECKING, an outerFlowStatus of NEWAPPLY takes precedence over
                    // checkStatus. Otherwise checkStatus ONE, TWO or THREE picks the checking
                    // stage text, and other values leave the text as it is.
                    if (TextUtils.equals("NEWAPPLY",outerFlowStatus)){
                        applyStatusText.setText(getString(R.string.waitingcheckorgan));
                        applyStatusText.setTextColor(this.getResources().getColor(R.color.c5));
                    }else {
                        if (!TextUtils.isEmpty(checkStatus)&&!TextUtils.equals("null",checkStatus)){
                            if (TextUtils.equals(checkStatus,"ONE")){
                                applyStatusText.setText(getString(R.string.checking_one));
                                applyStatusText.setTextColor(this.getResources().getColor(R.color.c1));
                            }else if (TextUtils.equals(checkStatus,"TWO")){
                                applyStatusText.setText(getString(R.string.checking_two));
                                applyStatusText.setTextColor(this.getResources().getColor(R.color.c1));
                            }else if (TextUtils.equals(checkStatus,"THREE")){
                                applyStatusText.setText(getString(R.string.checking_three));
                                applyStatusText.setTextColor(this.getResources().getColor(R.color.c5));
                            }
                        }
                    }
                }
            }

            // Reached only when every step above has succeeded, which is what makes the details
            // visible.
            contentLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getString(R.string.system_error));
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate, so events stop reaching this instance once it is
        // destroyed.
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
     * Both buttons open NewCheckActivity with this applyId; reject passes the reject URL with type
     * 1 and approve passes the pass URL with type 2. This screen stays open until a
     * NewCheckFinishEvent reaches the handler above.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.jujue) {
            //驳回
            Intent intent = new Intent(this, NewCheckActivity.class);
            intent.putExtra("url", ApiConstants.CHECK_REJECT_URL);
            intent.putExtra("applyId", applyId);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if (viewId == R.id.pifu) {
            //审核通过
            Intent intent = new Intent(this, NewCheckActivity.class);
            intent.putExtra("url", ApiConstants.CHECK_PASS_URL);
            intent.putExtra("applyId", applyId);
            intent.putExtra("type", 2);
            startActivity(intent);
        }
    }
}
