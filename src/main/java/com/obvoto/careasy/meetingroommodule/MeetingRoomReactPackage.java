package com.obvoto.careasy.meetingroommodule;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the meeting room's JS side the module that takes it back to the native screens.
 */
public class MeetingRoomReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new list per call, with the one ReactNativeModule for this context.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new ReactNativeModule(reactContext));
        return modules;
    }
}
