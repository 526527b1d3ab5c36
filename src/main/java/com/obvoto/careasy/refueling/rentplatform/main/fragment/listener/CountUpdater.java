/*
 * Badge for orders awaiting confirmation: set the count, or lower it.
 */
package com.obvoto.careasy.refueling.rentplatform.main.fragment.listener;

/**
 * 待确认数量角标
 */
public interface CountUpdater {

    void updateWaitConfirmCount(String count);

    void decreaseWaitConfirmCount(String count);
}
