/*
 * Checks that NewsDetailActivity, opened with a "newsId" extra, reports an unknown id with the
 * server's toast and an empty title for a logged-in user, and shows the login hint toast to a
 * logged-out one.
 */
package com.obvoto.careasy.organaffairs;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.obvoto.careasy.TestSupport;
import com.obvoto.careasy.organaffairs.activities.NewsDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
    }

    private NewsDetailActivity open(String newsId) {
        // The screen takes its news id only from the "newsId" extra, so each test builds its own
        // intent and runs setup() to reach the resumed state.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("newsId", newsId);
        return Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
    }

    @Test
    public void anUnknownNewsShowsTheServersMessage() throws Exception {
        TestSupport.loginAs(RuntimeEnvironment.getApplication(), "13800000001");
        NewsDetailActivity activity = open("N404");
        // The detail answer comes back asynchronously, so waitFor polls until the server's toast
        // appears before the empty title is checked.
        TestSupport.waitFor(() -> ShadowToast.showedToast("新闻不存在"));
        assertEquals("", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void aLoggedOutUserIsAskedToLogIn() {
        NewsDetailActivity activity = open("N1");
        // There is no wait here, so the hint toast must already be showing when setup() returns.
        assertEquals(activity.getString(R.string.organaffairs_login_hint), ShadowToast.getTextOfLatestToast());
    }
}
