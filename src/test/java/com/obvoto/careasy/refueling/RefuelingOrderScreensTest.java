/*
 * Drives, under Robolectric, the screens that open from a refuel order's row, using the backend
 * from TestSupport. Each test builds a host activity and waits for its pager to get an adapter. It
 * then reaches a tab's list through the RefuelingTestSupport helpers and clicks a row's button.
 * Next it builds the activity named in the captured intent from that same intent, and waits until
 * the screen shows an order number. Assertions then check the screen's text and also the backend's
 * JSON record, looked up by oilId. Tests may add fields to a record before building the host, so
 * the record's state at build time is part of each test's setup.
 */
package com.obvoto.careasy.refueling;

import static com.obvoto.careasy.refueling.RefuelingTestSupport.child;
import static com.obvoto.careasy.refueling.RefuelingTestSupport.list;
import static com.obvoto.careasy.refueling.RefuelingTestSupport.page;
import static com.obvoto.careasy.refueling.RefuelingTestSupport.row;
import static com.obvoto.careasy.refueling.RefuelingTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.obvoto.careasy.TestSupport;
import com.obvoto.careasy.backend.Backend;
import com.obvoto.careasy.refueling.gongwuplatform.main.activity.RefuelingMainActivity;
import com.obvoto.careasy.refueling.gongwuplatform.main.fragment.check.ConfirmOrderFragment;
import com.obvoto.careasy.refueling.gongwuplatform.main.fragment.order.AllOrderFragment;
import com.obvoto.careasy.refueling.rentplatform.main.activity.RefuelingOrderDetailActivity;
import com.obvoto.careasy.refueling.rentplatform.main.activity.RentRefuelingMainActivity;
import com.obvoto.careasy.refueling.rentplatform.main.fragment.check.UnCheckFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The screens a refuel order's row opens: confirm, execute, modify and details. */
@RunWith(RobolectricTestRunner.class)
public class RefuelingOrderScreensTest {

    /**
     * Backend whose data() JSON the tests read through order() after an action, and sometimes
     * change before a host is built.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        // Logs in before any test builds an activity, so every host and screen starts with a
        // logged-in user.
        TestSupport.loginAs(RuntimeEnvironment.getApplication(), "13800000001");
    }

    /**
     * setup() takes the activity through create, start and resume. The wait then blocks until the
     * pager has an adapter, because page() casts and indexes that adapter and would fail on null.
     */
    private <T extends Activity> T host(Class<T> type) throws Exception {
        final T activity = Robolectric.buildActivity(type).setup().get();
        TestSupport.waitFor(() -> ((android.support.v4.view.ViewPager) activity.findViewById(R.id.refueling_pager)).getAdapter() != null);
        return activity;
    }

    /** Opens the screen the intent names, as the host would, once it shows its order. */
    private static Activity screen(Intent intent) throws Exception {
        // Resolves the class the host named in the intent. asSubclass throws, failing the test, if
        // that class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Passes the captured intent itself so the screen gets the extras the host put in it. The
        // wait ends only once sn_num has text, so a screen that never binds its order makes
        // waitFor give up.
        final Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        TestSupport.waitFor(() -> text(screen.getWindow().getDecorView(), R.id.sn_num).length() > 0);
        return screen;
    }

    /**
     * key names the JSON array, either refuelingOrders or rentRefuelingOrders. Backend.find
     * returns the record in it whose oilId equals the given value.
     */
    private JsonObject order(String key, String oilId) {
        return Backend.find(backend.data(), key, "oilId", oilId);
    }

    @Test
    public void aRefuelledOrderIsConfirmedAndLeavesTheConfirmList() throws Exception {
        RefuelingMainActivity activity = host(RefuelingMainActivity.class);
        // Page 1 is the review page, and voice_tv_guid2 switches it to its confirm child list.
        Fragment review = page(activity, 1);
        review.getView().findViewById(R.id.voice_tv_guid2).performClick();
        final ListView confirm = list(child(review, ConfirmOrderFragment.class));
        row(confirm, 1).findViewById(R.id.sure_button).performClick();
        final Activity screen = screen(shadowOf(activity).getNextStartedActivity());
        assertEquals("加油金额：280.50", text(screen.getWindow().getDecorView(), R.id.money_tv));
        screen.findViewById(R.id.sure_button).performClick();
        // Waits on both conditions at once, so the row count is read only after the screen has
        // finished. A plain assertion right after the click could still see the old count of two.
        TestSupport.waitFor(() -> screen.isFinishing() && confirm.getAdapter().getCount() == 1);
        assertEquals("SUCCESS", order("refuelingOrders", "GO003").get("status").getAsString());
        // With the order confirmed, the waitCheckNum badge on the review page is hidden rather
        // than showing zero.
        assertEquals(View.GONE, review.getView().findViewById(R.id.waitCheckNum).getVisibility());
    }

    @Test
    public void theOrgansSettingLetsARentOrderBeExecutedStepByStep() throws Exception {
        RentRefuelingMainActivity activity = host(RentRefuelingMainActivity.class);
        final ListView all = list(page(activity, 0));
        final View goFuel = row(all, 1);
        // This test leaves the organ flag isCanAddOilApplyName unset, so execution goes through a
        // separate screen in two steps. The one-step dialog used in RentRefuelingMainActivityTest
        // is not used here.
        goFuel.findViewById(R.id.execute_tv).performClick();
        final Activity screen = screen(shadowOf(activity).getNextStartedActivity());
        final View view = screen.getWindow().getDecorView();
        assertEquals("到达加油站", text(view, R.id.sure_button));
        screen.findViewById(R.id.sure_button).performClick();
        TestSupport.waitFor(() -> "完成加油".equals(text(view, R.id.sure_button)));
        // goFuel is the row view bound before the first step, so its button label is unchanged.
        // The row is bound again (row(all, 1)) only after the screen finishes.
        assertEquals("到达加油站", text(goFuel, R.id.execute_tv));
        screen.findViewById(R.id.sure_button).performClick();
        // The second step opens a dialog, and the order is finished only once its bt_confirm is
        // clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        TestSupport.waitFor(() -> screen.isFinishing() && "待确认".equals(text(row(all, 1), R.id.statues_tv)));
        // The time_tv column shows the finishing day as yyyy-MM-dd in the default locale, which is
        // why it is compared with today's date.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(row(all, 1), R.id.time_tv));
        JsonObject order = order("rentRefuelingOrders", "RO002");
        assertEquals("WAITCONFIRM", order.get("status").getAsString());
        // The executed order also carries an oilCompany value in the backend besides its new
        // status.
        assertEquals("SINOPEC", order.get("oilCompany").getAsString());
    }

    @Test
    public void anApplicationIsModifiedAndTheListShowsTheChange() throws Exception {
        order("refuelingOrders", "GO001").addProperty("applyOilCompany", "SHELL");
        RefuelingMainActivity activity = host(RefuelingMainActivity.class);
        final ListView all = list(child(page(activity, 0), AllOrderFragment.class));
        row(all, 0).findViewById(R.id.modify_button).performClick();
        // The modify screen is started for a result, so its intent comes from the for-result
        // queue. The same intent is needed later by receiveResult.
        Intent modify = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity screen = screen(modify);
        EditText fee = (EditText) screen.findViewById(R.id.oil_fee_et);
        assertEquals("300", fee.getText().toString());
        Spinner type = (Spinner) screen.findViewById(R.id.oil_type_sp);
        assertEquals("92号汽油", type.getSelectedItem());
        for (int i = 0; i < type.getCount(); i++) {
            if ("95号汽油".equals(type.getItemAtPosition(i))) {
                type.setSelection(i);
            }
        }
        fee.setText("250");
        screen.findViewById(R.id.sure_button).performClick();
        TestSupport.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The backend stores only the grade's number, not the spinner's full label.
        assertEquals("95", order("refuelingOrders", "GO001").get("applyOilType").getAsString());
        assertEquals("SHELL", order("refuelingOrders", "GO001").get("applyOilCompany").getAsString());
        // Robolectric does not return the result to the host by itself. receiveResult delivers it
        // to onActivityResult, and the list reloads from that and shows the fee with two decimals
        // (250 becomes 250.00).
        shadowOf(activity).receiveResult(modify, Activity.RESULT_OK, null);
        TestSupport.waitFor(() -> "加油金额：250.00".equals(text(row(all, 0), R.id.money_tv)));
        assertEquals("油品类型：95号汽油", text(row(all, 0), R.id.refueling_type_tv));
    }

    @Test
    public void aRentReviewRowOpensTheRentDetailsOfItsOrder() throws Exception {
        order("rentRefuelingOrders", "RO001").addProperty("applyOilFee", "-");
        RentRefuelingMainActivity activity = host(RentRefuelingMainActivity.class);
        // Page 2 of the rent host is its review page, and UnCheckFragment is the child holding
        // orders not yet reviewed.
        ListView unchecked = list(child(page(activity, 2), UnCheckFragment.class));
        row(unchecked, 0).findViewById(R.id.content_ll).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RefuelingOrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        View view = screen(intent).getWindow().getDecorView();
        assertEquals("订单编号：ZL20261201001", text(view, R.id.sn_num));
        assertEquals("待审核", text(view, R.id.statues_tv));
        assertEquals("加油公司：中国石化", text(view, R.id.company_name_tv));
        assertEquals("加油原因：日常用车", text(view, R.id.reason_tv));
        assertEquals("加油金额：-", text(view, R.id.money_tv));
    }
}
