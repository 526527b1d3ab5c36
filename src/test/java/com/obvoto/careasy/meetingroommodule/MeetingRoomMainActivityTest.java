/*
 * Checks how the meeting-room screen launches its React Native view. The "auth_id" saved in
 * preferences selects the role answer, and the launch properties must then carry the matching
 * identifier number, gateway path and flags. Those properties are read as text from the first
 * child of the root view. A user without a role, or a failed role answer, gets a toast and the
 * screen finishes. The JS back call through the package's native module and the back button finish
 * it as well.
 */
package com.obvoto.careasy.meetingroommodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactApplicationContext;
import com.obvoto.careasy.TestSupport;
import com.obvoto.careasy.baselib.constant.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeetingRoomMainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        TestSupport.loginAs(RuntimeEnvironment.getApplication(), "13800000001");
    }

    private MeetingRoomMainActivity open(String authId) {
        // auth_id is written after the login in setUp and before the activity is built, so the
        // role lookup uses this id.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info_car", Context.MODE_PRIVATE)
                .edit().putString("auth_id", authId).commit();
        return Robolectric.buildActivity(MeetingRoomMainActivity.class).setup().get();
    }

    /** The launch properties the React screen was started with, as its stand-in shows them. */
    private String launched(MeetingRoomMainActivity activity) throws Exception {
        // The root view is added only after the role answer, so the wait checks that the content
        // frame has a child before reading it.
        TestSupport.waitFor(() -> ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0);
        ReactRootView root = (ReactRootView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return ((TextView) root.getChildAt(0)).getText().toString();
    }

    @Test
    public void aLogisticsManagerGetsIdentifier3AndTheMemberGateway() throws Exception {
        String props = launched(open("A1001"));
        assertTrue(props.startsWith("App"));
        assertTrue(props.contains("identifierNo: 3"));
        // The trailing newline marks the end of the value, so a longer path would fail the check.
        assertTrue(props.contains("gatewayBaseUrl: " + AppConfig.gatewayUrl + "/meeting_member/m01\n"));
        assertTrue(props.contains("isAuthentication: 1"));
        assertTrue(props.contains("gongWuUserId: U1001"));
        assertTrue(props.contains("version: 1.0.0\n"));
    }

    @Test
    public void aManageServerGetsIdentifier10AndTheManageGateway() throws Exception {
        String props = launched(open("A2001"));
        assertTrue(props.contains("identifierNo: 10"));
        assertTrue(props.contains("gatewayBaseUrl: " + AppConfig.gatewayUrl + "/meeting_manage/g01\n"));
        // Unlike A1001, this user is launched with isAuthentication 0.
        assertTrue(props.contains("isAuthentication: 0"));
    }

    @Test
    public void aManageManagerWithRoomsGetsIdentifier12() throws Exception {
        assertTrue(launched(open("A2002")).contains("identifierNo: 12"));
    }

    @Test
    public void aManageUserWithoutRoleIsToldAndTheScreenCloses() throws Exception {
        MeetingRoomMainActivity activity = open("A1002");
        // The screen finishes only after the asynchronous role answer, so the test waits on
        // isFinishing before reading the toast.
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("请联系管理员配置角色", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedRoleAnswerClosesTheScreenToo() throws Exception {
        // An id with no role data gets a failed answer, which leads to the same toast and finish
        // as a user without a role.
        MeetingRoomMainActivity activity = open("A9999");
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("请联系管理员配置角色", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theJsBackCallClosesTheScreen() throws Exception {
        MeetingRoomMainActivity activity = open("A1001");
        // Waiting for the launch first shows that the finish below comes from the back call, not
        // from a role failure.
        launched(activity);
        ReactApplicationContext context = new ReactApplicationContext(activity);
        // Resuming a new ReactApplicationContext with this activity makes it the current activity
        // that the module's back call finishes.
        context.onHostResume(activity);
        ((ReactNativeModule) new MeetingRoomReactPackage().createNativeModules(context).get(0)).backToNativeController();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theBackPressClosesTheScreen() throws Exception {
        MeetingRoomMainActivity activity = open("A1001");
        launched(activity);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
