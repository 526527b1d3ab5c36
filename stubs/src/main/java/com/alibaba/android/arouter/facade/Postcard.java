// Stand-in for ARouter's Postcard: resolves a path to the manifest activity whose class carries @Route(path = ...) and starts it.
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import java.io.IOException;
import java.io.InputStream;

/**
 * One navigation request. The served {@code @Route} annotation has CLASS retention, so its path
 * is read from each manifest activity's class file with ASM.
 */
public final class Postcard {

    private static final String TAG = "ARouter";
    private static final String ROUTE_DESCRIPTOR = "Lcom/alibaba/android/arouter/facade/annotation/Route;";

    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public Postcard with(Bundle bundle) {
        extras.putAll(bundle);
        return this;
    }

    /** Starts the activity routed at this path; an unknown path is only logged. */
    public void navigation(Context context) {
        // This stub returns nothing and only logs an unknown path, unlike ARouter, whose
        // navigation returns an Object.
        String activityName = findActivity(context);
        if (activityName == null) {
            Log.w(TAG, "No activity in the manifest has @Route(path = \"" + path + "\")");
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, activityName);
        intent.putExtras(extras);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private String findActivity(Context context) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "Cannot read the manifest of " + context.getPackageName(), e);
            return null;
        }
        for (ActivityInfo activity : info.activities) {
            try {
                if (path.equals(readRoutePath(context.getClassLoader(), activity.name))) {
                    return activity.name;
                }
            } catch (IOException e) {
                Log.w(TAG, "Cannot read the class file of " + activity.name, e);
            }
        }
        return null;
    }

    /** The path of the class's @Route annotation, or null when the class has none. */
    private static String readRoutePath(ClassLoader loader, String className) throws IOException {
        final String[] routePath = new String[1];
        try (InputStream stream = loader.getResourceAsStream(className.replace('.', '/') + ".class")) {
            new ClassReader(stream).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    return !ROUTE_DESCRIPTOR.equals(descriptor) ? null : new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public void visit(String name, Object value) {
                            if ("path".equals(name)) {
                                routePath[0] = (String) value;
                            }
                        }
                    };
                }
            }, ClassReader.SKIP_CODE);
        }
        return routePath[0];
    }
}
