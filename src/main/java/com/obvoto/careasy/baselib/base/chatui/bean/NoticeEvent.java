package com.obvoto.careasy.baselib.base.chatui.bean;

/**
 * Posted after an approval so notice counts refresh.
 */
public class NoticeEvent {
}
