/*
 * Adds the signing layout into PlainActivity's content area and handles two buttons. Clear wipes
 * the pad; save refuses an empty pad, and otherwise uploads the drawing as a Base64 PNG named
 * sign.png. A "success" reply carries a JSON model whose filePath is formatted by UrlUtils and
 * posted on EventBus as a GetSignUrlFinishEvent with sign true, after which the screen closes. A
 * failure shows the server message and keeps the drawing on the pad.
 */
package com.obvoto.careasy.baselib.base.mysetting.activity;

import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.base.PlainActivity;
import com.obvoto.careasy.baselib.base.mysetting.bean.GetSignUrlFinishEvent;
import com.obvoto.careasy.baselib.constant.ApiConstants;
import com.obvoto.careasy.baselib.library.cache.JsonCacheUtils;
import com.obvoto.careasy.baselib.library.http.RequestTask;
import com.obvoto.careasy.baselib.library.utils.UrlUtils;
import com.obvoto.careasy.baselib.view.SignatureView;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的签名：手写签名，保存时上传图片并把地址交给审核页
 */
public class MySignatureActivity extends PlainActivity implements View.OnClickListener {

    private SignatureView signatureView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into ll_content of plain_screen, so it must come after
        // super.onCreate, which sets that content view.
        getLayoutInflater().inflate(R.layout.car_easy_my_signature, (ViewGroup) findViewById(R.id.ll_content));
        signatureView = (SignatureView) findViewById(R.id.signature_view);
        findViewById(R.id.btn_clear).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any click other than clear is treated as save.
        if (view.getId() == R.id.btn_clear) {
            signatureView.clear();
        } else if (!signatureView.isSigned()) {
            showToast(R.string.signature_empty);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("fileName", "sign.png");
            // NO_WRAP keeps the Base64 text on one line, with no newline every 76 characters, so
            // the parameter is one continuous string.
            params.put("content", Base64.encodeToString(signatureView.toPng(), Base64.NO_WRAP));
            RequestTask task = new RequestTask(this, null);
            task.setMode(2);
            task.setCallback(new RequestTask.RequestCallback() {
                @Override
                public void onResult(Map<String, Object> result, Map<String, String> params) {
                    if ("success".equals(result.get("result"))) {
                        String path = (String) JsonCacheUtils.jsonToMap((String) result.get("model")).get("filePath");
                        // Posted before finish(). sign true marks a freshly drawn signature, which
                        // per GetSignUrlFinishEvent means it is saved.
                        EventBus.getDefault().post(new GetSignUrlFinishEvent(UrlUtils.formatUrl(path), true));
                        finish();
                    } else {
                        showToast((String) result.get("message"));
                    }
                }
            });
            task.execute(ApiConstants.UPLOAD_URL, params);
        }
    }
}
