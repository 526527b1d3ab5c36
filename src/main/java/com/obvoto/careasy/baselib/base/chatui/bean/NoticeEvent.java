package com.obvoto.careasy.baselib.base.chatui.bean;

/**
 * 通知更新事件: posted after an approval so notice counts refresh.
 */
public class NoticeEvent {
}
