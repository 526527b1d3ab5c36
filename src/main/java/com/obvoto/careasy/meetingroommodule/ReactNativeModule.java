/*
 * Native module that JS code reaches under the name "YFRNViewController"; its one method finishes
 * the current activity to leave the React Native screen.
 */
package com.obvoto.careasy.meetingroommodule;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class ReactNativeModule  extends ReactContextBaseJavaModule {


    public ReactNativeModule(ReactApplicationContext reactContext){
        super(reactContext);
    }

    @Override
    public String getName() {
        return "YFRNViewController";
    }


    @ReactMethod
    public void backToNativeController(){
        getCurrentActivity().finish();
    }


}
