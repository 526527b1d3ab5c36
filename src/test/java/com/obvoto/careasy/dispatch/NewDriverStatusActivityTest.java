/*
 * Tests the driver status overview and the two screens it leads to. The overview loads per-status
 * driver counts for the organisation stored in preferences. It shows them in parenthesised labels,
 * with either a pie chart or a placeholder image. Each status row starts the driver list with a
 * status code and an index, and a driver tapped in that list opens his task details. The phone
 * number used at login decides which backend answer the screen receives.
 */
package com.obvoto.careasy.dispatch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obvoto.careasy.TestSupport;
import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.activity.NewDriverStatusActivity;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.activity.NewDriverStatusListActivity;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.activity.NewDriverTaskDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewDriverStatusActivityTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        // Each test logs in itself afterwards, because the chosen number decides which answer the
        // screen gets.
        TestSupport.backend();
        context = RuntimeEnvironment.getApplication();
    }

    private NewDriverStatusActivity open() {
        return Robolectric.buildActivity(NewDriverStatusActivity.class).setup().get();
    }

    private String text(NewDriverStatusActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void countsTheOrganisationsDriversByStatusAndOpensEachList() throws Exception {
        TestSupport.loginAs(context, "13800000001");
        NewDriverStatusActivity activity = open();
        TestSupport.waitFor(() -> text(activity, R.id.tv_all_driver_num).length() > 0);
        // The total of 4 is the sum of the three statuses below: 2 without a task, 1 on standby
        // and 1 working.
        assertEquals("（4）", text(activity, R.id.tv_all_driver_num));
        assertEquals("（2）", text(activity, R.id.tv_no_task_driver_num));
        assertEquals("（1）", text(activity, R.id.tv_await_order_driver_num));
        assertEquals("（1）", text(activity, R.id.tv_working_driver_num));
        // When counts are present the chart is shown and the placeholder image is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pie_chart_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.showpic).getVisibility());

        // The standby row sends status "STANDBY" and index 2; the default of -1 makes a missing
        // extra fail the assert.
        activity.findViewById(R.id.ll_await_order_driver).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewDriverStatusListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("STANDBY", list.getStringExtra("status"));
        assertEquals(2, list.getIntExtra("index", -1));
    }

    @Test
    public void anOrganisationWithNoFreeStandbyOrWorkingDriverShowsThePlaceholder() throws Exception {
        TestSupport.loginAs(context, "13800000001");
        // Overwriting "organid" after login makes the screen ask for ORG02, whose single driver is
        // in none of the three statuses, so the placeholder shows and both chart views are GONE.
        context.getSharedPreferences("user_info_car", 0).edit().putString("organid", "ORG02").commit();
        NewDriverStatusActivity activity = open();
        TestSupport.waitFor(() -> text(activity, R.id.tv_all_driver_num).length() > 0);
        assertEquals("（1）", text(activity, R.id.tv_all_driver_num));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.showpic).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.pie_chart_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.show_chart_view).getVisibility());
    }

    @Test
    public void aFailedAnswerShowsItsMessage() throws Exception {
        // This login gets a failed answer: its message is toasted and the total label stays empty.
        TestSupport.loginAs(context, "13800000002");
        NewDriverStatusActivity activity = open();
        TestSupport.waitFor(() -> "请先加入单位".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(activity, R.id.tv_all_driver_num));
    }

    @Test
    public void aStatusListsTheOrganisationsDriversInItAndADriverOpensHisTasks() throws Exception {
        TestSupport.loginAs(context, "13800000001");
        NewDriverStatusActivity status = open();
        status.findViewById(R.id.ll_no_task_driver).performClick();
        // The list activity is built from the Intent that the no-task row started, so it receives
        // exactly the extras that row set.
        NewDriverStatusListActivity drivers = Robolectric.buildActivity(NewDriverStatusListActivity.class,
                shadowOf(status).getNextStartedActivity()).setup().get();
        // The list screen's ListView has no id and sits as the first child of the content frame,
        // so it is found by position.
        ListView list = (ListView) ((ViewGroup) drivers.findViewById(android.R.id.content)).getChildAt(0);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getCount());
        // The items are plain name strings; tapping position 0 then sends that driver's id and
        // name to the task screen.
        assertEquals("钱进", list.getItemAtPosition(1));
        list.performItemClick(null, 0, 0);
        Intent tasks = shadowOf(drivers).getNextStartedActivity();
        assertEquals(NewDriverTaskDetailActivity.class.getName(), tasks.getComponent().getClassName());
        assertEquals("D02", tasks.getStringExtra("driverId"));
        assertEquals("孙磊", tasks.getStringExtra("driverName"));
    }
}
