// Stand-in for React Native's ReactPackage (JS engine host, not run here): only the members this app needs.
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

/** A bundle of native modules added to a {@link ReactInstanceManager}. */
public interface ReactPackage {

    /**
     * React Native's ReactPackage also requires createViewManagers, which this interface lacks.
     */
    List<NativeModule> createNativeModules(ReactApplicationContext reactContext);
}
