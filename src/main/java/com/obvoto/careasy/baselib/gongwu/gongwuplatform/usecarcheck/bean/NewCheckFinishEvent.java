package com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.bean;

/**
 * Posted when an approval is submitted, so the screens showing the application close or reload.
 */
public class NewCheckFinishEvent {
}
