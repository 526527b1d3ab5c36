/*
 * Tests the driver task detail screen. open calls the static NewDriverTaskDetailActivity.start
 * from a list activity and builds the detail screen from the captured Intent, so the screen gets
 * exactly the extras start sets. Tasks load ten per page, and onLoad asks for the next one. A page
 * past the end brings a toast and keeps the page number, and a driver without tasks gets the empty
 * view.
 */
package com.obvoto.careasy.dispatch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.obvoto.careasy.TestSupport;
import com.obvoto.careasy.backend.Backend;
import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.activity.NewDriverStatusListActivity;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.activity.NewDriverTaskDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewDriverTaskDetailActivityTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
    }

    private NewDriverTaskDetailActivity open(String driverId, String driverName) {
        // setupActivity gives a resumed activity whose started Intents can be captured through its
        // shadow.
        NewDriverStatusListActivity drivers = Robolectric.setupActivity(NewDriverStatusListActivity.class);
        NewDriverTaskDetailActivity.start(drivers, driverId, driverName);
        return Robolectric.buildActivity(NewDriverTaskDetailActivity.class, shadowOf(drivers).getNextStartedActivity()).setup().get();
    }

    @Test
    public void showsTheDriversTasksTenAtATimeAndLoadsTheNextPage() throws Exception {
        NewDriverTaskDetailActivity activity = open("D01", "赵强");
        ListView list = (ListView) activity.findViewById(R.id.lv_common);
        // D01 has 12 tasks: the first page holds 10, and onLoad adds the remaining 2 for a total
        // of 12.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 10);
        assertEquals("司机赵强的任务详情", ((TextView) activity.getActionBar().getCustomView().findViewById(R.id.actionbar_title)).getText());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("GW20240001", ((TextView) row.findViewById(R.id.tv_order_sn)).getText());
        assertEquals("市公安局", ((TextView) row.findViewById(R.id.tv_down_address)).getText());
        activity.onLoad();
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 12);
    }

    @Test
    public void loadingMorePastTheEndSaysThereIsNoMoreAndTheNextLoadAsksForThatPageAgain() throws Exception {
        NewDriverTaskDetailActivity activity = open("D02", "孙磊");
        ListView list = (ListView) activity.findViewById(R.id.lv_common);
        // D02 has a single task, so the first page holds one row.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        activity.onLoad();
        // Loading past the end toasts a message, keeps the existing row and leaves the list
        // visible.
        TestSupport.waitFor(() -> "没有更多任务了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        // Adding ten copies of the first task gives D02 eleven tasks; the next onLoad must again
        // ask for page two, which now holds the eleventh task, so the count reaches 2.
        JsonArray tasks = Backend.find(backend.data(), "drivers", "authId", "D02").getAsJsonArray("tasks");
        for (int i = 0; i < 10; i++) {
            tasks.add(tasks.get(0));
        }
        activity.onLoad();
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
    }

    @Test
    public void aDriverWithoutTasksShowsTheEmptyView() throws Exception {
        NewDriverTaskDetailActivity activity = open("D03", "钱进");
        // D03 has no tasks, so the empty view shows with its text.
        TestSupport.waitFor(() -> activity.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals("暂无任务", ((TextView) activity.findViewById(R.id.textViewshow)).getText());
    }
}
