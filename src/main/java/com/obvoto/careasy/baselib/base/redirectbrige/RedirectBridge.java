package com.obvoto.careasy.baselib.base.redirectbrige;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Map;

/**
 * Opens a page of the server in the web view screen, with its title and the parameters as a query.
 */
public class RedirectBridge {

    /** The bridge whose page is opening: the web view screen takes it as the page's JavaScript interface "bridge". */
    static RedirectBridge opening;

    protected final Context context;
    private final String title;

    protected RedirectBridge(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    /**
     * Opens the page with no query parameters added.
     */
    public void open(Context from, boolean showTitle, String url) {
        open(from, showTitle, url, null);
    }

    public void open(Context from, boolean showTitle, String url, Map<String, Object> params) {
        Intent intent = new Intent(from, WebViewActivity.class);
        // Sending an empty string rather than no extra makes PlainActivity show a blank title
        // instead of its label.
        intent.putExtra("titlename", showTitle ? title : "");
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Values pass through String.valueOf, so a null value becomes "null".
                // appendQueryParameter URL-encodes both key and value.
                builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        intent.putExtra("url", builder.build().toString());
        // This is set before the screen starts so that WebViewActivity.onCreate finds it. A second
        // open before then replaces it.
        opening = this;
        from.startActivity(intent);
    }
}
