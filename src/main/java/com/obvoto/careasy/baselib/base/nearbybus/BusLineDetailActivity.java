/*
 * Shows one bus line's details from the line data and serial number passed in the launching
 * intent. That data fills the terminal and time labels and backs two fragments, one per direction,
 * which share one container. Views are bound before the intent is read, because filling them needs
 * the bound fields. The action bar title is then built from the line name. A tap on the
 * change-destination label flips isReversed, swaps the two terminal labels and shows the other
 * fragment while hiding the current one.
 */
package com.obvoto.careasy.baselib.base.nearbybus;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.base.BaseActivity;
import com.obvoto.careasy.baselib.base.BaseFragment;
import com.obvoto.careasy.baselib.base.nearbybus.bean.DetailBusLineBean;
import com.obvoto.careasy.baselib.base.nearbybus.fragment.ForwardBusFragment;
import com.obvoto.careasy.baselib.base.nearbybus.fragment.ReverseBusFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：公交线路详情
 */

public class BusLineDetailActivity extends BaseActivity {

    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.start_station_tv)
    TextView mStartStationTv;
    @BindView(R.id.end_station_tv)
    TextView mEndStationTv;
    @BindView(R.id.change_destination_tv)
    TextView mChangeDestinationTv;
    @BindView(R.id.start_time_tv)
    TextView mStartTimeTv;
    @BindView(R.id.end_time_tv)
    TextView mEndTimeTv;
    /**
     * Index 0 holds the forward fragment and index 1 the reverse one; showFragment relies on this
     * order and uses the index as each fragment's tag.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Placeholder pair kept when the line name has no dash, so the direction toggle can still swap
     * labels without indexing past the array.
     */
    private String[] terminalNames = {"--", "--"};
    /**
     * False while the forward fragment is shown, with element 1 as the start label and element 0
     * as the end label.
     */
    private boolean isReversed = false;
    private DetailBusLineBean lineDetail;
    private String busLineName;
    private String startTime;
    private String endTime;
    private String serialNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_line_detail);
        // Must run before loadIntentData, which writes into the bound text views.
        ButterKnife.bind(this);
        loadIntentData();
        // Runs after the intent is read because the title uses busLineName.
        setupActionBar();
    }

    private void loadIntentData() {
        lineDetail = getIntent().getParcelableExtra("list");
        serialNumber = getIntent().getStringExtra("sn");
        fillLineInfo(lineDetail);
    }

    private void fillLineInfo(DetailBusLineBean lineDetail) {
        busLineName = lineDetail.getBusLineName();//名称
        String forwardLine = lineDetail.getForwardLine();//线路名称
        startTime = lineDetail.getStartTime();//开始时间
        endTime = lineDetail.getEndTime();//结束时间
        // A name like "A-B" splits to {"A","B"}, so the start label shows "B" and the end label
        // "A"; with no dash the length is 1 and the placeholders stay.
        String[] split = forwardLine.split("-");
        if (!(split == null || split.length <= 1)) {
            terminalNames = split;//起终点名称
            mStartStationTv.setText(terminalNames[1]);
            mEndStationTv.setText(terminalNames[0]);
        }
        mStartTimeTv.setText(startTime);
        mEndTimeTv.setText(endTime);

        List<String> stations = lineDetail.getStations();//线路途经站点

        // With no stations no fragment is created, so showFragment has nothing to show, while the
        // toggle still swaps the labels.
        if (!(stations == null || stations.size() <= 0)) {
            // After a rotation the fragment manager has restored the fragments added before, under
            // their position as tag; those are used again instead of adding fresh ones over them.
            Fragment restoredForward = getSupportFragmentManager().findFragmentByTag("0");
            Fragment restoredReverse = getSupportFragmentManager().findFragmentByTag("1");
            ForwardBusFragment forwardBusFragment = restoredForward != null ? (ForwardBusFragment) restoredForward : ForwardBusFragment.newInstance(stations, serialNumber);
            ReverseBusFragment reverseBusFragment = restoredReverse != null ? (ReverseBusFragment) restoredReverse : ReverseBusFragment.newInstance(stations, serialNumber);
            fragments.clear();
            fragments.add(forwardBusFragment);
            fragments.add(reverseBusFragment);
            showFragment(0);
        }

    }

    private void setupActionBar() {
        //设置自定义的标题
        ActionBar bar = getActionBar();
        bar.setCustomView(R.layout.car_easy_rent_action_bar_title);
        TextView titleView = (TextView) bar.getCustomView().findViewById(R.id.actionbar_title);
        // A fixed suffix follows the line name in the title.
        titleView.setText(busLineName + "\u516c\u4ea4");
        Button backBtn = (Button) bar.getCustomView().findViewById(R.id.btn_title_back);
        //添加监听
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
    }

    @OnClick(R.id.change_destination_tv)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.change_destination_tv) {
            toggleDirection();
        }
    }

    /**
     * 切换方向
     */
    private void toggleDirection() {
        // Reversing shows element 0 as start and element 1 as end with fragment 1; the other
        // branch restores the initial labels with fragment 0.
        if (!isReversed) {
            isReversed = true;
            mStartStationTv.setText(terminalNames[0]);
            mEndStationTv.setText(terminalNames[1]);
            showFragment(1);
        } else {
            isReversed = false;
            mStartStationTv.setText(terminalNames[1]);
            mEndStationTv.setText(terminalNames[0]);
            showFragment(0);
        }
    }

    /**
     * Builds one transaction. The fragment at position is shown if it is already added; otherwise
     * it is added to the container, tagged with its index, which is the tag the restore lookup
     * searches for. Every other added fragment is hidden. For example, the first toggle hides
     * fragment 0 and adds fragment 1 under tag "1".
     */
    public void showFragment(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int index = 0; index < fragments.size(); index++) {
            Fragment fragment = fragments.get(index);
            if (index == position) {
                if (fragment.isAdded()) {
                    transaction.show(fragment);
                } else {
                    transaction.add(R.id.fl_content, fragment, String.valueOf(index));
                }
            } else {
                if (fragment.isAdded()) {
                    transaction.hide(fragment);
                }
            }
        }
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
