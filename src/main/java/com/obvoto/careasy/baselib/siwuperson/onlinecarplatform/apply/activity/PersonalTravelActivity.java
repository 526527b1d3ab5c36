/*
 * Registers a screen with ARouter under the personal-apply path; all its behaviour comes from
 * PlainActivity.
 */
package com.obvoto.careasy.baselib.siwuperson.onlinecarplatform.apply.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvoto.careasy.baselib.base.PlainActivity;

@Route(path = "/personapply/personapply/activity/PersonalTravelActivity")
public class PersonalTravelActivity extends PlainActivity {
}
