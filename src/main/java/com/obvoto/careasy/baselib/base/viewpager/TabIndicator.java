/*
 * Builds in code a vertical layout: a 44dp white title row above a ViewPagerCompat, with one
 * equal-width title per TabInfo in list order. Tapping title i moves the pager to page i without
 * animation, and page changes mark the matching title selected so the tab text colour list can
 * react. Every page is kept alive, and the given current tab is both shown and marked at the end.
 */
package com.obvoto.careasy.baselib.base.viewpager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.base.baseadapter.adapter.MyFragmentAdapter;
import com.obvoto.careasy.baselib.library.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The view of the indicator pages: a row of tab titles over a pager of the tabs' fragments.
 */
final class TabIndicator {

    private TabIndicator() {
    }

    static View create(Context context, FragmentManager manager, List<TabInfo> tabs, int current) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout titles = new LinearLayout(context);
        titles.setBackgroundColor(context.getResources().getColor(R.color.white));
        root.addView(titles, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(context, 44)));
        final ViewPagerCompat pager = new ViewPagerCompat(context);
        // The pager needs an id because FragmentPagerAdapter adds its fragments into the container
        // by that id; with no id the fragments cannot be attached.
        pager.setId(R.id.pager);
        List<Fragment> fragments = new ArrayList<>();
        for (final TabInfo tab : tabs) {
            // Read before the add, so index equals this tab's page position; the third tab, for
            // example, gets 2.
            final int index = fragments.size();
            fragments.add(tab.fragment);
            TextView title = new TextView(context);
            title.setText(tab.title);
            title.setGravity(Gravity.CENTER);
            title.setTextColor(context.getResources().getColorStateList(R.color.organaffairs_tab_text));
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(index, false);
                }
            });
            // Width 0 with weight 1 gives every title an equal share of the row.
            titles.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        pager.setAdapter(new MyFragmentAdapter(manager, fragments));
        // A limit equal to the tab count keeps every page's fragment alive; with 3 tabs, a limit
        // of 3 covers them all.
        pager.setOffscreenPageLimit(fragments.size());
        pager.addOnPageChangeListener(new ViewPagerCompat.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(titles, position);
            }
        });
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        pager.setCurrentItem(current, false);
        // When current is 0 the pager is already on that page and fires no onPageSelected, so
        // without this call no title would be marked.
        select(titles, current);
        return root;
    }

    /**
     * Marks exactly the title at position and clears the rest; a position past the last title
     * clears them all.
     */
    private static void select(LinearLayout titles, int position) {
        for (int i = 0; i < titles.getChildCount(); i++) {
            titles.getChildAt(i).setSelected(i == position);
        }
    }
}
