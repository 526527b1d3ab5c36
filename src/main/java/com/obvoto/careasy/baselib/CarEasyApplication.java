package com.obvoto.careasy.baselib;

import android.app.Application;

public class CarEasyApplication extends Application {
}
