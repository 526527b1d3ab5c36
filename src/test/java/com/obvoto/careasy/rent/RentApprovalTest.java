/*
 * Tests, under Robolectric, the rent approval hub RentShenHeMainActivity and the lists and detail
 * screen reached from it. hub() optionally logs in and then launches the hub with the two pending
 * counts as string extras. The hub's grid has one cell per check the user may do, and each cell
 * shows a name and the count passed in. Clicks are checked through the class name of the next
 * started intent. List tests build the list activities directly, find the first fragment of the
 * wanted type in the support fragment manager, and read each row's text1. Detail tests pass
 * applyId and idenNo extras and check the car rows, the single blank row shown when there are no
 * cars, and the error and reload path.
 */
package com.obvoto.careasy.rent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvoto.careasy.TestSupport;
import com.obvoto.careasy.baowuycx.R;
import com.obvoto.careasy.baselib.base.login.LoginMainActivity;
import com.obvoto.careasy.baselib.gongwu.rentplatform.myorder.activity.RentCarStatusActivity;
import com.obvoto.careasy.baselib.gongwu.rentplatform.usecarcheck.activity.RentNewUseCarDetailActivity;
import com.obvoto.careasy.baselib.gongwu.rentplatform.usecarcheck.activity.RentNewVersionDispatchCheckActivity;
import com.obvoto.careasy.baselib.gongwu.rentplatform.usecarcheck.activity.RentNewVersionUseCarVerifyActivity;
import com.obvoto.careasy.baselib.gongwu.rentplatform.usecarcheck.activity.RentShenHeMainActivity;
import com.obvoto.careasy.baselib.gongwu.rentplatform.usecarcheck.activity.RentUserCarVerifyActivity;
import com.obvoto.careasy.baselib.gongwu.rentplatform.usecarcheck.fragment.RentCheckListFragment;
import com.obvoto.careasy.baselib.gongwu.rentplatform.usecarcheck.fragment.RentDispatchCheckWaitVerFragment;
import com.obvoto.careasy.baselib.gongwu.rentplatform.usecarcheck.fragment.RentUseCarCheckedFragment;
import com.obvoto.careasy.baselib.gongwu.rentplatform.usecarcheck.fragment.RentUseCarWaitVerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RentApprovalTest {

    @Before
    public void setUp() throws Exception {
        // Called for its effect alone; these tests never read the backend's data.
        TestSupport.backend();
    }

    /**
     * A null phone skips login, which gives the anonymous user in
     * aListAsksAnAnonymousUserToLogInFirst. The counts go in as strings, and the grid shows them
     * as given.
     */
    private RentShenHeMainActivity hub(String phone) {
        if (phone != null) {
            TestSupport.loginAs(RuntimeEnvironment.getApplication(), phone);
        }
        Intent intent = new Intent().putExtra("waitCheckCount", "3").putExtra("dispatchCheckOrderCount", "5");
        return Robolectric.buildActivity(RentShenHeMainActivity.class, intent).setup().get();
    }

    /**
     * Binds a fresh row view. A hidden TextView reads as an empty string, so asserting a count
     * also asserts that it is shown.
     */
    private static String gridText(GridView grid, int position, int id) {
        TextView text = (TextView) grid.getAdapter().getView(position, null, grid).findViewById(id);
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : "";
    }

    /**
     * Removes the oldest unread started intent. It throws if nothing was started.
     */
    private static String nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Scans only the activity's own fragments, not child fragments, and returns the elv_check list
     * of the first one of the given type. If none matches it throws AssertionError.
     */
    private static ListView list(FragmentActivity activity, Class<? extends RentCheckListFragment> type) {
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return (ListView) page.getView().findViewById(R.id.elv_check);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Binds the row at the position and returns the text of its android.R.id.text1 view.
     */
    private static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(android.R.id.text1)).getText().toString();
    }

    @Test
    public void theHubShowsBothChecksWithTheirCountsAndOpensTheDispatchList() {
        RentShenHeMainActivity activity = hub("13800000001");
        GridView grid = (GridView) activity.findViewById(R.id.grid_view);
        // This user may check dispatches, so the grid has two cells: dispatch first, showing the 5
        // passed in, then use-car, showing 3.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("调度审核", gridText(grid, 0, R.id.tv_service_name));
        assertEquals("5", gridText(grid, 0, R.id.tv_service_count));
        assertEquals("用车审核", gridText(grid, 1, R.id.tv_service_name));
        assertEquals("3", gridText(grid, 1, R.id.tv_service_count));
        // performItemClick passes a null view and id 0, and the hub picks the screen from position
        // 0 alone.
        grid.performItemClick(null, 0, 0);
        assertEquals(RentNewVersionDispatchCheckActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void theDispatchCheckIsHiddenWhenTheUserMayNotCheckDispatches() {
        RentShenHeMainActivity activity = hub("13800000002");
        GridView grid = (GridView) activity.findViewById(R.id.grid_view);
        // Without dispatch rights only the use-car cell remains. Position 0 is then that cell and
        // opens the use-car list.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("用车审核", gridText(grid, 0, R.id.tv_service_name));
        assertEquals("3", gridText(grid, 0, R.id.tv_service_count));
        grid.performItemClick(null, 0, 0);
        assertEquals(RentNewVersionUseCarVerifyActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void aListAsksAnAnonymousUserToLogInFirst() {
        RentShenHeMainActivity activity = hub(null);
        GridView grid = (GridView) activity.findViewById(R.id.grid_view);
        // With nobody logged in, a grid click opens the login screen instead of a list and shows a
        // toast.
        grid.performItemClick(null, 0, 0);
        assertEquals(LoginMainActivity.class.getName(), nextStarted(activity));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theUseCarListsShowWaitingAndCheckedApplicationsAndOpenTheirCars() throws Exception {
        RentNewVersionUseCarVerifyActivity activity = Robolectric.buildActivity(RentNewVersionUseCarVerifyActivity.class).setup().get();
        ListView waiting = list(activity, RentUseCarWaitVerFragment.class);
        TestSupport.waitFor(() -> waiting.getCount() == 1);
        // Each row reads the application number and its status, separated by two spaces.
        assertEquals("SQ20261210001  待审核", row(waiting, 0));
        waiting.performItemClick(null, 0, 0);
        // A waiting application opens the car status screen, while a checked one opens the detail
        // screen. Both pass the application's applyId.
        Intent status = shadowOf(activity).getNextStartedActivity();
        assertEquals(RentCarStatusActivity.class.getName(), status.getComponent().getClassName());
        assertEquals("RA1", status.getStringExtra("applyId"));
        ListView checked = list(activity, RentUseCarCheckedFragment.class);
        TestSupport.waitFor(() -> checked.getCount() == 1);
        assertEquals("SQ20261201003  审核通过", row(checked, 0));
        checked.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(RentNewUseCarDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("RA3", detail.getStringExtra("applyId"));
    }

    @Test
    public void theDispatchListLoadsItsOwnApplications() throws Exception {
        RentNewVersionDispatchCheckActivity dispatch = Robolectric.buildActivity(RentNewVersionDispatchCheckActivity.class).setup().get();
        ListView waiting = list(dispatch, RentDispatchCheckWaitVerFragment.class);
        TestSupport.waitFor(() -> waiting.getCount() == 1);
        // The dispatch list shows an application different from the use-car lists' waiting one.
        assertEquals("SQ20261211002  待审核", row(waiting, 0));
    }

    @Test
    public void theUseCarTabsOpenOnTheTabTheyAreGiven() {
        // The sequence extra selects which pager tab is shown at launch; here 1 selects the second
        // tab.
        Intent second = new Intent().putExtra("sequence", 1);
        RentUserCarVerifyActivity tabs = Robolectric.buildActivity(RentUserCarVerifyActivity.class, second).setup().get();
        assertEquals(1, ((ViewPager) tabs.findViewById(R.id.pager)).getCurrentItem());
    }

    private RentNewUseCarDetailActivity detail(String applyId) {
        Intent intent = new Intent();
        intent.putExtra("applyId", applyId);
        intent.putExtra("idenNo", "SQ-" + applyId);
        return Robolectric.buildActivity(RentNewUseCarDetailActivity.class, intent).setup().get();
    }

    /**
     * Always reads row 0, since every detail test expects a single row.
     */
    private static String carRow(ListView cars, int id) {
        return ((TextView) cars.getAdapter().getView(0, null, cars).findViewById(id)).getText().toString();
    }

    @Test
    public void theDetailListsTheCarsAndFeesOfAnApplication() throws Exception {
        RentNewUseCarDetailActivity activity = detail("RA3");
        ListView cars = (ListView) activity.findViewById(R.id.elv_check);
        TestSupport.waitFor(() -> cars.getAdapter() != null);
        assertEquals(1, cars.getAdapter().getCount());
        assertEquals("SQ-RA3", carRow(cars, R.id.applyno));
        assertEquals("苏A88888  孙师傅", carRow(cars, R.id.carnos));
        // The mileage line shows the start and end readings and their difference: 10380 − 10200 =
        // 180.
        assertEquals("里程: 10200 - 10380, 共 180", carRow(cars, R.id.tv_miles));
    }

    @Test
    public void anApplicationWithoutCarsShowsOneBlankRow() throws Exception {
        RentNewUseCarDetailActivity activity = detail("RA1");
        ListView cars = (ListView) activity.findViewById(R.id.elv_check);
        TestSupport.waitFor(() -> cars.getAdapter() != null);
        assertEquals(1, cars.getAdapter().getCount());
        // An application with no cars still gets one row. Its plate and driver are empty, so only
        // their two-space separator shows.
        assertEquals("  ", carRow(cars, R.id.carnos));
    }

    @Test
    public void aFailedDetailHidesTheListAndSaysWhyAndATapReloads() throws Exception {
        RentNewUseCarDetailActivity activity = detail("RA9");
        ListView cars = (ListView) activity.findViewById(R.id.elv_check);
        // An unknown applyId produces an error toast, and the car list is set to GONE.
        TestSupport.waitFor(() -> "申请不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, cars.getVisibility());
        // Clears the recorded toasts, so the next wait can pass only on a new toast from the
        // reload that the click starts.
        ShadowToast.reset();
        activity.findViewById(R.id.linearLayout3).performClick();
        TestSupport.waitFor(() -> "申请不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
