package com.obvoto.careasy.baselib;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

public class CarEasyApplication extends Application {

    /** 订单调度: 企业订单页的派车模式与管理模式 (RentEnterpriseSendingCarFragment.newInstance) */
    public static boolean enterpriseParam = true;
    /**
     * Both flags are static, so a value one screen sets stays in force for every later reader in
     * the same process.
     */
    public static boolean diaoduParam = false;

    /** The app's version name, or "" when the package manager doesn't know it. */
    public static String getVersionName(Context context) {
        try {
            // Flag 0 asks for no extra package details; only versionName is read from the result.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
