/*
 * A plain titled screen that adds nothing to PlainActivity.
 */
package com.obvoto.careasy.baselib.base.travelhelp.activity;

import com.obvoto.careasy.baselib.base.PlainActivity;

public class TravelHelperActivity extends PlainActivity {
}
