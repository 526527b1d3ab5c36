package com.obvoto.careasy.baselib.gongwu.rentplatform.refueling.main.viewmodel;

import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.widget.BaseAdapter;

import com.obvoto.careasy.baselib.gongwu.rentplatform.refueling.main.widget.BaseListView;
import com.obvoto.careasy.baselib.library.http.RequestTask;
import com.obvoto.careasy.baselib.library.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the rows of one refuel order list for the logged-in user and hands them to the adapter of the list view.
 * A row that is deleted, revoked or emptied out reloads the list; a reviewed row leaves it. Subclasses are the
 * {@link RefreshCallback} of their rows.
 */
public abstract class BaseListViewModel<A extends BaseAdapter> {

    public interface RefreshCallback {
        void onRefresh(String oilId);

        void onOrderChanged(String oilId);
    }

    protected final FragmentActivity activity;
    protected A adapter;
    private BaseListView listView;

    protected BaseListViewModel(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setListView(BaseListView listView) {
        this.listView = listView;
    }

    protected abstract String getUrl();

    /** The list asked for, e.g. "all", "checking", "uncheck". */
    protected abstract String getListType();

    /** The adapter over the rows of the answer's model (a JSON list). */
    protected abstract A createAdapter(String rows);

    /** Called with the number of rows after each load. */
    protected void onLoaded(int count) {
    }

    public void onRefresh() {
        load();
    }

    public void load() {
        // The ids come from "user_info_car". Missing ones are sent as empty strings.
        SharedPreferences preferences = CommonUtils.getSharedPreferences(activity, "user_info_car");
        Map<String, String> params = new HashMap<>();
        params.put("userId", preferences.getString("id", ""));
        params.put("organId", preferences.getString("organid", ""));
        // A null list type is dropped by the form, so the key is not sent at all.
        params.put("listType", getListType());
        RequestTask task = new RequestTask(activity, null);
        // Mode 2 shows no progress dialog.
        task.setMode(2);
        task.setCallback(new RequestTask.RequestCallback() {
            @Override
            public void onResult(Map<String, Object> result, Map<String, String> params) {
                // Any answer but "success" toasts its message and empties the list, so stale rows
                // don't stay. This includes a network failure. A missing message shows as the text
                // "null".
                if (!"success".equals(result.get("result"))) {
                    CommonUtils.showToast(activity, String.valueOf(result.get("message")));
                    // The list view must be set before any load. The view sets it in its
                    // constructor.
                    listView.setAdapter(null);
                    return;
                }
                // The adapter gets the model's JSON text, which is null when the answer has no
                // model.
                adapter = createAdapter((String) result.get("model"));
                listView.setAdapter(adapter);
                // The row count after each load, e.g. 0 for an empty list.
                onLoaded(adapter.getCount());
            }
        });
        task.execute(getUrl(), params);
    }

    /**
     * The id is not used: any change to a row reloads the whole list.
     */
    public void onRefresh(String oilId) {
        load();
    }

    public void onOrderChanged(String oilId) {
        load();
    }

    public void onEmpty() {
        load();
    }
}
