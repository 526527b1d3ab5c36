/*
 * Reuses RequestTask's form posting and threading, but overrides both hooks. The result map alone
 * goes to a one-argument Callback, and a failure takes the gateway's shape, with success "false"
 * and msg.
 */
package com.obvoto.careasy.baselib.library.http;

import android.content.Context;
import android.widget.ProgressBar;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests to the workbench gateway, the transport of {@link RequestTask}; the gateway answers with
 * "success" ("true"/"false"), "data" and "msg".
 */
public class HttpAsyncTask extends RequestTask {

    public interface Callback {
        void onResult(Map<String, Object> result);
    }

    /**
     * Set only through this class's setCallback; the parent's RequestCallback is never used here.
     */
    private Callback callback;

    public HttpAsyncTask(Context context, ProgressBar progressBar) {
        super(context, progressBar);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void deliver(Map<String, Object> result, Map<String, String> params) {
        // setCallback must be called before execute, since the result goes only to this callback.
        callback.onResult(result);
    }

    @Override
    protected Map<String, Object> failure(String message) {
        Map<String, Object> failure = new HashMap<>();
        failure.put("success", "false");
        failure.put("msg", message);
        return failure;
    }
}
