/*
 * Holds the server addresses the app uses, each one a string joined onto baseUrl, along with the
 * package id and the paired resource arrays of the review centre. Every derived constant is
 * computed once, when the class is first initialised, in declaration order. gongwuUrl and rentUrl
 * are declared before the constants built on them because Java rejects a forward reference in a
 * static initializer.
 */
package com.obvoto.careasy.baselib.constant;

import com.obvoto.careasy.baselib.R;

/**
 * The server's addresses. The server is a setting: the system property "careasy.baseUrl", this machine by default.
 */
public class ApiConstants {

    /**
     * baseUrl is not final, but the static finals below copy its value when the class is
     * initialised. Reassigning it later therefore changes none of them. The system property must
     * be set before this class is first used for it to take effect everywhere.
     */
    public static String baseUrl = System.getProperty("careasy.baseUrl", "http://localhost:8089");

    /** 公务平台网关 */
    public static final String gongwuUrl = baseUrl + "/carEasy/gongwu";

    /** 租赁平台网关 */
    public static final String rentUrl = baseUrl + "/carEasy/rent";

    /** 登录 */
    public static final String loginUrl = baseUrl + "/carEasy/user/login";

    /** 用车申请初始化参数 */
    public static final String applyCarInitUrl = gongwuUrl + "/apply/init";

    /** 一键出行下单前信息 */
    public static final String preOrderInfoUrl = baseUrl + "/carEasy/online/preOrderInfo";

    /** 一键出行页面 */
    public static final String oneKeyRouteUrl = baseUrl + "/h5/oneKeyRoute.html";

    /**
     * Uses the same page name as oneKeyRouteUrl but under the online path segment, and is built
     * from baseUrl directly rather than from a gateway.
     */
    public static final String onlineOneKeyRouteUrl = baseUrl + "/h5/online/oneKeyRoute.html";

    /** 审批列表页面 */
    public static final String approvalListUrl = baseUrl + "/h5/approvalList.html";

    /** 通勤班车页面 */
    public static final String busLineUrl = baseUrl + "/h5/busLines.html";

    /** 会议室角色 */
    public static final String roleInfoUrl = baseUrl + "/carEasy/meeting/roleInfo";

    /** 应用包名 */
    public static final String appPackageId = "com.obvoto.careasy.baowuycx";

    /** 审核中心的入口: 调度审核, 用车审核 (名称与图标一一对应; 提醒数量按此顺序给出) */
    public static final int[] CHECK_SERVICE_NAMES = {R.string.dispatch_check, R.string.self_check};
    /**
     * Indexed together with CHECK_SERVICE_NAMES: entry i of each array describes the same entry.
     * Both arrays must gain or lose items at the same position, or names and icons fall out of
     * step; an icon array shorter than the names array would leave an index out of range.
     */
    public static final int[] CHECK_SERVICE_ICONS = {R.drawable.organaffairs_dispatchingdispatchingvehicle,
            R.drawable.organaffairs_examinationandapproval};

    // 公务用车审核
    public static final String APPLY_DETAIL_URL = gongwuUrl + "/apply/detail";
    /**
     * The approval actions and the signature and file addresses all sit under gongwuUrl, so they
     * follow the gongwu gateway wherever baseUrl points.
     */
    public static final String CHECK_APPROVE_URL = gongwuUrl + "/check/approve";
    public static final String CHECK_PASS_URL = gongwuUrl + "/check/pass";
    public static final String CHECK_REFUSE_URL = gongwuUrl + "/check/refuse";
    public static final String CHECK_REJECT_URL = gongwuUrl + "/check/reject";
    public static final String CHECK_USER_LIST = gongwuUrl + "/check/userList";
    public static final String LAW_CHECK_URL = gongwuUrl + "/check/law";
    public static final String GET_SIGN_INFO = gongwuUrl + "/sign/info";
    public static final String QUERY_SIGNATURE_URL = gongwuUrl + "/sign/query";
    public static final String SAVE_SIGNATURE_URL = gongwuUrl + "/sign/save";
    public static final String UPDATE_SIGN_URL = gongwuUrl + "/sign/update";
    public static final String WAIT_LIST_URL = gongwuUrl + "/check/waitList";
    public static final String CHECKED_LIST_URL = gongwuUrl + "/check/checkedList";
    public static final String UPLOAD_URL = gongwuUrl + "/file/upload";

    // 公务调度派车
    public static final String DIAODU_ORDER_LIST_URL = gongwuUrl + "/dispatch/orderList";
    /**
     * These dispatch addresses are joined onto gongwuUrl as well, so the rent dispatch addresses
     * further down never share them even when the path tails look alike.
     */
    public static final String CONFIRM_ORDER_URL = gongwuUrl + "/dispatch/confirmOrder";
    public static final String REJECT_ORDER_URL = gongwuUrl + "/dispatch/rejectOrder";
    public static final String URL_SELECT_CAR_LIST = gongwuUrl + "/dispatch/carList";
    public static final String URL_REIMBURSE_CAR_LIST = gongwuUrl + "/dispatch/reimburseCarList";
    public static final String START_DIAODU_URL = gongwuUrl + "/dispatch/startDiaodu";

    // 司机状态
    public static final String GONGWU_DRIVER_STATUS = gongwuUrl + "/driver/status";
    public static final String GONGWU_DRIVER_TASKS = gongwuUrl + "/driver/tasks";
    /**
     * Uses the same path tails as the gongwu driver addresses but under rentUrl. Each pair differs
     * only in its gateway, for example DRIVER_TASKS against GONGWU_DRIVER_TASKS.
     */
    public static final String DRIVER_STATUS = rentUrl + "/driver/status";
    public static final String DRIVER_TASKS = rentUrl + "/driver/tasks";
    public static final String GONGWU_DRIVER_LIST = gongwuUrl + "/driver/list";
    public static final String DRIVER_LIST = rentUrl + "/driver/list";

    // 租赁调度与审核
    public static final String RENT_ORDER_LIST_URL = rentUrl + "/order/list";
    /**
     * Each rent order, dispatch, transfer and review address is built on rentUrl, so together they
     * move with the rent gateway if the base changes.
     */
    public static final String ENTERPRISE_TRANSFER_ORDER_URL = rentUrl + "/order/transferList";
    public static final String RENT_CAR_DRIVER_LIST_URL = rentUrl + "/dispatch/carDriverList";
    public static final String RENT_DISPATCH_ORDER_URL = rentUrl + "/order/dispatch";
    public static final String RENT_TRANSFER_ORGAN_LIST_URL = rentUrl + "/order/transferOrganList";
    public static final String RENT_TRANSFER_ORDER_URL = rentUrl + "/order/transfer";
    public static final String USE_CAR_DETAIL_URL = rentUrl + "/apply/useCarDetail";
    public static final String RENT_CHECK_LIST_URL = rentUrl + "/apply/checkList";
}
