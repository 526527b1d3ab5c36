/*
 * A plain titled screen that adds nothing to PlainActivity.
 */
package com.obvoto.careasy.baselib.base.nearbybus;

import com.obvoto.careasy.baselib.base.PlainActivity;

public class NearByBusByMapActivity extends PlainActivity {
}
