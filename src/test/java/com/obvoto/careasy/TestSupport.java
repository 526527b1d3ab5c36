package com.obvoto.careasy;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obvoto.careasy.backend.Backend;

import java.util.Map;
import java.util.concurrent.Callable;

/** Shared test helpers: the backend replacement on a free port, waiting for answers, a stored login. */
public final class TestSupport {

    /**
     * One backend for the whole JVM, shared by all tests.
     */
    private static Backend backend;

    private TestSupport() {
    }

    /** The running backend with its records reset; the app's base URL points at it. Call before the app's classes load. */
    public static synchronized Backend backend() throws Exception {
        if (backend == null) {
            // Port 0 lets the system pick a free port.
            backend = Backend.start(0);
            // Set only on the first start, because the app reads the base URL when its classes
            // load.
            System.setProperty("careasy.baseUrl", backend.url());
        }
        // Reset on every call, so each caller starts from the seed records whatever earlier tests
        // changed.
        backend.reset();
        return backend;
    }

    /** Runs the main looper until the condition holds (requests answer on a background thread). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Deadline of 10 s from now.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                // fail throws, which ends the loop.
                fail("condition not met in time");
            }
            // Running the main looper delivers answers posted from the background thread; the
            // sleep gives that thread time to work.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more pass runs tasks queued by the change that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores the backend's user with this phone the way the login screen does. */
    public static void loginAs(Context context, String phone) {
        // backend() must have run first, and the phone must belong to a user in the records.
        JsonObject user = Backend.find(backend.data(), "users", "phone", phone);
        SharedPreferences.Editor editor = context.getSharedPreferences("user_info_car", Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, JsonElement> entry : user.entrySet()) {
            // Every value must be a JSON primitive; getAsString throws on an object, an array or
            // null.
            editor.putString(entry.getKey(), entry.getValue().getAsString());
        }
        // commit writes synchronously, so the app sees the login as soon as this returns.
        editor.putString("islogin", "true").commit();
    }
}
