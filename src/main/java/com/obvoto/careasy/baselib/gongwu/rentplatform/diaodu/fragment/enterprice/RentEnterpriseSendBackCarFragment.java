/*
 * Lists rental orders whose status is REJECT and whose customer type is GOV_COM, ten rows per
 * page, in a pull-to-refresh list with search by order number, a saved search history, two
 * three-state sort toggles and an organ filter. Each user action changes the shared query state
 * (searchKeyword, the two sort strings, selectedFromOrgans) and then calls onRefresh or onLoad.
 * Those set loadMode and offset and call requestOrders, which sends the query. onResult replaces
 * or appends rows according to loadMode, while stopLoading ends the spinner and rolls back the
 * page step when a request fails. initViews must run before loadUserInfo, because the search
 * history is attached to the search box that initViews finds.
 */
package com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.fragment.enterprice;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.base.BaseFragment;
import com.obvoto.careasy.baselib.constant.ApiConstants;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.OnOrganFilterListener;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.activity.DiaoduOrderFiltrateActivity;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.adapter.RentPaicheAdapter;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.bean.FromOrganBean;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.bean.RentPaicheListBean;
import com.obvoto.careasy.baselib.library.http.RequestTask;
import com.obvoto.careasy.baselib.library.cache.JsonCacheUtils;
import com.obvoto.careasy.baselib.library.utils.CommonUtils;
import com.obvoto.careasy.baselib.library.utils.KeyboardHeightUtil;
import com.obvoto.careasy.baselib.library.utils.LogUtils;
import com.obvoto.careasy.baselib.library.utils.NetworkUtils;
import com.obvoto.careasy.baselib.view.ExtendedListView;
import com.obvoto.careasy.baselib.view.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * One object serves as the refresh, load-more, click and request callback, so every route into a
 * query meets the same loadMode, offset and filter fields.
 */
public class RentEnterpriseSendBackCarFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, RequestTask.RequestCallback, RefreshLayout.LoadListener {

    public static String TAG = RentEnterpriseSendBackCarFragment.class.getName();
    private ArrayList<FromOrganBean> fromOrganList;
    private List<FromOrganBean> selectedFromOrgans;
    private AutoCompleteTextView searchInput;
    private TextView filterMoreTextView;//筛选
    private TextView errorTextView;
    private LinearLayout rankApplyTimeLayout;
    private ImageView rankApplyTimeImage;
    private LinearLayout rankUseTimeLayout;
    private ImageView rankUseTimeImage;
    /**
     * Which kind of request is in flight: -1 before any, 1 for load more (append), 2 for refresh
     * (replace). onResult and stopLoading branch on it.
     */
    private int loadMode = -1;
    /**
     * Row offset sent to the server. It moves in steps of 10, matching the page size that onResult
     * assumes.
     */
    private int offset = 0;
    private View headerView;
    private RefreshLayout refreshLayout;
    private ExtendedListView listView;
    private List<RentPaicheListBean> rentOrderList = new ArrayList<>();
    private RentPaicheAdapter adapter;
    private String roleType, organId, userId;
    /**
     * Set in initViews and cleared by the first result that reaches onResult. While it is true,
     * becoming visible triggers a refresh, so the tab loads itself once.
     */
    private boolean refreshEnabled = false;
    /**
     * Order number sent as orderSn. An empty value leaves the parameter out, which lists all
     * matching orders.
     */
    private String searchKeyword = "";
    private ImageButton clearSearchButton;
    private LinearLayout emptyView, networkErrorView;
    private SharedPreferences searchHistoryPrefs;

    private TextView emptyTextView;
    /**
     * The empty string means no sort: requestOrders skips the parameter when the value is empty,
     * and the icon shows the neutral arrow.
     */
    private final String sortNone = "";
    private final String sortAsc = "ASC";
    private final String sortDesc = "DESC";
    private String dateCreatedSort = sortNone;
    /**
     * Counts clicks on the apply-time header. Starting at -1 makes the first click give 0, which
     * updateSortStates maps to ASC.
     */
    private int applyTimeClickCount = -1;

    private final String startTimeNone = "";
    private final String startTimeAsc = "ASC";
    private final String startTimeDesc = "DESC";
    private String startTimeSort = startTimeNone;
    private int useTimeClickCount = -1;

    /**
     * Guards the one-time read of customerOrganList from the first successful response.
     */
    private boolean firstLoad = true;

    public RentEnterpriseSendBackCarFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.car_easy_rent_send_back_car, container, false);
        // The search history adapter is attached to searchInput inside loadUserInfo, so the views
        // must be looked up first.
        initViews(view);
        loadUserInfo();

        // Header added as not selectable, so tapping it gives no item click.
        listView.addHeaderView(headerView,null,false);

        // Built after loadUserInfo because it receives the role, organ and user ids that method
        // reads.
        adapter = new RentPaicheAdapter(getActivity(), rentOrderList, null, roleType, organId, userId,false);
        listView.setAdapter(adapter);

        setListeners();
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        if (viewGroup != null) {
            viewGroup.removeAllViewsInLayout();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The first check keeps calls that arrive before onCreateView, when refreshEnabled is
        // still false and the views are null, from starting a request.
        if (isVisibleToUser && refreshEnabled){
            onRefresh();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initViews(View view) {
        // When the soft keyboard hides, focus leaves the search box, which also closes its history
        // drop-down.
        KeyboardHeightUtil.setListener(getActivity(), new KeyboardHeightUtil.KeyboardHeightListener() {
            @Override
            public void onKeyboardShow(int height) {
                LogUtils.log("mzkml", "键盘显示 高度" + height);
            }
            @Override
            public void onKeyboardHide(int height) {
                LogUtils.log("mzkml", "键盘隐藏 高度" + height);
                searchInput.clearFocus();
            }
        });
        // Turned on here so the next time the fragment becomes visible it refreshes. It stays on
        // until a result arrives.
        refreshEnabled = true;
        refreshLayout = view.findViewById(R.id.swipe_check_container);
        refreshLayout.setColorSchemeResources(R.color.color_bule2, R.color.color_bule, R.color.color_bule2, R.color.color_bule3);
        listView = (ExtendedListView) view.findViewById(R.id.elv_check);
        emptyView = (LinearLayout) view.findViewById(R.id.empty_view);
        networkErrorView = (LinearLayout) view.findViewById(R.id.linearLayout3);
        emptyTextView = (TextView) view.findViewById(R.id.textViewshow2);
        headerView = getActivity().getLayoutInflater().inflate(R.layout.header,null);
        errorTextView = (TextView) view.findViewById(R.id.textViewshow);
        searchInput = (AutoCompleteTextView) view.findViewById(R.id.query);
        searchInput.setHint(R.string.hint_input_key_ddsy);
        clearSearchButton = (ImageButton) view.findViewById(R.id.search_clear);
        Button searchButton = (Button) view.findViewById(R.id.search);
        clearSearchButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        searchButton.setBackgroundResource(R.drawable.car_easy_warning_startnow);
        searchButton.setVisibility(View.GONE);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box, by hand or by the clear button setting "", drops the keyword
                // and reloads the unfiltered list. The literal text "null" is treated the same
                // way.
                if (TextUtils.isEmpty(s.toString()) || "null".equals(s.toString())) {
                    searchKeyword = "";
                    onRefresh();
                }
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                boolean isSearch = false;
                // Only the keyboard search key is consumed and returns true. Other editor actions
                // fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    isSearch = true;
                }
                return isSearch;
            }
        });

        filterMoreTextView = view.findViewById(R.id.filter_more_text_view);
        rankApplyTimeLayout = view.findViewById(R.id.rank_apply_time_ll);
        rankApplyTimeImage = view.findViewById(R.id.rank_apply_time_image);
        rankUseTimeLayout = view.findViewById(R.id.rank_use_time_ll);
        rankUseTimeImage = view.findViewById(R.id.rank_use_time_image);
        filterMoreTextView.setOnClickListener(this);
        rankApplyTimeLayout.setOnClickListener(this);
        rankUseTimeLayout.setOnClickListener(this);

    }

    private void loadUserInfo() {
        SharedPreferences userPreferences = CommonUtils.getSharedPreferences(getActivity(), "user_info_car");
        roleType = userPreferences.getString("role_type", "");
        organId = userPreferences.getString("organid", "");
        userId = userPreferences.getString("id", "");
        searchHistoryPrefs = getActivity().getSharedPreferences("key_search_history.xml", Context.MODE_PRIVATE);
        String searchHistory = searchHistoryPrefs.getString("historykey", "");
        initSearchHistory(searchHistory);
    }

    private void initSearchHistory(String searchHistory) {
        // History is one comma-joined string; splitting an empty string gives one empty entry.
        String[] temp = searchHistory.split(",");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_dropdown_item_1line, temp);

        // Only the last ten entries are offered. For example, with 12 entries, indexes 2 to 11 are
        // copied.
        if (temp.length > 10) {
            String[] recent = new String[10];
            System.arraycopy(temp, temp.length - 10, recent, 0, 10);
            adapter = new ArrayAdapter<>(getActivity(),
                    android.R.layout.simple_dropdown_item_1line, recent);
        }
        searchInput.setAdapter(adapter);
        searchInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                search();
            }
        });
    }

    private void search() {
        // Trimmed so spaces alone count as empty and get the toast instead of a query.
        searchKeyword = searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(searchKeyword)) {
            showToast(getString(R.string.diaodu_search_dingdan_key_is_null));
        } else {
            // Reset to the first page and empty the shown rows before the refresh, so stale rows
            // from the previous keyword are not visible while the request runs.
            offset = 0;
            saveSearchHistory();
            if (null != rentOrderList) {
                rentOrderList.clear();
            }
            if (null != adapter) {
                adapter.notifyDataSetChanged();
                adapter.notifyDataSetInvalidated();
            }
            onRefresh();
        }
    }

    /**
     * A new term is appended with a trailing comma so every entry ends in ",". The check on the
     * whole entry skips exact repeats.
     */
    private void saveSearchHistory() {
        String key = searchInput.getText().toString().trim();
        String oldText = searchHistoryPrefs.getString("historykey", "");
        StringBuilder builder = new StringBuilder(oldText);
        if (!TextUtils.isEmpty(key)) {
            builder.append(key).append(",");
            // Commas are added at both ends so only whole entries match. With stored "ab,cd," the
            // key "cd" matches ",cd," and is not saved again, while "b" does not match and is
            // appended.
            if (!("," + oldText).contains("," + key + ",")) {
                SharedPreferences.Editor editor = searchHistoryPrefs.edit();
                editor.putString("historykey", builder.toString());
                editor.apply();
            }
        }
    }


    private void setListeners() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        // Both message views retry through onRefresh, which also hides the empty state before the
        // request.
        errorTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RentEnterpriseSendBackCarFragment.this.onRefresh();
            }
        });
        emptyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RentEnterpriseSendBackCarFragment.this.onRefresh();
            }
        });
    }

    private void requestOrders() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            networkErrorView.setVisibility(View.GONE);

            Map<String, String> params = new HashMap<>();
            // With no network, nothing is sent. The error view appears, and stopLoading ends the
            // spinner of the current mode.
            params.put("offset", offset + "");
            //数据状态
            params.put("orderStatus", "REJECT");
            //客户类型
            params.put("customerType", "GOV_COM");

            if (!TextUtils.isEmpty(searchKeyword)) {
                //订单号
                params.put("orderSn", searchKeyword);
            }

            if (!TextUtils.isEmpty(dateCreatedSort)) {
                //申请时间排序
                params.put("dateCreatedSort", dateCreatedSort);
            }

            if (!TextUtils.isEmpty(startTimeSort)) {
                //预计使用时间排序
                params.put("startTimeSort", startTimeSort);
            }

            // Null means no filter was chosen and the parameter is left out. An empty selection
            // still sends "[]". Each chosen organ contributes its id to a JSON array string.
            if (selectedFromOrgans != null) {
                JSONArray array = new JSONArray();
                for (FromOrganBean organBean : selectedFromOrgans) {
                    array.put(organBean.getFromOrganId());
                }
                params.put("fromOrganIdListJson", array.toString());
            }

            RequestTask requestTask = new RequestTask(getActivity(), null);
            requestTask.setMode(2);
            requestTask.setCallback(this);
            requestTask.execute(ApiConstants.RENT_ORDER_LIST_URL, params);
        } else {
            networkErrorView.setVisibility(View.VISIBLE);
            stopLoading();
        }
    }

    /**
     * Icons are updated only after a successful result, so they show the sort of the list that is
     * on screen.
     */
    private void updateSortIcons() {
        switch (dateCreatedSort) {
            case sortAsc:
                rankApplyTimeImage.setImageResource(R.mipmap.car_easy_sx_conbo_icon_up);
                break;
            case sortNone:
                rankApplyTimeImage.setImageResource(R.mipmap.car_easy_sx_conbo_icon_normal);
                break;
            case sortDesc:
                rankApplyTimeImage.setImageResource(R.mipmap.car_easy_sx_conbo_icon_down);
                break;
            default:
                rankApplyTimeImage.setImageResource(R.mipmap.car_easy_sx_conbo_icon_normal);
                break;
        }

        switch (startTimeSort) {
            case startTimeAsc:
                rankUseTimeImage.setImageResource(R.mipmap.car_easy_sx_conbo_icon_up);
                break;
            case startTimeNone:
                rankUseTimeImage.setImageResource(R.mipmap.car_easy_sx_conbo_icon_normal);
                break;
            case startTimeDesc:
                rankUseTimeImage.setImageResource(R.mipmap.car_easy_sx_conbo_icon_down);
                break;
            default:
                rankUseTimeImage.setImageResource(R.mipmap.car_easy_sx_conbo_icon_normal);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.search_clear) {
            // Setting empty text fires the TextWatcher, which clears the keyword and refreshes. No
            // separate refresh call is needed here.
            searchInput.setText("");
        } else if (id == R.id.search) {
            search();
        } else if (id == R.id.filter_more_text_view) {
            // Passes the organ list from the first successful response, which is null until one
            // has arrived. The chosen organs replace the filter and reload from the first page.
            DiaoduOrderFiltrateActivity.start(getActivity(), fromOrganList, new OnOrganFilterListener() {
                @Override
                public void onOrganSelected(List<FromOrganBean> selectedFromOrgans) {
                    RentEnterpriseSendBackCarFragment.this.selectedFromOrgans = selectedFromOrgans;
                    onRefresh();
                }
            });
        } else if (id == R.id.rank_apply_time_ll) {
            // Setting the other column's count to 1 turns its sort off, so only one column sorts
            // at a time. For example, after a click on the use-time header, apply time sits at 1,
            // and its next click gives 2, which is DESC.
            useTimeClickCount = 1;
            applyTimeClickCount++;
            updateSortStates();
            onRefresh();
        } else if (id == R.id.rank_use_time_ll) {
            applyTimeClickCount = 1;
            useTimeClickCount++;
            updateSortStates();
            onRefresh();
        }
    }

    private void updateSortStates() {
        // The count cycles through three states: 0 is ASC, 1 is none, 2 is DESC, then 3 % 3 is 0
        // and the cycle repeats at ASC. The counts only grow, so the default branch is reached
        // only for negative values.
        switch (applyTimeClickCount % 3) {
            case 0:
                dateCreatedSort = sortAsc;
                break;
            case 1:
                dateCreatedSort = sortNone;
                break;
            case 2:
                dateCreatedSort = sortDesc;
                break;
            default:
                dateCreatedSort = sortNone;
                break;
        }

        switch (useTimeClickCount % 3) {
            case 0:
                startTimeSort = startTimeAsc;
                break;
            case 1:
                startTimeSort = startTimeNone;
                break;
            case 2:
                startTimeSort = startTimeDesc;
                break;
            default:
                startTimeSort = startTimeNone;
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onLoad() {
        // The offset is advanced before the request. If nothing comes back, or the request fails,
        // onResult or stopLoading subtract 10 again.
        loadMode = 1;
        offset += 10;
        refreshLayout.setLoading(true);
        requestOrders();
    }

    @Override
    public void onRefresh() {
        // The list is shown again before loading, because the empty state also hides the refresh
        // layout and its pull gesture.
        showEmptyState(false);
        loadMode = 2;
        offset = 0;
        refreshLayout.setRefreshing(true);
        requestOrders();
    }

    @Override
    public void onResult(Map<String, Object> result, Map<String, String> params) {
        try {
            // A result that arrives after the fragment has been detached is dropped, because
            // getString and the views need an attached fragment.
            if (!isAdded()) {
                return;
            }
            refreshEnabled = false;//加载只能一次
            // The response must carry "result", "model" with "orderList", and on the first success
            // "customerOrganList". A missing key throws inside this try and ends in the
            // data-exception toast.
            if ("success".endsWith(result.get("result").toString())) {
                Map<String, Object> model = JsonCacheUtils.jsonToMap(result.get("model").toString());

                //load the customer organ list only once
                if (firstLoad) {
                    fromOrganList = JsonCacheUtils.fromJson(model.get("customerOrganList").toString(), new TypeToken<ArrayList<FromOrganBean>>() {
                    });
                    firstLoad = false;
                }

                List<RentPaicheListBean> tmpList = JsonCacheUtils.fromJson(model.get("orderList").toString(), new TypeToken<List<RentPaicheListBean>>() {
                });

                // An empty page during load more undoes the offset step, so the next pull asks for
                // the same offset. An empty page during refresh clears the rows and shows the
                // empty view.
                if (tmpList == null || tmpList.size() == 0) {
                    if (loadMode == 1) {
                        refreshLayout.setLoading(false);
                        offset -= 10;
                        showToast(getString(R.string.notdatemore));
                    } else if (loadMode == 2) {
                        rentOrderList.clear();
                        refreshLayout.setRefreshing(false);
                        showEmptyState(true);
                    }
                } else {
                    if (loadMode == 2) {
                        rentOrderList.clear();
                        rentOrderList.addAll(tmpList);
                    } else if (loadMode == 1) {
                        rentOrderList.addAll(rentOrderList.size(), tmpList);
                        // A short page, for example 7 rows, means the end has been reached, but
                        // the offset stays at the step just taken.
                        if (tmpList.size() < 10) {
                            showToast(getString(R.string.notdatemore));
                        }
                    }
                    if (loadMode == 2) {
                        refreshLayout.setRefreshing(false);
                    } else if (loadMode == 1) {
                        refreshLayout.setLoading(false);
                    }
                }
                // Called in every success case, so the cleared list in the empty-refresh case is
                // also drawn.
                adapter.notifyDataSetChanged();

                //update sort icons
                updateSortIcons();
            } else {
                showToast(result.get("message").toString());
                stopLoading();
            }

        } catch (Exception e) {
            e.printStackTrace();
            stopLoading();
            showToast(getString(R.string.data_exception));
        }
    }

    /**
     * A request that failed or could not be sent stops the spinner of its load, and a load more
     * moves the offset back, so the next pull asks for the same page.
     */
    private void stopLoading() {
        // With loadMode still -1, nothing is undone, since no load has set a mode yet.
        if (loadMode == 2) {
            refreshLayout.setRefreshing(false);
        } else if (loadMode == 1) {
            refreshLayout.setLoading(false);
            offset -= 10;
        }
    }

    /**
     * The list and the refresh layout are hidden together, so in the empty state only the empty
     * view's click listener can start a new load.
     */
    private void showEmptyState(boolean showEmptyView) {
        emptyView.setVisibility(showEmptyView ? View.VISIBLE : View.GONE);
        listView.setVisibility(showEmptyView ? View.GONE : View.VISIBLE);
        refreshLayout.setVisibility(showEmptyView ? View.GONE : View.VISIBLE);
    }
}
