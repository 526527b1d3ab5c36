/*
 * execute turns the parameters into a string form, shows progress, and runs post on a new thread.
 * post URL-encodes the form, sends it, and parses the answer with toStringMap; any exception
 * becomes failure's map. The result goes back to the main looper, where progress is hidden before
 * deliver passes it on. Subclasses override deliver and failure to change who receives answers and
 * what a failure looks like.
 */
package com.obvoto.careasy.baselib.library.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts the parameters as a form to the url on a background thread and hands the answer,
 * a map of strings (a nested object or list stays its JSON text), to the callback on the main thread.
 */
public class RequestTask {

    /** Mode 0: a progress dialog while the request runs; 2: none (lists with their own spinner). */
    public static final int MODE_DIALOG = 0;

    public interface RequestCallback {
        void onResult(Map<String, Object> result, Map<String, String> params);
    }

    private final Context context;
    private final ProgressBar progressBar;
    /**
     * Defaults to 0, MODE_DIALOG, so a task shows a dialog unless setMode is called with another
     * value.
     */
    private int mode;
    private RequestCallback callback;

    public RequestTask(Context context, ProgressBar progressBar) {
        this.context = context;
        this.progressBar = progressBar;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setCallback(RequestCallback callback) {
        this.callback = callback;
    }

    public void execute(String url) {
        execute(url, null);
    }

    public void execute(final String url, Map<String, ?> params) {
        // The form is built on the calling thread, so later changes to params don't reach the
        // request; the same form is handed back to the callback.
        final Map<String, String> form = toForm(params);
        final ProgressDialog dialog = showProgress();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, Object> result = post(url, form);
                // Posting to the main looper puts the progress hiding and the callback on the UI
                // thread, whatever thread called execute.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress(dialog);
                        deliver(result, form);
                    }
                });
            }
        }).start();
    }

    protected void deliver(Map<String, Object> result, Map<String, String> params) {
        callback.onResult(result, params);
    }

    /** The answer given when the server can't be reached or doesn't answer with a JSON object. */
    protected Map<String, Object> failure(String message) {
        Map<String, Object> failure = new HashMap<>();
        failure.put("result", "fail");
        failure.put("message", message);
        return failure;
    }

    ProgressDialog showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Only a live Activity can host the dialog; otherwise null is returned, and hideProgress
        // accepts that.
        if (mode == MODE_DIALOG && context instanceof Activity && !((Activity) context).isFinishing()) {
            // The dialog is indeterminate and cancelable; cancelling it only hides it, and the
            // request still runs and delivers.
            return ProgressDialog.show(context, null, "加载中...", true, true);
        }
        return null;
    }

    void hideProgress(ProgressDialog dialog) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    static Map<String, String> toForm(Map<String, ?> params) {
        Map<String, String> form = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                Object value = entry.getValue();
                if (value != null) {
                    // Non-string values are sent as Gson JSON, e.g. a list of 1 and 2 becomes
                    // "[1,2]"; null values are left out of the form entirely.
                    form.put(entry.getKey(), value instanceof String ? (String) value : new Gson().toJson(value));
                }
            }
        }
        return form;
    }

    /** Sends the form and reads the JSON object answer into a map of strings, or {@link #failure}. */
    Map<String, Object> post(String url, Map<String, String> form) {
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> entry : form.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                // Keys and values are URL-encoded as UTF-8, e.g. "a b" becomes "a+b".
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // A connect after 15 s or a read after 30 s throws, which the catch turns into
            // failure.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            int code = connection.getResponseCode();
            // Status 400 and above is read from the error stream, so a JSON error body is still
            // parsed. A null stream gives an empty body, which toStringMap rejects, and that also
            // ends in failure.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at end of stream, which stops the loop.
            while (in != null && (n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            connection.disconnect();
            return toStringMap(new String(bytes.toByteArray(), "UTF-8"));
        } catch (Exception e) {
            // Network, HTTP and JSON errors all give the same message, so the callback can't tell
            // them apart.
            return failure("网络连接失败，请稍后重试");
        }
    }

    /** A JSON object as a map whose values are strings: text as it is, anything else as its JSON. */
    public static Map<String, Object> toStringMap(String json) {
        // Throws unless the text is a JSON object, including for empty text; callers outside post
        // must handle that.
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonElement value = entry.getValue();
            if (value.isJsonNull()) {
                // JSON null keeps its key with a null value, unlike toForm, which leaves null
                // values out.
                map.put(entry.getKey(), null);
            } else if (value.isJsonPrimitive()) {
                // Primitives become their text, e.g. 3 becomes "3" and true becomes "true".
                map.put(entry.getKey(), value.getAsString());
            } else {
                // Objects and arrays keep their JSON text, e.g. {"a":1} as the string {"a":1}, for
                // the caller to parse again.
                map.put(entry.getKey(), value.toString());
            }
        }
        return map;
    }
}
