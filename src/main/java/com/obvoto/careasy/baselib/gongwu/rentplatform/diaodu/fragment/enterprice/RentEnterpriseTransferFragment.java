/*
 * Shows a pull-to-refresh, pageable list of transfer orders fetched from
 * ApiConstants.ENTERPRISE_TRANSFER_ORDER_URL, with search by order number, two three-state sort
 * columns and an organisation filter. Each user action changes shared query state (offset,
 * keyword, sort strings, filter list) and then calls onRefresh or onLoad. Those set loadMode and
 * go through initData to a RequestTask whose answer lands in onResult. onResult merges the page
 * into orderList, which the adapter shows, and stops the indicator; stopLoading undoes a page that
 * failed. Searches are kept as a comma-joined history in preferences and offered as suggestions in
 * the search box.
 */
package com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.fragment.enterprice;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.activity.DiaoduOrderFiltrateActivity;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.activity.OnRefreshRequestListener;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.adapter.RentPaicheAdapter2;
import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.OnOrganFilterListener;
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
 *
 * 租车平台派车页面
 */
public class RentEnterpriseTransferFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, RequestTask.RequestCallback, RefreshLayout.LoadListener {

    public static String TAG = RentEnterpriseTransferFragment.class.getName();
    /**
     * 申请时间区
     */
    private LinearLayout applyTimeLayout;
    private ImageView applyTimeIcon;
    /**
     * 用车时间
     */
    private ImageView useTimeIcon;
    private LinearLayout useTimeLayout;
    private TextView filterMoreText;

    private View headerView;

    private RefreshLayout refreshLayout;
    private ExtendedListView listView;
    private LinearLayout emptyView;
    private LinearLayout noNetWorkView;
    private TextView reloadText;
    private TextView retryText;
    private RentPaicheAdapter2 adapter;
    private String roleType;
    private String organId;
    private String userId;
    /**
     * 1 while a load-more page is pending, 2 for a refresh; at -1, before any request, neither
     * onResult nor stopLoading touches the indicators.
     */
    private int loadMode = -1;
    /**
     * Paging start sent to the server; it moves in steps of 10, the page size the code assumes.
     */
    private int offset = 0;
    /**
     * The same list instance the adapter shows; it is changed in place and never replaced, so
     * adapter notifications reach the rows.
     */
    private List<RentPaicheListBean> orderList = new ArrayList<RentPaicheListBean>();
    /**
     * Order number filter; set only by searchKeyWord and cleared when the search box becomes
     * empty.
     */
    private String keyword = "";
    private AutoCompleteTextView searchKey;
    private ImageButton searchClear;
    private SharedPreferences myPreferences;
    /**
     * Filled once from customerOrganList on the first successful answer; null until then, and
     * passed as is to the filter screen.
     */
    private ArrayList<FromOrganBean> fromOrganList;        //供服务下订单的单位
    /**
     * null means no organisation filter; any non-null list, even an empty one, is sent as a JSON
     * id array.
     */
    private List<FromOrganBean> filterFromOrganList;      //过滤出需要展示的单位
    private boolean firstLoad = true;
    private OnRefreshRequestListener refreshFragmentDataListener = new OnRefreshRequestListener() {
        @Override
        public void onRefreshRequest() {
            onRefresh();
        }
    };
    private boolean loadOver = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Refresh on becoming visible only while loadOver is true; it stays true until the first
        // result arrives, so later tab switches do not refetch. A page made visible before its
        // view exists refreshes when the view is made.
        if (isVisibleToUser && loadOver && refreshLayout != null){
            onRefresh();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, so the parent check below normally finds no parent.
        View view = inflater.inflate(R.layout.car_easy_scheduled_notcar, container, false);
        // initViews must run first: loadDataFromLocal sets the suggestion adapter on searchKey,
        // and the header and adapter go onto listView.
        initViews(view);
        loadDataFromLocal();
        // The header is added before setAdapter and marked not selectable.
        listView.addHeaderView(headerView, null, false);
        // The adapter holds orderList itself, so onResult's in-place changes plus
        // notifyDataSetChanged update the rows.
        adapter = new RentPaicheAdapter2(getActivity(), orderList, this);
        listView.setAdapter(adapter);
        setListener();
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null)
            parent.removeAllViewsInLayout();
        // Only a fresh page that is already visible refreshes here; a restored page is not
        // refreshed from this point.
        if (savedInstanceState == null && getUserVisibleHint()) {
            onRefresh();
        }
        return view;
    }


    /**
     * 获取控件
     *
     * @param view view
     */
    private void initViews(View view) {
        KeyboardHeightUtil.setListener(getActivity(), new KeyboardHeightUtil.KeyboardHeightListener() {
            @Override
            public void onKeyboardShow(int keyboardHeight) {
                LogUtils.log("mzkml", "键盘显示 高度" + keyboardHeight);
            }

            @Override
            public void onKeyboardHide(int height) {
                LogUtils.log("mzkml", "键盘隐藏 高度" + height);
                searchKey.clearFocus();
            }
        });
        // Set again on each view creation, so a rebuilt view refreshes again when it is shown.
        loadOver = true;
        refreshLayout = view.findViewById(R.id.swipe_check_container);
        refreshLayout.setColorSchemeResources(R.color.color_bule2,
                R.color.color_bule, R.color.color_bule2, R.color.color_bule3);
        listView = view.findViewById(R.id.elv_check);
        emptyView = view.findViewById(R.id.empty_view);
        noNetWorkView = view.findViewById(R.id.linearLayout3);
        retryText = view.findViewById(R.id.textViewshow2);
        headerView = getActivity().getLayoutInflater().inflate(R.layout.header, null);
        reloadText = view.findViewById(R.id.textViewshow);
        searchKey = view.findViewById(R.id.query);
        searchClear = view.findViewById(R.id.search_clear);
        Button searchButton = view.findViewById(R.id.search);
        searchClear.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        searchButton.setBackgroundResource(R.drawable.car_easy_warning_startnow);
        searchButton.setVisibility(View.VISIBLE);

        searchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box, including through searchClear, resets the keyword and reloads
                // the unfiltered list; typed text does not search until the button or a suggestion
                // is used.
                if (TextUtils.isEmpty(s.toString()) || "null".equals(s.toString())) {
                    keyword = "";
                    onRefresh();
                }
            }
        });

        filterMoreText = view.findViewById(R.id.filter_more_text_view);
        applyTimeLayout = view.findViewById(R.id.rank_apply_time_ll);
        applyTimeIcon = view.findViewById(R.id.rank_apply_time_image);
        useTimeLayout = view.findViewById(R.id.rank_use_time_ll);
        useTimeIcon = view.findViewById(R.id.rank_use_time_image);

        filterMoreText.setOnClickListener(this);
        applyTimeLayout.setOnClickListener(this);
        useTimeLayout.setOnClickListener(this);
    }

    /**
     * 获取本地用户信息
     */
    private void loadDataFromLocal() {
        // Role, organisation and user id are read from the user_info_car preferences, defaulting
        // to empty strings.
        SharedPreferences sharedPreferences = CommonUtils.getSharedPreferences(getActivity(), "user_info_car");
        roleType = sharedPreferences.getString("role_type", "");
        organId = sharedPreferences.getString("organid", "");
        userId = sharedPreferences.getString("id", "");
        myPreferences = getActivity().getSharedPreferences(
                "key_search_history.xml", Context.MODE_PRIVATE);
        // History is one comma-joined string ending with a comma, such as "a,b,".
        String searchContent = myPreferences.getString("historykey", "");
        initSearchString(searchContent);
    }

    /**
     * 加入搜索历史记录
     */
    private void initSearchString(String list) {
        // split drops trailing empty strings, so "a,b," gives [a, b]; an empty history gives one
        // empty entry.
        String[] content = list.split(",");
        ArrayAdapter<String> historyAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_dropdown_item_1line, content);
        // Only the 10 newest entries are offered, since new entries are appended at the end.
        if (content.length > 10) {
            String[] realContent = new String[10];
            // With 12 entries this copies indices 2 through 11.
            System.arraycopy(content, content.length - 10, realContent, 0, 10);
            historyAdapter = new ArrayAdapter<String>(getActivity(),
                    android.R.layout.simple_dropdown_item_1line, realContent);
        }
        searchKey.setAdapter(historyAdapter);
        searchKey.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a suggestion starts the search at once.
                searchKeyWord();
            }
        });
    }

    /**
     * 按输入的关键字搜索
     */

    private void searchKeyWord() {
        // The trimmed box text replaces any previous keyword; when empty, only a toast is shown
        // and no request is made.
        keyword = searchKey.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            showToast(getString(R.string.diaodu_search_dingdan_key_is_null));
        } else {
            offset = 0;
            // History is saved before the request, whatever its result.
            saveSearchContent();
            if (orderList != null) {
                // Old rows are cleared first so results of the previous query do not stay on
                // screen while the new one loads.
                orderList.clear();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                adapter.notifyDataSetInvalidated();
            }
            onRefresh();
        }

    }

    /**
     * 将搜索内容保存到本地历史记录
     */
    private void saveSearchContent() {
        String inputContent = searchKey.getText().toString().trim();
        String history = myPreferences.getString("historykey", "");
        // The entry is appended before the duplicate check, but the builder is only saved when
        // no whole stored entry equals the input, so repeats are not stored twice.
        StringBuilder builder = new StringBuilder(history);
        if (!TextUtils.isEmpty(inputContent)) {
            builder.append(inputContent).append(",");
            // Example: history "a,b," and input "b" give ",a,b," which contains ",b,", so nothing
            // is saved; input "ab" is saved as "a,b,ab,".
            if (!("," + history).contains("," + inputContent + ",")) {
                SharedPreferences.Editor editor = myPreferences.edit();
                editor.putString("historykey", builder.toString());
                editor.apply();
            }
        }

    }

    /**
     * 设置各种监听器
     */
    private void setListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);

        // Both the reload and the retry text just restart a full refresh from the first page.
        reloadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }

    /**
     * 请求网络加载数据
     */
    private void initData() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            noNetWorkView.setVisibility(View.GONE);
            Map<String, String> parames = new HashMap<>();
            // Sort keys and orderSn are left out when empty, so a request without search or sort
            // carries only offset and any organisation filter.
            parames.put("offset", offset + "");
            if (!TextUtils.isEmpty(keyword)) {
                parames.put("orderSn", keyword);
            }
            if (!TextUtils.isEmpty(dateCreatedSort)) {
                parames.put("dateCreatedSort", dateCreatedSort);
            }
            if (!TextUtils.isEmpty(startTimeSort)) {
                parames.put("startTimeSort", startTimeSort);
            }

            if (filterFromOrganList != null) {
                JSONArray jsonArray = new JSONArray();
                for (FromOrganBean organBean : filterFromOrganList) {
                    jsonArray.put(organBean.getFromOrganId());
                }
                parames.put("fromOrganIdListJson", jsonArray.toString());
            }

            // The answer comes back through onResult on this fragment.
            RequestTask task = new RequestTask(getActivity(), null);
            task.setMode(2);
            task.setCallback(this);
            task.execute(ApiConstants.ENTERPRISE_TRANSFER_ORDER_URL, parames);
        } else {
            // Without network no callback will arrive, so the refreshing or loading indicator set
            // by the caller stops here.
            noNetWorkView.setVisibility(View.VISIBLE);
            stopLoading();
        }

    }

    /**
     * 点击事件的处理
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();

        if (vId == R.id.search_clear) {
            // Setting empty text fires the watcher from initViews, which clears keyword and
            // refreshes.
            searchKey.setText("");

        } else if (vId == R.id.search) {
            searchKeyWord();

        } else if (vId == R.id.filter_more_text_view) {  //更多过滤条件
            // fromOrganList is null until the first successful answer; a chosen list replaces the
            // filter and reloads from the first page.
            DiaoduOrderFiltrateActivity.start(getActivity(), fromOrganList, new OnOrganFilterListener() {
                @Override
                public void onOrganSelected(List<FromOrganBean> list) {
                    filterFromOrganList = list;
                    onRefresh();
                }
            });

        } else if (vId == R.id.rank_apply_time_ll) {  //创建时间排序
            // Clicking one column sets the other column's counter to 1, which maps to no sort, so
            // only one sort is sent at a time.
            startTimeSortIndex = 1;
            dateSortIndex++;
            dealSortLogic();
            onRefresh();

        } else if (vId == R.id.rank_use_time_ll) {   //用车时间排序
            dateSortIndex = 1;
            startTimeSortIndex++;
            dealSortLogic();
            onRefresh();
        }
    }

    /**
     * Finals set from literals are constant expressions, which lets showSortIcon use them as
     * switch case labels.
     */
    private final String emptySort = "";
    private final String ascSort = "ASC";
    private final String descSort = "DESC";
    private String dateCreatedSort = "";
    /**
     * Click counter; its value mod 3 picks ASC (0), none (1) or DESC (2), and -1 means never
     * clicked.
     */
    private int dateSortIndex = -1;
    private final String emptyDateSort = "";
    private final String ascDateSort = "ASC";
    private final String descDateSort = "DESC";
    private String startTimeSort = "";
    private int startTimeSortIndex = -1;

    /**
     * 处理排序的点击状态
     */
    private void dealSortLogic() {
        // From the start value -1, clicks give 0, 1, 2, 3 and so ASC, none, DESC, ASC; after the
        // other column set this counter to 1, the next click gives 2 and so DESC.
        switch (dateSortIndex % 3) {
            case 0:
                dateCreatedSort = ascSort;
                break;
            case 1:
                dateCreatedSort = emptySort;
                break;
            case 2:
                dateCreatedSort = descSort;
                break;
            default:
                dateCreatedSort = emptySort;
                break;
        }
        switch (startTimeSortIndex % 3) {
            case 0:
                startTimeSort = ascDateSort;
                break;
            case 1:
                startTimeSort = emptyDateSort;
                break;
            case 2:
                startTimeSort = descDateSort;
                break;
            default:
                startTimeSort = emptyDateSort;
                break;
        }

    }


    /**
     * 显示排序图标
     */
    private void showSortIcon(){
        // Runs only after a successful answer, so the icons change once the sorted list has
        // arrived.
        switch (dateCreatedSort){
            case ascSort:
                applyTimeIcon.setImageResource(R.mipmap.car_easy_sx_conbo_icon_up);
                break;
            case emptySort:
                applyTimeIcon.setImageResource(R.mipmap.car_easy_sx_conbo_icon_normal);
                break;
            case descSort:
                applyTimeIcon.setImageResource(R.mipmap.car_easy_sx_conbo_icon_down);
                break;
            default:
                applyTimeIcon.setImageResource(R.mipmap.car_easy_sx_conbo_icon_normal);
                break;
        }

        switch (startTimeSort){
            case ascDateSort:
                useTimeIcon.setImageResource(R.mipmap.car_easy_sx_conbo_icon_up);
                break;
            case emptyDateSort:
                useTimeIcon.setImageResource(R.mipmap.car_easy_sx_conbo_icon_normal);
                break;
            case descDateSort:
                useTimeIcon.setImageResource(R.mipmap.car_easy_sx_conbo_icon_down);
                break;
            default:
                useTimeIcon.setImageResource(R.mipmap.car_easy_sx_conbo_icon_normal);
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
        // Asks for the next page of 10; onResult or stopLoading moves offset back if no rows come.
        loadMode = 1;
        offset = offset + 10;
        refreshLayout.setLoading(true);
        initData();
    }

    @Override
    public void onRefresh() {
        // A refresh restarts at offset 0 and shows the list again in case an empty result hid it;
        // rows are replaced only when the answer arrives.
        loadMode = 2;
        offset = 0;
        showEmptyView(false);
        refreshLayout.setRefreshing(true);
        initData();
    }


    /**
     * 订单各状态回调接口
     */
    public interface OrderStatusListener {
        /**
         * 列表数据返回后回调，传出服务器返回的状态映射JSON
         *
         * @param orderStatusEnumMap orderStatusEnumMap JSON字符串
         */
        void onStatusMapReady(String orderStatusEnumMap);
    }

    /**
     * Optional; while null the status map from each answer is dropped.
     */
    private OrderStatusListener orderStatusListener;

    /**
     * 设置状态监听器
     *
     * @param listener 回调接口
     * @return 返回this，链式调用
     */
    public RentEnterpriseTransferFragment setOrderStatusListener(OrderStatusListener listener) {
        this.orderStatusListener = listener;
        return this;
    }

    @Override
    public void onResult(Map<String, Object> result, Map<String, String> params) {
        try {
            // Cleared on any answer, success or not, so setUserVisibleHint stops refreshing on
            // later tab switches.
            loadOver = false;
            if (isAdded()) { // 防止在还没有加载出来时执行
                if ("success".endsWith(result.get("result").toString())) {
                    Map<String, Object> map = JsonCacheUtils.jsonToMap(result.get("model").toString());
                    // The organisation list for the filter screen is read only from the first
                    // successful answer; later answers keep it.
                    if (firstLoad){
                        fromOrganList = JsonCacheUtils.fromJson(map.get("customerOrganList").toString(), new TypeToken<ArrayList<FromOrganBean>>() {
                        });
                        firstLoad = false;
                    }

                    String messageContentStr = map.get("orderList").toString();
                    // Passed on for each successful answer, before the orders are parsed.
                    String orderStatusEnumMap = (String)(map.get("orderStatusEnumMap"));
                    if (orderStatusListener != null) {
                        orderStatusListener.onStatusMapReady(orderStatusEnumMap);
                    }
                    List<RentPaicheListBean> moreOrderList = JsonCacheUtils.fromJson(messageContentStr, new TypeToken<List<RentPaicheListBean>>() {
                    });
                    // A non-empty page: a refresh replaces all rows, a load more appends them.
                    if (moreOrderList != null && moreOrderList.size() != 0) {
                        if (loadMode == 2) {
                            orderList.clear();
                            orderList.addAll(moreOrderList);
                        } else if (loadMode == 1) {
                            orderList.addAll(orderList.size(), moreOrderList);
                            // A short page of fewer than 10 means the end was reached; offset
                            // stays advanced.
                            if (moreOrderList.size() < 10) {
                                showToast(getString(R.string.notdatemore));
                            }
                        }
                        if (loadMode == 2) {
                            refreshLayout.setRefreshing(false);
                        } else if (loadMode == 1) {
                            refreshLayout.setLoading(false);
                        }
                    } else {
                        // Empty load-more page: offset goes back 10, for example from 20 to 10, so
                        // the next pull asks for that page again.
                        if (loadMode == 1) {
                            refreshLayout.setLoading(false);
                            offset = offset - 10;
                            showToast(getString(R.string.notdatemore));
                        } else if (loadMode == 2) {
                            // Empty refresh: rows are cleared and the empty view takes the place
                            // of the list and the pull-to-refresh layout.
                            orderList.clear();
                            refreshLayout.setRefreshing(false);
                            showEmptyView(true);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    showSortIcon();
                } else {
                    // A failed answer shows the server's message and undoes the pending page.
                    showToast(result.get("message").toString());
                    stopLoading();
                }
            }

        } catch (Exception e) {
            // Parse errors and missing keys end up here; the pending page is undone as for a
            // failed request.
            Log.e(TAG, "postFormComplete: ", e);
            stopLoading();
            showToast(getString(R.string.data_exception));
        }
    }

    /**
     * A request that failed or could not be sent stops the spinner of its load, and a load more
     * moves the offset back, so the next pull asks for the same page.
     */
    private void stopLoading() {
        if (loadMode == 2) {
            refreshLayout.setRefreshing(false);
        } else if (loadMode == 1) {
            refreshLayout.setLoading(false);
            offset -= 10;
        }
    }

    /**
     * 显示或者隐藏空页面 同时隐藏或显示 下拉刷新
     *
     * @param need 如果为true 显示空页面 同时隐藏 listview 和下拉刷新框
     */
    private void showEmptyView(boolean need) {
        // Because refreshLayout is hidden too, the list only comes back through onRefresh, which
        // calls this with false.
        emptyView.setVisibility(need ? View.VISIBLE : View.GONE);
        listView.setVisibility(need ? View.GONE : View.VISIBLE);
        refreshLayout.setVisibility(need ? View.GONE : View.VISIBLE);
    }

}
