// Backend replacement: Workbench news (part of the stand-in server in this folder).
package com.obvoto.careasy.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** Workbench news, the apply-car init, the personal-trip pre-order and the commuter-line page. */
final class WorkbenchApi {

    private static final String NEWS = "/APPGATEWAYIDENTIFICATION/workbench/APPGATEWAYIDENTIFICATION/mlyun-workbench/appNews/";

    private WorkbenchApi() {
    }

    static void register(Backend backend) {
        backend.route(NEWS + "findPictureNewsPageList", (form, data) -> {
            if (!data.has("news")) {
                return Backend.gatewayFail("新闻服务暂不可用");
            }
            JsonArray list = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("news")) {
                JsonObject news = element.getAsJsonObject();
                if (!news.get("imageUrl").getAsString().isEmpty()) {
                    JsonObject item = new JsonObject();
                    item.add("id", news.get("id"));
                    item.add("title", news.get("title"));
                    item.addProperty("imageUrl", backend.url() + news.get("imageUrl").getAsString());
                    list.add(item);
                }
            }
            JsonObject page = new JsonObject();
            page.add("list", list);
            return Backend.gatewayOk(page);
        });
        backend.route(NEWS + "findNewsDetail", (form, data) -> {
            JsonObject news = Backend.find(data, "news", "id", form.get("newsId"));
            if (news == null) {
                return Backend.gatewayFail("新闻不存在");
            }
            // The app loads the picture as it is given: the stored path goes out with this server's address.
            JsonObject shown = news.deepCopy();
            if (!news.get("imageUrl").getAsString().isEmpty()) {
                shown.addProperty("imageUrl", backend.url() + news.get("imageUrl").getAsString());
            }
            return Backend.gatewayOk(shown);
        });
        backend.route("/carEasy/gongwu/apply/init", (form, data) -> Backend.ok(new JsonObject()));
        backend.route("/carEasy/online/preOrderInfo", (form, data) -> {
            // The app reads none of the pre-order's fields: it hands the model on whole.
            if (Backend.find(data, "users", "auth_id", form.get("authId")) == null) {
                return Backend.fail("用户不存在");
            }
            return Backend.ok(new JsonObject());
        });
        backend.route("/h5/busLines.html", WorkbenchApi::busLinePage);
    }

    /** The server page of 通勤班车: the commuter lines of the user's organisation; a line's row opens its details through the bridge. */
    private static String busLinePage(Map<String, String> form, JsonObject data) {
        StringBuilder rows = new StringBuilder();
        for (JsonElement element : Backend.filter(data, "busLines", "organId", form.get("organId"))) {
            JsonObject line = element.getAsJsonObject();
            // Gson escapes ' < > & in what it writes, so the line goes into the quoted script call once its " are escaped.
            rows.append("<li onclick=\"bridge.openLine('").append(html(line, "sn")).append("', '")
                    .append(new Gson().toJson(line).replace("\"", "&quot;")).append("')\">").append(html(line, "busLineName"))
                    .append(" ").append(html(line, "forwardLine")).append(" ").append(html(line, "startTime")).append("-")
                    .append(html(line, "endTime")).append("</li>\n");
        }
        return "<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><title>通勤班车</title></head><body>\n"
                + (rows.length() == 0 ? "<p>暂无通勤班车线路</p>\n" : "<ul>\n" + rows + "</ul>\n") + "</body></html>\n";
    }

    private static String html(JsonObject record, String key) {
        return record.get(key).getAsString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
