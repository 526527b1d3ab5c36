/*
 * Lists enterprise rental orders with status NEWORDER and customer type GOV_COM, ten at a time. It
 * adds an order-number search with a comma-joined history, two three-state time sorts and an organ
 * filter. Every trigger (pull, load more, search, clearing the box, sort taps, filter result,
 * transfer result, adapter callback, error and empty taps) ends in onRefresh or onLoad. Those set
 * loadMode and offset and then call requestOrders. The reply comes back through onResult, which
 * reads loadMode to replace or append rows, or through stopLoading to end the matching spinner.
 * Search key, sort values and selected organs are shared fields that each request reads when it is
 * sent.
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
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.activity.TransferActivity;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.activity.PickResultListener;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.activity.OnRefreshRequestListener;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.adapter.RentPaicheAdapter;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.bean.FromOrganBean;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.bean.RentPaicheListBean;
import com.obvoto.careasy.baselib.library.http.RequestTask;
import com.obvoto.careasy.baselib.library.cache.JsonCacheUtils;
import com.obvoto.careasy.baselib.library.utils.NetworkUtils;
import com.obvoto.careasy.baselib.library.utils.KeyboardHeightUtil;
import com.obvoto.careasy.baselib.library.utils.CommonUtils;
import com.obvoto.careasy.baselib.library.utils.LogUtils;
import com.obvoto.careasy.baselib.view.ExtendedListView;
import com.obvoto.careasy.baselib.view.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 租赁平台 企业用车
 * 外租调度
 * 待分单
 */

public class RentEnterpriseSendingCarFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, TransferActivity.TransferResultListener, RequestTask.RequestCallback, RefreshLayout.LoadListener {
    public static String className = RentEnterpriseSendingCarFragment.class.getName();
    private RefreshLayout refreshLayout;
    private ExtendedListView listView;
    private LinearLayout emptyView;
    private LinearLayout networkErrorLayout;
    private TextView errorTextView, emptyTextView;
    private RentPaicheAdapter adapter;
    private View headerView;
    /**
     * Each instance reads its own modes from the arguments that newInstance sets.
     */
    private boolean isDispatchMode = false;
    private boolean isManagerMode = false;
    private LinearLayout applyTimeLayout;
    private ImageView applyTimeArrow;
    private LinearLayout useTimeLayout;
    private ImageView useTimeArrow;
    public RentEnterpriseSendingCarFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isDispatchMode = getArguments().getBoolean("isDispatchMode");
            isManagerMode = getArguments().getBoolean("isManagerMode");
        }
    }



    /**
     * Stores the two modes in the fragment's arguments before returning it; they are handed to the
     * adapter when the view is created.
     */
    public static RentEnterpriseSendingCarFragment newInstance(boolean dispatchMode, boolean managerMode){
        RentEnterpriseSendingCarFragment fragment = new RentEnterpriseSendingCarFragment();
        Bundle args = new Bundle();
        args.putBoolean("isDispatchMode", dispatchMode);
        args.putBoolean("isManagerMode", managerMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.car_easy_scheduled_notcar, container, false);
        initViews(view);
        loadPickerData();
        loadUserPrefs();
        // The header is added before setAdapter, which ListView requires on older Android
        // releases.
        listView.addHeaderView(headerView, null, false);
        // Built after initViews and loadUserPrefs, so the list view, header and the stored role,
        // organ and user ids all exist when they are passed in.
        adapter = new RentPaicheAdapter(getActivity(), orderList, refreshCallback, roleType, organId, userId, true,isDispatchMode,isManagerMode);
        listView.setAdapter(adapter);
        bindListeners();
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        // Starts the first page load; every later load also goes through onRefresh or onLoad.
        onRefresh();
        return view;
    }

    private void loadPickerData() {
        CommonUtils.loadPickList(getActivity(), pickCallback);
    }


    /**
     * Field initializers run at construction, so this listener exists before onCreateView hands it
     * to loadPickerData; the list it stores is given to the adapter on each successful reply once
     * it is non-empty.
     */
    private PickResultListener pickCallback = new PickResultListener() {
        @Override
        public void onResult(List<String> items) {
            pickedItems = items;
        }
    };
    /**
     * 2 while a refresh is in flight, 1 while a load more is, and -1 before any load; onResult and
     * stopLoading read it to choose which spinner to stop and whether to replace or append rows.
     */
    private int loadMode = -1;
    /**
     * Row offset of the page last requested; it moves in steps of ten, the page size onResult
     * assumes.
     */
    private int offset = 0;
    /**
     * The same list instance is handed to the adapter, and it is cleared and refilled rather than
     * reassigned.
     */
    private List<RentPaicheListBean> orderList = new ArrayList<>();
    private String roleType;
    private String organId;
    private String userId;

    /**
     * Handed to the adapter so it can ask this fragment for a reload from the first page.
     */
    private OnRefreshRequestListener refreshCallback = new OnRefreshRequestListener() {
        @Override
        public void onRefreshRequest() {
            onRefresh();
        }
    };

    /**
     * Registered with TransferActivity in initViews; reloads from the first page when
     * TransferActivity reports a result.
     */
    @Override
    public void onTransferResult() {
        onRefresh();
    }

    private AutoCompleteTextView searchInput;
    private ImageButton clearButton;
    private SharedPreferences historyPrefs;
    /**
     * Sent as orderSn; set only by doSearch and reset when the box is emptied, so typing alone
     * never changes the query.
     */
    private String searchKey = "";


    private void initViews(View rootView) {
        TransferActivity.setTransferResultListener(this);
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
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.swipe_check_container);
        refreshLayout.setColorSchemeResources(R.color.color_bule2, R.color.color_bule, R.color.color_bule2, R.color.color_bule3);
        listView = (ExtendedListView) rootView.findViewById(R.id.elv_check);
        emptyView = (LinearLayout) rootView.findViewById(R.id.empty_view);
        networkErrorLayout= (LinearLayout) rootView.findViewById(R.id.linearLayout3);
        emptyTextView = (TextView) rootView.findViewById(R.id.textViewshow2);
        headerView =  getActivity().getLayoutInflater().inflate(R.layout.header, null);
        errorTextView= (TextView)rootView.findViewById(R.id.textViewshow);
        searchInput = (AutoCompleteTextView) rootView.findViewById(R.id.query);
        searchInput.setHint(R.string.hint_input_key_ddsy);
        clearButton = (ImageButton) rootView.findViewById(R.id.search_clear);
        Button queryButton = (Button) rootView.findViewById(R.id.search);
        clearButton.setOnClickListener(this);
        queryButton.setOnClickListener(this);
        queryButton.setBackgroundResource(R.drawable.car_easy_warning_startnow);
        // With the button hidden, searches start from the keyboard's search action or a history
        // pick.
        queryButton.setVisibility(View.GONE);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box, by typing or by the clear button's setText(""), resets the key
                // and reloads the unfiltered first page; the literal text "null" counts as empty
                // too. Non-empty edits do nothing here.
                if (TextUtils.isEmpty(s.toString()) || "null".equals(s.toString())) {
                    searchKey = "";
                    onRefresh();
                }
            }
        });

        // Only the IME search action runs a search and consumes the event; other actions return
        // false so their default handling still happens.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });

        filterMoreText = (TextView) rootView.findViewById(R.id.filter_more_text_view);
        applyTimeLayout = (LinearLayout) rootView.findViewById(R.id.rank_apply_time_ll);
        applyTimeArrow = (ImageView) rootView.findViewById(R.id.rank_apply_time_image);
        useTimeLayout = (LinearLayout) rootView.findViewById(R.id.rank_use_time_ll);
        useTimeArrow = (ImageView) rootView.findViewById(R.id.rank_use_time_image);
        filterMoreText.setOnClickListener(this);
        applyTimeLayout.setOnClickListener(this);
        useTimeLayout.setOnClickListener(this);
    }

    /**
     * Must run after initViews, since setupSearchHistory sets an adapter on searchInput, and
     * before the list adapter is built, which takes roleType, organId and userId. Missing keys
     * read as empty strings.
     */
    private void loadUserPrefs() {
        SharedPreferences prefs = CommonUtils.getSharedPreferences(getActivity(), "user_info_car");
         roleType = prefs.getString("role_type", "");
         organId = prefs.getString("organid", "");
         userId = prefs.getString("id", "");
        //获取搜索框的历史查询
        historyPrefs = getActivity().getSharedPreferences("key_search_history.xml", Context.MODE_PRIVATE);
        String historykey = historyPrefs.getString("historykey", "");
        setupSearchHistory(historykey);
    }

    private void setupSearchHistory(String historykey) {
        // History is stored as "k1,k2,...,", and String.split drops trailing empty strings, so the
        // final comma adds no blank entry.
        String[] mykey = historykey.split(",");
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line, mykey);
        //只保留10条搜索记录
        if (mykey.length > 10) {
            // Keeps the newest ten: with 12 stored keys, arraycopy starts at index 2 and copies
            // entries 2 to 11. The stored string itself is not shortened.
            String[] newkeys = new String[10];
            System.arraycopy(mykey, mykey.length - 10, newkeys, 0, 10);
            adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line, newkeys);
        }
        searchInput.setAdapter(adapter);
        searchInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // AutoCompleteTextView puts the picked entry into the box before calling this
                // listener, so doSearch reads it from there.
                doSearch();
            }
        });
    }

    private void doSearch() {
        // Trimmed before the empty check, so a key of only spaces shows the toast and leaves
        // searchKey empty.
        searchKey = searchInput.getText().toString().trim();
        //搜索框的查询
        if (TextUtils.isEmpty(searchKey))
            showToast(getString(R.string.diaodu_search_dingdan_key_is_null));
        else {
            offset = 0;
            saveSearchHistory();
            // Rows are cleared and the adapter notified before the request, so old results vanish
            // at once instead of staying until the reply arrives.
            if (orderList != null) orderList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                adapter.notifyDataSetInvalidated();
            }
            onRefresh();
        }

    }

    /**
     * Appends the key with a trailing comma and writes only when it is not already a stored
     * entry, so repeats are not saved twice.
     */
    private void saveSearchHistory() {
        String key = searchInput.getText().toString().trim();
        String history = historyPrefs.getString("historykey", "");
        StringBuilder sb = new StringBuilder(history);
        if (!TextUtils.isEmpty(key)) {
            sb.append(key).append(",");
            // Example: with history "a,b," and key "b", ",a,b," contains ",b," so nothing is
            // written; with key "c" the stored value becomes "a,b,c,". The added leading comma
            // lets the first entry match like the others.
            if (!("," + history).contains("," + key + ",")) {
                SharedPreferences.Editor editor = historyPrefs.edit();
                editor.putString("historykey", sb.toString());
                editor.apply();
            }
        }
    }

    /**
     * The error and empty texts act as retry buttons; the empty one matters because
     * showEmptyView(true) hides the refresh layout and with it the pull gesture.
     */
    private void bindListeners() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        errorTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        emptyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }
    /**
     * Click counters for the two sort headers, -1 before any tap. A tap on one header increments
     * its own counter and sets the other to 1, which updateSortState maps to no sort.
     */
    private int applyTimeClicks= -1,useTimeClicks = -1;
    /**
     * The empty value means unsorted; requestOrders leaves out any sort parameter whose value is
     * empty.
     */
    private static final String noSortValue = "", ascSortValue = "ASC", descSortValue = "DESC";
    private String applyTimeSort = noSortValue;
    private static final String noSortTimeValue = "", ascSortTimeValue = "ASC", descSortTimeValue = "DESC";
    private String useTimeSort = noSortTimeValue;
    /**
     * True until the first successful reply, the only one customerOrganList is read from.
     */
    private boolean firstLoad = true;
    /**
     * Builds the order-list query from the current offset, search key, sort fields and organ
     * filter; without a network it shows the error layout, stops the spinner of its load and
     * sends nothing.
     */
    private void requestOrders() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            networkErrorLayout.setVisibility(View.GONE);
            Map<String, String> params = new HashMap<>();
            params.put("offset", offset + "");

            // Fixed filters: each request asks only for status NEWORDER and customer type GOV_COM.
            params.put("orderStatus", "NEWORDER");
            params.put("customerType", "GOV_COM");
            if (!TextUtils.isEmpty(searchKey)) {
                params.put("orderSn", searchKey);
            }
            if (!TextUtils.isEmpty(applyTimeSort)) params.put("dateCreatedSort", applyTimeSort);
            if (!TextUtils.isEmpty(useTimeSort)) params.put("startTimeSort", useTimeSort);
            // A null selection sends no organ filter, while an empty selection still sends "[]".
            if (selectedOrgans != null) {
                org.json.JSONArray jsonArray = new org.json.JSONArray();
                for (FromOrganBean bean : selectedOrgans) jsonArray.put(bean.getFromOrganId());
                params.put("fromOrganIdListJson", jsonArray.toString());
            }
            RequestTask task = new RequestTask(getActivity(), null);
            task.setMode(2);
            // The reply is delivered to onResult.
            task.setCallback(this);
            task.execute(ApiConstants.RENT_ORDER_LIST_URL, params);
        } else {
            networkErrorLayout.setVisibility(View.VISIBLE);
            stopLoading();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.search_clear) {
            searchInput.setText("");
        } else if (id == R.id.search) {
            doSearch();
        } else if (id == R.id.filter_more_text_view) {
            // Opens the filter screen with the organ list from the first successful reply; the
            // chosen organs replace selectedOrgans and the list reloads from the first page.
            DiaoduOrderFiltrateActivity.start(getActivity(), customerOrgans,
                    new OnOrganFilterListener() {
                        @Override
                        public void onOrganSelected(List<FromOrganBean> organBeans) {
                            selectedOrgans = organBeans;
                            onRefresh();
                        }
                    });
        } else if (id == R.id.rank_apply_time_ll) {
            // From the start, taps on apply time give counts 0, 1, 2, 3, meaning ASC, none, DESC,
            // ASC. A use-time tap in between sets this count to 1, so the next apply-time tap
            // gives 2, DESC.
            useTimeClicks = 1;
            applyTimeClicks = applyTimeClicks+1;
            updateSortState();
            onRefresh();
        } else if (id == R.id.rank_use_time_ll) {
            // Mirror of the apply-time branch: the apply-time sort drops to none, so only one
            // column sorts at a time.
            applyTimeClicks =1;
            useTimeClicks = useTimeClicks+1;
            updateSortState();
            onRefresh();
        }
    }
    /**
     * Maps each counter modulo 3 to a sort: 0 ASC, 1 none, 2 DESC. Java's remainder keeps the
     * sign, so a negative count lands in default, meaning no sort. Only the fields change here;
     * the arrows are redrawn in onResult after a successful reply.
     */
    private void updateSortState() {
        switch (applyTimeClicks%3) {
            case 0:
                applyTimeSort = ascSortValue;
                break;
            case 1:
                applyTimeSort = noSortValue;
                break;
            case 2:
                applyTimeSort = descSortValue;
                break;
            default:
                applyTimeSort = noSortValue;
                break;
        }
        switch (useTimeClicks%3) {
            case 0:
                useTimeSort = ascSortTimeValue;
                break;
            case 1:
                useTimeSort = noSortTimeValue;
                break;
            case 2:
                useTimeSort = descSortTimeValue;
                break;
            default:
                useTimeSort = noSortTimeValue;
                break;
        }
    }
    /**
     * Filled by pickCallback when CommonUtils.loadPickList delivers its list.
     */
    private List<String> pickedItems = new ArrayList<>();
    private List<FromOrganBean> selectedOrgans;
    private TextView filterMoreText;
    /**
     * Set once from customerOrganList and passed to the filter screen; null until the first
     * successful reply.
     */
    private ArrayList<FromOrganBean> customerOrgans;
    /**
     * Runs only after a successful reply, so a failed request leaves the arrows as they were even
     * though the sort fields have already changed. The String switch uses the constants as case
     * labels, and unknown values draw as unsorted.
     */
    private void updateSortIcons() {
        switch (applyTimeSort) {
            case ascSortValue:
                applyTimeArrow.setImageResource(R.mipmap.car_easy_sx_conbo_icon_up);
                break;
            case noSortValue:
                applyTimeArrow.setImageResource(R.mipmap.car_easy_sx_conbo_icon_normal);
                break;
            case descSortValue:
                applyTimeArrow.setImageResource(R.mipmap.car_easy_sx_conbo_icon_down);
                break;
            default:
                applyTimeArrow.setImageResource(R.mipmap.car_easy_sx_conbo_icon_normal);
                break;
        }
        switch (useTimeSort) {
            case ascSortTimeValue:
                useTimeArrow.setImageResource(R.mipmap.car_easy_sx_conbo_icon_up);
                break;
            case noSortTimeValue:
                useTimeArrow.setImageResource(R.mipmap.car_easy_sx_conbo_icon_normal);
                break;
            case descSortTimeValue:
                useTimeArrow.setImageResource(R.mipmap.car_easy_sx_conbo_icon_down);
                break;
            default:
                useTimeArrow.setImageResource(R.mipmap.car_easy_sx_conbo_icon_normal);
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
        //加载更多
        loadMode = 1;
        // Advances one page before requesting; an empty page or a failed request subtracts the ten
        // again. Example: offset 20 becomes 30, and an empty reply puts it back at 20.
        offset = offset + 10;
        refreshLayout.setLoading(true);
        requestOrders();
    }

    @Override
    public void onRefresh() {
        // Resets to the first page and hides the empty view before the request, so the list shows
        // again under the spinner.
        loadMode = 2;
        offset = 0;
        refreshLayout.setRefreshing(true);
        showEmptyView(false);
        requestOrders();
    }

    @Override
    public void onResult(Map<String, Object> response, Map<String, String> params) {
        try {
            // The reply can arrive after the fragment is detached; isAdded skips getString and
            // view updates then.
            if (isAdded()) {
                String result = response.get("result").toString();
                if ("success".endsWith(result)) {
                    Map<String, Object> modelMap = JsonCacheUtils.jsonToMap(response.get("model").toString());
                    // Later replies keep the organ list read from the first one.
                    if (firstLoad) {
                        customerOrgans = JsonCacheUtils.fromJson(modelMap.get("customerOrganList").toString(), new TypeToken<ArrayList<FromOrganBean>>() {
                        });
                        firstLoad = false;
                    }
                    List<RentPaicheListBean> list = JsonCacheUtils.fromJson(modelMap.get("orderList").toString(), new TypeToken<List<RentPaicheListBean>>() {
                    });
                    // An empty page means different things per load: a load more undoes its offset
                    // step and reports no more data, while a refresh empties the list and shows
                    // the empty view.
                    if (null == list || list.size() == 0) {
                        if (loadMode == 1) {
                            refreshLayout.setLoading(false);
                            offset = offset - 10;
                            showToast(getString(R.string.notdatemore));
                        } else if (loadMode == 2) {
                            orderList.clear();
                            refreshLayout.setRefreshing(false);
                            showEmptyView(true);
                        }
                    } else {
                        if (loadMode == 2) {
                            orderList.clear();
                            orderList.addAll(list);
                        } else if (loadMode == 1) {
                            // Appends after the existing rows; a page shorter than ten is reported
                            // as the last one, though offset stays advanced.
                            orderList.addAll(orderList.size(), list);
                            if (list.size() < 10) {
                                showToast(getString(R.string.notdatemore));
                            }
                        }
                        if (loadMode == 2)
                            refreshLayout.setRefreshing(false);
                        else if (loadMode == 1)
                            refreshLayout.setLoading(false);
                    }

                    // The pick list is applied on every successful reply once it is non-empty.
                    if (pickedItems != null && pickedItems.size() != 0) adapter.setPickedItems(pickedItems);

                    adapter.notifyDataSetChanged();
                    updateSortIcons();
                } else {
                    showToast(response.get("message").toString());
                    stopLoading();
                }
            }
        } catch (Exception e) {
            // A parse failure stops the spinner of its load, as a refused answer does.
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
        // A refresh already has offset 0 and leaves it; with loadMode -1 nothing changes.
        if (loadMode == 2) {
            refreshLayout.setRefreshing(false);
        } else if (loadMode == 1) {
            refreshLayout.setLoading(false);
            offset -= 10;
        }
    }

    /**
     * The empty view and the list never show together; hiding the refresh layout also removes
     * pull-to-refresh, so tapping the empty text is the way to reload.
     */
    private void showEmptyView(boolean show) {
        emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
        listView.setVisibility(show ? View.GONE : View.VISIBLE);
        refreshLayout.setVisibility(show ? View.GONE : View.VISIBLE);
    }

}
