/*
 * Sets up an action bar whose title comes from the "titlename" intent extra and whose back button
 * finishes the activity. It then places a ScheduledNotCarFragment over the whole content area. The
 * fragment does the loading and listing; this activity only hosts it.
 */
package com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.base.BaseActivity;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.fragment.ScheduledNotCarFragment;

/**
 * The dispatch screen: hosts the list of orders waiting for a car.
 */
public class DiaoDuCarActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setCustomView(R.layout.action_bar_back_title);
            ((TextView) actionBar.getCustomView().findViewById(R.id.actionbar_title)).setText(getIntent().getStringExtra("titlename"));
            actionBar.getCustomView().findViewById(R.id.btn_title_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            // Keeps only the custom view, so the default title and icon do not show beside it.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
        // After a recreation the fragment manager restores the fragment it already had, so adding
        // again only on a fresh start avoids two stacked lists.
        if (savedInstanceState == null) {
            // Uses the window's own content container, so the activity needs no layout of its own.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ScheduledNotCarFragment()).commit();
        }
    }
}
