/*
 * Lets a list set or lower the not-yet-reviewed badge count.
 */
package com.obvoto.careasy.refueling.gongwuplatform.main.fragment.listener;

/**
 * 未审核数量角标
 */
public interface UnCheckCountListener {

    void setUnCheckCount(String count);

    void decrementUnCheckCount(String key);
}
