package com.obvoto.careasy.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.obvoto.careasy.TestSupport;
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

    private DiaoDuSelectCarActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        ArrayList<HasPaiCarModel> onOrder = new ArrayList<>();
        onOrder.add(new HasPaiCarModel("C1"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiaoDuSelectCarActivity.class).putExtra("mHasPaiCarListData", onOrder);
        activity = Robolectric.buildActivity(DiaoDuSelectCarActivity.class, intent).setup().get();
        list = (ListView) activity.findViewById(R.id.list);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
    }

    @Test
    public void listsTheCarsNotOnTheOrderAndReturnsTheTappedOne() {
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(2, shadow.getResultCode());
        assertEquals("C2", ((StartCarListBean) shadow.getResultIntent().getSerializableExtra("mStartCarListBean")).getCarId());
    }

    @Test
    public void aFailedLoadStopsTheSpinnerSoTheUserCanPullAgain() throws Exception {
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
}
