// Backend replacement: Driver status and tasks (part of the stand-in server in this folder).
package com.obvoto.careasy.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Driver status and tasks: an organisation's drivers counted by status, and a driver's tasks ten at a time. */
final class DriverApi {

    private static final int PAGE_SIZE = 10;

    private DriverApi() {
    }

    static void register(Backend backend) {
        for (String platform : new String[]{"/carEasy/gongwu", "/carEasy/rent"}) {
            backend.route(platform + "/driver/status", (form, data) -> status(data, form.get("organId")));
            backend.route(platform + "/driver/list", (form, data) -> {
                JsonObject model = new JsonObject();
                model.add("driverList", drivers(data, form.get("organId"), form.get("status")));
                return Backend.ok(model);
            });
            backend.route(platform + "/driver/tasks", (form, data) -> tasks(data, form.get("authId"), form.get("offset")));
        }
    }

    private static JsonObject status(JsonObject data, String organId) {
        if (organId == null || organId.isEmpty()) {
            return Backend.fail("请先加入单位");
        }
        JsonArray drivers = Backend.filter(data, "drivers", "organId", organId);
        JsonObject model = new JsonObject();
        model.addProperty("total", String.valueOf(drivers.size()));
        model.addProperty("free", count(drivers, "FREE"));
        model.addProperty("standby", count(drivers, "STANDBY"));
        model.addProperty("working", count(drivers, "WORKING"));
        return Backend.ok(model);
    }

    /** The organisation's drivers in the status (an empty status: all of them), id and name only. */
    static JsonArray drivers(JsonObject data, String organId, String status) {
        JsonArray found = new JsonArray();
        for (JsonElement element : Backend.filter(data, "drivers", "organId", organId)) {
            JsonObject driver = element.getAsJsonObject();
            if (status == null || status.isEmpty() || status.equals(driver.get("status").getAsString())) {
                JsonObject row = new JsonObject();
                row.add("authId", driver.get("authId"));
                row.add("name", driver.get("name"));
                found.add(row);
            }
        }
        return found;
    }

    private static String count(JsonArray drivers, String status) {
        int n = 0;
        for (JsonElement driver : drivers) {
            if (status.equals(driver.getAsJsonObject().get("status").getAsString())) {
                n++;
            }
        }
        return String.valueOf(n);
    }

    private static JsonObject tasks(JsonObject data, String authId, String offsetText) {
        JsonObject driver = Backend.find(data, "drivers", "authId", authId);
        if (driver == null) {
            return Backend.fail("司机不存在");
        }
        JsonArray tasks = driver.getAsJsonArray("tasks");
        int offset = Integer.parseInt(offsetText);
        if (offset > 0 && offset >= tasks.size()) {
            return Backend.fail("没有更多任务了");
        }
        JsonObject model = new JsonObject();
        model.add("driverTaskAppDTOList", Backend.page(tasks, offset / PAGE_SIZE + 1, PAGE_SIZE));
        return Backend.ok(model);
    }
}
