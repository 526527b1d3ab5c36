// Backend replacement: Rented-car dispatch (part of the stand-in server in this folder).
package com.obvoto.careasy.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Rented-car dispatch: the order lists of the dispatch screen, from the "rentOrders" records, and dispatching and transferring an order. */
final class RentDispatchApi {

    private RentDispatchApi() {
    }

    static void register(Backend backend) {
        backend.route("/carEasy/rent/order/list", (form, data) -> list(form, data, form.get("orderStatus"), form.get("customerType")));
        backend.route("/carEasy/rent/order/transferList", (form, data) -> {
            JsonObject answer = list(form, data, null, "GOV_COM");
            answer.getAsJsonObject("model").add("orderStatusEnumMap", data.get("rentOrderStatuses"));
            return answer;
        });
        backend.route("/carEasy/rent/dispatch/carDriverList", (form, data) -> {
            String organId = form.get("organId");
            if (organId == null || organId.isEmpty()) {
                return Backend.fail("请先加入单位");
            }
            JsonObject model = new JsonObject();
            model.add("carList", Backend.filter(data, "dispatchCars", "organId", organId));
            model.add("driverList", DriverApi.drivers(data, organId, ""));
            return Backend.ok(model);
        });
        backend.route("/carEasy/rent/order/dispatch", (form, data) -> {
            JsonObject order = Backend.find(data, "rentOrders", "orderId", form.get("orderId"));
            if (order == null) {
                return Backend.fail("订单不存在");
            }
            if ("TRANSFERRED".equals(order.get("orderStatus").getAsString())) {
                return Backend.fail("订单已处理");
            }
            order.add("orderCarList", JsonParser.parseString(form.get("orderCarListJson")));
            order.addProperty("orderStatus", "DISPATCHED");
            return Backend.ok(new JsonObject());
        });
        backend.route("/carEasy/rent/order/transferOrganList", (form, data) -> {
            JsonArray organs = new JsonArray();
            for (JsonElement organ : data.getAsJsonArray("rentOrgans")) {
                if (!organ.getAsJsonObject().get("organId").getAsString().equals(form.get("organId"))) {
                    organs.add(organ);
                }
            }
            JsonObject model = new JsonObject();
            model.add("organList", organs);
            return Backend.ok(model);
        });
        backend.route("/carEasy/rent/order/transfer", (form, data) -> {
            JsonObject order = Backend.find(data, "rentOrders", "orderId", form.get("orderId"));
            JsonObject organ = Backend.find(data, "rentOrgans", "organId", form.get("toOrganId"));
            if (order == null || organ == null) {
                return Backend.fail("订单或单位不存在");
            }
            if (!"NEWORDER".equals(order.get("orderStatus").getAsString())) {
                return Backend.fail("订单已处理");
            }
            order.addProperty("orderStatus", "TRANSFERRED");
            order.add("toOrganId", organ.get("organId"));
            return Backend.ok(new JsonObject());
        });
    }

    /**
     * Orders of the customer type in the status (no status: the dispatched and transferred ones), with the
     * organisations they come from; then the order-number search, the organisation filter (an empty one filters
     * nothing), the sort and a page of 10 from offset.
     */
    private static JsonObject list(Map<String, String> form, JsonObject data, String status, String customerType) {
        List<JsonObject> rows = new ArrayList<>();
        JsonArray organs = new JsonArray();
        Set<String> organIds = new HashSet<>();
        for (JsonElement element : data.getAsJsonArray("rentOrders")) {
            JsonObject order = element.getAsJsonObject();
            String orderStatus = order.get("orderStatus").getAsString();
            boolean inStatus = status != null ? status.equals(orderStatus)
                    : "DISPATCHED".equals(orderStatus) || "TRANSFERRED".equals(orderStatus);
            if (!inStatus || !order.get("customerType").getAsString().equals(customerType)) {
                continue;
            }
            if (order.has("fromOrganId") && organIds.add(order.get("fromOrganId").getAsString())) {
                JsonObject organ = new JsonObject();
                organ.add("fromOrganId", order.get("fromOrganId"));
                organ.add("fromOrganName", order.get("fromOrganName"));
                organs.add(organ);
            }
            rows.add(order);
        }
        String orderSn = form.get("orderSn");
        if (orderSn != null && !orderSn.isEmpty()) {
            rows.removeIf(order -> !order.get("orderSn").getAsString().contains(orderSn));
        }
        if (form.containsKey("fromOrganIdListJson")) {
            Set<String> picked = new HashSet<>();
            for (JsonElement id : JsonParser.parseString(form.get("fromOrganIdListJson")).getAsJsonArray()) {
                picked.add(id.getAsString());
            }
            if (!picked.isEmpty()) {
                rows.removeIf(order -> !order.has("fromOrganId") || !picked.contains(order.get("fromOrganId").getAsString()));
            }
        }
        String field = form.containsKey("startTimeSort") ? "startTime" : "dateCreated";
        String direction = form.containsKey("startTimeSort") ? form.get("startTimeSort") : form.getOrDefault("dateCreatedSort", "DESC");
        Comparator<JsonObject> byField = Comparator.comparing(order -> order.get(field).getAsString());
        rows.sort("ASC".equals(direction) ? byField : byField.reversed());
        JsonArray all = new JsonArray();
        rows.forEach(all::add);
        int offset = Integer.parseInt(form.get("offset"));
        JsonObject model = new JsonObject();
        model.add("customerOrganList", organs);
        model.add("orderList", Backend.page(all, offset / 10 + 1, 10));
        return Backend.ok(model);
    }
}
