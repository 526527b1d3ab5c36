/*
 * Drives the rent-application status screen under Robolectric against the in-process test backend,
 * with every test logged in as the same user before any screen opens. Activities are opened
 * through open, which runs the full setup lifecycle and records each controller so tearDown can
 * end it. Each test waits for the rl_all container to become visible before reading fields. It
 * then checks the application's details, its log list, the intents from the refuse and approve
 * buttons, and the backend record after the check screen submits a comment.
 */
package com.obvoto.careasy.rent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obvoto.careasy.TestSupport;
import com.obvoto.careasy.backend.Backend;
import com.obvoto.careasy.baowuycx.R;
import com.obvoto.careasy.baselib.constant.ApiConstants;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.activity.NewCheckActivity;
import com.obvoto.careasy.baselib.gongwu.rentplatform.myorder.activity.RentCarStatusActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RentCarStatusTest {

    /**
     * Created fresh for each test. Its data() JSON is read and changed directly, both to seed log
     * entries and to verify the stored result of an approval.
     */
    private Backend backend;
    /**
     * Holds every controller made by open, so tearDown can take each one through pause, stop and
     * destroy; activities not listed here are never ended.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        // The login is done before any activity is built, so the screens' first requests already
        // run as this user.
        TestSupport.loginAs(RuntimeEnvironment.getApplication(), "13800000001");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            // Runs in the order the controllers were opened, so the status screen is ended before
            // a check screen opened from it.
            controller.pause().stop().destroy();
        }
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views exist when the caller receives it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private RentCarStatusActivity status(String applyId) throws Exception {
        // applyId picks the application to show; idenNo is passed with the same fixed value in
        // every test.
        Intent intent = new Intent().putExtra("idenNo", "SQ20261211002").putExtra("applyId", applyId);
        RentCarStatusActivity activity = open(RentCarStatusActivity.class, intent);
        return activity;
    }

    private static String text(RentCarStatusActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theStatusShowsTheApplicationAndApprovingItThroughTheCheckScreenClosesIt() throws Exception {
        RentCarStatusActivity activity = status("RA2");
        // rl_all becomes visible only once the detail has been shown, so waiting for it puts every
        // following assertion after the response.
        TestSupport.waitFor(() -> activity.findViewById(R.id.rl_all).getVisibility() == View.VISIBLE);
        assertEquals("MU5101", text(activity, R.id.bus_name_tv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.site_view).getVisibility());
        assertEquals("苏A12345", text(activity, R.id.carnos));
        assertEquals("刘师傅", text(activity, R.id.drivers));
        // The seeded application has a single log entry, so the list has one row.
        assertEquals(1, ((ListView) activity.findViewById(R.id.listView)).getAdapter().getCount());

        // The jujue button starts the check screen with the refuse URL and type 1; the pifu button
        // below uses the approve URL and type 2 and targets NewCheckActivity.
        activity.findViewById(R.id.jujue).performClick();
        Intent refuse = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApiConstants.CHECK_REFUSE_URL, refuse.getStringExtra("url"));
        assertEquals(1, refuse.getIntExtra("type", 0));
        activity.findViewById(R.id.pifu).performClick();
        Intent approve = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewCheckActivity.class.getName(), approve.getComponent().getClassName());
        assertEquals(ApiConstants.CHECK_APPROVE_URL, approve.getStringExtra("url"));
        assertEquals(2, approve.getIntExtra("type", 0));

        // The approve intent that was captured is started for real, so the check screen receives
        // exactly the extras the status screen sent.
        NewCheckActivity check = open(NewCheckActivity.class, approve);
        TestSupport.waitFor(() -> true);
        ((EditText) check.findViewById(R.id.edit_comment)).setText("同意");
        check.findViewById(R.id.submit).performClick();
        // The status screen finishing is the sign that the approval went through, so the backend
        // record is read only after that.
        TestSupport.waitFor(activity::isFinishing);
        JsonObject apply = Backend.find(backend.data(), "rentApplications", "applyId", "RA2");
        assertEquals("PASS", apply.get("checkStatus").getAsString());
        // logList is compared as raw JSON text, so the comment only has to appear somewhere in it.
        assertTrue(apply.get("logList").toString().contains("同意"));
    }

    @Test
    public void tappingTheApplicantsPhoneDialsIt() throws Exception {
        RentCarStatusActivity activity = status("RA2");
        TestSupport.waitFor(() -> activity.findViewById(R.id.rl_all).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.callphone).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000002", dial.getDataString());
    }

    @Test
    public void aLogEntryWhoseTypeHasNoLabelShowsNoStatus() throws Exception {
        JsonObject log = new JsonObject();
        log.addProperty("logType", "order");
        log.addProperty("type", "FINISH");
        log.addProperty("remark", "行程结束");
        log.addProperty("dateCreated", "2026-12-12 18:00");
        // The entry is appended last to the seeded log, before the screen opens. Row 0 below shows
        // it and row 1 shows the submission entry, so the list shows the newest entry first.
        Backend.find(backend.data(), "rentApplications", "applyId", "RA2").getAsJsonArray("logList").add(log);
        RentCarStatusActivity activity = status("RA2");
        TestSupport.waitFor(() -> activity.findViewById(R.id.rl_all).getVisibility() == View.VISIBLE);
        ListView list = (ListView) activity.findViewById(R.id.listView);
        View newest = list.getAdapter().getView(0, null, list);
        // The FINISH order type has no label, so the status text is empty while the remark still
        // shows.
        assertEquals("", ((TextView) newest.findViewById(R.id.poi_status)).getText().toString());
        assertEquals("行程结束", ((TextView) newest.findViewById(R.id.poi_remark)).getText().toString());
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("提交申请", ((TextView) first.findViewById(R.id.poi_status)).getText().toString());
    }

    @Test
    public void anUnknownApplicationSaysSoAndStaysHidden() throws Exception {
        RentCarStatusActivity activity = status("RA9");
        // An applyId the backend does not know is reported only by a toast, and the container
        // stays GONE because no detail is shown.
        TestSupport.waitFor(() -> "用车申请不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_all).getVisibility());
    }
}
