// Stand-in for React Native's ReactApplicationContext (JS engine host, not run here): only the members this app needs.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.ref.WeakReference;

/** The application context handed to native modules, plus the activity currently hosting React. */
public class ReactApplicationContext extends ContextWrapper {

    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    /** Makes {@code activity} the one hosting React. */
    public void onHostResume(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }
}
