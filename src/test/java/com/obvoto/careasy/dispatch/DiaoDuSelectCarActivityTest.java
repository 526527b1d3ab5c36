/*
 * Tests the car picker used while dispatching. It loads the cars from the backend into a ListView,
 * leaves out ids passed in the "mHasPaiCarListData" extra, filters by the query field, and returns
 * the tapped StartCarListBean as its result. Further tests cover a failed load asked for with the
 * isReimbursement extra, a list emptied by exclusion, and refreshes that switch between the empty
 * view and the list.
 */
package com.obvoto.careasy.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.obvoto.careasy.TestSupport;
import com.obvoto.careasy.backend.Backend;
import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.activity.DiaoDuSelectCarActivity;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.bean.HasPaiCarModel;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.bean.StartCarListBean;
import com.obvoto.careasy.baselib.view.RefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DiaoDuSelectCarActivityTest {

    private Backend backend;
    private DiaoDuSelectCarActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        // C1 is marked as already on the order, so only two of the cars remain and C2 comes first,
        // as the next test asserts.
        ArrayList<HasPaiCarModel> onOrder = new ArrayList<>();
        onOrder.add(new HasPaiCarModel("C1"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiaoDuSelectCarActivity.class).putExtra("mHasPaiCarListData", onOrder);
        activity = Robolectric.buildActivity(DiaoDuSelectCarActivity.class, intent).setup().get();
        list = (ListView) activity.findViewById(R.id.list);
        // The adapter is set only after the first answer, so the wait checks for null before
        // reading the count.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
    }

    @Test
    public void listsTheCarsNotOnTheOrderAndReturnsTheTappedOne() {
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        ShadowActivity shadow = shadowOf(activity);
        // The result is code 2 with the bean under "mStartCarListBean"; StartDiaoduActivityTest
        // passes exactly these back to the dispatch form.
        assertEquals(2, shadow.getResultCode());
        assertEquals("C2", ((StartCarListBean) shadow.getResultIntent().getSerializableExtra("mStartCarListBean")).getCarId());
    }

    @Test
    public void aFailedLoadStopsTheSpinnerSoTheUserCanPullAgain() throws Exception {
        // With isReimbursement the load answers with an error toast, and the test then requires
        // the RefreshLayout to stop refreshing so another pull can start.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiaoDuSelectCarActivity.class).putExtra("isReimbursement", true);
        DiaoDuSelectCarActivity failed = Robolectric.buildActivity(DiaoDuSelectCarActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> "请先加入单位".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((RefreshLayout) failed.findViewById(R.id.swipe_check_container)).isRefreshing());
    }

    @Test
    public void theSearchKeepsTheCarsWhosePlateHoldsTheText() throws Exception {
        ((AutoCompleteTextView) activity.findViewById(R.id.query)).setText("a3");
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        assertEquals("沪A30003", ((StartCarListBean) shadowOf(activity).getResultIntent().getSerializableExtra("mStartCarListBean")).getCarNo());
    }

    @Test
    public void carsAllOnTheOrderLeaveAnEmptyListAndALaterEmptyRefreshShowsTheEmptyView() throws Exception {
        ArrayList<HasPaiCarModel> onOrder = new ArrayList<>();
        // Excluding C1, C2 and C3 removes every car this load returns, and the extra id C9 causes
        // no error, so the adapter ends with a count of 0.
        for (String carId : new String[]{"C1", "C2", "C3", "C9"}) {
            onOrder.add(new HasPaiCarModel(carId));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiaoDuSelectCarActivity.class).putExtra("mHasPaiCarListData", onOrder);
        DiaoDuSelectCarActivity full = Robolectric.buildActivity(DiaoDuSelectCarActivity.class, intent).setup().get();
        ListView cars = (ListView) full.findViewById(R.id.list);
        TestSupport.waitFor(() -> cars.getAdapter() != null);
        assertEquals(0, cars.getAdapter().getCount());

        // An empty dispatchCars array makes the next refresh return no cars; the wait stops on
        // either the empty view or a toast, and the null-toast assert then rules out the error
        // path.
        backend.data().add("dispatchCars", new JsonArray());
        full.onRefresh();
        View emptyView = full.findViewById(R.id.empty_view);
        TestSupport.waitFor(() -> emptyView.getVisibility() == View.VISIBLE || ShadowToast.getTextOfLatestToast() != null);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefreshWithNoCarsKeepsThePullToRefreshListAndALaterPullShowsTheCars() throws Exception {
        // With no cars from the start, the empty view shows while the RefreshLayout stays visible,
        // so a pull is still possible.
        backend.data().add("dispatchCars", new JsonArray());
        DiaoDuSelectCarActivity empty = Robolectric.buildActivity(DiaoDuSelectCarActivity.class).setup().get();
        View emptyView = empty.findViewById(R.id.empty_view);
        TestSupport.waitFor(() -> emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.swipe_check_container).getVisibility());

        // The next pull expects three cars, so the test relies on this call bringing back the car
        // data that was cleared above.
        TestSupport.backend();
        empty.onRefresh();
        ListView cars = (ListView) empty.findViewById(R.id.list);
        TestSupport.waitFor(() -> cars.getAdapter().getCount() == 3);
        // Once cars arrive, the empty view is hidden again and the list is shown.
        assertEquals(View.GONE, emptyView.getVisibility());
        assertEquals(View.VISIBLE, cars.getVisibility());
    }
}
