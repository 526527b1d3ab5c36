/*
 * Badge for new applications: set the count, or lower it.
 */
package com.obvoto.careasy.refueling.rentplatform.main.fragment.listener;

/**
 * 新申请数量角标
 */
public interface CountListener {

    void updateNewApplyCount(String count);

    void decreaseNewApplyCount(String count);
}
