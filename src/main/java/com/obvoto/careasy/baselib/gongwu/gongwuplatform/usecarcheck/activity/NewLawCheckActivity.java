/*
 * Lets a reviewer record a decision on a vehicle application: a comment, attached images, an
 * optional handwritten signature and, when approving, whether the review ends here or goes to
 * another checker. onCreate reads the stored user and the caller's extras, then fetches the saved
 * signature and the department's checker list over the network. The signature screen reports back
 * through a GetSignUrlFinishEvent on the EventBus. Taps, the switch and the intent set the fields
 * checkType, checkEnd, checkUserId and signEnabled. submitCheck reads them to build the request it
 * posts to the caller's URL, and on success it broadcasts completion events and closes the screen.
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
import com.google.gson.reflect.TypeToken;
import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.base.BaseActivity;
import com.obvoto.careasy.baselib.base.GalleryActivity;
import com.obvoto.careasy.baselib.base.chatui.bean.NoticeEvent;
import com.obvoto.careasy.baselib.base.mysetting.activity.MySignatureActivity;
import com.obvoto.careasy.baselib.base.mysetting.bean.GetSignUrlFinishEvent;
import com.obvoto.careasy.baselib.base.ui.button.BigButton;
import com.obvoto.careasy.baselib.constant.ApiConstants;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.applycar.bean.ApplyCheckerBean;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.myorder.bean.ImageDetailBean;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.bean.NewCheckFinishEvent;
import com.obvoto.careasy.baselib.library.http.RequestTask;
import com.obvoto.careasy.baselib.library.cache.JsonCacheUtils;
import com.obvoto.careasy.baselib.library.imageselector.ImageSelector;
import com.obvoto.careasy.baselib.library.imageselector.bean.SingleImage;
import com.obvoto.careasy.baselib.library.utils.UrlUtils;
import com.obvoto.careasy.baselib.library.utils.CommonUtils;
import com.obvoto.careasy.baselib.library.utils.ImageUtils;
import com.obvoto.careasy.baselib.view.NoScrollGridView;
import com.obvoto.careasy.baselib.view.StringSelectView;
import com.obvoto.careasy.baselib.view.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * Implements the switch listener so that swTransfer decides whether the signature row is shown and
 * whether the signature is sent on submit.
 */
public class NewLawCheckActivity extends BaseActivity implements SwitchButton.OnSwitchListener {

    @BindView(R.id.lv_details_bus_station)
    EditText editComment;
    @BindView(R.id.tv_insure_person_desc)
    BigButton submit;
    @BindView(R.id.pb)
    NoScrollGridView noScrollGridView;
    @BindView(R.id.edit_comment)
    TextView tvEditor;
    @BindView(R.id.tv_service_name)
    ImageView ivCheckContinue;
    @BindView(R.id.tv_editor)
    ImageView ivCheckEnd;
    private SharedPreferences prefs;
    @BindView(R.id.ll_service)
    LinearLayout llCheckContinue;
    @BindView(R.id.ll_pic)
    LinearLayout llCheckEnd;
    @BindView(R.id.ll_show_signature)
    LinearLayout llCheckProcedure;
    @BindView(R.id.ib_gohere)
    LinearLayout llMyHandSignature;
    @BindView(R.id.top_view)
    LinearLayout llPic;
    @BindView(R.id.scroll_layout)
    LinearLayout llShowSignature;
    @BindView(R.id.divider)
    ImageView ivPic;

    @BindView(R.id.rl_insured)
    SwitchButton swTransfer;
    /**
     * Starts true and follows the switch; submitCheck attaches signUrl only while this is true.
     */
    private boolean signEnabled = true;
    private String authId;
    private String userName;
    private String deptId;
    private String url;
    private String applyId;
    private String signUrl;
    /**
     * Taken from the "type" extra: 1 submits checkResult NO, 2 submits YES with an isOver flag,
     * and any other value sends no checkResult at all.
     */
    private int checkType;
    private String checkUserId;
    private ImageSelector imageSelector;
    @BindView(R.id.ll_check_end)
    TextView tvChecker;
    @BindView(R.id.ll_check_procedure)
    LinearLayout llChecker;
    /**
     * True means the review ends with this decision, false means it goes on to checkUserId; set to
     * true in onCreate to match the initial radio state.
     */
    private boolean checkEnd;
    private List<ApplyCheckerBean> checkers;
    private ArrayList<String> checkerNames;
    /**
     * Lets the picker reopen on the last choice; loadCheckers resets it to 0 whenever the list is
     * reloaded.
     */
    private int selectedCheckerIndex = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_law_check);
        // Binding must happen before any later step touches a view field.
        ButterKnife.bind(this);
        initActionBar();
        checkEnd = true;
        checkers = new ArrayList<>();
        checkerNames = new ArrayList<>();
        // Must run before loadSignature, which sends authId, and loadIntentExtras must run before
        // loadCheckers, which needs deptId.
        initData();
        loadIntentExtras();
        loadSignature();
        initSwitch();
        loadCheckers();
        // Registered last and unregistered in onDestroy, so events only reach a fully set-up
        // screen.
        EventBus.getDefault().register(this);
    }

    /**
     * MAIN thread mode lets the handler change view visibility and load images directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(GetSignUrlFinishEvent event) {
        if (event != null) {
            signUrl = event.getPath();
            // A non-empty URL shows the signature image and hides the row that asks for one; an
            // empty URL does the reverse.
            if(!JsonCacheUtils.isEmpty(signUrl)){
                llMyHandSignature.setVisibility(View.GONE);
                llShowSignature.setVisibility(View.VISIBLE);
                Glide.with(this).load(signUrl).into(ivPic);
            }else{
                llMyHandSignature.setVisibility(View.VISIBLE);
                llShowSignature.setVisibility(View.GONE);
            }
            // The new path is saved to the server only when the event marks a fresh signature;
            // otherwise the screen is only updated locally.
            if (event.isSign())
                submitSignUrl(event.getPath());
        }
    }

    /**
     * Saves a signature path for the current user, identified by authId and userName, and shows
     * the server's message whatever the outcome.
     */
    private void submitSignUrl(String signUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("signUrl", signUrl);
        params.put("authId", authId);
        params.put("userName", userName);
        RequestTask task = new RequestTask(this, null);
        task.setMode(0);
        task.setCallback(new RequestTask.RequestCallback() {

            @Override
            public void onResult(Map<String, Object> result, Map<String, String> params) {
                String message = (String) result.get("message");
                showToast(message);
            }

        });
        task.execute(ApiConstants.UPDATE_SIGN_URL, params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initSwitch() {
        swTransfer.setOnSwitchListener(this);
    }

    /**
     * Both the hint text and the visibility of the decision-procedure block depend on the type;
     * other type values leave the layout as inflated.
     */
    private void loadIntentExtras() {
        Intent intent = getIntent();
        if (null != intent) {
            deptId = intent.getStringExtra("deptId");
            url = intent.getStringExtra("url");
            applyId = intent.getStringExtra("applyId");
            checkType = intent.getIntExtra("type", 0);
            if(checkType == 1){
                editComment.setHint(R.string.sendback4);
                llCheckProcedure.setVisibility(View.GONE);
            }else if(checkType == 2){
                editComment.setHint(R.string.pass_reason);
                llCheckProcedure.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fetches the user's stored signature. Only a success result with a non-null signPicUrl
     * changes the view, using the same show/hide rule as onReceiveEvent; otherwise the layout
     * stays as inflated.
     */
    private void loadSignature() {
        Map<String, String> params = new HashMap<>();
        params.put("authId", authId);
        RequestTask task = new RequestTask(this, null);
        task.setMode(0);
        task.setCallback(new RequestTask.RequestCallback() {

            @Override
            public void onResult(Map<String, Object> result, Map<String, String> params) {
                if ("success".equals((String) result.get("result"))) {
                    Map<String, Object> modelMap = JsonCacheUtils.jsonToMap((String) result.get("model"));
                    if (modelMap.get("signPicUrl") != null) {
                        signUrl = UrlUtils.formatUrl((String) modelMap.get("signPicUrl"));
                        if(!JsonCacheUtils.isEmpty(signUrl)){
                            llMyHandSignature.setVisibility(View.GONE);
                            llShowSignature.setVisibility(View.VISIBLE);
                            Glide.with(NewLawCheckActivity.this).load(signUrl).into(ivPic);
                        }else{
                            llMyHandSignature.setVisibility(View.VISIBLE);
                            llShowSignature.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        task.execute(ApiConstants.GET_SIGN_INFO, params);
    }

    private void loadCheckers() {
        // Clears the old list and the chosen checker before the request, so a checker from an
        // earlier list can never be submitted.
        checkers.clear();
        checkerNames.clear();
        tvChecker.setText("");
        checkUserId="";
        selectedCheckerIndex = 0;
        Map<String,String> params = new HashMap<>();
        params.put("deptId", deptId);
        RequestTask requestTask = new RequestTask(this,null);
        requestTask.setMode(2);
        requestTask.setCallback(new RequestTask.RequestCallback(){
            @Override
            public void onResult(Map<String, Object> result, Map<String, String> params) {
               try {
                   if ("success".equals((String) result.get("result"))) {
                       // The checker list arrives as a JSON string nested inside the model JSON,
                       // so it is parsed a second time into beans.
                       String models = (String) JsonCacheUtils.jsonToMap((String) result.get("model")).get("checkUserList");
                       List<ApplyCheckerBean> checkerList = JsonCacheUtils.fromJson(models, new TypeToken<List<ApplyCheckerBean>>() {
                       });
                       checkers.addAll(checkerList);
                       // Names are added in the same order as the beans, so a picker index is also
                       // a valid index into checkers.
                       if(checkers != null && checkers.size() != 0){
                           int size = checkers.size();
                           for(int i = 0; i < size; i++){
                               checkerNames.add(checkers.get(i).getRealName());
                           }
                       }
                   }
               }catch (Exception e){
                   e.printStackTrace();
               }
            }
        });
        // With no deptId no request is sent and the lists stay empty.
        if(!JsonCacheUtils.isEmpty(deptId))
        requestTask.execute(ApiConstants.CHECK_USER_LIST,params);
    }

    private void initData() {
        imageSelector = ImageSelector.create(this, noScrollGridView, 5, R.drawable.car_easy_govern_apply_pigpicture_log_popup);
        // authId and userName fall back to "" when the user preferences hold no value.
        prefs = CommonUtils.getSharedPreferences(this, "user_info_car");
        authId = prefs.getString("auth_id", "");
        userName = prefs.getString("username", "");
    }

    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        if (null != actionBar) {
            actionBar.setCustomView(R.layout.action_bar_back_login);
            ((TextView) actionBar.getCustomView().findViewById(R.id.actionbar_title))
                    .setText(getString(R.string.car_easy_verify_comment));
            ((Button)actionBar.getCustomView().findViewById(R.id.btn_title_back))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
    }

    @OnClick({2131755278, 2131755547, 2131755399, 2131755544, 2131755556, 2131755551, 2131755553})
    public void onClick(View view) {
        // Dispatches on the tapped view's id, so one handler serves every bound click.
        int viewId = view.getId();
        if(viewId == R.id.iv_pic){
            openGallery(view);
        }else if(viewId == R.id.tv_editor || viewId == R.id.ll_my_hand_signature){
            Intent intent = new Intent(NewLawCheckActivity.this,MySignatureActivity.class);
            intent.putExtra("initNet",false);
            intent.putExtra("signUrl",signUrl);
            startActivity(intent);
        }else if(viewId == R.id.submit){
            submitCheck();
        }else if(viewId == R.id.tv_checker){
            if(checkers == null || checkers.size() == 0){
                showToast(getString(R.string.no_data));
            }else {
                StringSelectView.create(NewLawCheckActivity.this)
                        .setSelectedPosition(selectedCheckerIndex)
                        .setTitle(getString(R.string.approving_person))
                        .setItems(checkerNames)
                        .setOnItemSelectListener(new StringSelectView.OnItemSelectListener() {
                            @Override
                            public void onItemSelect(int index, String value) {
                                tvChecker.setText(value);
                                // checkUserId is what submitCheck sends; the text set here is what
                                // its empty-checker check reads.
                                checkUserId = checkers.get(index).getUserId();
                                selectedCheckerIndex = index;
                            }
                        })
                        .setMode(1)
                        .show();
            }
        }else if(viewId == R.id.ll_check_end){
            switchCheckResult(true);
        }else if(viewId == R.id.ll_check_continue){
            switchCheckResult(false);
        }
    }

    //true ends the check here, false passes it on to a chosen checker
    private void switchCheckResult(boolean isPass){
        // Keeps the two radio icons, the checker row and checkEnd in step; submitCheck reads
        // checkEnd.
        if(isPass){
            ivCheckEnd.setImageResource(R.drawable.car_easy_list_icon_radio_selected);
            ivCheckContinue.setImageResource(R.drawable.car_easy_list_icon_radio_normal);
            llChecker.setVisibility(View.GONE);
            checkEnd = true;
        }else{
            ivCheckContinue.setImageResource(R.drawable.car_easy_list_icon_radio_selected);
            ivCheckEnd.setImageResource(R.drawable.car_easy_list_icon_radio_normal);
            llChecker.setVisibility(View.VISIBLE);
            checkEnd = false;
        }
    }

    /**
     * Opens the current signature full-screen as a one-image gallery, passing the tapped view's
     * screen rectangle so the gallery can animate from it.
     */
    private void openGallery(View view) {
        List<ImageDetailBean> listImgInfo = new ArrayList<>();
        listImgInfo.add(new ImageDetailBean(signUrl));

        // Reloads ivPic from signUrl, showing a loading placeholder until the image arrives.
        ImageUtils.loadImage(NewLawCheckActivity.this, ivPic,
                listImgInfo.get(0).getImgUrl(), R.drawable.car_easy_add_loading_icon);

        String[] imgUrls = new String[listImgInfo.size()];
        for (int i = 0; i < listImgInfo.size(); i++) {
            imgUrls[i] = listImgInfo.get(i).getImgUrl();
        }
        int[] location = new int[2];
        // On KITKAT and later the status bar height (frame.top) is added to y; for example, a view
        // at y 600 under a 72 px bar is sent as 672.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            view.getLocationOnScreen(location);
            location[1] += statusBarHeight;
        }else{
            view.getLocationOnScreen(location);
        }
        view.invalidate();
        int width = view.getWidth();
        int height = view.getHeight();
        Intent intent = new Intent(this, GalleryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArray("PHOTO_SOURCE_ID", imgUrls);
        intent.putExtras(bundle);
        intent.putExtra("PHOTO_SELECT_POSITION", 0);
        intent.putExtra("PHOTO_SELECT_X_TAG", location[0]);
        intent.putExtra("PHOTO_SELECT_Y_TAG", location[1]);
        intent.putExtra("PHOTO_SELECT_W_TAG", width);
        intent.putExtra("PHOTO_SELECT_H_TAG", height);
        startActivity(intent);
        // Zero animations suppress the default window transition, leaving only the gallery's own
        // transition from the passed rectangle.
        overridePendingTransition(0, 0);
    }

    /**
     * Runs two checks, builds the form and posts it to the caller's URL. It returns early without
     * sending when a hand-off has no checker or when images are still uploading.
     */
    private void submitCheck() {
        // Passing the review on requires a chosen checker, and the displayed name is used as the
        // test.
        if(!checkEnd && JsonCacheUtils.isEmpty(tvChecker.getText().toString().trim())){
            showToast(getString(R.string.use_car_checker_can_not_be_null));
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Submitting while uploads run would send images without their uploaded paths, so the user
        // is told to wait.
        if (imageSelector.isUploading()) {
            //工具类 Toast
            CommonUtils.showToast(this, R.string.upload_not_finished);
            return;
        }
        ArrayList<SingleImage> pathlist = imageSelector.getImages();
        JSONArray imageArray = new JSONArray();
        for (SingleImage image : pathlist) {
            // Only the server-side path of each image is sent.
            imageArray.put(image.getUploadedPath());
        }
        if (checkType == 1) {
            params.put("checkResult", "NO");
        }else if(checkType == 2){
            params.put("checkResult", "YES");
            if(checkEnd){
                params.put("isOver", "YES");
            }else{
                params.put("isOver","NO");
                params.put("checkUserId",checkUserId);
            }
        }
        params.put("applyId", applyId);
        params.put("checkDesc", editComment.getText().toString().trim());
        params.put("imgArray", imageArray.toString().replace("\\", ""));

        // The signature is sent only if the switch is on and a URL exists;
        // CommonUtils.useSignParam picks the parameter name, "sign" or "signUrl".
        if(signEnabled && !JsonCacheUtils.isEmpty(signUrl)) {
            if(CommonUtils.useSignParam()) {
                params.put("sign", signUrl);
            }else {
                params.put("signUrl", signUrl);
            }
        }
        RequestTask task = new RequestTask(NewLawCheckActivity.this, null);
        task.setMode(0);
        task.setCallback(new RequestTask.RequestCallback() {
            @Override
            public void onResult(Map<String, Object> result, Map<String, String> params) {
                try {
                    // A missing "result" entry throws here and lands in the catch, which shows the
                    // data-exception toast.
                    String status = result.get("result").toString();
                    if(!JsonCacheUtils.isEmpty((String)result.get("message"))){
                        showToast((String)result.get("message"));
                    }
                    if ("success".equals(status)) {
                        // Posts a check-finished event and a notice event before closing the
                        // screen.
                        EventBus.getDefault().post(new NewCheckFinishEvent());
                        NoticeEvent event = new NoticeEvent();
                        EventBus.getDefault().post(event);
                        NewLawCheckActivity.this.finish();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    showToast(R.string.data_exception);
                }
            }
        });
        task.execute(url, params);
    }

    @Override
    public void onSwitchOn() {
        // Turning the switch on restores signature sending and shows the signature area.
        signEnabled = true;
        llPic.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSwitchOff() {
        // Turning the switch off hides the signature area and stops submitCheck from attaching
        // signUrl.
        signEnabled = false;
        llPic.setVisibility(View.GONE);
    }
}
