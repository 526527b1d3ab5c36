/*
 * Shows a list of all orders by pairing a view model with a generic list view. It loads the list
 * on the first onStart only, and refreshes it when a screen started for request code 100 returns
 * RESULT_OK.
 */
package com.obvoto.careasy.refueling.rentplatform.main.fragment.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvoto.careasy.baselib.base.BaseFragment;
import com.obvoto.careasy.refueling.rentplatform.main.orders.adapter.AllOrderAdapter;
import com.obvoto.careasy.refueling.rentplatform.main.viewmodel.order.AllOrderViewModel;

public class AllOrderFragment extends BaseFragment {

    private com.obvoto.careasy.baselib.gongwu.rentplatform.refueling.main.widget.BaseListView<AllOrderViewModel, AllOrderAdapter> listView;
    AllOrderViewModel<AllOrderAdapter> viewModel;
    private boolean firstLoad = true;

    public static AllOrderFragment newInstance() {
        return new AllOrderFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Stays null when no arguments were set; either way it is passed to the view model.
        String isCanAddOilApplyName = null;
        Bundle currentBundle = getArguments();
        if (currentBundle != null) {
            isCanAddOilApplyName = currentBundle.getString("isCanAddOilApplyName");
        }
        Log.e("AllOrderFragment", "onCreateView isCanAddOilApplyName: " + isCanAddOilApplyName);
        viewModel = new AllOrderViewModel<AllOrderAdapter>(getActivity(), isCanAddOilApplyName);
        listView = new com.obvoto.careasy.baselib.gongwu.rentplatform.refueling.main.widget.BaseListView<>(getActivity(), viewModel);
        return listView;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The viewModel null check covers a result that arrives before onCreateView has built the
        // view model.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && viewModel != null) {
            // 返回成功时刷新列表
            viewModel.onRefresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // firstLoad limits the initial load to the first onStart, so later starts, such as
        // returning from another screen, keep the current list.
        if (firstLoad) {
            firstLoad = false;
            listView.loadData();
        }
    }

}
