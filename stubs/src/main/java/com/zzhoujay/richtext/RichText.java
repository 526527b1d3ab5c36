// Stand-in for zzhoujay's RichText (not served by any registry): only the members this app calls.
package com.zzhoujay.richtext;

import android.os.Build;
import android.text.Html;
import android.widget.TextView;

/** Shows an HTML string in a TextView through {@link Html#fromHtml}; images are not loaded. */
public class RichText {

    private final String source;

    private RichText(String source) {
        this.source = source;
    }

    public static RichText from(String source) {
        return new RichText(source);
    }

    @SuppressWarnings("deprecation")
    public void into(TextView textView) {
        if (Build.VERSION.SDK_INT >= 24) {
            textView.setText(Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(source));
        }
    }
}
