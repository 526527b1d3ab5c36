/*
 * Runs the approve-or-return screen for an application: the intent gives the submit address, the
 * application id and a type (1 returns it, 2 passes it), and the user adds a remark, images and
 * optionally a hand signature. The stored signature is fetched from the server on start using the
 * auth id read from shared preferences. Later signature changes arrive as a GetSignUrlFinishEvent
 * and are saved back when the event says so. signUrl and picShown are shared by the event handler,
 * the switch callbacks and submitCheck, which posts the result and, on success, broadcasts two
 * events and closes the screen.
 */
package com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.base.BaseActivity;
import com.obvoto.careasy.baselib.base.GalleryActivity;
import com.obvoto.careasy.baselib.base.chatui.bean.NoticeEvent;
import com.obvoto.careasy.baselib.base.mysetting.activity.MySignatureActivity;
import com.obvoto.careasy.baselib.base.mysetting.bean.GetSignUrlFinishEvent;
import com.obvoto.careasy.baselib.base.ui.button.BigButton;
import com.obvoto.careasy.baselib.constant.ApiConstants;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.myorder.bean.ImageDetailBean;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.bean.NewCheckFinishEvent;
import com.obvoto.careasy.baselib.library.http.RequestTask;
import com.obvoto.careasy.baselib.library.cache.JsonCacheUtils;
import com.obvoto.careasy.baselib.library.imageselector.ImageSelector;
import com.obvoto.careasy.baselib.library.imageselector.bean.SingleImage;
import com.obvoto.careasy.baselib.library.utils.CommonUtils;
import com.obvoto.careasy.baselib.library.utils.ImageUtils;
import com.obvoto.careasy.baselib.library.utils.UrlUtils;
import com.obvoto.careasy.baselib.view.NoScrollGridView;
import com.obvoto.careasy.baselib.view.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class NewCheckActivity extends BaseActivity implements SwitchButton.OnSwitchListener {

    @BindView(R.id.edit_comment)
    TextView tvEditor;
    @BindView(R.id.pb)
    NoScrollGridView noScrollGridView;
    @BindView(R.id.tv_insure_person_desc)
    BigButton submit;

    //呈现待办人签名布局
    @BindView(R.id.ib_gohere)
    LinearLayout llMyHandSignature;
    @BindView(R.id.rl_insured)
    SwitchButton swTransfer;
    //签名图片
    @BindView(R.id.divider)
    ImageView ivPic;
    //签名地址
    private String signUrl;
    //需要显示不
    private boolean picShown = true;
    @BindView(R.id.top_view)
    LinearLayout llPic;
    //显示签名
    @BindView(R.id.scroll_layout)
    LinearLayout llShowSignature;
    private ImageSelector imageSelector;

    //备注
    @BindView(R.id.lv_details_bus_station)
    EditText editComment;

    private String submitUrl;
    private String applyId;
    private int checkType;

    private SharedPreferences sharedPreferences;
    private String authId;
    private String userName;

    /**
     * Order matters: views must be bound before readIntentExtras sets the remark hint, and
     * initViews must read authId before loadSignature sends it. The EventBus registration made
     * last here is removed in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_check);
        ButterKnife.bind(this);
        initActionBar();
        initViews();
        readIntentExtras();
        loadSignature();
        bindSwitchListener();
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(GetSignUrlFinishEvent event) {
        // A null event is ignored. An empty path brings back the "add signature" layout and hides
        // the preview, and a non-empty one shows the preview loaded through Glide.
        if (event != null) {
            signUrl = event.getPath();
            if (!JsonCacheUtils.isEmpty(signUrl)) {
                llMyHandSignature.setVisibility(View.GONE);
                llShowSignature.setVisibility(View.VISIBLE);
                Glide.with(this).load(signUrl).into(ivPic);
            } else {
                llMyHandSignature.setVisibility(View.VISIBLE);
                llShowSignature.setVisibility(View.GONE);
            }
            // Only events flagged as a new signing are saved to the server, and the raw path is
            // sent without the formatting that loadSignature applies.
            if (event.isSign()) {
                submitSignature(event.getPath());
            }
        }
    }

    /*提交签名*/
    private void submitSignature(String imgUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("signUrl", imgUrl);
        params.put("authId", authId);
        params.put("userName", userName);
        RequestTask requestTask = new RequestTask(this, null);
        requestTask.setMode(0);
        requestTask.setCallback(new RequestTask.RequestCallback() {
            @Override
            public void onResult(Map<String, Object> result, Map<String, String> params) {
                String message = (String) result.get("message");
                showToast(message);
            }
        });
        requestTask.execute(ApiConstants.SAVE_SIGNATURE_URL, params);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void bindSwitchListener() {
        swTransfer.setOnSwitchListener(this);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // checkType defaults to 0 when the extra is missing, which leaves the hint unchanged
            // and later omits checkStatus from the submission.
            submitUrl = intent.getStringExtra("url");
            applyId = intent.getStringExtra("applyId");
            checkType = intent.getIntExtra("type",0);
            if (checkType == 1){
                editComment.setHint(R.string.sendback4);
            }else if (checkType == 2){
                editComment.setHint(R.string.pass_reason);
            }
        }
    }

    /**
     * Reads authId, so it must run after initViews. Nothing changes on screen unless the result is
     * "success" and the model holds a non-null signPicUrl, so otherwise the layouts stay as
     * inflated.
     */
    private void loadSignature() {
        Map<String, String> params = new HashMap<>();
        params.put("authId", authId);
        RequestTask signTask = new RequestTask(this, null);
        signTask.setMode(0);
        signTask.setCallback(new RequestTask.RequestCallback() {
            @Override
            public void onResult(Map<String, Object> result, Map<String, String> params) {
                if ("success".equals((String) result.get("result"))) {
                    Map<String, Object> resultMap = JsonCacheUtils.jsonToMap((String) result.get("model"));
                    if (resultMap.get("signPicUrl") != null) {
                        // The stored value is formatted by UrlUtils before being kept, so signUrl
                        // holds the formatted address used for display and submission.
                        signUrl = UrlUtils.formatUrl((String) resultMap.get("signPicUrl"));
                        if (!JsonCacheUtils.isEmpty(signUrl)) {
                            llMyHandSignature.setVisibility(View.GONE);
                            llShowSignature.setVisibility(View.VISIBLE);
                            Glide.with(NewCheckActivity.this).load(signUrl).into(ivPic);
                        } else {
                            llMyHandSignature.setVisibility(View.VISIBLE);
                            llShowSignature.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        signTask.execute(ApiConstants.QUERY_SIGNATURE_URL, params);
    }

    private void initViews() {
        imageSelector = ImageSelector.create(this, noScrollGridView, 5, R.drawable.car_easy_govern_apply_pigpicture_log_popup);
        sharedPreferences = CommonUtils.getSharedPreferences(this, "user_info_car");
        // Missing preferences give empty strings, which are still sent as authId and userName
        // rather than being left out.
        authId = sharedPreferences.getString("auth_id", "");
        userName = sharedPreferences.getString("username", "");
    }

    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        if (null != actionBar) {
            actionBar.setCustomView(R.layout.action_bar_back_login);
            TextView actionTitle = (TextView) actionBar.getCustomView().findViewById(R.id.actionbar_title);
            actionTitle.setText(getString(R.string.car_easy_verify_comment));
            Button back = (Button) actionBar.getCustomView().findViewById(R.id.btn_title_back);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
    }

    @OnClick({R.id.iv_pic, R.id.tv_editor, R.id.ll_my_hand_signature, R.id.submit})
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_pic) {
            showImageGallery(view);
        } else if (viewId == R.id.tv_editor || viewId == R.id.ll_my_hand_signature) {
            Intent intent = new Intent(this, MySignatureActivity.class);
            intent.putExtra("initNet", false);
            intent.putExtra("signUrl", signUrl);
            startActivity(intent);
        } else if (viewId == R.id.submit) {
            submitCheck();
        }
    }

    /**
     * 签名图片放大
     */
    private void showImageGallery(View view) {
        // Builds a one-item list from signUrl only, so the gallery always opens on index 0 with
        // this single image.
        List<ImageDetailBean> imageDetailBeanList = new ArrayList<ImageDetailBean>();
        ImageDetailBean imageDetailBean = new ImageDetailBean(signUrl);
        imageDetailBeanList.add(imageDetailBean);
        ImageUtils.loadImage(this, ivPic, imageDetailBeanList.get(0).getImgUrl(), R.drawable.car_easy_add_loading_icon);
        String[] stringPathUrl = new String[imageDetailBeanList.size()];
        for (int i = 0; i < imageDetailBeanList.size(); i++) {
            ImageDetailBean imagePathUrl = imageDetailBeanList.get(i);
            String url = imagePathUrl.getImgUrl();
            stringPathUrl[i] = url;
        }
        int[] location = new int[2];
        // From KitKat on, the status bar height (the top of the visible display frame) is added to
        // the view's screen y; for example frame.top 72 and a view y of 300 send 372.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Rect frame = new Rect();
            this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            view.getLocationOnScreen(location);
            location[1] = statusBarHeight + location[1];
        } else {
            view.getLocationOnScreen(location);
        }
        view.invalidate();
        int width = view.getWidth();
        int height = view.getHeight();
        Intent intent = new Intent(this, GalleryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArray("PHOTO_SOURCE_ID", stringPathUrl);
        intent.putExtras(bundle);
        intent.putExtra("PHOTO_SELECT_POSITION", 0);
        intent.putExtra("PHOTO_SELECT_X_TAG", location[0]);
        intent.putExtra("PHOTO_SELECT_Y_TAG", location[1]);
        intent.putExtra("PHOTO_SELECT_W_TAG", width);
        intent.putExtra("PHOTO_SELECT_H_TAG", height);
        startActivity(intent);
        // Turns off the default activity transition so the gallery starts with no animation of its
        // own; it receives the view's position and size.
        overridePendingTransition(0, 0);
    }

    private void submitCheck() {
        // Submission is refused while any image upload is still running, because the uploaded
        // paths are read from the selector below.
        if (imageSelector.isUploading()) {
            CommonUtils.showToast(this, R.string.upload_not_finished);
        } else {
            ArrayList<SingleImage> selectedImages = imageSelector.getImages();
            Map<String, String> params = new HashMap<>();
            JSONArray jsonArray = new JSONArray();

            for (SingleImage singleImage : selectedImages) {
                // Each selected image adds its uploaded path, so the array keeps the selection
                // order.
                jsonArray.put(singleImage.getUploadedPath());
            }

            params.put("applyId", applyId);
            // Type 1 sends "NO", type 2 sends "YES", and any other value sends no checkStatus at
            // all.
            if (checkType == 1) {
                params.put("checkStatus", "NO");
            } else if (checkType == 2) {
                params.put("checkStatus", "YES");
            }
            params.put("checkDesc", editComment.getText().toString().trim());
            // The replace strips every backslash from the JSON text, so an escaped path such as
            // a\/b.jpg is sent as a/b.jpg.
            params.put("imgArray", jsonArray.toString().replace("\\", ""));

            //开关打开且已有签名时附带签名
            if (picShown && !JsonCacheUtils.isEmpty(signUrl)) {
                // The same signature value goes under "sign" or "signUrl" depending on
                // CommonUtils.useSignParam(); with the switch off or no signature, neither key is
                // sent.
                if (CommonUtils.useSignParam()) {
                    params.put("sign", signUrl);
                } else {
                    params.put("signUrl", signUrl);
                }
            }
            RequestTask requestTask = new RequestTask(this, null);
            requestTask.setMode(0);
            requestTask.setCallback(new RequestTask.RequestCallback() {
                @Override
                public void onResult(Map<String, Object> result, Map<String, String> params) {
                    try {
                        // A missing "result" throws here and is caught below, showing the
                        // data-exception toast instead of closing.
                        String resultString = result.get("result").toString();
                        // The server message is shown for both success and failure whenever it is
                        // non-empty.
                        if (!JsonCacheUtils.isEmpty((String) result.get("message"))) {
                            showToast((String) result.get("message"));
                        }
                        if ("success".equals(resultString)) {
                            // Two events go out before finish(): NewCheckFinishEvent for screens
                            // waiting on this check, and a NoticeEvent to refresh notices.
                            EventBus.getDefault().post(new NewCheckFinishEvent());
                            //发送通知去更新
                            NoticeEvent noticeEvent = new NoticeEvent();
                            EventBus.getDefault().post(noticeEvent);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast(R.string.data_exception);
                    }
                }
            });
            requestTask.execute(submitUrl, params);
        }
    }

    @Override
    public void onSwitchOn() {
        // Turning the switch on shows the signature area again and lets submitCheck attach
        // signUrl.
        picShown = true;
        llPic.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSwitchOff() {
        // Turning it off hides the signature area and keeps the signature out of the submission,
        // though signUrl itself is kept.
        picShown = false;
        llPic.setVisibility(View.GONE);
    }
}
