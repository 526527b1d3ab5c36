/*
 * Shows three child list pages in a ViewPager, with three tab labels, a cursor that slides under
 * them, and two count badges. The badge counts come from the fragment arguments. The fragment
 * registers itself with two view models' static setters so they can push new counts or decrement
 * them, and it clears those registrations in onDestroy. In onCreateView, initViews must run before
 * setIndicatorWidth and initViewPager, because those two use cursorView and viewPager. Page
 * changes go to MyOnPageChangeListener, which moves the cursor and recolours the labels, and its
 * two callbacks share currentPage.
 */
package com.obvoto.careasy.refueling.rentplatform.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvoto.careasy.baselib.base.BaseFragment;
import com.obvoto.careasy.baselib.base.baseadapter.adapter.MyFragmentAdapter;
import com.obvoto.careasy.baselib.library.utils.LogUtils;
import com.obvoto.careasy.baselib.view.BadgeView;
import com.obvoto.careasy.refueling.R;
import com.obvoto.careasy.refueling.rentplatform.main.fragment.listener.CountListener;
import com.obvoto.careasy.refueling.rentplatform.main.fragment.listener.CountUpdater;
import com.obvoto.careasy.refueling.rentplatform.main.fragment.check.CheckedFragment;
import com.obvoto.careasy.refueling.rentplatform.main.fragment.check.ConfirmOrderFragment;
import com.obvoto.careasy.refueling.rentplatform.main.fragment.check.UnCheckFragment;
import com.obvoto.careasy.refueling.rentplatform.main.viewmodel.check.UnCheckViewModel;
import com.obvoto.careasy.refueling.rentplatform.main.viewmodel.order.ConfirmOrderViewModel;

import java.util.ArrayList;

public class RentCheckMainFragment extends BaseFragment implements CountListener,CountUpdater {

    private BadgeView newApplyBadge;
    private BadgeView waitConfirmBadge;

    // 标题
    private TextView picTabView;
    private TextView textTabView;
    private TextView voiceTabView;

    // 数据
    private String newApplyCount;//新申请数量
    /**
     * Both counts are kept as the raw strings from the arguments or listener calls, so empty text
     * and the literal "null" are checked alongside "0".
     */
    private String waitConfirmCount;//待确认数量

    // 游标View
    private TextView cursorView;

    // 页卡内容
    private ViewPager viewPager;
    // Tab页面列表
    private ArrayList<Fragment> fragments;
    // 当前页面
    private int currentPage = 0;

    public static RentCheckMainFragment newInstance() {
        return new RentCheckMainFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mainRenting = inflater.inflate(R.layout.refueling_checkmain_refuleing, container, false);

        // Arguments are optional; without them both counts stay null and initViews hides both
        // badges.
        Bundle currentBundle = getArguments();
        if (currentBundle != null) {
            newApplyCount = currentBundle.getString("newApplyOilOrderCount");
            waitConfirmCount = currentBundle.getString("waitConfirmOilOrderCount");
            LogUtils.log("zkml", "newApplyOilOrderCount: " + newApplyCount + " waitConfirmOilOrderCount: " + waitConfirmCount);
        }
        initViews(mainRenting);
        // 游标宽度
        setIndicatorWidth();
        // 初始化
        initViewPager();
        return mainRenting;
    }

    private void initViews(View rootView) {

        // Static registration replaces any listener set earlier, and onDestroy sets it back to
        // null.
        UnCheckViewModel.setCountListener(this);
        ConfirmOrderViewModel.setCountListener(this);

        newApplyBadge = (BadgeView) rootView.findViewById(R.id.unCheckNum);
        waitConfirmBadge = (BadgeView) rootView.findViewById(R.id.waitCheckNum);

        picTabView = (TextView) rootView.findViewById(R.id.pic_tv_guid1);
        textTabView = (TextView) rootView.findViewById(R.id.text_tv_guid2);
        voiceTabView = (TextView) rootView.findViewById(R.id.voice_tv_guid2);

        cursorView = (TextView) rootView.findViewById(R.id.cursor);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        // 三个页卡都保留在内存中，滑动时不重新加载
        viewPager.setOffscreenPageLimit(3);

        // 设置监听器
        picTabView.setOnClickListener(new TabClickListener(0));
        // textTabView opens page 2 and voiceTabView opens page 1, which matches the fragment order
        // in initViewPager and the colouring in onPageSelected.
        textTabView.setOnClickListener(new TabClickListener(2));
        voiceTabView.setOnClickListener(new TabClickListener(1));

        // An empty, "null" or "0" count hides the badge instead of showing zero.
        if (TextUtils.isEmpty(newApplyCount) || "null".equals(newApplyCount) || "0".equals(newApplyCount)) {
            newApplyBadge.hide();
        } else {
            newApplyBadge.setText(newApplyCount);
        }
        if (TextUtils.isEmpty(waitConfirmCount) || "null".equals(waitConfirmCount) || "0".equals(waitConfirmCount)) {
            waitConfirmBadge.hide();
        } else {
            waitConfirmBadge.setText(waitConfirmCount);
        }

    }

    /**
     * Stores the pushed value for later decrements. An empty, null or "0" value hides the badge;
     * any other string is shown as it is.
     */
    @Override
    public void updateNewApplyCount(String count) {
        newApplyCount = count;
        if (TextUtils.isEmpty(count) || "0".equals(count)) {
            newApplyBadge.hide();
        } else {
            newApplyBadge.setText(count);
        }
    }

    /**
     * Works from the stored count. An empty, null, "null", "1" or "0" value becomes "0" and hides
     * the badge; otherwise, for example, "5" becomes "4" and is shown. A stored value that is not
     * an integer makes Integer.parseInt throw NumberFormatException.
     */
    @Override
    public void decreaseNewApplyCount(String count) {
        if (TextUtils.isEmpty(newApplyCount) || "null".equals(newApplyCount) || "1".equals(newApplyCount) || "0".equals(newApplyCount)) {
            newApplyCount = "0";
            newApplyBadge.hide();
        } else {
            newApplyCount = (Integer.parseInt(newApplyCount) - 1) + "";
            newApplyBadge.setText(newApplyCount);
        }
    }

    /**
     * Same rules as updateNewApplyCount, applied to the second badge.
     */
    @Override
    public void updateWaitConfirmCount(String count) {
        waitConfirmCount = count;
        if (TextUtils.isEmpty(count) || "0".equals(count)) {
            waitConfirmBadge.hide();
        } else {
            waitConfirmBadge.setText(count);
        }
    }

    /**
     * Same decrement rules as decreaseNewApplyCount, applied to waitConfirmCount and its badge.
     */
    @Override
    public void decreaseWaitConfirmCount(String count) {
        if (TextUtils.isEmpty(waitConfirmCount) || "null".equals(waitConfirmCount) || "1".equals(waitConfirmCount) || "0".equals(waitConfirmCount)) {
            waitConfirmCount = "0";
            waitConfirmBadge.hide();
        } else {
            waitConfirmCount = (Integer.parseInt(waitConfirmCount) - 1) + "";
            waitConfirmBadge.setText(waitConfirmCount);
        }
    }

    /**
     * Sizes the cursor to one third of the screen width so it spans one of the three tabs; a 1080
     * px wide screen gives 360 px. It needs the fragment attached for getActivity and cursorView
     * already found, and the cast needs the cursor's parent to be a LinearLayout.
     */
    public void setIndicatorWidth() {
        // 读取手机屏幕的参数
        Display currDisplay = getActivity().getWindow().getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕分辨率
        currDisplay.getMetrics(dm);
        //屏幕宽度的1/3
        int indicatorWidth = dm.widthPixels / 3;
        LinearLayout.LayoutParams para;
        //取控件textView当前的布局参数
        para = (LinearLayout.LayoutParams) cursorView.getLayoutParams();
        para.width = indicatorWidth;
        //控件的宽强制设成屏幕宽度的1/3
        cursorView.setLayoutParams(para);
    }

    /**
     * 头标点击监听
     */
    public class TabClickListener implements View.OnClickListener {

        /**
         * Page index that this label selects.
         */
        private int position = 0;

        public TabClickListener(int index) {
            this.position = index;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * currentPage is set in onPageSelected and read in onPageScrolled to tell a rightward drag
     * from a leftward one.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // With a 360 px cursor, dragging right from page 0 at offset 0.5 gives 0*360 + 0.5*360
            // = 180. Dragging left from page 1 (position 0) at offset 0.75 gives 360 - 0.25*360 =
            // 270. When position is above currentPage, neither branch changes the margin.
            LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) cursorView.getLayoutParams();
            if (currentPage == position) {//向右滑动
                para.leftMargin = (int) (currentPage * cursorView.getWidth() + positionOffset * cursorView.getWidth());
            } else if (currentPage > position) {//向左滑动
                para.leftMargin = (int) (currentPage * cursorView.getWidth() - (1 - positionOffset) * cursorView.getWidth());
            }
            cursorView.setLayoutParams(para);
        }

        @Override
        public void onPageSelected(int position) {
            // One label gets colour c1 and the other two get tv_c8_color; a position outside 0 to
            // 2 changes no colours.
            currentPage = position;
            if (currentPage == 0) {
                //设置当前选中项的的颜色
                picTabView.setTextColor(getResources().getColor(R.color.c1));
                textTabView.setTextColor(getResources().getColor(R.color.tv_c8_color));
                voiceTabView.setTextColor(getResources().getColor(R.color.tv_c8_color));

            }
            if (currentPage == 1) {
                voiceTabView.setTextColor(getResources().getColor(R.color.c1));
                picTabView.setTextColor(getResources().getColor(R.color.tv_c8_color));
                textTabView.setTextColor(getResources().getColor(R.color.tv_c8_color));
            }
            if (currentPage == 2) {
                textTabView.setTextColor(getResources().getColor(R.color.c1));
                picTabView.setTextColor(getResources().getColor(R.color.tv_c8_color));
                voiceTabView.setTextColor(getResources().getColor(R.color.tv_c8_color));
            }

        }
    }

    /**
     * List order fixes the page indices: the uncheck page is 0, the confirm-order page is 1 and
     * the checked page is 2. The child fragment manager nests these pages inside this fragment.
     * setCurrentItem(0) runs before the listener is attached, so it never reaches onPageSelected,
     * and currentPage keeps its initial 0.
     */
    public void initViewPager() {
        fragments = new ArrayList<Fragment>();

        UnCheckFragment unCheckFragment = UnCheckFragment.newInstance();
        CheckedFragment checkedFragment = CheckedFragment.newInstance();
        ConfirmOrderFragment confirmOrderFragment = ConfirmOrderFragment.newInstance();

        fragments.add(unCheckFragment);
        fragments.add(confirmOrderFragment);
        fragments.add(checkedFragment);

        viewPager.setAdapter(new MyFragmentAdapter(getChildFragmentManager(), fragments));
        // 默认选项卡,默认是第一个
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears both static listeners so the view models stop calling into this destroyed
        // fragment and its badges.
        UnCheckViewModel.setCountListener((CountListener) null);
        ConfirmOrderViewModel.setCountListener(null);
    }
}
