/*
 * Exercises the workbench tab of OrganAffairsMainActivity. The tests cover the greeting and the
 * news banner, the login gate for anonymous users, the target activity and extras of each menu
 * entry, and the bus page's JavaScript bridge. They also cover personal trips that depend on
 * location, drawing in landscape, and a location answer that arrives after the screen is gone.
 * open() can log in by phone, tap() calls a menu entry's listener by name, and started() takes the
 * next launched intent. Tests set the system properties "careasy.online" and "careasy.platform"
 * part-way through to change behaviour.
 */
package com.obvoto.careasy.organaffairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.obvoto.careasy.TestSupport;
import com.obvoto.careasy.baselib.base.addcompany.ApplyAddToCompanyActivity;
import com.obvoto.careasy.baselib.base.login.LoginMainActivity;
import com.obvoto.careasy.baselib.base.nearbybus.BusLineDetailActivity;
import com.obvoto.careasy.baselib.base.nearbybus.bean.DetailBusLineBean;
import com.obvoto.careasy.baselib.base.redirectbrige.WebViewActivity;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.applycar.activity.NewApplyCarMainActivity;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.activity.DiaoDuCarActivity;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.activity.NewVersionUseCarVerifyActivity;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.activity.NewDriverStatusActivity;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.activity.NewRentDiaoduCarActivity;
import com.obvoto.careasy.baselib.gongwu.rentplatform.usecarcheck.activity.RentShenHeMainActivity;
import com.obvoto.careasy.baselib.siwuperson.onlinecarplatform.apply.activity.PersonalTravelActivity;
import com.obvoto.careasy.baselib.siwuperson.onlinecarplatform.apply.bean.PreOrderInfoBean;
import com.obvoto.careasy.baselib.view.viewimage.Animations.SliderLayout;
import com.obvoto.careasy.meetingroommodule.MeetingRoomMainActivity;
import com.obvoto.careasy.organaffairs.activities.NewsDetailActivity;
import com.obvoto.careasy.organaffairs.activities.OrganAffairsMainActivity;
import com.obvoto.careasy.organaffairs.adapters.WorkbenchAdapter;
import com.obvoto.careasy.organaffairs.beans.WorkbenchBean;
import com.obvoto.careasy.organaffairs.beans.WorkbenchMenuBean;
import com.obvoto.careasy.refueling.gongwuplatform.main.activity.RefuelingMainActivity;
import com.obvoto.careasy.refueling.rentplatform.main.activity.RentRefuelingMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class WorkbenchFragmentTest {

    private OrganAffairsMainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
    }

    @After
    public void tearDown() {
        // System properties are global to the JVM, so a value one test sets would still be set in
        // the tests that follow it.
        System.clearProperty("careasy.online");
        System.clearProperty("careasy.platform");
    }

    private void open(String phone) {
        // A null phone skips the login, which is how the anonymous tests open the screen.
        if (phone != null) {
            TestSupport.loginAs(RuntimeEnvironment.getApplication(), phone);
        }
        activity = Robolectric.buildActivity(OrganAffairsMainActivity.class).setup().get();
    }

    private ViewPager slides() {
        // The banner's ViewPager is taken to be the first child of the SliderLayout, and its
        // adapter count is the number of slides.
        return (ViewPager) ((SliderLayout) activity.findViewById(R.id.slider)).getChildAt(0);
    }

    /**
     * Walks each row of the WorkbenchAdapter data and skips rows whose menu list is null. It
     * invokes the first entry whose name matches exactly, passing the RecyclerView as the clicked
     * view.
     */
    private void tap(String name) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_workbench);
        for (Object row : ((WorkbenchAdapter) list.getAdapter()).getData()) {
            List<WorkbenchMenuBean> menus = ((WorkbenchBean) row).getWorkbenchMenuBeans();
            for (int i = 0; menus != null && i < menus.size(); i++) {
                if (menus.get(i).getName().equals(name)) {
                    menus.get(i).getOnClickListener().onClick(list);
                    return;
                }
            }
        }
        // Reached only when no row holds the name, so a renamed entry fails the test instead of
        // doing nothing.
        fail("no menu entry " + name);
    }

    private Intent started() {
        // getNextStartedActivity removes the intent it returns. Successive calls therefore see
        // successive launches, and a call after no launch returns null.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aLoggedInUserIsGreetedAndSeesOneSlidePerPictureNews() throws Exception {
        open("13800000001");
        assertEquals("欢迎您 张伟", ((TextView) activity.findViewById(R.id.tv_user)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_login).getVisibility());
        // The banner fills asynchronously, so waitFor polls until the pager holds two slides, one
        // for each picture news.
        TestSupport.waitFor(() -> slides().getAdapter().getCount() == 2);
        // The slide is found by its Integer tag 0, and its title is the second child of the
        // slide's layout.
        TextView title = (TextView) ((ViewGroup) slides().findViewWithTag(0)).getChildAt(1);
        assertEquals("机关食堂五月菜单公布", title.getText().toString());
    }

    @Test
    public void theHeaderOpensTheNewsOfTheSlideShownAndItsDetailLoads() throws Exception {
        open("13800000001");
        TestSupport.waitFor(() -> slides().getAdapter().getCount() == 2);
        // Clicking the transparent overlay must open the news of the slide currently shown: slide
        // 1 gives "N2" and slide 0 gives "N1".
        slides().setCurrentItem(1);
        activity.findViewById(R.id.transparent_layout).performClick();
        Intent intent = started();
        assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("N2", intent.getStringExtra("newsId"));
        slides().setCurrentItem(0);
        activity.findViewById(R.id.transparent_layout).performClick();
        assertEquals("N1", started().getStringExtra("newsId"));

        // The intent captured for slide 1 is reused to build the detail screen, so the detail
        // loaded is that of "N2".
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        TextView title = (TextView) detail.findViewById(R.id.txt_title);
        // The detail arrives asynchronously, so the test polls until the title is no longer empty.
        TestSupport.waitFor(() -> title.getText().length() > 0);
        assertEquals("公务用车新规实施", title.getText().toString());
        assertEquals("2026-05-02", ((TextView) detail.findViewById(R.id.tv_time)).getText().toString());
        // The body is compared after trim(), so whitespace around the rendered detail does not
        // matter.
        assertEquals("自六月起执行新规。", ((TextView) detail.findViewById(R.id.txt_detail)).getText().toString().trim());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_news).getVisibility());
    }

    @Test
    public void aLoggedOutUserGetsNoBannerButTheLoginLinkAndTheLoginGate() {
        open(null);
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.organaffairs_login_hint)));
        // With no login the banner is never filled, so the zero count is checked without waiting.
        assertEquals(0, slides().getAdapter().getCount());
        activity.findViewById(R.id.tv_login).performClick();
        assertEquals(LoginMainActivity.class.getName(), started().getComponent().getClassName());

        // Each gated entry is tapped in turn and must launch LoginMainActivity. Because started()
        // consumes each intent, every assertion sees only the newest launch.
        tap("公务出行");
        assertEquals(activity.getString(R.string.loginfirst), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginMainActivity.class.getName(), started().getComponent().getClassName());
        tap("会议管理");
        assertEquals(LoginMainActivity.class.getName(), started().getComponent().getClassName());
        tap("加油");
        assertEquals(LoginMainActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void aLoginFromTheWorkbenchOpensTheMainScreenAnew() throws Exception {
        open(null);
        activity.findViewById(R.id.tv_login).performClick();
        // The login screen is built from the exact intent the login link started.
        LoginMainActivity login = Robolectric.buildActivity(LoginMainActivity.class, started()).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // Login completes asynchronously, and the login screen finishing marks the end; only then
        // is the intent it started read.
        TestSupport.waitFor(login::isFinishing);
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(OrganAffairsMainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen must be relaunched with FLAG_ACTIVITY_CLEAR_TOP set. Building it from
        // that intent shows the new session's greeting and lets the message tab be selected.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        activity = Robolectric.buildActivity(OrganAffairsMainActivity.class, main).setup().get();
        assertEquals("欢迎您 张伟", ((TextView) activity.findViewById(R.id.tv_user)).getText().toString());
        activity.findViewById(R.id.tab_message).performClick();
        assertTrue(activity.findViewById(R.id.tab_message).isSelected());
    }

    @Test
    public void aFailedBannerAnswerShowsTheServersMessage() throws Exception {
        // Removing the "news" entry from the backend's data makes the banner request fail, so the
        // server's error toast is expected and the pager stays empty.
        TestSupport.backend().data().remove("news");
        open("13800000001");
        TestSupport.waitFor(() -> ShadowToast.showedToast("新闻服务暂不可用"));
        assertEquals(0, slides().getAdapter().getCount());
    }

    @Test
    public void aUserWithoutOrganisationIsSentToJoinOne() {
        // This second phone belongs to a user with no organisation. Entries that need one open
        // ApplyAddToCompanyActivity, while 行程助手 still opens the travel helper.
        open("13800000002");
        tap("一键派车");
        assertEquals(ApplyAddToCompanyActivity.class.getName(), started().getComponent().getClassName());
        tap("行程助手");
        assertEquals("com.obvoto.careasy.baselib.base.travelhelp.activity.TravelHelperActivity",
                started().getComponent().getClassName());
        tap("加油");
        assertEquals(ApplyAddToCompanyActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void theEntriesOpenTheirTargetsWithTheirExtras() {
        open("13800000001");
        tap("调度派车");
        Intent intent = started();
        assertEquals(DiaoDuCarActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("订单调度", intent.getStringExtra("titlename"));
        tap("司机状态");
        intent = started();
        assertEquals(NewDriverStatusActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("司机状态", intent.getStringExtra("titlename"));
        // For the default platform the driver-status entry passes an empty "platform" extra.
        assertEquals("", intent.getStringExtra("platform"));
        tap("审核审批");
        intent = started();
        assertEquals(NewVersionUseCarVerifyActivity.class.getName(), intent.getComponent().getClassName());
        // The default of -1 makes a missing "sequence" extra distinguishable from the expected 0.
        assertEquals(0, intent.getIntExtra("sequence", -1));
        tap("一键出行");
        assertTrue(started().getStringExtra("url").endsWith("/h5/oneKeyRoute.html"));
        tap("一键导航");
        // With no map navigation app available in the test environment, 一键导航 only shows a toast.
        assertEquals("请先安装地图导航应用", ShadowToast.getTextOfLatestToast());
        tap("会议管理");
        assertEquals(MeetingRoomMainActivity.class.getName(), started().getComponent().getClassName());
        tap("加油");
        assertEquals(RefuelingMainActivity.class.getName(), started().getComponent().getClassName());
        // Setting "careasy.platform" to "rent" part-way through switches later taps on the same
        // entries to their rent-platform activities.
        System.setProperty("careasy.platform", "rent");
        tap("加油");
        assertEquals(RentRefuelingMainActivity.class.getName(), started().getComponent().getClassName());
        tap("调度派车");
        assertEquals(NewRentDiaoduCarActivity.class.getName(), started().getComponent().getClassName());
        tap("审核审批");
        assertEquals(RentShenHeMainActivity.class.getName(), started().getComponent().getClassName());
        tap("发文管理");
        assertEquals("敬请期待...", ShadowToast.getTextOfLatestToast());
        // 发文管理 only toasts; a null from started() proves that no activity was launched.
        assertNull(started());
    }

    @Test
    public void aLineOfTheBusPageOpensItsDetailsThroughTheBridgeTheWebViewRegistered() throws Exception {
        open("13800000001");
        tap("通勤班车");
        Intent intent = started();
        // Reads the whole page from the "url" extra, since the "\\A" delimiter makes next() return
        // the entire stream. The page must not yet contain 通勤5号线.
        String page = new Scanner(new URL(intent.getStringExtra("url")).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertFalse(page.contains("通勤5号线"));
        // Group 1 is the JavaScript interface name, group 2 the method name, and groups 3 and 4
        // the two single-quoted string arguments of the first onclick call.
        Matcher call = Pattern.compile("onclick=\"(\\w+)\\.(\\w+)\\('(.*?)', '(.*?)'\\)\"").matcher(page);
        assertTrue(call.find());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The WebView is taken to be the second child of ll_content, and its shadow returns the
        // object that was registered under the page's interface name.
        WebView view = (WebView) ((ViewGroup) web.findViewById(R.id.ll_content)).getChildAt(1);
        Object bridge = shadowOf(view).getJavascriptInterface(call.group(1));
        Method method = bridge.getClass().getMethod(call.group(2), String.class, String.class);
        // Page script can only call methods annotated @JavascriptInterface, so the annotation is
        // required before the method is invoked by reflection.
        assertTrue(method.isAnnotationPresent(JavascriptInterface.class));
        // The second argument sits inside an HTML attribute, so &quot; is turned back into double
        // quotes, as the browser would decode it.
        method.invoke(bridge, call.group(3), call.group(4).replace("&quot;", "\""));

        intent = started();
        assertEquals(BusLineDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("BL01", intent.getStringExtra("sn"));
        // The bridge must start BusLineDetailActivity with the line's "sn" and a parcelable
        // DetailBusLineBean for that line.
        assertEquals("通勤2号线", ((DetailBusLineBean) intent.getParcelableExtra("list")).getBusLineName());
    }

    @Test
    public void officialTripOpensTheApplyOfflineAndChecksThePhonesOnline() throws Exception {
        open("13800000001");
        tap("公务出行");
        // Offline, the official-trip entry launches only after asynchronous work, so the test
        // waits for any started intent before checking it.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(NewApplyCarMainActivity.class.getName(), started().getComponent().getClassName());

        // With "careasy.online" set to true, the second user is given organid ORG02 in
        // "user_info_car", committed before the screen is rebuilt. Tapping official trip then only
        // shows the loadformating toast and starts nothing.
        System.setProperty("careasy.online", "true");
        activity = null;
        open("13800000002");
        activity.getSharedPreferences("user_info_car", Context.MODE_PRIVATE).edit().putString("organid", "ORG02").commit();
        activity = Robolectric.buildActivity(OrganAffairsMainActivity.class).setup().get();
        tap("公务出行");
        assertEquals(activity.getString(R.string.loadformating), ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }

    @Test
    public void personalTripRoutesWithThePreOrderOnceLocated() throws Exception {
        System.setProperty("careasy.online", "true");
        // Location permissions are granted and a last known GPS fix is placed on the shadow
        // LocationManager before the screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(121.47);
        here.setLatitude(31.23);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        open("13800000001");
        Object workbench = activity.getSupportFragmentManager().findFragmentByTag("workbench");
        // Reads the workbench fragment's private "location" field by reflection, and polls until
        // it is non-null before tapping.
        Field location = workbench.getClass().getDeclaredField("location");
        location.setAccessible(true);
        TestSupport.waitFor(() -> location.get(workbench) != null);

        tap("个人出行");
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = started();
        assertEquals(PersonalTravelActivity.class.getName(), intent.getComponent().getClassName());
        // The pre-order must travel as a Serializable extra of type PreOrderInfoBean.
        assertNotNull((PreOrderInfoBean) intent.getSerializableExtra("preOrderBean"));
    }

    @Test
    public void personalTripWithoutLocationPermissionAsksForIt() {
        open("13800000001");
        tap("个人出行");
        assertEquals(activity.getString(R.string.locationFirst), ShadowToast.getTextOfLatestToast());
        // Without the permissions, 个人出行 toasts locationFirst, and the permission request shows up
        // as a started intent with the REQUEST_PERMISSIONS action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started().getAction());
    }

    @Test
    @Config(qualifiers = "land")
    public void theListScrolledToItsLastRowInLandscapeStillDraws() throws Exception {
        open("13800000001");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_workbench);
        // Scrolls to the last row; after idling, position 7 must be the first visible row in
        // landscape. Drawing onto a bitmap the size of the list must then finish without throwing.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(7, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void aLocationFailureAnsweringAfterTheAppIsLeftIsDropped() {
        List<Runnable> locating = new ArrayList<>();
        // AsyncTask work is collected in a list instead of being run, so the location lookup can
        // be released after the screen is destroyed.
        ShadowPausedAsyncTask.overrideExecutor(locating::add);
        TestSupport.loginAs(RuntimeEnvironment.getApplication(), "13800000001");
        ActivityController<OrganAffairsMainActivity> main = Robolectric.buildActivity(OrganAffairsMainActivity.class).setup();
        main.pause().stop().destroy();
        // Running the collected tasks and idling the main looper delivers their results to the
        // destroyed screen, which must not show the location-failed toast.
        locating.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowToast.showedToast(main.get().getString(R.string.currentloactionfailed)));
    }
}
