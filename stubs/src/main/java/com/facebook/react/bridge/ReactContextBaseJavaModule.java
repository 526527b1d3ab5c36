// Stand-in for React Native's ReactContextBaseJavaModule (JS engine host, not run here): only the members this app calls.
package com.facebook.react.bridge;

import android.app.Activity;

/** Base for native modules that need the React context and its current activity. */
public abstract class ReactContextBaseJavaModule implements NativeModule {

    private final ReactApplicationContext reactContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    protected final Activity getCurrentActivity() {
        return reactContext.getCurrentActivity();
    }
}
