/*
 * Tests RefuelingMainActivity's two pages against the backend fixture. The order list is checked
 * for its rows, its delete, revoke and execute actions, server refusals and its empty hint. The
 * review page is checked for its unchecked, to-confirm and checked tabs and their badge counts,
 * and car image URLs are checked as well. open() logs in by phone and waits until refueling_pager
 * has an adapter, while the RefuelingTestSupport helpers reach a page's child fragment, its list
 * and its rows. Tests edit records in backend.data(), found by oilId, to change the server's
 * answers between actions.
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
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.obvoto.careasy.TestSupport;
import com.obvoto.careasy.backend.Backend;
import com.obvoto.careasy.refueling.gongwuplatform.executetask.activity.RefuelingExecuteTaskActivity;
import com.obvoto.careasy.refueling.gongwuplatform.main.activity.RefuelingMainActivity;
import com.obvoto.careasy.refueling.gongwuplatform.main.fragment.CheckMainFragment;
import com.obvoto.careasy.refueling.gongwuplatform.main.fragment.GongwuCheckMainFragment;
import com.obvoto.careasy.refueling.gongwuplatform.main.fragment.check.CheckedFragment;
import com.obvoto.careasy.refueling.gongwuplatform.main.fragment.check.ConfirmOrderFragment;
import com.obvoto.careasy.refueling.gongwuplatform.main.fragment.check.UnCheckFragment;
import com.obvoto.careasy.refueling.gongwuplatform.main.fragment.order.AllOrderFragment;
import com.obvoto.careasy.refueling.rentplatform.main.fragment.RentCheckMainFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RefuelingMainActivityTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // Keeping the Backend lets tests change the data behind the server in the middle of a
        // test.
        backend = TestSupport.backend();
    }

    private RefuelingMainActivity open(String phone, boolean badges) throws Exception {
        TestSupport.loginAs(RuntimeEnvironment.getApplication(), phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefuelingMainActivity.class).putExtra("badges", badges);
        final RefuelingMainActivity activity = Robolectric.buildActivity(RefuelingMainActivity.class, intent).setup().get();
        // The pager may appear after setup() returns, so waitFor polls until it exists and has an
        // adapter.
        TestSupport.waitFor(() -> activity.findViewById(R.id.refueling_pager) != null
                && ((android.support.v4.view.ViewPager) activity.findViewById(R.id.refueling_pager)).getAdapter() != null);
        return activity;
    }

    /**
     * Reads the status text of the row at the given position, for use inside waits while rows
     * re-bind.
     */
    private static String status(ListView list, int position) {
        return text(row(list, position), R.id.statues_tv);
    }

    @Test
    public void myOrdersAreListedAndTheirRowsDeleteRevokeAndExecute() throws Exception {
        RefuelingMainActivity activity = open("13800000001", true);
        final ListView all = list(child(page(activity, 0), AllOrderFragment.class));
        assertEquals(5, all.getAdapter().getCount());
        View newApply = row(all, 0);
        assertEquals("订单编号：JY20261201001", text(newApply, R.id.sn_num));
        assertEquals("待审核", text(newApply, R.id.statues_tv));
        assertEquals("油品类型：92号汽油", text(newApply, R.id.refueling_type_tv));

        // Deleting the pending order goes through a confirm dialog; afterwards the list drops from
        // five rows to four and the success toast appears.
        clickAndConfirm(newApply, R.id.cancel_button, R.id.bt_confirm);
        TestSupport.waitFor(() -> all.getAdapter().getCount() == 4);
        assertTrue(ShadowToast.showedToast("操作成功"));

        // After the deletion the approved order is row 0. Its execute button starts
        // RefuelingExecuteTaskActivity, and revoking it changes the row's status to 已撤销 instead of
        // removing the row.
        View approved = row(all, 0);
        assertEquals("执行加油任务", text(approved, R.id.execute_tv));
        approved.findViewById(R.id.execute_tv).performClick();
        assertEquals(RefuelingExecuteTaskActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        clickAndConfirm(approved, R.id.revoke_button, R.id.bt_confirm);
        TestSupport.waitFor(() -> "已撤销".equals(status(all, 0)));
    }

    @Test
    public void aRowTheServerNoLongerAllowsShowsItsRefusalAndAnEmptyListItsHint() throws Exception {
        RefuelingMainActivity activity = open("13800000001", true);
        ListView all = list(child(page(activity, 0), AllOrderFragment.class));
        // GO001 is set to APPROVE after the list has loaded, so the server refuses the delete; the
        // list keeps five rows and the refusal toast is shown.
        Backend.find(backend.data(), "refuelingOrders", "oilId", "GO001").addProperty("status", "APPROVE");
        clickAndConfirm(row(all, 0), R.id.cancel_button, R.id.bt_confirm);
        TestSupport.waitFor(() -> ShadowToast.showedToast("该订单不能删除"));
        assertEquals(5, all.getAdapter().getCount());

        RefuelingMainActivity other = open("13800000002", true);
        ListView none = list(child(page(other, 0), AllOrderFragment.class));
        assertEquals(0, none.getAdapter().getCount());
        // The empty view is found in the list's parent, beside the list.
        assertEquals(View.VISIBLE, ((View) none.getParent()).findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void aTabTwoAwayShowsItsRowsAgainWhenChosenAgain() throws Exception {
        Fragment orders = page(open("13800000001", true), 0);
        list(child(orders, AllOrderFragment.class));
        ViewPager tabs = (ViewPager) orders.getView().findViewById(R.id.pager);
        // ViewPager's default offscreen limit is one, so reaching tab 2 or 3 can destroy tab 0's
        // view. The list is therefore fetched again afterwards and must refill to five rows.
        for (int tab : new int[]{1, 2, 3, 0}) {
            tabs.setCurrentItem(tab, false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        final ListView all = (ListView) child(orders, AllOrderFragment.class).getView().findViewById(R.id.refueling_list);
        TestSupport.waitFor(() -> all.getAdapter() != null && all.getAdapter().getCount() == 5);
    }

    @Test
    public void rowsShowFullTankMissingFeeCardNumberAndStatusColours() throws Exception {
        RefuelingMainActivity activity = open("13800000001", true);
        ListView all = list(child(page(activity, 0), AllOrderFragment.class));
        View fullTank = row(all, 1);
        // For a full-tank order the amount reads 加满, the pay line shows the fuel card number, and
        // the status uses colour c5.
        assertEquals("加满", text(fullTank, R.id.money_tv));
        assertEquals("实际支付方式：加油卡6200001", text(fullTank, R.id.all_order_two));
        assertEquals(activity.getResources().getColor(R.color.c5),
                ((android.widget.TextView) fullTank.findViewById(R.id.statues_tv)).getCurrentTextColor());
        View toConfirm = row(all, 2);
        assertEquals("待确认", text(toConfirm, R.id.statues_tv));
        assertEquals("加油公司：中国石油", text(toConfirm, R.id.all_order_one));
        assertEquals(View.VISIBLE, toConfirm.findViewById(R.id.labelView).getVisibility());
        View rejected = row(all, 4);
        // A missing fee is shown as "--", and for this sent-back order the checking-status area is
        // hidden.
        assertEquals("加油金额：--", text(rejected, R.id.money_tv));
        assertEquals("退回订单", text(rejected, R.id.statues_tv));
        assertEquals("加油原因：日常用车", text(rejected, R.id.all_order_two));
        assertEquals(View.GONE, rejected.findViewById(R.id.checking_status_show).getVisibility());
    }

    @Test
    public void theReviewSendsBackAndApprovesApplicationsAndItsBadgesCountDown() throws Exception {
        RefuelingMainActivity activity = open("13800000001", true);
        Fragment review = page(activity, 1);
        final ListView unchecked = list(child(review, UnCheckFragment.class));
        final View view = review.getView();
        assertEquals(2, unchecked.getAdapter().getCount());
        // The badges start at 2 unchecked, matching the two rows, and 1 waiting for confirmation.
        assertEquals("2", text(view, R.id.unCheckNum));
        assertEquals("1", text(view, R.id.waitCheckNum));

        View sentBack = row(unchecked, 1);
        assertEquals("王强", text(sentBack, R.id.person_tv));
        // Sending back asks for a reason in a dialog. The reason is saved as GO006's checkNote,
        // and the list and badge both drop to one.
        sentBack.findViewById(R.id.cancel_button).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_reason_et)).setText("里程不符");
        dialog.findViewById(R.id.ok).performClick();
        TestSupport.waitFor(() -> unchecked.getAdapter().getCount() == 1);
        assertEquals("1", text(view, R.id.unCheckNum));
        assertEquals("里程不符", Backend.find(backend.data(), "refuelingOrders", "oilId", "GO006").get("checkNote").getAsString());

        // Approving the last unchecked order hides the badge with GONE rather than showing 0.
        clickAndConfirm(row(unchecked, 0), R.id.sure_button, R.id.bt_confirm);
        TestSupport.waitFor(() -> unchecked.getAdapter().getCount() == 0);
        assertEquals(View.GONE, view.findViewById(R.id.unCheckNum).getVisibility());

        // voice_tv_guid2 switches to the confirm tab, where row 0's sure button is disabled, and
        // text_tv_guid2 switches to the checked tab.
        view.findViewById(R.id.voice_tv_guid2).performClick();
        ListView confirm = list(child(review, ConfirmOrderFragment.class));
        assertEquals(3, confirm.getAdapter().getCount());
        assertFalse(row(confirm, 0).findViewById(R.id.sure_button).isEnabled());

        view.findViewById(R.id.text_tv_guid2).performClick();
        assertEquals(3, list(child(review, CheckedFragment.class)).getAdapter().getCount());
    }

    @Test
    public void theReviewWithoutBadgesShowsTheSameThreeTabs() throws Exception {
        RefuelingMainActivity activity = open("13800000001", false);
        Fragment review = page(activity, 1);
        assertTrue(review instanceof CheckMainFragment);
        assertEquals(2, list(child(review, UnCheckFragment.class)).getAdapter().getCount());
    }

    @Test
    public void theUncheckedBadgeCountsDownFromTheCountAReloadShows() throws Exception {
        RefuelingMainActivity activity = open("13800000001", true);
        Fragment review = page(activity, 1);
        final ListView unchecked = list(child(review, UnCheckFragment.class));
        final View view = review.getView();
        // GO005 is made NEWAPPLY, then an order is modified from the list and the edit returns
        // RESULT_OK. The reload must show three unchecked rows with badge 3, and approving one
        // must count the badge down to 2.
        Backend.find(backend.data(), "refuelingOrders", "oilId", "GO005").addProperty("status", "NEWAPPLY");
        ListView all = list(child(page(activity, 0), AllOrderFragment.class));
        row(all, 0).findViewById(R.id.modify_button).performClick();
        // receiveResult fakes the edit screen returning RESULT_OK to the request the modify button
        // started.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        TestSupport.waitFor(() -> unchecked.getAdapter().getCount() == 3 && "3".equals(text(view, R.id.unCheckNum)));

        clickAndConfirm(row(unchecked, 0), R.id.sure_button, R.id.bt_confirm);
        TestSupport.waitFor(() -> unchecked.getAdapter().getCount() == 2);
        assertEquals("2", text(view, R.id.unCheckNum));
    }

    @Test
    public void aCountSentAsTheTextNullHidesItsBadge() throws Exception {
        RefuelingMainActivity activity = open("13800000001", true);
        Bundle counts = new Bundle();
        // Both counts arrive as the literal text "null", not as missing keys.
        counts.putString("newApplyOilOrderCount", "null");
        counts.putString("waitConfirmOilOrderCount", "null");
        // The gongwu and rent review fragments are each added with commitNow so their views exist
        // at once, and each must hide both badges.
        for (Fragment review : new Fragment[]{GongwuCheckMainFragment.newInstance(), RentCheckMainFragment.newInstance()}) {
            review.setArguments(counts);
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, review).commitNow();
            assertEquals(View.GONE, review.getView().findViewById(R.id.unCheckNum).getVisibility());
            assertEquals(View.GONE, review.getView().findViewById(R.id.waitCheckNum).getVisibility());
        }
    }

    @Test
    public void carImagesLoadWithTheSchemeTheyAreGiven() throws Exception {
        // secureCarImages supplies the URL list that is checked after the rows of all three lists
        // are bound. It must contain GO003's image, and every URL must begin with the https prefix
        // asserted below.
        List<String> urls = secureCarImages(backend, "refuelingOrders", "img");
        RefuelingMainActivity activity = open("13800000001", true);
        bindRows(list(child(page(activity, 0), AllOrderFragment.class)));
        Fragment review = page(activity, 1);
        bindRows(list(child(review, UnCheckFragment.class)));
        bindRows(list(child(review, ConfirmOrderFragment.class)));
        assertTrue(urls.contains("https://localhost:9/cars/GO003.png"));
        for (String url : urls) {
            assertTrue(url, url.startsWith("https://localhost:9/cars/GO00"));
        }
    }
}
