/*
 * Shows a list of orders by pairing a view model with a BaseListView. It loads data lazily, the
 * first time the page is marked visible to the user, and refreshes when a screen started for
 * request code 100 returns RESULT_OK.
 */
package com.obvoto.careasy.refueling.rentplatform.main.fragment.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvoto.careasy.baselib.base.BaseFragment;
import com.obvoto.careasy.baselib.gongwu.rentplatform.refueling.main.widget.BaseListView;
import com.obvoto.careasy.refueling.rentplatform.main.orders.adapter.CheckingOrderItem;
import com.obvoto.careasy.refueling.rentplatform.main.viewmodel.order.CheckingViewModel;

public class CheckingOrderFragment extends BaseFragment {
    private BaseListView<CheckingViewModel, CheckingOrderItem> listView;
    private CheckingViewModel<CheckingOrderItem> viewModel;

    private boolean firstLoad = true;

    public static CheckingOrderFragment newInstance() {
        return new CheckingOrderFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = new CheckingViewModel<CheckingOrderItem>(getActivity());
        listView = new BaseListView<>(getActivity(), viewModel);
        return listView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check covers a result that arrives before onCreateView has created the view
        // model.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && viewModel != null) {
            // 返回成功时刷新列表
            viewModel.onRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This hint can arrive before onCreateView. In that case listView is null, nothing loads
        // and firstLoad stays true, so a later visible hint does the load. After the first load,
        // further visible hints do not reload.
        if (isVisibleToUser && listView != null) {
            if (firstLoad) {
                firstLoad = false;
                listView.loadData();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

}
