/*
 * Callback for the organs picked in DiaoduOrderFiltrateActivity; the list can be empty.
 */
package com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu;

import com.obvoto.careasy.baselib.gongwu.rentplatform.diaodu.bean.FromOrganBean;

import java.util.List;

/**
 * 按客户单位筛选的结果回调
 */
public interface OnOrganFilterListener {
    void onOrganSelected(List<FromOrganBean> organs);
}
