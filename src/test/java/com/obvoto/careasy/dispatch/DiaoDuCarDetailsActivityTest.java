/*
 * Checks the order details screen, which is given an OrderListBean that Gson parses from the
 * backend's O1 record, in both modes set by the "isHadDiaodued" extra. open builds the Intent and
 * runs the activity through setup. The tests read the bound TextViews and the Intent started by
 * the phone field.
 */
package com.obvoto.careasy.dispatch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obvoto.careasy.TestSupport;
import com.obvoto.careasy.backend.Backend;
import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.activity.DiaoDuCarDetailsActivity;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.bean.OrderListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DiaoDuCarDetailsActivityTest {

    private OrderListBean order;

    @Before
    public void setUp() throws Exception {
        Backend backend = TestSupport.backend();
        // The bean comes from the same JSON record the list screen loads, so the record's keys
        // must match the fields Gson maps onto OrderListBean.
        order = new Gson().fromJson(Backend.find(backend.data(), "dispatchOrders", "orderId", "O1"), OrderListBean.class);
    }

    private DiaoDuCarDetailsActivity open(boolean dispatched) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiaoDuCarDetailsActivity.class)
                .putExtra("orderListBean", order).putExtra("isHadDiaodued", dispatched);
        // The tests read views right after setup with no wait, so the screen binds everything from
        // the extras while it is created.
        return Robolectric.buildActivity(DiaoDuCarDetailsActivity.class, intent).setup().get();
    }

    private String text(DiaoDuCarDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aDispatchedOrderShowsItsFieldsCarsAndDispatchersAndDialsTheApplicant() {
        DiaoDuCarDetailsActivity activity = open(true);
        assertEquals("GW20240301001", text(activity, R.id.orderNo));
        // The number appears wrapped in full-width parentheses, while the dial Intent below
        // carries only the bare number.
        assertEquals("（13900000011）", text(activity, R.id.applyPhone));
        assertEquals("王芳,陈明", text(activity, R.id.userName));
        assertEquals("赵强", text(activity, R.id.applyDriverName));
        assertEquals("市政府东门", text(activity, R.id.upLocation));
        assertEquals("档案馆", text(activity, R.id.stopoverNames));
        assertEquals("沪A10001", text(activity, R.id.hadCars));
        assertEquals("张伟", text(activity, R.id.hadDriver));
        activity.findViewById(R.id.applyPhone).performClick();
        assertEquals("tel:13900000011", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void anOrderNotYetDispatchedHidesTheDispatchedRows() {
        DiaoDuCarDetailsActivity activity = open(false);
        // With the flag false, the dispatched-car label and driver field are GONE, while order
        // fields such as the reason are still filled.
        assertEquals(View.GONE, activity.findViewById(R.id.textView30).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.hadDriver).getVisibility());
        assertEquals("到市局开会", text(activity, R.id.useCarReason));
    }
}
