/*
 * Walks a dispatch from start to finish. setUp opens the order list with its two orders, and
 * openForm taps a row's dispatch button and builds the dispatch form from the started Intent.
 * chooseCar runs the car picker and hands its result back to the form, and lastCar reads what the
 * dispatch wrote into the backend. The tests cover a full dispatch and the refusal when no car is
 * chosen.
 */
package com.obvoto.careasy.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obvoto.careasy.TestSupport;
import com.obvoto.careasy.backend.Backend;
import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.activity.DiaoDuCarActivity;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.activity.DiaoDuSelectCarActivity;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.activity.StartDiaoduActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartDiaoduActivityTest {

    private Backend backend;
    private DiaoDuCarActivity host;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        TestSupport.loginAs(RuntimeEnvironment.getApplication(), "13800000001");
        // The list is kept as host because the dispatch's effect is checked on it: after
        // dispatching, its count drops from 2 to 1.
        host = Robolectric.buildActivity(DiaoDuCarActivity.class).setup().get();
        list = (ListView) host.findViewById(R.id.lv_common);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
    }

    private StartDiaoduActivity openForm(int row) {
        // Row 1 is O2, whose start is in the future, so its dispatch click starts the form at
        // once, without the dialog that row 0 would show.
        list.getAdapter().getView(row, null, list).findViewById(R.id.paicar).performClick();
        return Robolectric.buildActivity(StartDiaoduActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private void chooseCar(StartDiaoduActivity form, int position) throws Exception {
        form.findViewById(R.id.bt_select_car).performClick();
        // The same request Intent builds the picker and, through receiveResult, routes the
        // picker's result code and Intent back into the form's result handling.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        DiaoDuSelectCarActivity picker = Robolectric.buildActivity(DiaoDuSelectCarActivity.class, pick).setup().get();
        ListView cars = (ListView) picker.findViewById(R.id.list);
        // The picker fills its adapter asynchronously, so the tap must wait for the adapter and at
        // least one car.
        TestSupport.waitFor(() -> cars.getAdapter() != null && cars.getAdapter().getCount() > 0);
        cars.performItemClick(null, position, position);
        shadowOf(form).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private JsonObject lastCar(String orderId) {
        JsonObject order = Backend.find(backend.data(), "dispatchOrders", "orderId", orderId);
        // Asserting the state inside the helper makes every lookup also check that the order was
        // dispatched; the car read is the last one in orderCarList.
        assertEquals("DISPATCHED", order.get("state").getAsString());
        JsonArray cars = order.getAsJsonArray("orderCarList");
        return cars.get(cars.size() - 1).getAsJsonObject();
    }

    @Test
    public void aWaitingOrderIsDispatchedWithTheChosenCarAndLeavesTheList() throws Exception {
        StartDiaoduActivity form = openForm(1);
        assertEquals("订单号：GW20300105002", ((TextView) form.findViewById(R.id.sno)).getText().toString());
        chooseCar(form, 0);
        assertEquals(1, ((ListView) form.findViewById(R.id.lv_cars)).getAdapter().getCount());
        // Dispatching sends the order and finishes the form, and the host list then loses O2.
        form.findViewById(R.id.paicar).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        assertTrue(form.isFinishing());
        assertEquals("沪A10001", lastCar("O2").get("carNo").getAsString());
        assertEquals("张伟", lastCar("O2").get("dispatchUserRealName").getAsString());
    }

    @Test
    public void dispatchingWithoutACarOnlyAsksForOne() {
        StartDiaoduActivity form = openForm(1);
        // Without a chosen car the form only toasts; it does not finish, and the backend order
        // stays WAITING.
        form.findViewById(R.id.paicar).performClick();
        assertEquals("请选择车辆", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals("WAITING", Backend.find(backend.data(), "dispatchOrders", "orderId", "O2").get("state").getAsString());
    }
}
