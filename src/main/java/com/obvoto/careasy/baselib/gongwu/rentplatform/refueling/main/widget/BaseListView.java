/*
 * A frame with a ListView and an empty-hint TextView stacked in it. The constructor registers the
 * frame with the view model, whose answer later reaches it through setAdapter.
 */
package com.obvoto.careasy.baselib.gongwu.rentplatform.refueling.main.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.gongwu.rentplatform.refueling.main.viewmodel.BaseListViewModel;

/**
 * The list of a refuelling tab: the view model's rows, or an empty hint while there are none.
 */
public class BaseListView<VM extends BaseListViewModel, A> extends FrameLayout {

    private final VM viewModel;
    private final ListView listView;
    private final TextView emptyView;

    public BaseListView(Context context, VM viewModel) {
        super(context);
        this.viewModel = viewModel;
        listView = new ListView(context);
        listView.setId(R.id.refueling_list);
        emptyView = new TextView(context);
        emptyView.setId(R.id.empty_view);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText(R.string.refueling_no_order);
        // Hidden until the first load; once it is set as the empty view, ListView controls its
        // visibility.
        emptyView.setVisibility(GONE);
        addView(listView);
        addView(emptyView);
        // Must happen before loadData, since the view model's answer calls setAdapter on this
        // view.
        viewModel.setListView(this);
    }

    public void loadData() {
        viewModel.load();
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
        // With a null adapter, as after a failed load, ListView counts the list as empty and shows
        // the hint.
        listView.setEmptyView(emptyView);
    }
}
