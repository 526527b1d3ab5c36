package com.obvoto.careasy.dispatch;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvoto.careasy.TestSupport;
import com.obvoto.careasy.backend.Backend;
import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.activity.DiaoDuCarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DiaoDuCarRowsTest {

    @Test
    public void aRowReusedForAnOrderOfNoKnownCarTypeShowsNoCar() throws Exception {
        Backend backend = TestSupport.backend();
        Backend.find(backend.data(), "dispatchOrders", "orderId", "O2").addProperty("selectCarType", "");
        TestSupport.loginAs(RuntimeEnvironment.getApplication(), "13800000001");
        DiaoDuCarActivity activity = Robolectric.buildActivity(DiaoDuCarActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_common);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("轿车*1", ((TextView) row.findViewById(R.id.cartype)).getText().toString());
        row = list.getAdapter().getView(1, row, list);
        assertEquals("", ((TextView) row.findViewById(R.id.cartype)).getText().toString());
    }
}
