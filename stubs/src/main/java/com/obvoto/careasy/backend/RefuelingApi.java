// Backend replacement: Official-car refuelling (part of the stand-in server in this folder).
package com.obvoto.careasy.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Official-car refuelling: the dictionaries and badge counts, the order lists by status, and the actions on an
 * order, which act on official and rented refuel orders alike (the app calls them with one set of URLs).
 */
final class RefuelingApi {

    static final String ORDERS = "refuelingOrders";
    static final String RENT_ORDERS = "rentRefuelingOrders";

    private static final List<String> ONGOING = Arrays.asList("APPROVE", "GOFUEL", "ARRIVESATAION");

    private RefuelingApi() {
    }

    static void register(Backend backend) {
        backend.route("/carEasy/gongwu/refueling/init", (form, data) -> init(form, data, ORDERS, "TOBECONFIRMED"));
        backend.route("/carEasy/gongwu/refueling/orderList", (form, data) -> list(form, data, ORDERS, "TOBECONFIRMED"));
        backend.route("/carEasy/refueling/order/delete", (form, data) -> {
            JsonObject order = order(data, form.get("oilId"));
            if (order == null || !"NEWAPPLY".equals(status(order))) {
                return Backend.fail("该订单不能删除");
            }
            data.getAsJsonArray(ORDERS).remove(order);
            data.getAsJsonArray(RENT_ORDERS).remove(order);
            return Backend.ok(null);
        });
        backend.route("/carEasy/refueling/order/detail", (form, data) -> {
            JsonObject order = order(data, form.get("oilId"));
            return order != null ? Backend.ok(order) : Backend.fail("该订单不存在");
        });
        backend.route("/carEasy/refueling/order/modify", (form, data) -> {
            JsonObject answer = change(data, form.get("oilId"), Arrays.asList("NEWAPPLY"), "NEWAPPLY", "该订单不能修改");
            if (succeeded(answer)) {
                for (String field : Arrays.asList("applyOilType", "applyOilCompany", "applyReason", "applyOilFee")) {
                    order(data, form.get("oilId")).addProperty(field, form.get(field));
                }
            }
            return answer;
        });
        backend.route("/carEasy/refueling/order/confirm", (form, data) ->
                change(data, form.get("oilId"), Arrays.asList("TOBECONFIRMED", "WAITCONFIRM"), "SUCCESS", "该订单不在待确认中"));
        backend.route("/carEasy/refueling/task/startOff", (form, data) ->
                change(data, form.get("oilId"), Arrays.asList("APPROVE"), "GOFUEL", "该订单不能出发"));
        backend.route("/carEasy/refueling/task/arrive", (form, data) ->
                change(data, form.get("oilId"), Arrays.asList("GOFUEL"), "ARRIVESATAION", "该订单未出发"));
        backend.route("/carEasy/refueling/order/revoke", (form, data) ->
                change(data, form.get("oilId"), ONGOING, "CANCEL", "该订单不能撤销"));
        backend.route("/carEasy/refueling/check/sendBack", (form, data) -> {
            JsonObject answer = change(data, form.get("oilId"), Arrays.asList("NEWAPPLY"), "REJECT", "该申请已审核");
            if (succeeded(answer)) {
                order(data, form.get("oilId")).addProperty("checkNote", form.get("checkNote"));
            }
            return answer;
        });
        backend.route("/carEasy/refueling/check/approve", (form, data) ->
                change(data, form.get("oilId"), Arrays.asList("NEWAPPLY"), "APPROVE", "该申请已审核"));
        backend.route("/carEasy/refueling/task/finish", (form, data) -> {
            JsonObject order = order(data, form.get("oilId"));
            boolean rent = order != null && data.getAsJsonArray(RENT_ORDERS).contains(order);
            JsonObject answer = change(data, form.get("oilId"), ONGOING, rent ? "WAITCONFIRM" : "TOBECONFIRMED", "该订单不在加油中");
            if (succeeded(answer)) {
                order.addProperty("oilTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                order.addProperty("oilFee", order.get("applyOilFee").getAsString());
                order.addProperty("oilType", order.get("applyOilType").getAsString());
                order.addProperty("oilCompany", order.get("applyOilCompany").getAsString());
                order.addProperty("oilReason", order.get("applyReason").getAsString());
                order.addProperty("currentWatch", order.get("applyWatch").getAsString());
            }
            return answer;
        });
    }

    /**
     * Dictionaries the rows show, the flag of how a refuel task is carried out (the organ's setting:
     * "YES" in one step, "NO" step by step) and the review badge counts.
     */
    static Object init(Map<String, String> form, JsonObject data, String key, String waitConfirm) {
        JsonObject model = new JsonObject();
        JsonObject organ = Backend.find(data, "refuelingOrgans", "organId", form.get("organId"));
        model.addProperty("isCanAddOilApplyName", organ != null ? organ.get("isCanAddOilApplyName").getAsString() : "NO");
        model.addProperty("newApplyOilOrderCount", String.valueOf(ofOrgan(data, key, form, "NEWAPPLY").size()));
        model.addProperty("waitConfirmOilOrderCount", String.valueOf(ofOrgan(data, key, form, waitConfirm).size()));
        ApprovalApi.addDictionaries(model, data.getAsJsonObject("refuelingDictionaries"));
        return Backend.ok(model);
    }

    /** The user's own orders (all, checking, refueling, finish) or the organ's to review (uncheck, confirm, checked). */
    static Object list(Map<String, String> form, JsonObject data, String key, String waitConfirm) {
        List<String> statuses;
        boolean own = true;
        switch (String.valueOf(form.get("listType"))) {
            case "all":
                statuses = null;
                break;
            case "checking":
                statuses = Arrays.asList("NEWAPPLY");
                break;
            case "refueling":
                statuses = ONGOING;
                break;
            case "finish":
                statuses = Arrays.asList(waitConfirm, "SUCCESS");
                break;
            case "uncheck":
                statuses = Arrays.asList("NEWAPPLY");
                own = false;
                break;
            case "confirm":
                statuses = Arrays.asList("APPROVE", "GOFUEL", "ARRIVESATAION", waitConfirm);
                own = false;
                break;
            case "checked":
                statuses = Arrays.asList("SUCCESS", "REJECT");
                own = false;
                break;
            default:
                return Backend.fail("未知的订单列表");
        }
        JsonArray rows = own ? Backend.filter(data, key, "userId", form.get("userId"))
                : Backend.filter(data, key, "organId", form.get("organId"));
        JsonArray found = new JsonArray();
        for (JsonElement row : rows) {
            if (statuses == null || statuses.contains(status(row.getAsJsonObject()))) {
                found.add(row);
            }
        }
        return Backend.ok(found);
    }

    private static JsonArray ofOrgan(JsonObject data, String key, Map<String, String> form, String status) {
        JsonArray found = new JsonArray();
        for (JsonElement row : Backend.filter(data, key, "organId", form.get("organId"))) {
            if (status.equals(status(row.getAsJsonObject()))) {
                found.add(row);
            }
        }
        return found;
    }

    private static JsonObject order(JsonObject data, String oilId) {
        JsonObject order = Backend.find(data, ORDERS, "oilId", oilId);
        return order != null ? order : Backend.find(data, RENT_ORDERS, "oilId", oilId);
    }

    private static String status(JsonObject order) {
        return order.get("status").getAsString();
    }

    private static boolean succeeded(JsonObject answer) {
        return "success".equals(answer.get("result").getAsString());
    }

    private static JsonObject change(JsonObject data, String oilId, List<String> from, String to, String refusal) {
        JsonObject order = order(data, oilId);
        if (order == null || !from.contains(status(order))) {
            return Backend.fail(refusal);
        }
        order.addProperty("status", to);
        return Backend.ok(to);
    }
}
