/*
 * Drives OrganAffairsMainActivity's bottom tabs on a screen built fresh in setUp for each test.
 * The tests check that the workbench tab starts selected with its fragment placed in home_frame,
 * that clicking a tab selects it and hides the other fragment, and that the mine tab's single
 * setting row opens MenuSettingActivity. An anonymous tap on messages must send the user to login
 * and leave the workbench selected. After the screen is recreated, exactly one child of home_frame
 * may be visible. Fragments are found by the tags "workbench" and "logistics".
 */
package com.obvoto.careasy.organaffairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obvoto.careasy.TestSupport;
import com.obvoto.careasy.baselib.base.login.LoginMainActivity;
import com.obvoto.careasy.organaffairs.activities.MenuSettingActivity;
import com.obvoto.careasy.organaffairs.activities.OrganAffairsMainActivity;
import com.obvoto.careasy.organaffairs.fragments.DynamicFragment;
import com.obvoto.careasy.organaffairs.fragments.WorkbenchFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrganAffairsMainActivityTest {

    private OrganAffairsMainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        // setup() takes the activity through create, start and resume, so each test begins on a
        // fully shown screen.
        activity = Robolectric.buildActivity(OrganAffairsMainActivity.class).setup().get();
    }

    @Test
    public void opensOnTheWorkbenchWithItsMenusAndTheLoginLink() {
        assertTrue(activity.findViewById(R.id.tab_workbench).isSelected());
        assertFalse(activity.findViewById(R.id.tab_message).isSelected());
        Fragment workbench = activity.getSupportFragmentManager().findFragmentByTag("workbench");
        assertTrue(workbench instanceof WorkbenchFragment);
        // The fragment's view having home_frame as its parent proves the fragment was placed in
        // that container.
        assertEquals(R.id.home_frame, ((View) workbench.getView().getParent()).getId());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_workbench);
        // the header, then 公务出行 (title, grid), weather, 应用服务 (title, grid), 业务管理 (title, grid)
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_login).getVisibility());
    }

    @Test
    public void eachTabSelectsItselfAndShowsItsFragment() {
        activity.findViewById(R.id.tab_logistics).performClick();
        // Idling the main looper lets any posted fragment transaction run before the selection and
        // visibility checks.
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.tab_logistics).isSelected());
        assertFalse(activity.findViewById(R.id.tab_workbench).isSelected());
        Fragment dynamic = activity.getSupportFragmentManager().findFragmentByTag("logistics");
        assertTrue(dynamic instanceof DynamicFragment && dynamic.isVisible());
        // Switching tabs hides the earlier fragment rather than removing it, so it can still be
        // found by its tag.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("workbench").isHidden());

        activity.findViewById(R.id.tab_workbench).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.tab_workbench).isSelected());
        // Switching back must hide the logistics fragment in the same way.
        assertTrue(dynamic.isHidden());
    }

    @Test
    public void theMineTabListsTheMenuSettingWhichOpensIt() {
        activity.findViewById(R.id.tab_my).performClick();
        shadowOf(activity.getMainLooper()).idle();
        ListView settings = (ListView) activity.findViewById(R.id.lv_setting);
        // The adapter holds exactly one row, and getChildAt(0) is its laid-out view, so clicking
        // that view acts like a user tap on the row.
        assertEquals(1, settings.getAdapter().getCount());
        TextView row = (TextView) settings.getChildAt(0).findViewById(R.id.tv_setting);
        assertEquals("菜单设置", row.getText().toString());
        settings.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MenuSettingActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void theMessageTabAsksAnAnonymousUserToLogIn() {
        activity.findViewById(R.id.tab_message).performClick();
        // The toast and the login intent must appear straight from the click, and the selection
        // must stay on the workbench rather than move to messages.
        assertEquals("您还没有登录哦~", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.findViewById(R.id.tab_workbench).isSelected());
    }

    @Test
    public void aRecreatedScreenShowsOneTabAtATime() {
        // A second controller, separate from the setUp screen, chooses logistics and is then
        // recreated. The field is replaced by the new instance so that shownTabs() inspects the
        // rebuilt screen.
        ActivityController<OrganAffairsMainActivity> main = Robolectric.buildActivity(OrganAffairsMainActivity.class).setup();
        main.get().findViewById(R.id.tab_logistics).performClick();
        // Both screens run on the same main looper, so idling it through the setUp instance also
        // runs the second screen's work.
        shadowOf(activity.getMainLooper()).idle();
        activity = main.recreate().get();
        shadowOf(activity.getMainLooper()).idle();
        // Logistics was chosen before recreation, yet the rebuilt screen must show only the
        // workbench, and a later tab switch must still leave just one visible child.
        assertEquals(1, shownTabs());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("workbench").isVisible());
        activity.findViewById(R.id.tab_logistics).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(1, shownTabs());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("logistics").isVisible());
    }

    /**
     * Counts the direct children of home_frame whose visibility is VISIBLE; a fragment view hidden
     * by the fragment manager does not count. For example, the workbench shown with logistics
     * hidden gives 1.
     */
    private int shownTabs() {
        ViewGroup frame = (ViewGroup) activity.findViewById(R.id.home_frame);
        int shown = 0;
        for (int i = 0; i < frame.getChildCount(); i++) {
            shown += frame.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return shown;
    }
}
