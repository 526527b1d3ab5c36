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
                    row.addProperty("checkStatusName", data.getAsJsonObject("rentCheckStatusNames").get(status).getAsString());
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
            return apply != null ? detail(apply, data) : gongwuDetail.answer(form, data);
        });
        backend.route("/carEasy/gongwu/check/approve", (form, data) -> check(form, "PASS", data));
        backend.route("/carEasy/gongwu/check/refuse", (form, data) -> check(form, "REFUSE", data));
    }

    /** The application with its log, images and signatures, and the code tables to show them. */
    private static JsonObject detail(JsonObject apply, JsonObject data) {
        JsonObject model = new JsonObject();
        for (String key : new String[]{"logList", "applyImgList", "checkImgList", "signImgList", "orderCarDTOList"}) {
            model.add(key, apply.get(key));
        }
        JsonObject base = apply.deepCopy();
        String status = apply.get("checkStatus").getAsString();
        base.addProperty("flowStatus", "WAIT".equals(status) ? "CHECKING" : "PASS".equals(status) ? "SUCCESS" : "REJECT");
        model.add("applyBaseDTO", base);
        ApprovalApi.addDictionaries(model, data.getAsJsonObject("rentApprovalDictionaries"));
        model.add("remarkMap", ApprovalApi.enumMap("remark", apply.has("remark") ? apply.get("remark").getAsString() : ""));
        return Backend.ok(model);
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
