// Stand-in for React Native's LifecycleState (JS engine host, not run here): only the state this app names.
package com.facebook.react.common;

public enum LifecycleState {
    RESUMED
}
