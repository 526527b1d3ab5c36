/*
 * Exercises the dispatch screen and the screens it starts (filter, dispatch form, transfer)
 * against the test backend. The isPersonOrder extra opens the screen on either the enterprise tab
 * or the single-person tab. The enterprise tab hosts an inner pager of three list pages (waiting,
 * sent back, transfer), reached through enterprisePage, while the single-person page is found by
 * its type. Enterprise adapters carry one header row, so data row n is adapter position n + 1 and
 * waitForRows adds one to its count. Tests seed extra orders by deep-copying backend records and
 * check results through cars, which flattens an order into its status and car/driver pairs.
 */
package com.obvoto.careasy.rent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obvoto.careasy.TestSupport;
import com.obvoto.careasy.baowuycx.R;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.activity.DiaoduOrderFiltrateActivity;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.activity.NewRentDiaoduCarActivity;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.activity.NewRentStartDiaoduSingleActivity;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.activity.TransferActivity;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.fragment.enterprice.EnterpricePersonFragment;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.fragment.single.NewSinglePersonFragment;
import com.obvoto.careasy.baselib.view.RefreshLayout;
import com.obvoto.careasy.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RentDispatchTest {

    /**
     * Created fresh for each test; its data and its routes are changed directly to seed orders and
     * to inject failures.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
    }

    /**
     * isPersonOrder picks the starting outer tab: false gives item 0 (the enterprise tab) and true
     * gives item 1 (the single-person tab), as the tests assert.
     */
    private NewRentDiaoduCarActivity open(boolean personOrder) {
        Intent intent = new Intent().putExtra("isPersonOrder", personOrder);
        NewRentDiaoduCarActivity activity = Robolectric.buildActivity(NewRentDiaoduCarActivity.class, intent).setup().get();
        // The login here runs after setup() and uses the new activity as its context.
        TestSupport.loginAs(activity, "13800000001");
        return activity;
    }

    private static Fragment enterprisePage(NewRentDiaoduCarActivity activity, int index) {
        // The first fragment of the outer manager must be the enterprise host. Its child manager
        // holds the list pages in pager order, so index picks the tab, and the tests move the
        // pager to a page before looking it up.
        Fragment host = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(host instanceof EnterpricePersonFragment);
        return host.getChildFragmentManager().getFragments().get(index);
    }

    private static NewSinglePersonFragment single(NewRentDiaoduCarActivity activity) {
        // Scans the attached fragments by type rather than by index, and fails the test when none
        // matches.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewSinglePersonFragment) {
                return (NewSinglePersonFragment) fragment;
            }
        }
        throw new AssertionError("no single-person page");
    }

    private static ListAdapter list(Fragment page) {
        return ((ListView) page.getView().findViewById(R.id.elv_check)).getAdapter();
    }

    private static String orderSn(ListAdapter adapter, int row) {
        // row + 1 skips the header at adapter position 0; each call inflates a new row view with
        // no parent.
        View view = adapter.getView(row + 1, null, null);
        return ((TextView) view.findViewById(R.id.sno)).getText().toString();
    }

    private static void waitForRows(final ListAdapter adapter, final int rows) throws Exception {
        // Counts the header as well, so waitForRows(adapter, 0) waits for a list holding only the
        // header.
        TestSupport.waitFor(() -> adapter.getCount() == rows + 1);
    }

    @Test
    public void theEnterprisePageListsOrdersWaitingSentBackAndDispatched() throws Exception {
        NewRentDiaoduCarActivity activity = open(false);
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewpager_home)).getCurrentItem());
        assertTrue(((RadioButton) activity.findViewById(R.id.tab_enterprise_person)).isChecked());
        ListAdapter waiting = list(enterprisePage(activity, 0));
        waitForRows(waiting, 2);
        // With no sort chosen, the second seeded waiting order is listed first; the apply-time
        // sort below brings the first one to the top.
        assertEquals("ZL20261202002", orderSn(waiting, 0));

        ViewPager pages = (ViewPager) activity.findViewById(R.id.viewpager);
        // The inner pager's item 1 is the sent-back page.
        pages.setCurrentItem(1);
        ListAdapter sentBack = list(enterprisePage(activity, 1));
        waitForRows(sentBack, 1);
        assertEquals("ZL20261203003", orderSn(sentBack, 0));

        // The third page is reached through its radio button instead of the pager.
        activity.findViewById(R.id.rb_transfer).performClick();
        ListAdapter transfer = list(enterprisePage(activity, 2));
        waitForRows(transfer, 1);
        View row = transfer.getView(1, null, null);
        assertEquals("已派车", ((TextView) row.findViewById(R.id.tv_apply_status)).getText().toString());
    }

    @Test
    public void theWaitingListSearchesSortsAndFiltersAsTheRequestsCarry() throws Exception {
        NewRentDiaoduCarActivity activity = open(false);
        Fragment page = enterprisePage(activity, 0);
        ListAdapter waiting = list(page);
        waitForRows(waiting, 2);

        page.getView().findViewById(R.id.rank_apply_time_ll).performClick();
        TestSupport.waitFor(() -> orderSn(waiting, 0).equals("ZL20261201001"));

        AutoCompleteTextView query = (AutoCompleteTextView) page.getView().findViewById(R.id.query);
        // Setting the text alone does not search; the IME search action runs the query, and only
        // one seeded order number contains 1202.
        query.setText("1202");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForRows(waiting, 1);
        assertEquals("ZL20261202002", orderSn(waiting, 0));
        // Clearing the text brings both rows back without another editor action.
        query.setText("");
        waitForRows(waiting, 2);

        page.getView().findViewById(R.id.filter_more_text_view).performClick();
        Intent filter = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiaoduOrderFiltrateActivity.class.getName(), filter.getComponent().getClassName());
        // The filter intent the screen started is built as a real activity, so the filter screen
        // sees the same extras.
        DiaoduOrderFiltrateActivity filtrate = Robolectric.buildActivity(DiaoduOrderFiltrateActivity.class, filter).setup().get();
        ListView organs = (ListView) filtrate.findViewById(R.id.lv_organ);
        // Two rows. The one at position 1 is checked, and confirming finishes the filter screen
        // and narrows the waiting list to that organisation's single order.
        assertEquals(2, organs.getCount());
        assertEquals("市教育局", organs.getItemAtPosition(1));
        organs.setItemChecked(1, true);
        filtrate.findViewById(R.id.bt_confirm).performClick();
        assertTrue(filtrate.isFinishing());
        waitForRows(waiting, 1);
        assertEquals("ZL20261202002", orderSn(waiting, 0));
    }

    @Test
    public void theSearchBoxesOfferTheTenNewestSearches() throws Exception {
        StringBuilder history = new StringBuilder();
        // Eleven comma-terminated entries, ZL1 to ZL11, stored oldest first.
        for (int i = 1; i <= 11; i++) {
            history.append("ZL").append(i).append(',');
        }
        // Committed to the preferences file and key the search boxes read before the screen is
        // opened, so every page starts with this history.
        RuntimeEnvironment.getApplication().getSharedPreferences("key_search_history.xml", Context.MODE_PRIVATE)
                .edit().putString("historykey", history.toString()).commit();
        NewRentDiaoduCarActivity activity = open(false);
        for (int page = 0; page < 3; page++) {
            ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(page);
            AutoCompleteTextView query = (AutoCompleteTextView) enterprisePage(activity, page).getView().findViewById(R.id.query);
            // Index 9 is the tenth suggestion. If all eleven were kept in stored order it would
            // hold ZL10; holding ZL11 shows the list keeps ZL2 to ZL11 and drops the oldest entry,
            // ZL1.
            assertEquals("ZL11", query.getAdapter().getItem(9));
        }
    }

    @Test
    public void singlePersonOrdersOpenTheDispatchFormAfterAPastStartIsConfirmed() throws Exception {
        NewRentDiaoduCarActivity activity = open(true);
        // Opened with isPersonOrder true, the screen starts on outer item 1 with the single-person
        // tab checked.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager_home)).getCurrentItem());
        assertTrue(((RadioButton) activity.findViewById(R.id.tab_single_person)).isChecked());
        NewSinglePersonFragment single = single(activity);
        ListView list = (ListView) single.getView().findViewById(R.id.lv_common);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("MU5101", ((TextView) row.findViewById(R.id.flight_number)).getText().toString());
        // The seeded order shows two labels in its labelView.
        assertEquals(2, ((android.view.ViewGroup) row.findViewById(R.id.labelView)).getChildCount());

        // This order's start time has already passed, so dispatching first shows a confirm dialog;
        // bt_sure accepts it, and only then is the form started with the order serialised in the
        // bean extra.
        row.findViewById(R.id.paicar).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.bt_sure).performClick();
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewRentStartDiaoduSingleActivity.class.getName(), form.getComponent().getClassName());
        assertTrue(form.getStringExtra("bean").contains("GR20261205005"));
    }

    @Test
    public void dispatchedOrdersEditExceptProfessionCarsAndTheFormDeletesCars() throws Exception {
        NewRentDiaoduCarActivity activity = open(true);
        NewSinglePersonFragment single = single(activity);
        // Switches the single-person page to its dispatched list, which holds two seeded orders.
        single.getView().findViewById(R.id.rb_dispatched).performClick();
        ListView list = (ListView) single.getView().findViewById(R.id.lv_common);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        View profession = list.getAdapter().getView(0, null, list);
        assertEquals("救护车", ((TextView) profession.findViewById(R.id.cartype)).getText().toString());
        // A row whose car type is a professional vehicle refuses to be edited: update only shows a
        // toast and starts nothing.
        profession.findViewById(R.id.update).performClick();
        assertEquals("专业车辆不能修改", ShadowToast.getTextOfLatestToast());

        View row = list.getAdapter().getView(1, null, list);
        // Other rows list their plate numbers joined by commas, and update on them starts the form
        // with isEdit true.
        assertEquals("苏A88888,苏A66666", ((TextView) row.findViewById(R.id.cartype)).getText().toString());
        row.findViewById(R.id.update).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertTrue(edit.getBooleanExtra("isEdit", false));

        NewRentStartDiaoduSingleActivity form = Robolectric.buildActivity(NewRentStartDiaoduSingleActivity.class, edit).setup().get();
        ListView cars = (ListView) form.findViewById(R.id.lv_cars);
        // The edit form loads both cars. Deleting one updates the list and the count text
        // together.
        assertEquals(2, cars.getAdapter().getCount());
        cars.getAdapter().getView(0, null, cars).findViewById(R.id.delete).performClick();
        assertEquals(1, cars.getAdapter().getCount());
        assertEquals("车辆 1 辆", ((TextView) form.findViewById(R.id.tv_car_count)).getText().toString());

        // The order is marked finished in the data before leaving the form, so when the list is
        // loaded again after back it drops to one row.
        Backend.find(backend.data(), "rentOrders", "orderSn", "GR20261206006").addProperty("orderStatus", "FINISHED");
        form.findViewById(R.id.btn_title_back).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
    }

    private static NewRentStartDiaoduSingleActivity form(NewRentDiaoduCarActivity activity) {
        // Uses the next intent the dispatch screen started, so each call must follow exactly one
        // click that starts the form.
        return Robolectric.buildActivity(NewRentStartDiaoduSingleActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    private static void pick(int item) throws Exception {
        // A ProgressDialog is also an AlertDialog and can be the latest one while choices load, so
        // the wait continues until a showing dialog of another kind is on top.
        TestSupport.waitFor(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog);
        });
        // clickOnItem picks by position in the dialog's list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    private static void dispatch(NewRentStartDiaoduSingleActivity form, int car, int driver) throws Exception {
        // Adds one car: the first pick chooses the car and the second chooses its driver.
        // Submitting then finishes the form once the save completes.
        form.findViewById(R.id.btn_add_car).performClick();
        pick(car);
        pick(driver);
        form.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitFor(form::isFinishing);
    }

    /**
     * Flattens an order into its status followed by one " plate/driver" pair per car, so an order
     * without cars reads as its status alone, as in the NEWORDER check.
     */
    private String cars(String orderId) {
        JsonObject order = Backend.find(backend.data(), "rentOrders", "orderId", orderId);
        StringBuilder text = new StringBuilder(order.get("orderStatus").getAsString());
        for (com.google.gson.JsonElement car : order.getAsJsonArray("orderCarList")) {
            text.append(' ').append(car.getAsJsonObject().get("carNo").getAsString())
                    .append('/').append(car.getAsJsonObject().get("driverUserRealName").getAsString());
        }
        return text.toString();
    }

    @Test
    public void theFormDispatchesOrdersWithTheOrganisationsCarsAndAModifyReplacesTheCars() throws Exception {
        // RO8 copies RO5 with a start time far in the future and a later creation time. It becomes
        // a second waiting single-person order, listed first, and its start is not past, so no
        // confirm dialog comes before the form.
        JsonObject second = Backend.find(backend.data(), "rentOrders", "orderId", "RO5").deepCopy();
        second.addProperty("orderId", "RO8");
        second.addProperty("startTime", "2099-01-08 08:00");
        second.addProperty("dateCreated", "2026-12-08 08:00");
        backend.data().getAsJsonArray("rentOrders").add(second);
        NewRentDiaoduCarActivity activity = open(true);
        NewSinglePersonFragment single = single(activity);
        ListView list = (ListView) single.getView().findViewById(R.id.lv_common);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        list.getAdapter().getView(0, null, list).findViewById(R.id.paicar).performClick();
        NewRentStartDiaoduSingleActivity form = form(activity);
        // Submitting without a car only shows a toast and leaves the order unchanged.
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请添加车辆", ShadowToast.getTextOfLatestToast());
        assertEquals("NEWORDER", cars("RO8"));
        // Car 0 with driver 0.
        dispatch(form, 0, 0);
        assertEquals("DISPATCHED 沪A10001/赵强", cars("RO8"));

        // The dispatched order leaves the waiting list, leaving one row.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);

        single.getView().findViewById(R.id.rb_dispatched).performClick();
        // The dispatched list now has three rows, the two seeded orders plus RO8, and RO8 is row
        // 0.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 3);
        list.getAdapter().getView(0, null, list).findViewById(R.id.update).performClick();
        form = form(activity);
        ListView formCars = (ListView) form.findViewById(R.id.lv_cars);
        // The existing car is removed before car 1 with driver 2 is added. The saved order then
        // holds only the new pair, so a modify replaces the cars instead of adding to them.
        formCars.getAdapter().getView(0, null, formCars).findViewById(R.id.delete).performClick();
        dispatch(form, 1, 2);
        assertEquals("DISPATCHED 沪B20002/钱进", cars("RO8"));
    }

    @Test
    public void aWaitingEnterpriseOrderIsDispatchedAndAnotherTransferred() throws Exception {
        NewRentDiaoduCarActivity activity = open(false);
        ListAdapter waiting = list(enterprisePage(activity, 0));
        waitForRows(waiting, 2);
        // Adapter position 1 is the first order after the header.
        waiting.getView(1, null, null).findViewById(R.id.paicar).performClick();
        dispatch(form(activity), 0, 0);
        assertEquals("DISPATCHED 沪A10001/赵强", cars("RO2"));
        waitForRows(waiting, 1);

        waiting.getView(1, null, null).findViewById(R.id.btn_transfer).performClick();
        TransferActivity transfer = Robolectric.buildActivity(TransferActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView organs = (ListView) transfer.findViewById(R.id.lv_organ);
        // The organisation list loads asynchronously; it holds two entries.
        TestSupport.waitFor(() -> organs.getCount() == 2);
        assertEquals("顺程租车", organs.getItemAtPosition(0));
        // Checking position 1 and confirming transfers RO1 and finishes the transfer screen.
        organs.setItemChecked(1, true);
        transfer.findViewById(R.id.bt_confirm).performClick();
        TestSupport.waitFor(transfer::isFinishing);
        assertEquals("TRANSFERRED", cars("RO1"));
        // Confirming again sends the same transfer for an order that has already been handled. The
        // backend's refusal comes back as a toast, and the waiting list ends empty.
        transfer.findViewById(R.id.bt_confirm).performClick();
        TestSupport.waitFor(() -> "订单已处理".equals(ShadowToast.getTextOfLatestToast()));
        waitForRows(waiting, 0);

        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        ListAdapter sentBack = list(enterprisePage(activity, 1));
        waitForRows(sentBack, 1);
        // Sent-back rows hide their action buttons.
        assertEquals(View.GONE, sentBack.getView(1, null, null).findViewById(R.id.ll_actions).getVisibility());
        activity.findViewById(R.id.rb_transfer).performClick();
        ListAdapter transferred = list(enterprisePage(activity, 2));
        // The transfer page now holds three orders, and the transferred RO1 is the last: data row
        // 2, which is adapter position 3.
        waitForRows(transferred, 3);
        assertEquals("ZL20261201001", orderSn(transferred, 2));
        assertEquals("已转单", ((TextView) transferred.getView(3, null, null).findViewById(R.id.tv_apply_status)).getText().toString());
    }

    /** Scrolls a list showing its first page of ten to the end and waits for all its rows (with a header: one more); dragged from the top to the end again by a finger that stays down, it asks once for more, says there is no more and adds nothing. */
    private static void scrollToTheEnd(ListView list, int rows) throws Exception {
        // rows - 3 is the first page. Both lists hold thirteen orders, so with a page size of ten
        // the enterprise list shows 11 (ten plus the header, of 14) and the single list shows 10
        // (of 13) before the second page adds the remaining three.
        TestSupport.waitFor(() -> list.getCount() == rows - 3);
        list.smoothScrollToPosition(list.getCount() - 1);
        TestSupport.waitFor(() -> list.getCount() == rows);
        // Toast count before the drag, so exactly one new toast can be checked afterwards.
        int shown = ShadowToast.shownToastCount();
        list.setSelection(0);
        // Idling for a second lets the jump to the top settle before the drag starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long down = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        // Twenty-one events 20 ms apart: a DOWN one pixel above the bottom edge, then twenty
        // MOVEs, each one list height higher, ending at height - 1 - 20 × height. There is no UP,
        // so the finger is still down after the list has been dragged past its end.
        for (int step = 0; step <= 20; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, step == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                    x, list.getHeight() - 1 - step * list.getHeight(), 0));
        }
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() > shown);
        // Waiting half a second after the first new toast, then requiring exactly one more toast
        // than before, shows the held drag asked only once.
        long end = System.currentTimeMillis() + 500;
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(rows, list.getCount());
    }

    @Test
    public void thirteenWaitingOrdersAreAllReachedInBothTabs() throws Exception {
        JsonArray orders = backend.data().getAsJsonArray("rentOrders");
        for (String id : new String[]{"RO1", "RO5"}) {
            // RO1 gets days 10 to 20 (eleven copies) and RO5 days 10 to 21 (twelve). Added to the
            // two waiting enterprise orders and the one single-person order already seeded, each
            // list reaches thirteen.
            for (int day = 10; day < (id.equals("RO1") ? 21 : 22); day++) {
                JsonObject copy = Backend.find(backend.data(), "rentOrders", "orderId", id).deepCopy();
                // Each copy gets its own order number and an earlier creation time, so the copies
                // sort after the seeded orders and RO110, the oldest copy, is last.
                copy.addProperty("orderSn", id + day);
                copy.addProperty("dateCreated", "2025-11-" + day + " 09:00");
                orders.add(copy);
            }
        }
        NewRentDiaoduCarActivity activity = open(false);
        ListView waiting = (ListView) enterprisePage(activity, 0).getView().findViewById(R.id.elv_check);
        scrollToTheEnd(waiting, 14);
        // Data row 12 is the thirteenth and last order.
        assertEquals("RO110", orderSn(waiting.getAdapter(), 12));
        // the short second page said so too
        assertEquals(2, ShadowToast.shownToastCount());

        // The single-person page is reached through its tab button.
        activity.findViewById(R.id.tab_single_person).performClick();
        ListView single = (ListView) single(activity).getView().findViewById(R.id.lv_common);
        scrollToTheEnd(single, 13);
        // The single-person list has no header, so position 12 is the thirteenth order.
        assertEquals("RO510", ((TextView) single.getAdapter().getView(12, null, single).findViewById(R.id.sno)).getText().toString());
    }

    /** Scrolls the list back to its top and then to its end, which asks for the next page. */
    private static void pullUp(ListView list) {
        list.setSelection(0);
        // Idling lets the jump to the top settle, so the smooth scroll is a fresh move to the end
        // that asks for the next page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.smoothScrollToPosition(list.getCount() - 1);
    }

    /** In each enterprise tab a refresh and a load of more that the server refuses, that get an answer without its list, or that have no network stop their spinner, and the next load asks for the page that failed. */
    @Test
    public void aFailedRefreshOrLoadStopsItsSpinnerAndTheNextLoadAsksForTheSamePage() throws Exception {
        JsonArray orders = backend.data().getAsJsonArray("rentOrders");
        // Twelve copies each of RO1, RO3 and RO4 with earlier creation times give every enterprise
        // page more than ten orders, so each page has a second page to load.
        for (String id : new String[]{"RO1", "RO3", "RO4"}) {
            for (int day = 10; day < 22; day++) {
                JsonObject copy = Backend.find(backend.data(), "rentOrders", "orderId", id).deepCopy();
                copy.addProperty("orderSn", id + day);
                copy.addProperty("dateCreated", "2025-11-" + day + " 09:00");
                orders.add(copy);
            }
        }
        NewRentDiaoduCarActivity activity = open(false);
        // The active network is kept so it can be restored after being cleared below.
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Pages 0 and 1 use the same list path. The original routes are saved so each page can be
        // served properly again, both in the loop and in finally.
        String[] paths = {"/carEasy/rent/order/list", "/carEasy/rent/order/list", "/carEasy/rent/order/transferList"};
        Backend.Route[] answers = {backend.routeOf(paths[0]), backend.routeOf(paths[0]), backend.routeOf(paths[2])};
        // Two failure modes: an error response, and a successful answer whose body has no list.
        Backend.Route[] failures = {(form, data) -> Backend.fail("服务暂不可用"), (form, data) -> Backend.ok(new JsonObject())};
        int[] rows = {14, 13, 13};
        try {
            for (int page = 0; page < 3; page++) {
                ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(page);
                Fragment fragment = enterprisePage(activity, page);
                ListView list = (ListView) fragment.getView().findViewById(R.id.elv_check);
                RefreshLayout refresh = (RefreshLayout) fragment.getView().findViewById(R.id.swipe_check_container);
                // 11 is the first page of ten plus the header.
                TestSupport.waitFor(() -> list.getCount() == 11);
                for (Backend.Route failure : failures) {
                    backend.route(paths[page], failure);
                    int shown = ShadowToast.shownToastCount();
                    ((SwipeRefreshLayout.OnRefreshListener) fragment).onRefresh();
                    TestSupport.waitFor(() -> ShadowToast.shownToastCount() == shown + 1);
                    assertFalse(refresh.isRefreshing());
                    // The failed load of more gives a second toast.
                    pullUp(list);
                    TestSupport.waitFor(() -> ShadowToast.shownToastCount() == shown + 2);
                }
                backend.route(paths[page], answers[page]);
                // Real answers are restored but the network is removed. Pulling up shows
                // linearLayout3, and a refresh without a network stops its spinner at once,
                // checked here with no wait.
                shadowOf(connectivity).setActiveNetworkInfo(null);
                pullUp(list);
                View offline = fragment.getView().findViewById(R.id.linearLayout3);
                TestSupport.waitFor(() -> offline.getVisibility() == View.VISIBLE);
                ((SwipeRefreshLayout.OnRefreshListener) fragment).onRefresh();
                assertFalse(refresh.isRefreshing());
                shadowOf(connectivity).setActiveNetworkInfo(network);
                // With the network back, one pull loads the page that failed before. Page 0, for
                // example, goes from 11 to 15 rows, so none of the failed attempts moved the page
                // forward.
                pullUp(list);
                int all = rows[page] + 1;
                TestSupport.waitFor(() -> list.getCount() == all);
            }
        } finally {
            // Runs even when an assertion fails. Since path 1 is the same as path 0, these two
            // calls restore the routes of all three pages.
            backend.route(paths[0], answers[0]);
            backend.route(paths[2], answers[2]);
        }
    }
}
