/*
 * Shows three pages (un-checked, confirm-order, checked) in a ViewPager with hand-made tab labels,
 * a sliding cursor one third of the screen wide, and two number badges. The badge counts arrive as
 * strings in the arguments and are then kept current through the UnCheckCountListener and
 * ConfirmCountListener callbacks. onCreateView runs in a fixed order: read arguments, then
 * initViews (which registers this fragment with UnCheckViewModel and ConfirmOrderViewModel, finds
 * views and shows or hides badges), then initCursorWidth and initViewPager, which both need views
 * found by initViews. onDestroy passes null to the same view-model setters.
 */
package com.obvoto.careasy.refueling.gongwuplatform.main.fragment;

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
import com.obvoto.careasy.refueling.gongwuplatform.main.fragment.check.CheckedFragment;
import com.obvoto.careasy.refueling.gongwuplatform.main.fragment.check.ConfirmOrderFragment;
import com.obvoto.careasy.refueling.gongwuplatform.main.fragment.check.UnCheckFragment;
import com.obvoto.careasy.refueling.gongwuplatform.main.fragment.listener.ConfirmCountListener;
import com.obvoto.careasy.refueling.gongwuplatform.main.fragment.listener.UnCheckCountListener;
import com.obvoto.careasy.refueling.gongwuplatform.main.viewmodel.check.UnCheckViewModel;
import com.obvoto.careasy.refueling.gongwuplatform.main.viewmodel.order.ConfirmOrderViewModel;

import java.util.ArrayList;

public class GongwuCheckMainFragment extends BaseFragment implements UnCheckCountListener, ConfirmCountListener {

    private BadgeView unCheckBadge;
    private BadgeView waitCheckBadge;

    public static GongwuCheckMainFragment newInstance() {
        GongwuCheckMainFragment fragment = new GongwuCheckMainFragment();
        return fragment;
    }

    public GongwuCheckMainFragment() {
        // Required empty public constructor
    }

    private TextView picTab;
    private TextView textTab;
    private TextView voiceTab;
    private TextView cursor;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    /**
     * Index of the selected page; onPageSelected writes it and onPageScrolled uses it as the base
     * for the cursor offset.
     */
    private int currentPage;
    /**
     * Un-checked count kept as text so decrementUnCheckCount can count down from the last value
     * shown.
     */
    private String newApplyCount;
    private String waitConfirmCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.refueling_checkmain_refuleing, container, false);
        Bundle bundle = getArguments();
        // With no arguments both counts stay null, and initViews then hides both badges.
        if (bundle != null) {
            newApplyCount = bundle.getString("newApplyOilOrderCount");
            waitConfirmCount = bundle.getString("waitConfirmOilOrderCount");
            LogUtils.log("zkml", "newApplyOilOrderCount: " + newApplyCount + " waitConfirmOilOrderCount: " + waitConfirmCount);
        }
        // The counts must be read before initViews, which uses them to decide badge visibility,
        // and initCursorWidth and initViewPager need the cursor and pager that initViews looks up.
        initViews(view);
        initCursorWidth();
        initViewPager();

        return view;
    }

    private void initViews(View view) {
        // Hands this fragment to the static setCountListener of both view models so they can push
        // counts here; onDestroy passes null to the same setters.
        UnCheckViewModel.setCountListener(GongwuCheckMainFragment.this);
        ConfirmOrderViewModel.setCountListener(GongwuCheckMainFragment.this);
        unCheckBadge = (BadgeView) view.findViewById(R.id.unCheckNum);
        waitCheckBadge = (BadgeView) view.findViewById(R.id.waitCheckNum);
        picTab = (TextView) view.findViewById(R.id.pic_tv_guid1);
        textTab = (TextView) view.findViewById(R.id.text_tv_guid2);
        voiceTab = (TextView) view.findViewById(R.id.voice_tv_guid2);
        cursor = (TextView) view.findViewById(R.id.cursor);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        //缓存页面
        viewPager.setOffscreenPageLimit(3);
        // textTab jumps to page 2 and voiceTab to page 1; this matches the page order set in
        // initViewPager and the colouring in onPageSelected.
        picTab.setOnClickListener(new TabClickListener(0));
        textTab.setOnClickListener(new TabClickListener(2));
        voiceTab.setOnClickListener(new TabClickListener(1));
        // The badge shows only for a non-empty value that is neither the literal text "null" nor
        // "0"; for example "3" shows 3, while null, "" or "null" hide it.
        if(!TextUtils.isEmpty(newApplyCount)&&!"null".equals(newApplyCount)&&!"0".equals(newApplyCount)) {
            unCheckBadge.setText(newApplyCount);
        }else{
            unCheckBadge.hide();
        }
        if(!TextUtils.isEmpty(waitConfirmCount)&&!"null".equals(waitConfirmCount)&&!"0".equals(waitConfirmCount)) {
            waitCheckBadge.setText(waitConfirmCount);
        }else{
            waitCheckBadge.hide();
        }
    }

    @Override
    public void setUnCheckCount(String count) {
        newApplyCount = count;
        // Only empty text and "0" hide the badge here; any other string, numeric or not, is shown
        // as it is.
        if(!TextUtils.isEmpty(count)&&!"0".equals(count)) {
            unCheckBadge.setText(count);
        }else{
            unCheckBadge.hide();
        }
    }

    @Override
    public void decrementUnCheckCount(String key) {
        // Counts of 2 or more go down by one, e.g. "5" becomes "4" and stays shown; "1", "0",
        // empty or "null" become "0" and hide the badge. Any other non-numeric text makes
        // Integer.parseInt throw NumberFormatException.
        if(!TextUtils.isEmpty(newApplyCount)&&!"null".equals(newApplyCount) && !"1".equals(newApplyCount) && !"0".equals(newApplyCount)) {
            //如果未审核的单子数大于1，则将该数量减1
            newApplyCount = (Integer.parseInt(newApplyCount)-1) + "";
            unCheckBadge.setText(newApplyCount);
        }else{
            //如果数量小于1等于1的话则直接清空badgeView
            newApplyCount = "0";
            unCheckBadge.hide();
        }

    }

    @Override
    public void setWaitCheckCount(String count) {
        // Same rule as setUnCheckCount: only empty text and "0" hide the wait-confirm badge.
        waitConfirmCount = count;
        if(!TextUtils.isEmpty(count)&&!"0".equals(count)) {
            waitCheckBadge.setText(count);
        }else{
            waitCheckBadge.hide();
        }
    }

    @Override
    public void decrementWaitCheckCount(String key) {
        // "3" becomes "2" and stays shown, while "1" or an empty, "null" or "0" value resets to
        // "0" and hides the badge; non-numeric text makes parseInt throw.
        if(!TextUtils.isEmpty(waitConfirmCount)&&!"null".equals(waitConfirmCount) && !"1".equals(waitConfirmCount) && !"0".equals(waitConfirmCount)) {
            waitConfirmCount = (Integer.parseInt(waitConfirmCount)-1) + "";
            waitCheckBadge.setText(waitConfirmCount);
        }else{
            //如果数量小于1等于1的话则直接清空badgeView
            waitConfirmCount = "0";
            waitCheckBadge.hide();
        }
    }

    //初始化动画移动的图片长宽度
    public void initCursorWidth() {

        // Needs an attached activity, which holds because this runs from onCreateView.
        Display currentDisplay = getActivity().getWindow().getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        currentDisplay.getMetrics(dm);
        int displayWidth = dm.widthPixels;
        // One third per tab because there are three pages; for example a 1080 px wide screen gives
        // a 360 px cursor.
        int width = displayWidth / 3; //设置 动画移动的图片的长宽度

        LinearLayout.LayoutParams para;
        // The cast requires the cursor's parent to be a LinearLayout, otherwise it throws
        // ClassCastException.
        para = (LinearLayout.LayoutParams) cursor.getLayoutParams();
        //动态设置图片的宽度
        para.width = width;

        cursor.setLayoutParams(para);
    }

    //切换填报模式的三个tab标签的初始化
    public void initViewPager() {
        fragments = new ArrayList<Fragment>();

        UnCheckFragment unCheckFragment = UnCheckFragment.newInstance();
        CheckedFragment checkedFragment = CheckedFragment.newInstance();
        ConfirmOrderFragment confirmOrderFragment = ConfirmOrderFragment.newInstance();

        // The order here fixes the page indices: 0 un-checked, 1 confirm order, 2 checked.
        fragments.add(unCheckFragment);
        fragments.add(confirmOrderFragment);
        fragments.add(checkedFragment);
        viewPager.setAdapter(new MyFragmentAdapter(getChildFragmentManager(), fragments));
        // The listener is attached after page 0 is selected, so the first tab colours and cursor
        // position come from the layout rather than from onPageSelected.
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null here means the view models hold no reference to this fragment once it is
        // destroyed.
        UnCheckViewModel.setCountListener(null);
        ConfirmOrderViewModel.setCountListener(null);
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int position, float offset, int offsetSize) {

            // The cursor's left margin is recomputed on every scroll frame from currentPage, the
            // cursor width and the scroll offset.
            LinearLayout.LayoutParams para;
            para = (LinearLayout.LayoutParams) cursor.getLayoutParams();

            // position equal to currentPage means a drag toward the next page: with a 120 px
            // cursor, currentPage 1 and offset 0.5 the margin is 120 + 60 = 180. position below
            // currentPage means a drag toward the previous page: currentPage 1, offset 0.25 gives
            // 120 - 0.75 * 120 = 30. In any other case the margin is left as it was.
            if (currentPage == position) {
                //向右滑动
                //设置图片的偏移量
                para.leftMargin = (int) (currentPage * cursor.getWidth() + cursor.getWidth() * offset);
            } else if (currentPage > position) {
                //向左滑动
                //设置图片的偏移量
                para.leftMargin = (int) (currentPage * cursor.getWidth() - ((1 - offset) * cursor.getWidth()));
            }
            //设置标签的虚拟下划线长度
            cursor.setLayoutParams(para);
        }

        @Override
        public void onPageSelected(int id) {

            currentPage = id;
            // Each branch colours the selected tab with c1 and the other two with tv_c8_color;
            // page 1 belongs to voiceTab and page 2 to textTab.
            if (currentPage == 0) {
                picTab.setTextColor(getResources().getColor(R.color.c1));
                textTab.setTextColor(getResources().getColor(R.color.tv_c8_color));
                voiceTab.setTextColor(getResources().getColor(R.color.tv_c8_color));
            }
            if (currentPage == 1) {
                voiceTab.setTextColor(getResources().getColor(R.color.c1));
                picTab.setTextColor(getResources().getColor(R.color.tv_c8_color));
                textTab.setTextColor(getResources().getColor(R.color.tv_c8_color));
            }
            if (currentPage == 2) {
                textTab.setTextColor(getResources().getColor(R.color.c1));
                picTab.setTextColor(getResources().getColor(R.color.tv_c8_color));
                voiceTab.setTextColor(getResources().getColor(R.color.tv_c8_color));
            }
        }

    }

    //监听标签的点击的类
    public class TabClickListener implements View.OnClickListener {
        /**
         * Pager page to select on click, not the tab's position on screen.
         */
        private int tabIndex = 0;

        public TabClickListener(int tabIndex) {
            this.tabIndex = tabIndex;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(tabIndex);
        }

    }

}
