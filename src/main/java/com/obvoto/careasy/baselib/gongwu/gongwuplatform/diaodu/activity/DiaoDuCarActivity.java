package com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.activity;

import com.obvoto.careasy.baselib.base.PlainActivity;

public class DiaoDuCarActivity extends PlainActivity {
}
