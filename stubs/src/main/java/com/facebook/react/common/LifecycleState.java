// Stand-in for React Native's LifecycleState (JS engine host, not run here): the host states the instance manager keeps.
package com.facebook.react.common;

public enum LifecycleState {
    BEFORE_CREATE,
    BEFORE_RESUME,
    RESUMED
}
