/*
 * Builds a BaseListView around the view model from createViewModel and returns it as the
 * fragment's view. The firstLoad flag lets either onStart (when already visible) or
 * setUserVisibleHint(true) (once the view exists) start the load, whichever comes first, and makes
 * later calls do nothing.
 */
package com.obvoto.careasy.baselib.gongwu.rentplatform.refueling.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvoto.careasy.baselib.base.BaseFragment;
import com.obvoto.careasy.baselib.gongwu.rentplatform.refueling.main.viewmodel.BaseListViewModel;
import com.obvoto.careasy.baselib.gongwu.rentplatform.refueling.main.widget.BaseListView;

/**
 * A refuelling tab holding one list: it loads once, when it is first both started and visible, and again after a
 * successful return from request 100.
 */
public abstract class BaseListFragment extends BaseFragment {

    private BaseListView listView;
    private BaseListViewModel viewModel;
    private boolean firstLoad = true;

    protected abstract BaseListViewModel createViewModel();

    /** The host's "isCanAddOilApplyName" ("YES"/"NO"), the flag of how a refuel task is carried out. */
    protected String getExecuteFlag() {
        // Null arguments or a missing key give null.
        return getArguments() == null ? null : getArguments().getString("isCanAddOilApplyName");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = createViewModel();
        listView = new BaseListView<>(getActivity(), viewModel);
        return listView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // viewModel is null until onCreateView has run, so a result that arrives earlier is
        // dropped.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && viewModel != null) {
            viewModel.onRefresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getUserVisibleHint()) {
            loadOnce();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can be called before onCreateView while listView is still null; the
        // load then waits for onStart.
        if (isVisibleToUser && listView != null) {
            loadOnce();
        }
    }

    private void loadOnce() {
        // firstLoad belongs to this instance and is never reset, so later visibility changes don't
        // reload; only the result of request 100 does.
        if (firstLoad) {
            firstLoad = false;
            listView.loadData();
        }
    }
}
