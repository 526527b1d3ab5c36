// Backend replacement: Official-car dispatch (part of the stand-in server in this folder).
package com.obvoto.careasy.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Official-car dispatch: the orders waiting for a car, rejecting, confirming and dispatching them, the cars to choose from. */
final class DispatchApi {

    private DispatchApi() {
    }

    static void register(Backend backend) {
        backend.route("/carEasy/gongwu/dispatch/orderList", (form, data) -> {
            String organId = form.get("organId");
            if (organId == null || organId.isEmpty()) {
                return Backend.fail("请先加入单位");
            }
            JsonArray waiting = new JsonArray();
            for (JsonElement order : Backend.filter(data, "dispatchOrders", "organId", organId)) {
                if ("WAITING".equals(order.getAsJsonObject().get("state").getAsString())) {
                    waiting.add(order);
                }
            }
            JsonObject model = new JsonObject();
            model.add("orderList", waiting);
            model.add("rejectReasons", data.get("dispatchRejectReasons"));
            JsonArray cars = Backend.filter(data, "dispatchCars", "organId", organId);
            if (cars.size() > 0) {
                JsonObject car = cars.get(0).getAsJsonObject();
                model.addProperty("sourceType", car.get("sourceType").getAsString());
                model.addProperty("sourceId", car.get("fleetId").getAsString());
                model.addProperty("sourceName", car.get("fleetName").getAsString());
            }
            return Backend.ok(model);
        });
        backend.route("/carEasy/gongwu/dispatch/rejectOrder", (form, data) -> {
            JsonObject order = waitingOrder(data, form.get("orderId"));
            if (order == null) {
                return Backend.fail("订单不存在或已处理");
            }
            order.addProperty("state", "REJECTED");
            order.addProperty("rejectReason", form.get("reason"));
            return Backend.ok(new JsonObject());
        });
        backend.route("/carEasy/gongwu/dispatch/confirmOrder", (form, data) -> {
            JsonObject order = waitingOrder(data, form.get("orderId"));
            if (order == null) {
                return Backend.fail("订单不存在或已处理");
            }
            order.getAsJsonObject("orderBusinessDTO").addProperty("isConfirm", "YES");
            return Backend.ok(new JsonObject());
        });
        backend.route("/carEasy/gongwu/dispatch/startDiaodu", (form, data) -> {
            JsonObject order = waitingOrder(data, form.get("orderId"));
            if (order == null) {
                return Backend.fail("订单不存在或已处理");
            }
            String dispatcher = Backend.find(data, "users", "auth_id", form.get("authId")).get("applyUserRealName").getAsString();
            for (String carId : form.get("carIds").split(",")) {
                JsonObject car = new JsonObject();
                car.addProperty("carId", carId);
                car.addProperty("carNo", Backend.find(data, "dispatchCars", "carId", carId).get("carNo").getAsString());
                car.addProperty("dispatchUserRealName", dispatcher);
                order.getAsJsonArray("orderCarList").add(car);
            }
            order.addProperty("state", "DISPATCHED");
            return Backend.ok(new JsonObject());
        });
        backend.route("/carEasy/gongwu/dispatch/carList", (form, data) -> carList(data.getAsJsonArray("dispatchCars")));
        backend.route("/carEasy/gongwu/dispatch/reimburseCarList", (form, data) -> {
            String organId = form.get("organId");
            if (organId == null || organId.isEmpty()) {
                return Backend.fail("请先加入单位");
            }
            return carList(Backend.filter(data, "dispatchCars", "organId", organId));
        });
    }

    private static JsonObject waitingOrder(JsonObject data, String orderId) {
        JsonObject order = Backend.find(data, "dispatchOrders", "orderId", orderId);
        return order != null && "WAITING".equals(order.get("state").getAsString()) ? order : null;
    }

    private static JsonObject carList(JsonArray cars) {
        JsonObject model = new JsonObject();
        model.add("carList", cars);
        return Backend.ok(model);
    }
}
