/*
 * Runs the dispatch order list screen under Robolectric against the in-process Backend. setUp logs
 * in, opens the list with a title extra and waits for the asynchronous load to fill the adapter,
 * and every test then works on rows built through that adapter. The tests follow each row control
 * to its outcome: starting the dispatch form at once or only after a dialog, rejecting with a
 * reason, confirming, copying, dialling and opening details. They check both the Intent that was
 * started and the order state written into backend.data(). The last two tests rebuild the screen
 * to check row recycling, and send two rejects whose answers overlap.
 */
package com.obvoto.careasy.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvoto.careasy.TestSupport;
import com.obvoto.careasy.backend.Backend;
import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.activity.DiaoDuCarActivity;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.activity.DiaoDuCarDetailsActivity;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.activity.StartDiaoduActivity;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.bean.OrderListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DiaoDuCarActivityTest {

    /**
     * Kept so tests can read and edit, through Backend.find, the JSON records the screens load
     * from.
     */
    private Backend backend;
    private DiaoDuCarActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        TestSupport.loginAs(RuntimeEnvironment.getApplication(), "13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiaoDuCarActivity.class).putExtra("titlename", "订单调度");
        // setup() drives the activity to resumed, so the first load is already requested when
        // get() returns, but its answer comes back asynchronously.
        activity = Robolectric.buildActivity(DiaoDuCarActivity.class, intent).setup().get();
        list = (ListView) activity.findViewById(R.id.lv_common);
        // Without this wait the adapter could still be empty and row(0) would fail.
        TestSupport.waitFor(() -> list.getAdapter().getCount() > 0);
    }

    /**
     * Builds a new row view with no convertView, so each call shows the adapter's current data,
     * and clicks on the returned view run that row's own listeners.
     */
    private View row(int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheOrganisationsWaitingOrdersAndDispatchesAFutureOneAtOnce() {
        // The expected title is the "titlename" extra put on the Intent in setUp.
        assertEquals("订单调度", ((TextView) activity.getActionBar().getCustomView().findViewById(R.id.actionbar_title)).getText());
        // Two orders are expected: O1 at position 0 and O2 at position 1, as the started Intents
        // in later tests confirm.
        assertEquals(2, list.getAdapter().getCount());
        View first = row(0);
        assertEquals("GW20240301001", text(first, R.id.sno));
        assertEquals("轿车*1", text(first, R.id.cartype));
        assertEquals("确认订单", text(first, R.id.tvconfirm));
        assertEquals(View.VISIBLE, first.findViewById(R.id.labelView).getVisibility());
        View second = row(1);
        assertEquals("沪B20002", text(second, R.id.cartype));
        // The drop-off field of this order shows the placeholder text instead of a location.
        assertEquals("暂无", text(second, R.id.downlocation));
        assertEquals("已确认", text(second, R.id.tvconfirm));

        // O2's start lies in the future, so the dispatch click starts the form directly; the
        // extras carry the parcelled order plus the fleet source id and name.
        second.findViewById(R.id.paicar).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartDiaoduActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("O2", ((OrderListBean) started.getParcelableExtra("orderListBean")).getOrderId());
        assertEquals("F01", started.getStringExtra("sourceId"));
        assertEquals("机关车队", started.getStringExtra("sourceName"));
    }

    @Test
    public void anOrderWhoseStartHasPassedIsDispatchedOnlyAfterTheDialog() {
        // O1's start has passed, so the click only shows a dialog; only its confirm button
        // (bt_sure) closes it and starts the dispatch form.
        row(0).findViewById(R.id.paicar).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.goonsendcar), ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.bt_sure).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(StartDiaoduActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rejectingWithAChosenReasonTakesTheOrderOffTheList() throws Exception {
        row(0).findViewById(R.id.jujue).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Submitting with no typed or chosen reason is refused with a toast, and the dialog stays
        // open for the next steps.
        dialog.findViewById(R.id.dialogsubmit).performClick();
        assertEquals("请输入或选择拒绝原因", ShadowToast.getTextOfLatestToast());

        ListView reasons = (ListView) dialog.findViewById(R.id.list);
        assertEquals(3, reasons.getAdapter().getCount());
        // Choosing the reason at position 1 copies its text into the reason field, which the
        // second submit then sends.
        reasons.performItemClick(null, 1, 1);
        assertEquals("司机不足", ((EditText) dialog.findViewById(R.id.et_reason)).getText().toString());
        dialog.findViewById(R.id.dialogsubmit).performClick();
        // The row leaves only once the backend answers, so the test waits for a count of 1; O2
        // then moves up to position 0.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals("GW20300105002", text(row(0), R.id.sno));
        assertEquals("REJECTED", Backend.find(backend.data(), "dispatchOrders", "orderId", "O1").get("state").getAsString());
    }

    @Test
    public void confirmingGreysTheOrderAndTheRowLinksCopyDialAndOpen() throws Exception {
        View first = row(0);
        first.findViewById(R.id.tvconfirm).performClick();
        TestSupport.waitFor(() -> "已确认".equals(text(first, R.id.tvconfirm)));
        assertEquals("YES", Backend.find(backend.data(), "dispatchOrders", "orderId", "O1")
                .getAsJsonObject("orderBusinessDTO").get("isConfirm").getAsString());
        assertEquals("已确认", text(row(0), R.id.tvconfirm));

        // Copy puts the order number on the clipboard, the phone link starts ACTION_DIAL with a
        // tel: URI (nothing is called), and the detail link passes isHadDiaodued false; the
        // default of true makes a missing extra fail the assert.
        first.findViewById(R.id.iv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("GW20240301001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        first.findViewById(R.id.apply_phone).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000011", dial.getDataString());
        first.findViewById(R.id.toDetail).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiaoDuCarDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("O1", ((OrderListBean) detail.getParcelableExtra("orderListBean")).getOrderId());
        assertFalse(detail.getBooleanExtra("isHadDiaodued", true));
    }

    @Test
    public void aRowReusedForAnOrderOfNoKnownCarTypeShowsNoCar() throws Exception {
        // The car type is blanked before a new screen loads, so that screen's first answer already
        // carries the empty value.
        Backend.find(backend.data(), "dispatchOrders", "orderId", "O2").addProperty("selectCarType", "");
        // A second screen is built without the title extra, and list is reassigned so that row()
        // reads the new list.
        list = (ListView) Robolectric.buildActivity(DiaoDuCarActivity.class).setup().get().findViewById(R.id.lv_common);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        View row = row(0);
        assertEquals("轿车*1", text(row, R.id.cartype));
        // Handing row 0's view to position 1 as convertView checks that a reused row clears the
        // car type text rather than keeping the first order's value.
        row = list.getAdapter().getView(1, row, list);
        assertEquals("", text(row, R.id.cartype));
    }

    /**
     * Opens the reject dialog of the given row, picks the reason at position 1 and submits,
     * without waiting for the answer.
     */
    private void reject(View row) {
        row.findViewById(R.id.jujue).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(R.id.list)).performItemClick(null, 1, 1);
        dialog.findViewById(R.id.dialogsubmit).performClick();
    }

    @Test
    public void aSecondRejectSentBeforeTheFirstIsAnsweredTakesItsOwnOrderOff() throws Exception {
        // Both rows are built before any reject, so second still holds O2's view and listeners
        // after O1 leaves the list.
        View first = row(0);
        View second = row(1);
        reject(first);
        // the first answer is queued on the main looper, not yet handled, when the second reject goes out
        long end = System.currentTimeMillis() + 10000;
        // Polls the backend data rather than the adapter, because the adapter changes only once
        // the main looper handles the answer; the 10-second deadline turns a lost request into a
        // failure.
        while (!"REJECTED".equals(Backend.find(backend.data(), "dispatchOrders", "orderId", "O1").get("state").getAsString())) {
            assertTrue("the first reject reached the backend in time", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        // The pause lets the first answer arrive and wait on the main looper before the second
        // reject goes out, which is the overlap this test needs.
        Thread.sleep(300);
        reject(second);
        // Passes only if O2 is rejected and the list ends empty, so each answer must remove its
        // own order.
        TestSupport.waitFor(() -> "REJECTED".equals(Backend.find(backend.data(), "dispatchOrders", "orderId", "O2").get("state").getAsString())
                && list.getAdapter().getCount() == 0);
    }
}
