/*
 * Screen with no code of its own; everything comes from PlainActivity.
 */
package com.obvoto.careasy.baselib.gongwu.gongwuplatform.jiaochecheck.activity;

import com.obvoto.careasy.baselib.base.PlainActivity;

public class JiaoCarVerifyActivity extends PlainActivity {
}
