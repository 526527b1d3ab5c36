/*
 * Checks the login screen against the TestSupport backend. submit() fills the phone and password
 * fields and clicks login. The tests then read the toast and the "user_info_car" preferences to
 * see whether a login was stored. A good password fills the user fields and finishes the screen. A
 * wrong one shows the server's message and leaves the preferences empty of "islogin".
 */
package com.obvoto.careasy.baselib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.EditText;

import com.obvoto.careasy.TestSupport;
import com.obvoto.careasy.baselib.base.login.LoginMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginMainActivityTest {

    private LoginMainActivity activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Called only to prepare the backend; the returned instance is not kept.
        TestSupport.backend();
        activity = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
        // Mode 0 is Context.MODE_PRIVATE.
        prefs = activity.getSharedPreferences("user_info_car", 0);
    }

    private void submit(String phone, String password) {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void aGoodPasswordStoresTheUserAndCloses() throws Exception {
        // The account behind this number is the one the other tests log in as, with auth id A1001
        // and user id U1001.
        submit("13800000001", "123456");
        TestSupport.waitFor(() -> activity.isFinishing());
        assertEquals("true", prefs.getString("islogin", "false"));
        assertEquals("ORG01", prefs.getString("organid", ""));
        assertEquals("A1001", prefs.getString("auth_id", ""));
        assertEquals("张伟", prefs.getString("username", ""));
        assertEquals("U1001", prefs.getString("applyUserId", ""));
        assertTrue(prefs.getString("gatewayRelayServiceConfAuth", "").contains("meeting_member"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStoresNothing() throws Exception {
        submit("13800000001", "wrong");
        TestSupport.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // Checked with contains, not a value, so even a "false" entry would fail the test.
        assertFalse(prefs.contains("islogin"));
    }

    @Test
    public void anEmptyFieldIsRefusedBeforeAnyRequest() {
        // The empty-field toasts are checked right after the click with no wait, since the screen
        // refuses before sending anything.
        submit("", "123456");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        submit("13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.contains("islogin"));
        assertFalse(activity.isFinishing());
    }
}
