// Stand-in for React Native's ReactInstanceManager (JS engine host, not run here): only the members this app calls.
package com.facebook.react;

import android.app.Activity;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

/** No JS runs, so back presses go straight to the host's {@link DefaultHardwareBackBtnHandler}. */
public class ReactInstanceManager {

    private DefaultHardwareBackBtnHandler backBtnHandler;

    ReactInstanceManager() {
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        backBtnHandler = defaultBackButtonImpl;
    }

    public void onHostPause(Activity activity) {
    }

    public void onHostDestroy(Activity activity) {
        backBtnHandler = null;
    }

    /** No JS is there to take the back press, so it goes to the host's default handling. */
    public void onBackPressed() {
        backBtnHandler.invokeDefaultOnBackPressed();
    }
}
