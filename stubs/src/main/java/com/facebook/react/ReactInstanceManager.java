// Stand-in for React Native's ReactInstanceManager (JS engine host, not run here): only the members this app calls, plus a module getter for tests.
package com.facebook.react;

import android.app.Activity;
import android.util.Log;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates the native modules of its packages (no JS runs) and follows the hosting activity's
 * lifecycle. Back presses go straight to the host's {@link DefaultHardwareBackBtnHandler}.
 */
public class ReactInstanceManager {

    private static final String TAG = "ReactInstanceManager";

    private final ReactApplicationContext reactContext;
    private final Map<String, NativeModule> nativeModules = new HashMap<>();
    private LifecycleState lifecycleState;
    private DefaultHardwareBackBtnHandler backBtnHandler;

    ReactInstanceManager(ReactApplicationContext reactContext, List<ReactPackage> packages,
                         Activity currentActivity, LifecycleState initialState) {
        this.reactContext = reactContext;
        this.lifecycleState = initialState;
        if (currentActivity != null) {
            reactContext.onHostResume(currentActivity);
        }
        for (ReactPackage reactPackage : packages) {
            for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                if (nativeModules.containsKey(module.getName())) {
                    throw new IllegalStateException("Two native modules are named " + module.getName());
                }
                nativeModules.put(module.getName(), module);
            }
        }
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    /** The module created by the added packages whose getName() is {@code name}, or null. */
    public NativeModule getNativeModule(String name) {
        return nativeModules.get(name);
    }

    public LifecycleState getLifecycleState() {
        return lifecycleState;
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        backBtnHandler = defaultBackButtonImpl;
        reactContext.onHostResume(activity);
        lifecycleState = LifecycleState.RESUMED;
    }

    public void onHostPause(Activity activity) {
        if (activity != reactContext.getCurrentActivity()) {
            Log.w(TAG, "onHostPause from an activity that is not the current one");
        }
        lifecycleState = LifecycleState.BEFORE_RESUME;
    }

    public void onHostDestroy(Activity activity) {
        if (activity == reactContext.getCurrentActivity()) {
            backBtnHandler = null;
            reactContext.onHostDestroy();
            lifecycleState = LifecycleState.BEFORE_CREATE;
        }
    }

    /** No JS is there to take the back press, so it goes to the host's default handling. */
    public void onBackPressed() {
        if (backBtnHandler != null) {
            backBtnHandler.invokeDefaultOnBackPressed();
        } else {
            Log.w(TAG, "onBackPressed before onHostResume: no back button handler");
        }
    }
}
