// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (not served by any registry): only the members this app calls.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list: each item gets a row inflated from a layout id and is bound
 * in {@link #convert}. Header views added with {@link #addHeaderView} share one row at position 0.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** View type of the header row: below every item type the app uses. */
    private static final int HEADER_VIEW = -1;

    /** The context of the RecyclerView the rows are created in (set before the first convert). */
    protected Context mContext;

    private final int layoutResId;
    private List<T> data;
    private LinearLayout headerLayout;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    /** Binds {@code item} into the row held by {@code helper}. */
    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(header);
        notifyDataSetChanged();
    }

    /** 1 when header views were added (they all sit in the first row), otherwise 0. */
    public int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // Only headers and data are counted; the library also counts footer, empty and load-more
        // rows.
        return getHeaderLayoutCount() + data.size();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        return getDefItemViewType(position - headers);
    }

    /** View type of the data item at {@code position} (0 here; multi-type adapters override it). */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == HEADER_VIEW) {
            if (headerLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerLayout.getParent()).removeView(headerLayout);
            }
            return createBaseViewHolder(headerLayout);
        }
        return createBaseViewHolder(
                LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false));
    }

    /** Layout res id for rows of {@code viewType}. */
    protected int getLayoutId(int viewType) {
        return layoutResId;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == HEADER_VIEW) {
            return;
        }
        convert(holder, data.get(position - getHeaderLayoutCount()));
    }

    @SuppressWarnings("unchecked")
    private K createBaseViewHolder(View view) {
        // This is always a plain BaseViewHolder, unlike the library, which builds the adapter's
        // own K subclass by reflection.
        return (K) new BaseViewHolder(view);
    }
}
