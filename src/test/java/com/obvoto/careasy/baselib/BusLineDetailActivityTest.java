/*
 * Tests the bus line detail screen, which shows a line from a DetailBusLineBean extra and swaps
 * between forward and reverse station lists. shown() and shownCount() look at the visible
 * fragments of the support FragmentManager. firstStation() reads the first station of whichever
 * fragment is visible. Each swap click is followed by idling the main looper so the fragment
 * change is applied before anything is checked. The second test also recreates the activity and
 * checks that only one direction is visible afterwards.
 */
package com.obvoto.careasy.baselib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obvoto.careasy.baselib.base.nearbybus.BusLineDetailActivity;
import com.obvoto.careasy.baselib.base.nearbybus.bean.DetailBusLineBean;
import com.obvoto.careasy.baselib.base.nearbybus.fragment.ForwardBusFragment;
import com.obvoto.careasy.baselib.base.nearbybus.fragment.ReverseBusFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BusLineDetailActivityTest {

    /**
     * Set by each test and read by the helpers, so a test must assign it before calling them.
     */
    private BusLineDetailActivity activity;

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first visible fragment in the manager's order, or null when none is visible.
     * Null entries in the list are skipped.
     */
    private Fragment shown() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Counts visible fragments. After a recreate this catches restored fragments shown alongside
     * new ones.
     */
    private int shownCount() {
        int count = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            count += fragment != null && fragment.isVisible() ? 1 : 0;
        }
        return count;
    }

    /**
     * Takes the visible fragment's station list and returns its item 0 as a string. It fails with
     * a null dereference when no fragment is visible.
     */
    private String firstStation() {
        return ((ListView) shown().getView().findViewById(R.id.lv_stations)).getAdapter().getItem(0).toString();
    }

    private ActivityController<BusLineDetailActivity> open() {
        // Gson's fromJson accepts this lenient JSON with single quotes and unquoted names. The
        // stations run from 高铁站 to 机关大院.
        DetailBusLineBean line = new Gson().fromJson("{busLineName: '通勤1号线', forwardLine: '机关大院-高铁站', startTime: '06:30',"
                + " endTime: '21:00', stations: ['高铁站', '人民广场', '机关大院']}", DetailBusLineBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusLineDetailActivity.class)
                .putExtra("list", line).putExtra("sn", "SN01");
        // Each call builds a new activity; the caller keeps the controller.
        return Robolectric.buildActivity(BusLineDetailActivity.class, intent).setup();
    }

    @Test
    public void showsTheLineAndSwapsTheDirectionThereAndBack() {
        activity = open().get();

        TextView title = (TextView) activity.getActionBar().getCustomView().findViewById(R.id.actionbar_title);
        // The title is the line name with "公交" appended.
        assertEquals("通勤1号线公交", title.getText().toString());
        assertEquals("高铁站", text(R.id.start_station_tv));
        assertEquals("机关大院", text(R.id.end_station_tv));
        assertEquals("06:30", text(R.id.start_time_tv));
        assertEquals("21:00", text(R.id.end_time_tv));
        // The second check rules out the reverse fragment, whatever the relation between the two
        // fragment types.
        assertTrue(shown() instanceof ForwardBusFragment && !(shown() instanceof ReverseBusFragment));
        assertEquals("高铁站", firstStation());

        activity.findViewById(R.id.change_destination_tv).performClick();
        // Runs the queued main-thread work so the fragment swap has taken effect before the
        // checks.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("机关大院", text(R.id.start_station_tv));
        assertEquals("高铁站", text(R.id.end_station_tv));
        assertTrue(shown() instanceof ReverseBusFragment);
        assertEquals("机关大院", firstStation());

        activity.findViewById(R.id.change_destination_tv).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("高铁站", text(R.id.start_station_tv));
        assertEquals("高铁站", firstStation());
        assertTrue(!(shown() instanceof ReverseBusFragment));
    }

    @Test
    public void afterARotationOneDirectionIsShownAndTheSwapStillWorks() {
        ActivityController<BusLineDetailActivity> controller = open();
        controller.get().findViewById(R.id.change_destination_tv).performClick();
        shadowOf(controller.get().getMainLooper()).idle();
        // The swap to reverse is made before recreating. Afterwards the screen starts again from
        // the forward direction, with 高铁站 first.
        activity = controller.recreate().get();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(1, shownCount());
        assertEquals("高铁站", text(R.id.start_station_tv));
        assertEquals("高铁站", firstStation());

        // The swap still works on the recreated activity, and exactly one fragment stays visible.
        activity.findViewById(R.id.change_destination_tv).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(1, shownCount());
        assertEquals("机关大院", firstStation());
    }
}
