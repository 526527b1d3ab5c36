package com.obvoto.careasy.baselib.library.utils;

import com.obvoto.careasy.baselib.constant.ApiConstants;
import com.obvoto.careasy.baselib.library.cache.JsonCacheUtils;

/**
 * 地址工具
 */
public class UrlUtils {

    /** A full address as it is; a server path gets the server's address in front; empty stays "". */
    public static String formatUrl(String url) {
        if (JsonCacheUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        // The slash is added only when missing, so "img/a.png" and "/img/a.png" both become
        // baseUrl + "/img/a.png".
        return ApiConstants.baseUrl + (url.startsWith("/") ? "" : "/") + url;
    }
}
