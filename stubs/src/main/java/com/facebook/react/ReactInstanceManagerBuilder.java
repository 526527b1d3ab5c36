// Stand-in for React Native's ReactInstanceManagerBuilder (JS engine host, not run here): only the members this app calls.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.common.LifecycleState;

/** Takes the settings of a {@link ReactInstanceManager}; no JS is loaded, so none of them is kept. */
public class ReactInstanceManagerBuilder {

    ReactInstanceManagerBuilder() {
    }

    public ReactInstanceManagerBuilder setApplication(Application application) {
        return this;
    }

    public ReactInstanceManagerBuilder setCurrentActivity(Activity activity) {
        return this;
    }

    public ReactInstanceManagerBuilder setBundleAssetName(String bundleAssetName) {
        return this;
    }

    public ReactInstanceManagerBuilder setJSMainModulePath(String jsMainModulePath) {
        return this;
    }

    public ReactInstanceManagerBuilder setJSBundleFile(String jsBundleFile) {
        return this;
    }

    public ReactInstanceManagerBuilder addPackage(ReactPackage reactPackage) {
        return this;
    }

    public ReactInstanceManagerBuilder setUseDeveloperSupport(boolean useDeveloperSupport) {
        return this;
    }

    public ReactInstanceManagerBuilder setInitialLifecycleState(LifecycleState initialLifecycleState) {
        return this;
    }

    /**
     * Nothing is checked here; React Native's build throws without an application, or without a
     * bundle when developer support is off.
     */
    public ReactInstanceManager build() {
        return new ReactInstanceManager();
    }
}
