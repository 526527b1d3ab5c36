/*
 * Tests RentRefuelingMainActivity's three pager pages under Robolectric: all orders (0), orders
 * under review (1), and the review page (2) with its unchecked, confirm and checked child lists.
 * setUp sets isCanAddOilApplyName to YES on the first refuelingOrgans entry, then logs in, builds
 * the host and waits for the pager adapter, always in that order. Actions click a row button and
 * then the confirm button of the dialog it opens. Tests then wait for a list's count to change, or
 * for a badge's text, and read the backend record by oilId. Detail clicks are checked only through
 * the int mode extra of the started intent, and which mode a row opens depends on its order's
 * status.
 */
package com.obvoto.careasy.refueling;

import static com.obvoto.careasy.refueling.RefuelingTestSupport.bindRows;
import static com.obvoto.careasy.refueling.RefuelingTestSupport.child;
import static com.obvoto.careasy.refueling.RefuelingTestSupport.clickAndConfirm;
import static com.obvoto.careasy.refueling.RefuelingTestSupport.list;
import static com.obvoto.careasy.refueling.RefuelingTestSupport.page;
import static com.obvoto.careasy.refueling.RefuelingTestSupport.row;
import static com.obvoto.careasy.refueling.RefuelingTestSupport.secureCarImages;
import static com.obvoto.careasy.refueling.RefuelingTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obvoto.careasy.TestSupport;
import com.obvoto.careasy.backend.Backend;
import com.obvoto.careasy.refueling.rentplatform.main.activity.RefuelingOrderDetailActivity;
import com.obvoto.careasy.refueling.rentplatform.main.activity.RentModifyOrderActivity;
import com.obvoto.careasy.refueling.rentplatform.main.activity.RentRefuelingMainActivity;
import com.obvoto.careasy.refueling.rentplatform.main.fragment.check.CheckedFragment;
import com.obvoto.careasy.refueling.rentplatform.main.fragment.check.ConfirmOrderFragment;
import com.obvoto.careasy.refueling.rentplatform.main.fragment.check.UnCheckFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RentRefuelingMainActivityTest {

    /**
     * Backend whose JSON the tests change before or during a test and read after actions.
     */
    private Backend backend;
    /**
     * Host built fresh in each setUp; opened() reads the intents it starts.
     */
    private RentRefuelingMainActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        // Set before login and before the activity is built, so the flag is already in the data
        // the host loads. getAsJsonArray and get(0) throw if the array is missing or empty.
        backend.data().getAsJsonArray("refuelingOrgans").get(0).getAsJsonObject().addProperty("isCanAddOilApplyName", "YES");
        TestSupport.loginAs(RuntimeEnvironment.getApplication(), "13800000001");
        activity = Robolectric.buildActivity(RentRefuelingMainActivity.class).setup().get();
        TestSupport.waitFor(() -> ((android.support.v4.view.ViewPager) activity.findViewById(R.id.refueling_pager)).getAdapter() != null);
    }

    /**
     * Removes and returns the oldest started intent not yet read, so successive calls step through
     * the screens opened in order.
     */
    private Intent opened() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rentOrdersAreListedAndFinishedInOneStepDeletedOrModified() throws Exception {
        final ListView all = list(page(activity, 0));
        // Five rent orders are listed on page 0 before any action.
        assertEquals(5, all.getAdapter().getCount());
        View waitConfirm = row(all, 2);
        assertEquals("待确认", text(waitConfirm, R.id.statues_tv));
        assertEquals("2026-12-02", text(waitConfirm, R.id.time_tv));
        waitConfirm.findViewById(R.id.content_ll).performClick();
        Intent detail = opened();
        assertEquals(RefuelingOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // getIntExtra defaults to 0, so a missing mode extra fails as 0 rather than passing.
        assertEquals(6, detail.getIntExtra("mode", 0));

        View goFuel = row(all, 1);
        // With the organ flag set to YES, the row's execute button offers to finish the refuel in
        // one step, with no separate screen.
        assertEquals("完成加油", text(goFuel, R.id.execute_tv));
        assertEquals("实际支付方式：加油卡6200002", text(goFuel, R.id.all_order_two));
        clickAndConfirm(goFuel, R.id.execute_tv, R.id.bt_confirm);
        // Executing moves the order out of this list, so the count drops from five to four.
        TestSupport.waitFor(() -> all.getAdapter().getCount() == 4);
        assertEquals("WAITCONFIRM", Backend.find(backend.data(), "rentRefuelingOrders", "oilId", "RO002").get("status").getAsString());

        ListView checking = list(page(activity, 1));
        assertEquals(1, checking.getAdapter().getCount());
        View newApply = row(checking, 0);
        newApply.findViewById(R.id.modify_button).performClick();
        // The modify screen is only started for a result, never built. The test checks only that
        // its order extra carries the row's oilId.
        Intent modify = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RentModifyOrderActivity.class.getName(), modify.getComponent().getClassName());
        assertEquals("RO001", modify.getStringExtra("order"));
        // Cancelling through the dialog removes the single order under review, leaving page 1
        // empty.
        clickAndConfirm(newApply, R.id.cancel_button, R.id.bt_confirm);
        TestSupport.waitFor(() -> checking.getAdapter().getCount() == 0);
    }

    @Test
    public void allOrdersShowTheirRowsAgainAfterTheReviewTwoTabsAway() throws Exception {
        // Loads page 0's list first, so it has rows before the pager moves away and back.
        list(page(activity, 0));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.refueling_pager);
        // A one-element array, because the anonymous listener can only capture effectively final
        // variables yet must record the latest state.
        final int[] state = {0};
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int scrollState) {
                state[0] = scrollState;
            }
        });
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.refueling_tabs);
        // With ViewPager's default offscreen limit of 1, showing page 2 takes page 0's fragment
        // out of the pager. Coming back to 0 must then rebuild its view and rows.
        for (int tab : new int[]{2, 0}) {
            tabs.getChildAt(tab).performClick();
            // A tab click starts a smooth scroll. Each pass advances the main looper by one 16 ms
            // frame and calls computeScroll to move the scroller, until the listener last reported
            // idle.
            while (state[0] != ViewPager.SCROLL_STATE_IDLE) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                pager.computeScroll();
            }
            // Runs whatever the settled page posted before the next tab click or the final check.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Looks the list up again instead of reusing the first one, since page 0's view may have
        // been rebuilt after it left the pager.
        final ListView all = (ListView) page(activity, 0).getView().findViewById(R.id.refueling_list);
        // Passes only once the rebuilt list has an adapter and shows all five orders again.
        TestSupport.waitFor(() -> all.getAdapter() != null && all.getAdapter().getCount() == 5);
    }

    @Test
    public void theRentReviewApprovesConfirmsAndOpensCheckedOrdersByStatus() throws Exception {
        Fragment review = page(activity, 2);
        View view = review.getView();
        final ListView unchecked = list(child(review, UnCheckFragment.class));
        // Both review badges start at one, counting one order awaiting review and one awaiting
        // confirmation.
        assertEquals("1", text(view, R.id.unCheckNum));
        assertEquals("1", text(view, R.id.waitCheckNum));
        clickAndConfirm(row(unchecked, 0), R.id.sure_button, R.id.bt_confirm);
        TestSupport.waitFor(() -> unchecked.getAdapter().getCount() == 0);
        // When the unreviewed count reaches zero, its badge is hidden rather than showing 0.
        assertEquals(View.GONE, view.findViewById(R.id.unCheckNum).getVisibility());

        view.findViewById(R.id.voice_tv_guid2).performClick();
        ListView confirm = list(child(review, ConfirmOrderFragment.class));
        // The confirm list holds three orders, but only a row whose order awaits confirmation gets
        // an enabled sure_button. Row 1's button is disabled, row 2's is enabled.
        assertEquals(3, confirm.getAdapter().getCount());
        assertFalse(row(confirm, 1).findViewById(R.id.sure_button).isEnabled());
        View waitConfirm = row(confirm, 2);
        assertTrue(waitConfirm.findViewById(R.id.sure_button).isEnabled());
        assertEquals("加油金额：199.00", text(waitConfirm, R.id.money_tv));
        assertEquals("加油原因：长途出车", text(waitConfirm, R.id.reason_tv));
        // The waiting row's status text uses the c2 colour resource.
        assertEquals(activity.getResources().getColor(R.color.c2),
                ((TextView) waitConfirm.findViewById(R.id.statues_tv)).getCurrentTextColor());
        waitConfirm.findViewById(R.id.content_ll).performClick();
        assertEquals(6, opened().getIntExtra("mode", 0));

        view.findViewById(R.id.text_tv_guid2).performClick();
        ListView checked = list(child(review, CheckedFragment.class));
        assertEquals(2, checked.getAdapter().getCount());
        View success = row(checked, 0);
        assertEquals("已完成", text(success, R.id.statues_tv));
        success.findViewById(R.id.content_ll).performClick();
        assertEquals(5, opened().getIntExtra("mode", 0));
        assertEquals("2026-12-01", text(row(checked, 1), R.id.time_tv));
        row(checked, 1).findViewById(R.id.content_ll).performClick();
        assertEquals(8, opened().getIntExtra("mode", 0));
    }

    @Test
    public void theNewApplyBadgeCountsDownFromTheCountAReloadShows() throws Exception {
        Fragment review = page(activity, 2);
        final View view = review.getView();
        // The unchecked list loads before RO005 becomes NEWAPPLY, so it holds only one row until a
        // reload.
        final ListView unchecked = list(child(review, UnCheckFragment.class));
        Backend.find(backend.data(), "rentRefuelingOrders", "oilId", "RO005").addProperty("status", "NEWAPPLY");
        row(list(page(activity, 1)), 0).findViewById(R.id.modify_button).performClick();
        // Feeding RESULT_OK back to the host for the modify request, without building that screen,
        // makes the host reload. The list and badge then show two new applications.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        TestSupport.waitFor(() -> unchecked.getAdapter().getCount() == 2 && "2".equals(text(view, R.id.unCheckNum)));

        clickAndConfirm(row(unchecked, 0), R.id.sure_button, R.id.bt_confirm);
        TestSupport.waitFor(() -> unchecked.getAdapter().getCount() == 1);
        // After one approval the badge reads 1, counting down from the reloaded 2 rather than the
        // 1 shown at first.
        assertEquals("1", text(view, R.id.unCheckNum));
    }

    @Test
    public void carImagesLoadWithTheSchemeTheyAreGiven() throws Exception {
        // Each order's car image is set to an https URL on a closed port, and the returned list
        // collects every URL Glide is asked to load.
        List<String> urls = secureCarImages(backend, "rentRefuelingOrders", "imgUrl");
        // Binds every row of the three lists so each order's image is requested at least once.
        bindRows(list(page(activity, 0)));
        Fragment review = page(activity, 2);
        review.getView().findViewById(R.id.voice_tv_guid2).performClick();
        bindRows(list(child(review, ConfirmOrderFragment.class)));
        review.getView().findViewById(R.id.text_tv_guid2).performClick();
        bindRows(list(child(review, CheckedFragment.class)));
        // Checks that at least one request arrived, since the loop below passes trivially on an
        // empty list. It then checks that every requested URL kept the https scheme, host and port
        // it was given.
        assertTrue(urls.contains("https://localhost:9/cars/RO002.png"));
        for (String url : urls) {
            assertTrue(url, url.startsWith("https://localhost:9/cars/RO00"));
        }
    }
}
