/*
 * Shows one news item whose id comes from the "newsId" intent extra. onCreate inflates the layout,
 * and initViews binds the title, date, cover and body views and sizes the status bar spacer.
 * loadNews then fetches the item if the saved login flag is "true" and fills those views in the
 * callback. Without a login only a toast is shown and the views stay empty. The back image
 * finishes the activity.
 */
package com.obvoto.careasy.organaffairs.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvoto.careasy.baselib.library.cache.JsonCacheUtils;
import com.obvoto.careasy.baselib.library.http.HttpAsyncTask;
import com.obvoto.careasy.baselib.library.utils.CommonUtils;
import com.obvoto.careasy.baselib.library.utils.statusbar.StatusBarUtils;
import com.obvoto.careasy.organaffairs.R;
import com.obvoto.careasy.organaffairs.api.OrganAffairsUrls;
import com.obvoto.careasy.organaffairs.utils.HttpTask;
import com.zzhoujay.richtext.RichText;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页新闻详情
 */
public class NewsDetailActivity extends DecorateActivity implements View.OnClickListener {

    private TextView detailText;

    private TextView titleText;

    private TextView timeText;

    private ImageView coverImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.organaffairs_activity_news_detail);
        initViews();
        loadNews();
    }

    private void initViews(){
        adjustStatusBarHeight();
        detailText = (TextView) findViewById(R.id.txt_detail);
        titleText = (TextView)findViewById(R.id.txt_title);
        timeText = (TextView)findViewById(R.id.tv_time);
        coverImage = (ImageView)findViewById(R.id.iv_news);

        ((ImageView)findViewById(R.id.img_back)).setOnClickListener(this);
    }

    /**
     * The window draws under a translucent status bar, so this spacer takes the status bar height
     * to push the content below it; context is this activity, set in DecorateActivity.
     */
    protected void adjustStatusBarHeight(){
        ViewGroup.LayoutParams layoutParams = findViewById(R.id.view_state_bar)
                .getLayoutParams();
        layoutParams.height = StatusBarUtils.getStatusBarHeight((Activity) context);
    }

    private void loadNews(){
        String newsId= getIntent().getStringExtra("newsId");
        SharedPreferences sharedPreferences = CommonUtils.getSharedPreferences(NewsDetailActivity.this, "user_info_car");
        // Only the exact string "true" counts as logged in; a missing value defaults to "false".
        String islogin = sharedPreferences.getString("islogin","false");
        if (!"true".equals(islogin)) {
            showToast(getResources().getString(R.string.organaffairs_login_hint));
        } else {
            Map<String,Object> params = new HashMap<>();
            params.put("newsId",newsId);
            params.put("isNeedInterceptUrl","YES");
            HttpTask httpTask = new HttpTask(context, OrganAffairsUrls.newsDetailUrl,params,0,null);

            httpTask.execute(new HttpAsyncTask.Callback(){
                @Override
                public void onResult(Map<String, Object> resultJson) {
                    try {
                        // "success" arrives as a string, and the item itself is a JSON string
                        // under "data" that needs its own parse.
                        if (((String) resultJson.get("success")).equals("true")) {
                            Map<String,Object> newsInfo= JsonCacheUtils.jsonToMap((String) resultJson.get("data"));
                            // The body is rendered as rich text into detailText rather than set as
                            // plain text.
                            RichText.from((String) newsInfo.get("content")).into(detailText);

                            titleText.setText((String)newsInfo.get("title"));

                            String url=(String)newsInfo.get("imageUrl");
                            // An empty or missing imageUrl hides the cover view entirely, so no
                            // blank space is left for it.
                            if(!TextUtils.isEmpty(url)) {
                                coverImage.setVisibility(View.VISIBLE);
                                Glide.with(context).load(url).into(coverImage);
                            }else{
                                coverImage.setVisibility(View.GONE);
                            }
                            String time=(String)newsInfo.get("releaseTime");
                            // Only the text before the first space is shown, so a releaseTime of
                            // "A B" displays "A".
                            String[] timeParts = time.split(" ");
                            timeText.setText(timeParts[0]);

                        } else {
                            showToast(resultJson.get("msg").toString());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        showToast(getString(R.string.system_error));
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.img_back){
            finish();
        }
    }
}
