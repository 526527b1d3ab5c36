/*
 * A PlainActivity subclass that adds no members or behavior of its own.
 */
package com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.activity;

import com.obvoto.careasy.baselib.base.PlainActivity;

public class NewCarStatusActivity extends PlainActivity {
}
