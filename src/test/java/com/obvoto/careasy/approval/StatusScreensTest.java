/*
 * Opens the application status screens with intent extras against the TestSupport backend and
 * checks the fields, lists and intents they produce. open() waits until either the main layout
 * rl_all becomes visible or a toast appears, so tests for both found and unknown applications can
 * start reading at once. Some tests also follow the screen into child screens: the attachment
 * list, gallery, dialer and check screen. Others post a NewCheckFinishEvent on the default
 * EventBus to close the screen. One test edits the backend data before opening to cover a missing
 * type and an unknown log type.
 */
package com.obvoto.careasy.approval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obvoto.careasy.TestSupport;
import com.obvoto.careasy.backend.Backend;
import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.base.GalleryActivity;
import com.obvoto.careasy.baselib.constant.ApiConstants;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.myorder.activity.AttachListActivity;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.myorder.activity.CarStatusActivity;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.myorder.activity.GreenTravelCarStatusActivity;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.activity.NewCheckActivity;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.bean.NewCheckFinishEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatusScreensTest {

    /**
     * Controllers started by open(); each one is paused, stopped and destroyed in tearDown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // No login is done here; these screens are opened only with the backend set up.
        backend = TestSupport.backend();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * The given intent is reused: setClass points it at the activity, and its extras are kept.
     */
    private <T extends Activity> T open(Class<T> type, final Intent extras) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(type,
                extras.setClass(RuntimeEnvironment.getApplication(), type)).setup();
        opened.add(controller);
        final T activity = controller.get();
        // Returns on either outcome of the load: content shown, or an error toast such as the one
        // for an unknown applyId.
        TestSupport.waitFor(() -> activity.findViewById(R.id.rl_all).getVisibility() == View.VISIBLE
                || ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }

    /**
     * Reads the current text of a TextView by id.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theApplicationShowsItsFormAttachmentsImagesAndLog() throws Exception {
        CarStatusActivity activity = open(CarStatusActivity.class,
                new Intent().putExtra("idenNo", "SQ20261212001").putExtra("applyId", "AP001"));
        assertEquals("SQ20261212001", text(activity, R.id.applyno));
        assertEquals("陈明", text(activity, R.id.userperson));
        // Passengers are joined with ";", and the first carries a staff number in brackets.
        assertEquals("陈明（工号：J0011）;赵敏", text(activity, R.id.usercarperson));
        assertEquals("接机用车", text(activity, R.id.useCarType));
        assertEquals("市内", text(activity, R.id.carUserSpaces));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.site_view).getVisibility());
        assertEquals("航班号", text(activity, R.id.index_tv));
        assertEquals("MU5101", text(activity, R.id.bus_name_tv));
        assertEquals("市政府—机场", text(activity, R.id.tv_free_travel_line1));
        assertEquals(2, ((GridView) activity.findViewById(R.id.picgridView)).getAdapter().getCount());
        // AP001 has no check images, so that block is GONE, while its log list holds one entry.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_check_img).getVisibility());
        assertEquals(1, ((ListView) activity.findViewById(R.id.listView)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bottom).getVisibility());

        activity.findViewById(R.id.ll_attach).performClick();
        Intent attach = shadowOf(activity).getNextStartedActivity();
        assertEquals(AttachListActivity.class.getName(), attach.getComponent().getClassName());
        AttachListActivity files = Robolectric.buildActivity(AttachListActivity.class, attach).setup().get();
        ListView list = (ListView) files.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        // The attachment list's items are the file names themselves.
        assertEquals("行程单.pdf", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        Intent viewer = shadowOf(files).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // Tapping an attachment opens a VIEW intent on baseUrl plus "/files/" plus the file name.
        assertEquals(ApiConstants.baseUrl + "/files/行程单.pdf", viewer.getDataString());
        GridView grid = (GridView) activity.findViewById(R.id.picgridView);
        // Clicking the second image cell starts the gallery at position 1. Because the getIntExtra
        // default is 0, a missing position extra would fail here.
        grid.getAdapter().getView(1, null, grid).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(1, gallery.getIntExtra("PHOTO_SELECT_POSITION", 0));
    }

    @Test
    public void tappingTheApplicantsPhoneDialsIt() throws Exception {
        CarStatusActivity activity = open(CarStatusActivity.class, new Intent().putExtra("applyId", "AP001"));
        activity.findViewById(R.id.callphone).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The applicant's number is handed to the dialer with ACTION_DIAL, not called directly.
        assertEquals("tel:13900000011", dial.getDataString());
    }

    @Test
    public void theBottomBarOpensTheCheckScreenAndAFinishedCheckClosesTheScreen() throws Exception {
        CarStatusActivity activity = open(CarStatusActivity.class, new Intent().putExtra("applyId", "AP001"));
        // The pass button sends CHECK_PASS_URL with type 2, and the reject button sends
        // CHECK_REJECT_URL with type 1, both for the shown applyId.
        activity.findViewById(R.id.pifu).performClick();
        Intent pass = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewCheckActivity.class.getName(), pass.getComponent().getClassName());
        assertEquals(ApiConstants.CHECK_PASS_URL, pass.getStringExtra("url"));
        assertEquals("AP001", pass.getStringExtra("applyId"));
        assertEquals(2, pass.getIntExtra("type", 0));
        activity.findViewById(R.id.jujue).performClick();
        Intent reject = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApiConstants.CHECK_REJECT_URL, reject.getStringExtra("url"));
        assertEquals(1, reject.getIntExtra("type", 0));

        // The check is made right after post without waiting, so the screen finishes during the
        // post itself.
        EventBus.getDefault().post(new NewCheckFinishEvent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCheckedApplicationShowsItsStatusSignaturesAndCheckImagesWithoutTheLog() throws Exception {
        // With isNeedShowBottom "1" and mIsShowBottomButton false, the approve and reject bar is
        // GONE.
        CarStatusActivity activity = open(CarStatusActivity.class, new Intent().putExtra("applyId", "AP004")
                .putExtra("isNeedShowBottom", "1").putExtra("mIsShowBottomButton", false));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(activity.getString(R.string.oil_pass_shenhe), text(activity, R.id.tv_apply_status));
        LinearLayout signs = (LinearLayout) activity.findViewById(R.id.ll_sign_list);
        assertEquals(1, signs.getChildCount());
        assertEquals("张伟", ((TextView) signs.getChildAt(0).findViewById(R.id.tv_sign_name)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_check_img).getVisibility());
        // For this checked application, no adapter is set on the log list at all.
        assertNull(((ListView) activity.findViewById(R.id.listView)).getAdapter());
    }

    @Test
    public void anApplicationWithoutTypeAndALogOfAnUnknownTypeIsShownWhole() throws Exception {
        // Changes the stored application before opening: the type field is removed and a log entry
        // with the unhandled type URGE is appended.
        JsonObject apply = Backend.find(backend.data(), "applications", "applyId", "AP002");
        apply.remove("type");
        JsonObject log = new JsonObject();
        log.addProperty("logType", "apply");
        log.addProperty("type", "URGE");
        log.addProperty("dateCreated", "2026-12-12 09:00");
        apply.getAsJsonArray("logList").add(log);
        CarStatusActivity activity = open(CarStatusActivity.class, new Intent().putExtra("applyId", "AP002"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_all).getVisibility());
        assertEquals("外出调研", text(activity, R.id.reason));
        // Without a type, the site block is hidden, yet the screen still loads.
        assertEquals(View.GONE, activity.findViewById(R.id.site_view).getVisibility());
        ListView logs = (ListView) activity.findViewById(R.id.listView);
        // The appended URGE entry appears first in the list with an empty status label. The
        // submitted entry after it keeps its label.
        assertEquals("", ((TextView) logs.getAdapter().getView(0, null, logs).findViewById(R.id.poi_status)).getText().toString());
        assertEquals("提交申请", ((TextView) logs.getAdapter().getView(1, null, logs).findViewById(R.id.poi_status)).getText().toString());
    }

    @Test
    public void anUnknownApplicationShowsTheMessage() throws Exception {
        // open() returns here through the toast branch of its wait, and the content stays GONE.
        CarStatusActivity activity = open(CarStatusActivity.class, new Intent().putExtra("applyId", "AP999"));
        assertEquals("用车申请不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_all).getVisibility());
    }

    @Test
    public void theGreenTravelApplicationShowsItsDestinationAndChecks() throws Exception {
        // The green travel screen joins its destinations with "、" and shows its check buttons. Its
        // pass button and the finish event behave as on CarStatusActivity.
        GreenTravelCarStatusActivity activity = open(GreenTravelCarStatusActivity.class,
                new Intent().putExtra("idenNo", "SQ20261212003").putExtra("applyId", "AP003"));
        assertEquals("孙丽", text(activity, R.id.userperson));
        assertEquals("运送物资", text(activity, R.id.reason));
        assertEquals("物流园、仓库", text(activity, R.id.tv_destination));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_wu).getVisibility());
        activity.findViewById(R.id.pifu).performClick();
        Intent pass = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApiConstants.CHECK_PASS_URL, pass.getStringExtra("url"));
        assertEquals("AP003", pass.getStringExtra("applyId"));
        EventBus.getDefault().post(new NewCheckFinishEvent());
        assertTrue(activity.isFinishing());
    }
}
