/*
 * Adds nothing to PlainActivity; every behaviour of this screen is inherited.
 */
package com.obvoto.careasy.baselib.gongwu.gongwuplatform.applycar.activity;

import com.obvoto.careasy.baselib.base.PlainActivity;

public class NewApplyCarMainActivity extends PlainActivity {
}
