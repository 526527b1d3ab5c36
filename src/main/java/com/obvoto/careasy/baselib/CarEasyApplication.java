package com.obvoto.careasy.baselib;

import android.app.Application;

public class CarEasyApplication extends Application {

    /** 订单调度: 企业订单页的派车模式与管理模式 (RentEnterpriseSendingCarFragment.newInstance) */
    public static boolean enterpriseParam = true;
    public static boolean diaoduParam = false;
}
