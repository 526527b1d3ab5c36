/*
 * Adds load-more to the pull-to-refresh layout. On layout it finds the first ListView child and
 * becomes that list's scroll listener. When a scroll that is still moving shows the list's last
 * row in full, it sets the loading flag and calls the LoadListener. The flag stays set until the
 * owner calls setLoading(false), so each end reached gives one load, and no load starts while a
 * refresh runs.
 */
package com.obvoto.careasy.baselib.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 下拉刷新, 上拉加载
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    public interface LoadListener {
        void onLoad();
    }

    private LoadListener loadListener;
    private boolean loading;
    private int scrollState = SCROLL_STATE_IDLE;
    private ListView listView;

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The listView == null condition ends the search at the first ListView found, so later
        // layouts don't scan again or register the listener twice.
        for (int i = 0; listView == null && i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ListView) {
                listView = (ListView) getChildAt(i);
                listView.setOnScrollListener(this);
            }
        }
    }

    public void setOnLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The last child's bottom must lie within the list's height, so the final row is fully
        // shown and not just partly visible; e.g. 20 items with rows 15 to 19 on screen gives 15 +
        // 5 >= 20.
        boolean atEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && view.getChildCount() > 0 && view.getChildAt(view.getChildCount() - 1).getBottom() <= view.getHeight();
        // firstVisibleItem > 0 means a list whose rows all fit on screen never loads. The state
        // check skips onScroll calls that arrive while the list is idle.
        if (atEnd && firstVisibleItem > 0 && scrollState != SCROLL_STATE_IDLE && !loading && !isRefreshing() && loadListener != null) {
            loading = true;
            // once a gesture: the next load waits for the list's next scroll state
            scrollState = SCROLL_STATE_IDLE;
            loadListener.onLoad();
        }
    }
}
