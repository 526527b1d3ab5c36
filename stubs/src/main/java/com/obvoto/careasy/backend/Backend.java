// Backend replacement: a small working stand-in for the app's server (JDK HttpServer + Gson), not the real service.
package com.obvoto.careasy.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers the URLs the app calls, from records seeded from backend/data.json and changed by the app's actions.
 * Requests are form posts (or query strings); answers are JSON. Start: {@code main [port]} (8089 by default),
 * or {@link #start(int)} with 0 for a free port.
 */
public class Backend {

    /** One URL's work: reads the form, may change the data, returns what is sent back as JSON. */
    public interface Route {
        Object answer(Map<String, String> form, JsonObject data);
    }

    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer server;
    private JsonObject data;

    public Backend() {
        reset();
        UserApi.register(this);
        WorkbenchApi.register(this);
        MeetingApi.register(this);
        ApprovalApi.register(this);
        DispatchApi.register(this);
        RentDispatchApi.register(this);
        DriverApi.register(this);
        RentApprovalApi.register(this);
        RefuelingApi.register(this);
        RentRefuelingApi.register(this);
    }

    public static void main(String[] args) throws IOException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("backend listening on " + backend.url());
    }

    public static Backend start(int port) throws IOException {
        Backend backend = new Backend();
        backend.server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        backend.server.createContext("/", backend::handle);
        backend.server.start();
        return backend;
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /** Puts the records back as the data file has them. */
    public synchronized void reset() {
        InputStream in = Backend.class.getResourceAsStream("/backend/data.json");
        data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public synchronized JsonObject data() {
        return data;
    }

    /** Registers the answer for a URL path, for instance "/carEasy/user/login". */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The answer registered so far for a URL path, or null: lets a later module answer the same path for its records. */
    public Route routeOf(String path) {
        return routes.get(path);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        readForm(exchange.getRequestURI().getRawQuery(), form);
        readForm(readBody(exchange.getRequestBody()), form);
        String path = exchange.getRequestURI().getPath();
        Route route = routes.get(path);
        byte[] body = file(path);
        int status = 200;
        String type = "application/json; charset=UTF-8";
        if (body != null) {
            type = URLConnection.guessContentTypeFromName(path);
        } else if (route == null) {
            status = 404;
            body = "{\"result\":\"fail\",\"message\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
        } else {
            Object answer;
            synchronized (this) {
                answer = route.answer(form, data);
            }
            // A server page answers its HTML as a string.
            if (answer instanceof String) {
                type = "text/html; charset=UTF-8";
            }
            body = (answer instanceof String ? (String) answer : new Gson().toJson(answer)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** A file stored under the path it was handed out with (uploads, the seeded images: base64 under "files"), or null. */
    private synchronized byte[] file(String path) {
        JsonElement file = data.getAsJsonObject("files").get(path);
        return file == null ? null : Base64.getDecoder().decode(file.getAsString());
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void readForm(String text, Map<String, String> form) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    // Envelopes ---------------------------------------------------------------------------

    /** The car-service envelope: result "success", a message and the model. */
    public static JsonObject ok(Object model) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "success");
        answer.addProperty("message", "操作成功");
        answer.add("model", new Gson().toJsonTree(model));
        return answer;
    }

    /** The car-service envelope of a refusal: result "fail" and the reason. */
    public static JsonObject fail(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "fail");
        answer.addProperty("message", message);
        return answer;
    }

    /** The workbench gateway envelope: success "true" and the data. */
    public static JsonObject gatewayOk(Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", "true");
        answer.add("data", new Gson().toJsonTree(data));
        return answer;
    }

    /** The workbench gateway envelope of a refusal: success "false" and the reason in msg. */
    public static JsonObject gatewayFail(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", "false");
        answer.addProperty("msg", message);
        return answer;
    }

    // Record helpers ----------------------------------------------------------------------

    /** The record of the array under key whose field equals value, or null. */
    public static JsonObject find(JsonObject data, String key, String field, String value) {
        for (JsonElement element : data.getAsJsonArray(key)) {
            JsonObject record = element.getAsJsonObject();
            if (record.has(field) && value != null && value.equals(record.get(field).getAsString())) {
                return record;
            }
        }
        return null;
    }

    /** The records of the array under key whose field equals value. */
    public static JsonArray filter(JsonObject data, String key, String field, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement element : data.getAsJsonArray(key)) {
            JsonObject record = element.getAsJsonObject();
            if (record.has(field) && value != null && value.equals(record.get(field).getAsString())) {
                found.add(record);
            }
        }
        return found;
    }

    /** Page number page (from 1) of rows, size rows long. */
    public static JsonArray page(JsonArray rows, int page, int size) {
        JsonArray found = new JsonArray();
        for (int i = (Math.max(page, 1) - 1) * size; i < rows.size() && found.size() < size; i++) {
            found.add(rows.get(i));
        }
        return found;
    }
}
