// Backend replacement: Meeting-room roles (part of the stand-in server in this folder).
package com.obvoto.careasy.backend;

import com.google.gson.JsonObject;

/** Meeting-room roles. */
final class MeetingApi {

    private MeetingApi() {
    }

    static void register(Backend backend) {
        backend.route("/carEasy/meeting/roleInfo", (form, data) -> {
            JsonObject role = Backend.find(data, "roles", "authId", form.get("authId"));
            if (role == null) {
                return Backend.fail("未配置会议室角色");
            }
            JsonObject model = role.deepCopy();
            model.remove("authId");
            return Backend.ok(model);
        });
    }
}
