/*
 * Adds a full-size WebView with JavaScript on into PlainActivity's content area and loads the
 * intent's url. A pending RedirectBridge.opening is attached as the page's "bridge" object and
 * then cleared, so each bridge goes only to the next screen created.
 */
package com.obvoto.careasy.baselib.base.redirectbrige;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.base.PlainActivity;

/**
 * A web page screen: shows its title and loads the "url" it is given.
 */
public class WebViewActivity extends PlainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        if (RedirectBridge.opening != null) {
            webView.addJavascriptInterface(RedirectBridge.opening, "bridge");
            RedirectBridge.opening = null;
        }
        ((LinearLayout) findViewById(R.id.ll_content)).addView(webView,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
