// Backend replacement: login and the stored user (part of the stand-in server in this folder).
package com.obvoto.careasy.backend;

import com.google.gson.JsonObject;

/** Login and the stored user. */
final class UserApi {

    private UserApi() {
    }

    static void register(Backend backend) {
        backend.route("/carEasy/user/login", (form, data) -> {
            JsonObject user = Backend.find(data, "users", "phone", form.get("phone"));
            if (user == null || !user.get("password").getAsString().equals(form.get("password"))) {
                return Backend.fail("手机号或密码错误");
            }
            JsonObject model = user.deepCopy();
            model.remove("password");
            return Backend.ok(model);
        });
    }
}
