// Stand-in for ARouter's launcher (runtime not usable under Robolectric: it scans dex files): only the members this app calls.
package com.alibaba.android.arouter.launcher;

import com.alibaba.android.arouter.facade.Postcard;

/** Entry point of routing: {@code ARouter.getInstance().build(path).with(extras).navigation(context)}. */
public final class ARouter {

    private static final ARouter INSTANCE = new ARouter();

    private ARouter() {
    }

    /**
     * No init call is needed here, unlike ARouter, which throws before init.
     */
    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }
}
