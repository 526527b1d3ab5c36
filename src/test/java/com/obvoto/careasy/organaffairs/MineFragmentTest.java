package com.obvoto.careasy.organaffairs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.obvoto.careasy.TestSupport;
import com.obvoto.careasy.organaffairs.activities.MenuSettingActivity;
import com.obvoto.careasy.organaffairs.activities.OrganAffairsMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
    }

    @Test
    public void theMineTabListsTheMenuSettingWhichOpensIt() {
        OrganAffairsMainActivity activity = Robolectric.buildActivity(OrganAffairsMainActivity.class).setup().get();
        activity.findViewById(R.id.tab_my).performClick();
        shadowOf(activity.getMainLooper()).idle();
        ListView settings = (ListView) activity.findViewById(R.id.lv_setting);
        assertEquals(1, settings.getAdapter().getCount());
        TextView row = (TextView) settings.getChildAt(0).findViewById(R.id.tv_setting);
        assertEquals("菜单设置", row.getText().toString());
        settings.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MenuSettingActivity.class.getName(), intent.getComponent().getClassName());
    }
}
