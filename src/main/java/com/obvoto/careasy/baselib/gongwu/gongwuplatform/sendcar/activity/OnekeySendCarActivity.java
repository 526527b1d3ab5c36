/*
 * A PlainActivity subclass that adds no members or behavior of its own.
 */
package com.obvoto.careasy.baselib.gongwu.gongwuplatform.sendcar.activity;

import com.obvoto.careasy.baselib.base.PlainActivity;

public class OnekeySendCarActivity extends PlainActivity {
}
