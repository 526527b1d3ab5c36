/*
 * Robolectric tests of the use-car approval screens. Each test stores a login where needed, opens
 * a screen, and waits until the backend's rows fill its lists. It then checks row text, clicks,
 * and the intents those clicks start. setUp resets the backend so that edits one test makes to the
 * records do not reach the next test. list finds a list view inside a fragment, and open builds a
 * fully started activity.
 */
package com.obvoto.careasy.approval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obvoto.careasy.TestSupport;
import com.obvoto.careasy.backend.Backend;
import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.base.login.LoginMainActivity;
import com.obvoto.careasy.baselib.constant.ApiConstants;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.myorder.activity.CarStatusActivity;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.myorder.activity.GreenTravelCarStatusActivity;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.activity.NewCheckActivity;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.activity.NewLawCheckActivity;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.activity.NewUseCarVerifyActivity;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.activity.NewVersionUseCarVerifyActivity;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.activity.UseCarVerifyActivity;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.bean.NewCheckFinishEvent;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.fragment.special.NewUseCarWaitVerFragment;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.fragment.special.UseCarCheckedFragment;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.fragment.special.UseCarWaitVerFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApprovalListTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // Resets the shared records, so each test below starts from the same data.
        backend = TestSupport.backend();
    }

    /**
     * Matches the exact class, not subclasses; if several fragments match, the last one in the
     * manager wins. A missing fragment fails with the class's simple name, and the result is the
     * view with the check list id.
     */
    private static ListView list(FragmentActivity activity, Class<? extends Fragment> type) throws Exception {
        Fragment found = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == type) {
                found = fragment;
            }
        }
        assertNotNull(type.getSimpleName(), found);
        return (ListView) found.getView().findViewById(R.id.elv_check);
    }

    /**
     * Points the intent at the activity class before building, so callers pass only extras.
     */
    private static FragmentActivity open(Class<? extends FragmentActivity> type, Intent intent) {
        // setup takes the activity through create, start, resume and visible, so its fragments and
        // views exist on return.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    @Test
    public void theNewVersionScreenListsWaitingAndCheckedApplications() throws Exception {
        // Stores the backend's user in preferences before the screen reads them.
        TestSupport.loginAs(RuntimeEnvironment.getApplication(), "13800000001");
        FragmentActivity activity = open(NewVersionUseCarVerifyActivity.class, new Intent().putExtra("sequence", 1));
        final ListView waiting = list(activity, UseCarWaitVerFragment.class);
        final ListView checked = list(activity, UseCarCheckedFragment.class);
        // Rows answer on a background thread, so the test polls, idling the main looper, until
        // both counts appear or ten seconds pass.
        TestSupport.waitFor(() -> waiting.getAdapter().getCount() == 3 && checked.getAdapter().getCount() == 1);
        View row = checked.getAdapter().getView(0, null, checked);
        assertEquals("SQ20261211004", ((TextView) row.findViewById(R.id.sno)).getText().toString());
        row.performClick();
        // Takes the next started intent off the queue, so each later read sees only newer
        // launches.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarStatusActivity.class.getName(), detail.getComponent().getClassName());
        // The default of true makes the assertion fail if the extra is missing.
        assertEquals(false, detail.getBooleanExtra("mIsShowBottomButton", true));

        // Changes the first stored application's status and posts the finish event, after which
        // the waiting list reloads and drops from three rows to two.
        backend.data().getAsJsonArray("applications").get(0).getAsJsonObject().addProperty("flowStatus", "SUCCESS");
        EventBus.getDefault().post(new NewCheckFinishEvent());
        TestSupport.waitFor(() -> waiting.getAdapter().getCount() == 2);
    }

    @Test
    public void theOuterScreenListsTheOrganizationsApplications() throws Exception {
        TestSupport.loginAs(RuntimeEnvironment.getApplication(), "13800000001");
        FragmentActivity outer = open(NewUseCarVerifyActivity.class, new Intent());
        final ListView waiting = list(outer, NewUseCarWaitVerFragment.class);
        // This list comes from a different fragment class than the three-row list in the other
        // tests.
        TestSupport.waitFor(() -> waiting.getAdapter().getCount() == 1);
        View row = waiting.getAdapter().getView(0, null, waiting);
        assertEquals("SQ20261212005", ((TextView) row.findViewById(R.id.sno)).getText().toString());
    }

    @Test
    public void theOlderScreenOpensOnTheTabItIsGiven() {
        // No login is needed here; only the pager's starting item, set from sequence 1, is
        // checked.
        FragmentActivity inner = open(UseCarVerifyActivity.class, new Intent().putExtra("sequence", 1));
        assertEquals(1, ((android.support.v4.view.ViewPager) inner.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void anAnonymousUserIsSentToLogInAndAListWithoutUserShowsTheMessage() throws Exception {
        Activity context = Robolectric.setupActivity(Activity.class);
        // No user is stored in this test, so the static start sends the user to the login screen
        // and toasts the login message.
        NewVersionUseCarVerifyActivity.start(context, false, 0);
        assertEquals(LoginMainActivity.class.getName(),
                shadowOf(context).getNextStartedActivity().getComponent().getClassName());
        assertEquals(context.getString(R.string.loginfirst), ShadowToast.getTextOfLatestToast());

        // The list screen shows its message as a literal string, so the toast is compared by its
        // text.
        open(UseCarVerifyActivity.class, new Intent());
        TestSupport.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aWaitingRowShowsTheApplicationAndLeadsToItsCheckScreens() throws Exception {
        TestSupport.loginAs(RuntimeEnvironment.getApplication(), "13800000001");
        Activity activity = open(NewVersionUseCarVerifyActivity.class, new Intent());
        final ListView waiting = list((FragmentActivity) activity, UseCarWaitVerFragment.class);
        // Three waiting rows are needed below: a normal one, an optional one and a green one.
        TestSupport.waitFor(() -> waiting.getAdapter().getCount() == 3);

        View normal = waiting.getAdapter().getView(0, null, waiting);
        assertEquals("陈明（科员，办公室）", text(normal, R.id.useperson));
        assertEquals("接机用车", text(normal, R.id.selectCarType));
        assertEquals("轿车*1", text(normal, R.id.carselectname));
        assertEquals("市政府东门", text(normal, R.id.uplocation));
        // The copy icon puts the application number on the clipboard.
        normal.findViewById(R.id.iv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SQ20261212001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        normal.findViewById(R.id.useperson).performClick();
        // Tapping the person starts a dial intent with a tel URI.
        assertEquals("tel:13900000011", shadowOf(activity).getNextStartedActivity().getData().toString());
        normal.findViewById(R.id.rl_detail).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarStatusActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("SQ20261212001", detail.getStringExtra("idenNo"));
        assertEquals("AP001", detail.getStringExtra("applyId"));
        // Approve opens the check screen with the pass URL and type 2; getIntExtra defaults to 0,
        // so a missing type fails.
        normal.findViewById(R.id.pifu).performClick();
        Intent pass = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewCheckActivity.class.getName(), pass.getComponent().getClassName());
        assertEquals(ApiConstants.CHECK_PASS_URL, pass.getStringExtra("url"));
        assertEquals(2, pass.getIntExtra("type", 0));
        // Reject on this row is checked only by the URL it carries.
        normal.findViewById(R.id.jujue).performClick();
        assertEquals(ApiConstants.CHECK_REJECT_URL, shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        View optional = waiting.getAdapter().getView(1, null, waiting);
        // The second row takes the law path: approve opens the law check screen with its URL and
        // department id.
        optional.findViewById(R.id.pifu).performClick();
        Intent law = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewLawCheckActivity.class.getName(), law.getComponent().getClassName());
        assertEquals(ApiConstants.LAW_CHECK_URL, law.getStringExtra("url"));
        assertEquals("D01", law.getStringExtra("deptId"));
        // Reject on this row is told apart by type 1 and by sending no department id.
        optional.findViewById(R.id.jujue).performClick();
        Intent lawReject = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, lawReject.getIntExtra("type", 0));
        assertEquals(null, lawReject.getStringExtra("deptId"));

        // The green row shows its destination line and opens the green travel status screen from
        // its detail icon.
        View green = waiting.getAdapter().getView(2, null, waiting);
        assertEquals(View.VISIBLE, green.findViewById(R.id.ll_destination).getVisibility());
        assertEquals("物流园、仓库", text(green, R.id.tv_destination));
        green.findViewById(R.id.iv_detail).performClick();
        assertEquals(GreenTravelCarStatusActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aReusedRowShowsNoCarAndThePlaceholderForAGreenApplicationWithoutThem() throws Exception {
        TestSupport.loginAs(RuntimeEnvironment.getApplication(), "13800000001");
        // The record is edited before the screen opens, so the first load already carries the
        // green entry and the empty car type.
        JsonObject bare = Backend.find(backend.data(), "applications", "applyId", "AP002");
        bare.addProperty("orderEntry", "GREEN_LOGISTICS_CAR");
        bare.addProperty("selectCarType", "");
        final ListView waiting = list(open(NewVersionUseCarVerifyActivity.class, new Intent()), UseCarWaitVerFragment.class);
        TestSupport.waitFor(() -> waiting.getAdapter().getCount() == 3);
        // A fresh view for the third row fills destination and car.
        View row = waiting.getAdapter().getView(2, null, waiting);
        assertEquals("物流园、仓库", text(row, R.id.tv_destination));
        assertEquals("轿车*1", text(row, R.id.carselectname));
        // The third row's view is passed back as the reused view, so the second row must overwrite
        // both texts, showing the placeholder and an empty car.
        row = waiting.getAdapter().getView(1, row, waiting);
        assertEquals("暂无", text(row, R.id.tv_destination));
        assertEquals("", text(row, R.id.carselectname));
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
