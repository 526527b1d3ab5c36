// Backend replacement: Official-car approvals and application details (part of the stand-in server in this folder).
package com.obvoto.careasy.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

/** Official-car approvals and application details. */
final class ApprovalApi {

    private static final String GONGWU = "/carEasy/gongwu";
    private static final String[] LEVELS = {"ONE", "TWO", "THREE"};

    private ApprovalApi() {
    }

    static void register(Backend backend) {
        backend.route(GONGWU + "/check/waitList", (form, data) -> list(form, data, true));
        backend.route(GONGWU + "/check/checkedList", (form, data) -> list(form, data, false));
        backend.route(GONGWU + "/apply/detail", ApprovalApi::detail);
        backend.route(GONGWU + "/check/pass", (form, data) -> check(form, data, "YES".equals(form.get("checkStatus"))));
        backend.route(GONGWU + "/check/reject", (form, data) -> check(form, data, false));
        backend.route(GONGWU + "/check/law", ApprovalApi::lawCheck);
        backend.route(GONGWU + "/check/userList", (form, data) -> {
            JsonObject apply = Backend.find(data, "applications", "deptId", form.get("deptId"));
            JsonObject model = new JsonObject();
            model.add("checkUserList", apply == null ? new JsonArray() : apply.get("deptApprovers"));
            return Backend.ok(model);
        });
        backend.route(GONGWU + "/sign/query", ApprovalApi::signature);
        backend.route(GONGWU + "/sign/info", ApprovalApi::signature);
        backend.route(GONGWU + "/sign/save", ApprovalApi::saveSignature);
        backend.route(GONGWU + "/sign/update", ApprovalApi::saveSignature);
        backend.route(GONGWU + "/file/upload", (form, data) -> {
            int count = data.get("uploadCount").getAsInt() + 1;
            data.addProperty("uploadCount", count);
            JsonObject model = new JsonObject();
            String path = "/upload/" + count + "-" + form.getOrDefault("fileName", "image.jpg");
            data.getAsJsonObject("files").addProperty(path, form.get("content"));
            model.addProperty("filePath", path);
            return Backend.ok(model);
        });
    }

    /** The waiting list: applications this user is to check now; else those checked; outer organization ones apart. */
    private static Object list(Map<String, String> form, JsonObject data, boolean waiting) {
        JsonObject user = Backend.find(data, "users", "auth_id", form.get("authId"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        String userId = user.get("id").getAsString();
        boolean outer = "YES".equals(form.get("checkOuterOrgan"));
        JsonArray found = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("applications")) {
            JsonObject apply = element.getAsJsonObject();
            boolean mine = (waiting
                    ? "CHECKING".equals(text(apply, "flowStatus")) && userId.equals(text(apply, "checkUserId"))
                    : apply.getAsJsonArray("checkedBy").contains(user.get("id")))
                    && outer == "NEWAPPLY".equals(text(apply, "outerFlowStatus"));
            if (mine) {
                found.add(apply);
            }
        }
        JsonObject model = new JsonObject();
        model.add("applyList", found);
        model.add("typeEnumMap", data.getAsJsonObject("approvalDictionaries").get("typeEnumMap"));
        return Backend.ok(model);
    }

    private static Object detail(Map<String, String> form, JsonObject data) {
        JsonObject apply = Backend.find(data, "applications", "applyId", form.get("applyId"));
        if (apply == null) {
            return Backend.fail("用车申请不存在");
        }
        JsonObject model = new JsonObject();
        for (String key : new String[]{"applyFileList", "logList", "applyImgList", "checkImgList", "checkSignList",
                "orderCarDTOList"}) {
            model.add(key, apply.get(key));
        }
        model.add("applyBaseDTO", apply);
        addDictionaries(model, data.getAsJsonObject("approvalDictionaries"));
        model.add("remarkMap", enumMap("remark", text(apply, "remark")));
        return Backend.ok(model);
    }

    /** Pass or send back (CHECK_PASS_URL / CHECK_REJECT_URL): the check ends with this checker. */
    private static Object check(Map<String, String> form, JsonObject data, boolean pass) {
        JsonObject apply = checking(form, data);
        if (apply == null) {
            return Backend.fail("该申请不在待审核状态");
        }
        record(apply, data, form, pass ? "PASS" : "REJECT", "checkSignList");
        apply.addProperty("flowStatus", pass ? "SUCCESS" : "REJECT");
        apply.addProperty("checkUserId", "");
        return Backend.ok(new JsonObject());
    }

    /** The optional check (LAW_CHECK_URL): send back, end here, or forward to checkUserId of the department. */
    private static Object lawCheck(Map<String, String> form, JsonObject data) {
        JsonObject apply = checking(form, data);
        if (apply == null) {
            return Backend.fail("该申请不在待审核状态");
        }
        boolean pass = "YES".equals(form.get("checkResult"));
        if (!pass || !"NO".equals(form.get("isOver"))) {
            return check(form, data, pass);
        }
        String next = form.get("checkUserId");
        boolean approver = false;
        for (JsonElement element : apply.getAsJsonArray("deptApprovers")) {
            approver |= element.getAsJsonObject().get("userId").getAsString().equals(next);
        }
        if (!approver) {
            return Backend.fail("请选择本部门的审核人");
        }
        record(apply, data, form, "FORWARD", "checkSignList");
        apply.addProperty("checkUserId", next);
        int level = Arrays.asList(LEVELS).indexOf(text(apply, "checkStatus"));
        apply.addProperty("checkStatus", LEVELS[Math.min(level + 1, LEVELS.length - 1)]);
        return Backend.ok(new JsonObject());
    }

    private static JsonObject checking(Map<String, String> form, JsonObject data) {
        JsonObject apply = Backend.find(data, "applications", "applyId", form.get("applyId"));
        return apply != null && "CHECKING".equals(text(apply, "flowStatus")) ? apply : null;
    }

    /** Keeps the checker's decision: log, photos, signature (under signKey), and the checker among those who checked it. */
    static void record(JsonObject apply, JsonObject data, Map<String, String> form, String logType, String signKey) {
        String checkerId = text(apply, "checkUserId");
        JsonObject checker = Backend.find(data, "users", "id", checkerId);
        JsonObject log = new JsonObject();
        log.addProperty("remark", form.get("checkDesc"));
        log.addProperty("logType", "apply");
        log.addProperty("type", logType);
        log.addProperty("dateCreated", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        apply.getAsJsonArray("logList").add(log);
        for (JsonElement path : JsonParser.parseString(form.get("imgArray")).getAsJsonArray()) {
            JsonObject image = new JsonObject();
            image.add("imgUrl", path);
            apply.getAsJsonArray("checkImgList").add(image);
        }
        String sign = form.containsKey("sign") ? form.get("sign") : form.get("signUrl");
        if (sign != null && !sign.isEmpty()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("checkUserName", checker == null ? signer(data, sign) : text(checker, "username"));
            entry.addProperty("signUrl", sign);
            apply.getAsJsonArray(signKey).add(entry);
        }
        JsonArray checkedBy = apply.getAsJsonArray("checkedBy");
        if (!checkerId.isEmpty() && !checkedBy.contains(new JsonPrimitive(checkerId))) {
            checkedBy.add(checkerId);
        }
    }

    /** The user whose stored signature the check request sends: the request names no user, rent records no checker. */
    private static String signer(JsonObject data, String sign) {
        JsonObject signs = data.getAsJsonObject("signatures");
        for (String authId : signs.keySet()) {
            String stored = signs.get(authId).getAsString();
            JsonObject user = Backend.find(data, "users", "auth_id", authId);
            if (!stored.isEmpty() && sign.endsWith(stored) && user != null) {
                return text(user, "username");
            }
        }
        return "";
    }

    /** The stored signature of the user (QUERY_SIGNATURE_URL / GET_SIGN_INFO); no signPicUrl when none. */
    private static Object signature(Map<String, String> form, JsonObject data) {
        JsonObject model = new JsonObject();
        JsonObject signs = data.getAsJsonObject("signatures");
        String authId = form.get("authId");
        if (signs.has(authId)) {
            model.add("signPicUrl", signs.get(authId));
        }
        return Backend.ok(model);
    }

    /** Keeps a new signature of the user (SAVE_SIGNATURE_URL / UPDATE_SIGN_URL). */
    private static Object saveSignature(Map<String, String> form, JsonObject data) {
        if (Backend.find(data, "users", "auth_id", form.get("authId")) == null) {
            return Backend.fail("请先登录");
        }
        data.getAsJsonObject("signatures").addProperty(form.get("authId"), form.getOrDefault("signUrl", ""));
        JsonObject answer = Backend.ok(new JsonObject());
        answer.addProperty("message", "签名已保存");
        return answer;
    }

    /** The code tables of data.json the screens show the codes with. */
    static void addDictionaries(JsonObject model, JsonObject dictionaries) {
        for (String name : dictionaries.keySet()) {
            model.add(name, dictionaries.get(name));
        }
    }

    static JsonObject enumMap(String... pairs) {
        JsonObject map = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.addProperty(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static String text(JsonObject record, String key) {
        return record.has(key) && !record.get(key).isJsonNull() ? record.get(key).getAsString() : "";
    }
}
