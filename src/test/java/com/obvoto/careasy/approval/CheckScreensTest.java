/*
 * Drives the two approval screens through Robolectric against the in-process TestSupport backend.
 * The account logged in as 13800000001 opens NewCheckActivity or NewLawCheckActivity through
 * open(). The test types comments, attaches photos or signatures, picks approvers and submits. It
 * then reads the stored application back through apply() to check flowStatus, images, log and
 * signature lists. Every controller that open() creates is kept in a shared list so tearDown can
 * shut it down after each test.
 */
package com.obvoto.careasy.approval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obvoto.careasy.TestSupport;
import com.obvoto.careasy.backend.Backend;
import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.base.GalleryActivity;
import com.obvoto.careasy.baselib.base.mysetting.activity.MySignatureActivity;
import com.obvoto.careasy.baselib.constant.ApiConstants;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.activity.NewCheckActivity;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.activity.NewLawCheckActivity;
import com.obvoto.careasy.baselib.view.SignatureView;
import com.obvoto.careasy.baselib.view.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CheckScreensTest {

    /**
     * Fresh backend for each test. Its data() is the live JSON the screens read and write, so
     * edits made before open() are seen by the activity.
     */
    private Backend backend;
    /**
     * Controllers started by open(), in opening order. tearDown walks this list.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Runs before each test, so every test starts with a new backend and a logged-in user whose
     * auth id is A1001 and user id is U1001, as LoginMainActivityTest shows.
     */
    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        TestSupport.loginAs(RuntimeEnvironment.getApplication(), "13800000001");
    }

    @After
    public void tearDown() {
        // Steps each controller through pause, stop and destroy in lifecycle order so no activity
        // stays resumed into the next test.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Performs a real click on the view with this id. The waitFor call has a condition that is
     * already true, so it only adds whatever waitFor does before its first check.
     */
    private static void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        TestSupport.waitFor(() -> true);
    }

    /**
     * Starts an activity with the extras that both check screens read. type2 goes out as the
     * "type" extra; the tests use 2 for a pass and 1 for a reject. deptId may be null.
     */
    private <T extends Activity> T open(Class<T> type, String url, String applyId, int type2, String deptId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("url", url)
                .putExtra("applyId", applyId).putExtra("type", type2).putExtra("deptId", deptId);
        // setup() drives the activity through create, start, resume and visible before the
        // controller is recorded.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        // Gives work started during setup time to finish before the test reads any views.
        Thread.sleep(300);
        TestSupport.waitFor(() -> true);
        return controller.get();
    }

    /**
     * Looks up the stored application whose applyId matches, or whatever Backend.find returns when
     * none does.
     */
    private JsonObject apply(String id) {
        return Backend.find(backend.data(), "applications", "applyId", id);
    }

    @Test
    public void approvingSendsCommentPhotoAndStoredSignatureAndCloses() throws Exception {
        // Seeds a stored signature for A1001, the logged-in user's auth id, so the pass can send
        // it without drawing a new one.
        JsonObject signs = new JsonObject();
        signs.addProperty("A1001", "/upload/sign-a1001.png");
        backend.data().add("signatures", signs);
        // A pass (type 2) on AP001.
        final NewCheckActivity activity = open(NewCheckActivity.class, ApiConstants.CHECK_PASS_URL, "AP001", 2, null);
        EditText comment = (EditText) activity.findViewById(R.id.edit_comment);
        // The comment hint depends on the type. A pass shows pass_reason, and a reject shows
        // sendback4 (see the next test).
        assertEquals(activity.getString(R.string.pass_reason), comment.getHint().toString());
        assertEquals(0, activity.findViewById(R.id.ll_show_signature).getVisibility());

        // Tapping cell 0 starts a content picker for result. The picked file is fed back through
        // receiveResult as if the user had chosen it.
        final GridView grid = (GridView) activity.findViewById(R.id.no_scroll_grid_view);
        grid.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File photo = File.createTempFile("trip", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Submitting while the photo is still uploading is refused with upload_not_finished, and
        // the screen stays open.
        click(activity, R.id.submit);
        assertEquals(activity.getString(R.string.upload_not_finished), ShadowToast.getTextOfLatestToast());
        // The test treats two grid cells, with the first at full alpha, as the finished upload.
        TestSupport.waitFor(() -> grid.getAdapter().getCount() == 2
                && grid.getAdapter().getView(0, null, grid).getAlpha() == 1f);

        // The surrounding spaces are kept in the typed text. The log check below only needs the
        // text to be contained.
        comment.setText(" 同意出车 ");
        click(activity, R.id.submit);
        TestSupport.waitFor(activity::isFinishing);
        JsonObject apply = apply("AP001");
        assertEquals("SUCCESS", apply.get("flowStatus").getAsString());
        // The backend names uploads with a counter prefix. As the first upload of this test, the
        // photo becomes "/upload/1-" plus the temp file's name, for example /upload/1-trip123.jpg.
        assertEquals("/upload/1-" + photo.getName(),
                apply.getAsJsonArray("checkImgList").get(0).getAsJsonObject().get("imgUrl").getAsString());
        assertTrue(apply.get("logList").toString().contains("同意出车"));
        // The stored relative signature path comes back prefixed with ApiConstants.baseUrl, paired
        // with the logged-in user's name.
        assertEquals("{\"checkUserName\":\"张伟\",\"signUrl\":\"" + ApiConstants.baseUrl + "/upload/sign-a1001.png\"}",
                apply.getAsJsonArray("checkSignList").get(0).toString());
    }

    @Test
    public void aNewSignatureIsSavedAndShownAndTheSwitchLeavesItOutOfTheRejection() throws Exception {
        // A reject (type 1) on AP001.
        NewCheckActivity activity = open(NewCheckActivity.class, ApiConstants.CHECK_REJECT_URL, "AP001", 1, null);
        assertEquals(activity.getString(R.string.sendback4),
                ((EditText) activity.findViewById(R.id.edit_comment)).getHint().toString());
        click(activity, R.id.ll_my_hand_signature);
        Intent sign = shadowOf(activity).getNextStartedActivity();
        assertEquals(MySignatureActivity.class.getName(), sign.getComponent().getClassName());
        // The signature pad is opened with initNet set to false; the default true makes a missing
        // extra fail.
        assertFalse(sign.getBooleanExtra("initNet", true));

        MySignatureActivity pad = Robolectric.buildActivity(MySignatureActivity.class, sign).setup().get();
        View board = pad.findViewById(R.id.signature_view);
        // A down and up at the same point leaves no stroke, so saving is refused with
        // signature_empty.
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        click(pad, R.id.btn_save);
        assertEquals(pad.getString(R.string.signature_empty), ShadowToast.getTextOfLatestToast());
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 80, 40, 0));
        // After a stroke from (10,10) to (80,40), the PNG export decodes to an image 36 pixels
        // high.
        assertEquals(36, BitmapFactory.decodeStream(new ByteArrayInputStream(((SignatureView) board).toPng())).getHeight());
        click(pad, R.id.btn_save);
        TestSupport.waitFor(() -> "签名已保存".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pad.isFinishing());
        // 8 is View.GONE: once a signature exists, the prompt to draw one is hidden.
        assertEquals(8, activity.findViewById(R.id.ll_my_hand_signature).getVisibility());
        // The counter prefix is 1 because this is the first upload in this test's backend.
        String url = ApiConstants.baseUrl + "/upload/1-sign.png";
        assertEquals(url, backend.data().getAsJsonObject("signatures").get("A1001").getAsString());
        click(activity, R.id.iv_pic);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(url, gallery.getStringArrayExtra("PHOTO_SOURCE_ID")[0]);

        ((SwitchButton) activity.findViewById(R.id.sw_transfer)).setChecked(false);
        // Turning the switch off hides the signature picture, and the rejection then carries no
        // signatures.
        assertEquals(8, activity.findViewById(R.id.ll_pic).getVisibility());
        click(activity, R.id.submit);
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("REJECT", apply("AP001").get("flowStatus").getAsString());
        assertEquals(0, apply("AP001").getAsJsonArray("checkSignList").size());
    }

    @Test
    public void aRefusedCheckShowsTheMessageAndKeepsTheScreen() throws Exception {
        // The backend refuses the check for AP004. Its message is shown as a toast, and the
        // activity is not finished.
        NewCheckActivity activity = open(NewCheckActivity.class, ApiConstants.CHECK_PASS_URL, "AP004", 2, null);
        click(activity, R.id.submit);
        TestSupport.waitFor(() -> "该申请不在待审核状态".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theOptionalCheckEndsHereByDefault() throws Exception {
        // Optional check on AP002 for department D01. The procedure choice is visible and the
        // approver row is hidden, so submitting ends the flow with SUCCESS.
        NewLawCheckActivity activity = open(NewLawCheckActivity.class, ApiConstants.LAW_CHECK_URL, "AP002", 2, "D01");
        assertEquals(0, activity.findViewById(R.id.ll_check_procedure).getVisibility());
        assertEquals(8, activity.findViewById(R.id.ll_checker).getVisibility());
        click(activity, R.id.submit);
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("SUCCESS", apply("AP002").get("flowStatus").getAsString());
    }

    @Test
    public void forwardingNeedsAnApproverFromTheDepartment() throws Exception {
        NewLawCheckActivity activity = open(NewLawCheckActivity.class, ApiConstants.LAW_CHECK_URL, "AP002", 2, "D01");
        // Choosing to continue shows the approver row. Submitting without an approver is refused
        // at once with use_car_checker_can_not_be_null.
        click(activity, R.id.ll_check_continue);
        assertEquals(0, activity.findViewById(R.id.ll_checker).getVisibility());
        click(activity, R.id.submit);
        assertEquals(activity.getString(R.string.use_car_checker_can_not_be_null), ShadowToast.getTextOfLatestToast());

        final TextView checker = (TextView) activity.findViewById(R.id.tv_checker);
        // The click is retried until a dialog appears, because the department's approver list may
        // not have loaded on the first click.
        TestSupport.waitFor(() -> {
            checker.performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // D01 yields two approvers; item 1 is picked.
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        shadowOf(dialog).clickOnItem(1);
        assertEquals("李强", checker.getText().toString());
        click(activity, R.id.submit);
        TestSupport.waitFor(activity::isFinishing);
        JsonObject apply = apply("AP002");
        // Forwarding keeps the application CHECKING, assigns U1004 at stage TWO and records the
        // current user U1001 in checkedBy.
        assertEquals("CHECKING", apply.get("flowStatus").getAsString());
        assertEquals("U1004", apply.get("checkUserId").getAsString());
        assertEquals("TWO", apply.get("checkStatus").getAsString());
        assertEquals("[\"U1001\"]", apply.get("checkedBy").toString());
    }

    @Test
    public void theOptionalRejectionHasNoProcedure() throws Exception {
        // For a reject (type 1), the procedure choice is GONE, and submitting stores REJECT.
        NewLawCheckActivity activity = open(NewLawCheckActivity.class, ApiConstants.LAW_CHECK_URL, "AP002", 1, null);
        assertEquals(8, activity.findViewById(R.id.ll_check_procedure).getVisibility());
        click(activity, R.id.submit);
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("REJECT", apply("AP002").get("flowStatus").getAsString());
    }
}
