package com.obvoto.careasy.baselib.base.mysetting.activity;

import com.obvoto.careasy.baselib.base.PlainActivity;

/**
 * 我的签名
 */
public class MySignatureActivity extends PlainActivity {
}
