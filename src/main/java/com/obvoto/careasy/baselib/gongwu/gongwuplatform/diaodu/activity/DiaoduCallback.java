/*
 * One-method hook that a list implements so a dispatch screen can ask it to reload.
 */
package com.obvoto.careasy.baselib.gongwu.gongwuplatform.diaodu.activity;

/** 调度列表: 派车后重新加载 */
public interface DiaoduCallback {

    void onRefresh();
}
