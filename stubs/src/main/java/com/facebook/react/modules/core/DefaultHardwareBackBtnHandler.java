// Stand-in for React Native's DefaultHardwareBackBtnHandler (JS engine host, not run here): only the members this app implements.
package com.facebook.react.modules.core;

/** Receives the back press when React does not handle it. */
public interface DefaultHardwareBackBtnHandler {

    void invokeDefaultOnBackPressed();
}
