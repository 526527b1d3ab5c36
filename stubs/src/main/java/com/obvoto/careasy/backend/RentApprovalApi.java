// Backend replacement: Rented-car approvals (part of the stand-in server in this folder).
package com.obvoto.careasy.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** Rented-car approvals: the check lists, the cars and fees of an application, approve and refuse, from "rentApplications". */
final class RentApprovalApi {

    private RentApprovalApi() {
    }

    static void register(Backend backend) {
        backend.route("/carEasy/rent/apply/checkList", (form, data) -> {
            boolean checked = "YES".equals(form.get("checked"));
            JsonArray list = new JsonArray();
            for (JsonElement element : Backend.filter(data, "rentApplications", "checkType", form.get("checkType"))) {
                JsonObject apply = element.getAsJsonObject();
                String status = apply.get("checkStatus").getAsString();
                if (checked != "WAIT".equals(status)) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"applyId", "applySn", "applyUserRealName", "startTime"}) {
                        row.add(key, apply.get(key));
                    }
                    row.addProperty("checkStatusName", statusName(status));
                    list.add(row);
                }
            }
            JsonObject model = new JsonObject();
            model.add("applyList", list);
            return Backend.ok(model);
        });
        backend.route("/carEasy/rent/apply/useCarDetail", (form, data) -> {
            JsonObject apply = Backend.find(data, "rentApplications", "applyId", form.get("applyId"));
            if (apply == null) {
                return Backend.fail("申请不存在");
            }
            JsonObject model = new JsonObject();
            model.add("orderCarDTOList", apply.get("orderCarDTOList"));
            return Backend.ok(model);
        });
        Backend.Route gongwuDetail = backend.routeOf("/carEasy/gongwu/apply/detail");
        backend.route("/carEasy/gongwu/apply/detail", (form, data) -> {
            JsonObject apply = Backend.find(data, "rentApplications", "applyId", form.get("applyId"));
            return apply != null ? detail(apply) : gongwuDetail.answer(form, data);
        });
        backend.route("/carEasy/gongwu/check/approve", (form, data) -> check(form, "PASS", data));
        backend.route("/carEasy/gongwu/check/refuse", (form, data) -> check(form, "REFUSE", data));
    }

    /** The application with its log, images and signatures, and the code tables to show them. */
    private static JsonObject detail(JsonObject apply) {
        JsonObject model = new JsonObject();
        for (String key : new String[]{"logList", "applyImgList", "checkImgList", "signImgList", "orderCarDTOList"}) {
            model.add(key, apply.get(key));
        }
        JsonObject base = apply.deepCopy();
        String status = apply.get("checkStatus").getAsString();
        base.addProperty("flowStatus", "WAIT".equals(status) ? "CHECKING" : "PASS".equals(status) ? "SUCCESS" : "REJECT");
        model.add("applyBaseDTO", base);
        model.add("scopeEnumMap", ApprovalApi.enumMap("CITY", "市内", "PROVINCE", "省内"));
        model.add("typeEnumMap", ApprovalApi.enumMap("COMMONUSECAR", "普通用车", "AIRPORTPICKUPUSECAR", "接机"));
        model.add("applyLogTypeEnumMap", ApprovalApi.enumMap("APPLY", "提交申请", "PASS", "审核通过", "REFUSE", "审核拒绝"));
        model.add("orderLogTypeEnumMap", ApprovalApi.enumMap("DISPATCH", "已派车"));
        model.add("remarkMap", ApprovalApi.enumMap("remark", apply.has("remark") ? apply.get("remark").getAsString() : ""));
        return Backend.ok(model);
    }

    static String statusName(String status) {
        return "WAIT".equals(status) ? "待审核" : "PASS".equals(status) ? "审核通过" : "已驳回";
    }

    /** Decides a waiting application: logs the decision with its comment, keeps the photos and the signature. */
    private static JsonObject check(Map<String, String> form, String status, JsonObject data) {
        JsonObject apply = Backend.find(data, "rentApplications", "applyId", form.get("applyId"));
        if (apply == null) {
            return Backend.fail("申请不存在");
        }
        if (!"WAIT".equals(apply.get("checkStatus").getAsString())) {
            return Backend.fail("该申请已审核");
        }
        apply.addProperty("checkStatus", status);
        ApprovalApi.record(apply, data, form, status, "signImgList");
        return Backend.ok(new JsonObject());
    }
}
