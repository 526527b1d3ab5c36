// Stand-in for React Native's ReactRootView (JS engine host, not run here): shows the started app's name and launch properties as text.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.TreeSet;

/** In place of the JS-rendered screen, a TextView lists the app name and every launch property. */
public class ReactRootView extends FrameLayout {

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName,
                                      Bundle initialProperties) {
        StringBuilder text = new StringBuilder(moduleName);
        // A null initialProperties throws here; React Native accepts null.
        appendBundle(text, initialProperties, "  ");
        TextView view = new TextView(getContext());
        view.setText(text.toString());
        removeAllViews();
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void unmountReactApplication() {
        removeAllViews();
    }

    /** One "key: value" line per entry, keys sorted, nested bundles indented beneath their key. */
    @SuppressWarnings("deprecation")
    private static void appendBundle(StringBuilder text, Bundle bundle, String indent) {
        for (String key : new TreeSet<>(bundle.keySet())) {
            Object value = bundle.get(key);
            text.append('\n').append(indent).append(key).append(':');
            if (value instanceof Bundle) {
                appendBundle(text, (Bundle) value, indent + "  ");
            } else {
                text.append(' ').append(value);
            }
        }
    }
}
