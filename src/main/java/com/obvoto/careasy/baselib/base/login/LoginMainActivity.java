/*
 * Checks locally that the trimmed phone and the password are present, then posts them to the login
 * address through RequestTask. On a "success" result it copies every field of the returned model
 * into the private "user_info_car" preferences, together with the phone and an "islogin" flag of
 * "true". It then restarts the app's launch activity with CLEAR_TOP and finishes itself. Any other
 * result only shows the server's message and leaves the fields as typed.
 */
package com.obvoto.careasy.baselib.base.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.base.BaseActivity;
import com.obvoto.careasy.baselib.constant.ApiConstants;
import com.obvoto.careasy.baselib.library.cache.JsonCacheUtils;
import com.obvoto.careasy.baselib.library.http.RequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * The login screen: checks the phone and password with the server and keeps the user in "user_info_car".
 */
public class LoginMainActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneEdit;
    private EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_easy_login_main);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the phone is trimmed; the password is sent exactly as typed, spaces included.
        String phone = phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        RequestTask task = new RequestTask(this, null);
        task.setMode(0);
        task.setCallback(new RequestTask.RequestCallback() {
            @Override
            public void onResult(Map<String, Object> result, Map<String, String> sent) {
                if (!"success".equals(result.get("result"))) {
                    showToast((String) result.get("message"));
                    return;
                }
                // model arrives as a JSON string. Every value in it must be a string, since each
                // one is cast to String when stored.
                Map<String, Object> user = JsonCacheUtils.jsonToMap((String) result.get("model"));
                SharedPreferences.Editor editor = getSharedPreferences("user_info_car", MODE_PRIVATE).edit();
                for (Map.Entry<String, Object> entry : user.entrySet()) {
                    editor.putString(entry.getKey(), (String) entry.getValue());
                }
                // Written after the model's fields, so the typed phone overrides any "phone" key
                // the model carries.
                editor.putString("phone", phone);
                editor.putString("islogin", "true");
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so the relaunched screen reads the new login state.
                editor.apply();
                showToast("登录成功");
                // 主界面在创建时读登录状态，故重新打开它
                startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName())
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                // Finishing removes the login screen from the back stack, so Back from the
                // relaunched screen does not return here.
                finish();
            }
        });
        task.execute(ApiConstants.loginUrl, params);
    }
}
