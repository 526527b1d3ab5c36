// Stand-in for React Native's NativeModule (JS engine host, not run here): only the members this app needs.
package com.facebook.react.bridge;

/** A native object that JS reaches by {@link #getName()}. */
public interface NativeModule {

    String getName();
}
