// Backend replacement: Rented-car approvals (part of the stand-in server in this folder).
package com.obvoto.careasy.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
        backend.route("/carEasy/gongwu/check/approve", (form, data) -> check(form.get("applyId"), "PASS", form.get("checkDesc"), data));
        backend.route("/carEasy/gongwu/check/refuse", (form, data) -> check(form.get("applyId"), "REFUSE", form.get("checkDesc"), data));
    }

    static String statusName(String status) {
        return "WAIT".equals(status) ? "待审核" : "PASS".equals(status) ? "审核通过" : "已驳回";
    }

    /** Decides a waiting application and logs the decision with its comment. */
    private static JsonObject check(String applyId, String status, String comment, JsonObject data) {
        JsonObject apply = Backend.find(data, "rentApplications", "applyId", applyId);
        if (apply == null) {
            return Backend.fail("申请不存在");
        }
        if (!"WAIT".equals(apply.get("checkStatus").getAsString())) {
            return Backend.fail("该申请已审核");
        }
        apply.addProperty("checkStatus", status);
        JsonObject log = new JsonObject();
        log.addProperty("type", status);
        log.addProperty("logType", "CHECK");
        log.addProperty("remark", comment == null ? "" : comment);
        log.addProperty("dateCreated", "2026-12-12 10:00");
        log.addProperty("num", "");
        apply.getAsJsonArray("logList").add(log);
        return Backend.ok(new JsonObject());
    }
}
