/*
 * Shows the menu settings layout in DecorateActivity's title-less, translucent-status-bar window,
 * with no logic of its own.
 */
package com.obvoto.careasy.organaffairs.activities;

import android.os.Bundle;

import com.obvoto.careasy.organaffairs.R;

public class MenuSettingActivity extends DecorateActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.organaffairs_activity_menu_setting);
    }
}
