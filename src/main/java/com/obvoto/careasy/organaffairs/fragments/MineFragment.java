/*
 * Builds the mine page as a ListView of settings rows made in code. It holds a single
 * menu-settings row, and a tap on it opens MenuSettingActivity through the base fragment's
 * openActivity.
 */
package com.obvoto.careasy.organaffairs.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obvoto.careasy.baselib.base.BaseFragment;
import com.obvoto.careasy.organaffairs.R;
import com.obvoto.careasy.organaffairs.activities.MenuSettingActivity;
import com.obvoto.careasy.organaffairs.adapters.MineSettingAdapter;
import com.obvoto.careasy.organaffairs.beans.MineSettingBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.organaffairs_fragment_mine, container, false);
        // The rows are made fresh on each onCreateView, and each row carries its own click handler
        // in its bean.
        List<MineSettingBean> settings = new ArrayList<>();
        settings.add(new MineSettingBean("菜单设置", R.drawable.organaffairs_mine_menu_setting, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(MenuSettingActivity.class);
            }
        }));
        ((ListView) view.findViewById(R.id.lv_setting)).setAdapter(new MineSettingAdapter(settings, getActivity()));
        return view;
    }
}
