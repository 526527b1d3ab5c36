/*
 * Endpoint constants for the workbench service. Each one is baseUrl, inherited from ApiConstants,
 * plus the workbench gateway prefix and one mlyun-workbench path, built once when the class loads.
 */
package com.obvoto.careasy.organaffairs.api;

import com.obvoto.careasy.baselib.constant.ApiConstants;

public class OrganAffairsUrls extends ApiConstants{

    /** 工作台网关调用路径 */
    public static final String workbenchBaseUrl = baseUrl + "/APPGATEWAYIDENTIFICATION/workbench/APPGATEWAYIDENTIFICATION";

    /** 首页轮播地址*/
    public static final String bannerListUrl = OrganAffairsUrls.workbenchBaseUrl + "/mlyun-workbench/appBanner/findAllBanner";

    /** 首页新闻地址 */
    public static final String homeNewsUrl = OrganAffairsUrls.workbenchBaseUrl + "/mlyun-workbench/appNews/findHomeNews";

    /**
     * Paged news list; newsDetailUrl below is the address NewsDetailActivity posts the newsId to.
     */
    public static final String newsPageListUrl = OrganAffairsUrls.workbenchBaseUrl + "/mlyun-workbench/appNews/findNewsPageList";

    public static final String newsDetailUrl = OrganAffairsUrls.workbenchBaseUrl + "/mlyun-workbench/appNews/findNewsDetail";


    public static final String pictureNewsPageListUrl = OrganAffairsUrls.workbenchBaseUrl + "/mlyun-workbench/appNews/findPictureNewsPageList";
}
