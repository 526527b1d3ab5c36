// Stand-in for react-native-code-push's CodePush (not served by any registry; an outside update service): only the members this app calls.
package com.microsoft.codepush.react;

import android.content.Context;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

/** Never contacts the update server: the JS bundle always comes from the app's assets. */
public class CodePush implements ReactPackage {

    public CodePush(String deploymentKey, Context context, boolean isDebugMode, String serverUrl) {
    }

    public static void overrideAppVersion(String version) {
    }

    /** No update is ever downloaded, so this is the bundle shipped in assets. */
    public static String getJSBundleFile(String assetsBundleFileName) {
        return "assets://" + assetsBundleFileName;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return new ArrayList<>();
    }
}
