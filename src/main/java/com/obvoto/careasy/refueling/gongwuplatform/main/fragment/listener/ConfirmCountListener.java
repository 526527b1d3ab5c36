/*
 * Lets a list set or lower the wait-confirmation badge count.
 */
package com.obvoto.careasy.refueling.gongwuplatform.main.fragment.listener;

/**
 * 待确认数量角标
 */
public interface ConfirmCountListener {

    void setWaitCheckCount(String count);

    void decrementWaitCheckCount(String key);
}
