package com.obvoto.careasy.baselib.constant;

/**
 * 应用配置
 */
public class AppConfig {

    /** 网关地址: the same server as {@link ApiConstants#baseUrl}. */
    public static String gatewayUrl = ApiConstants.baseUrl + "/gateway";

    /** CodePush deployment key: none is configured here. */
    public static String codePushKey = "";
}
