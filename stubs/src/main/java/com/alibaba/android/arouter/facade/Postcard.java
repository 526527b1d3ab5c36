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

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * One navigation request. The served {@code @Route} annotation has CLASS retention, so its path
 * is read from the RuntimeInvisibleAnnotations attribute of each manifest activity's class file.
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
        if (bundle != null) {
            extras.putAll(bundle);
        }
        return this;
    }

    /** Starts the activity routed at this path; an unknown path is only logged. */
    public void navigation(Context context) {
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
        if (info.activities == null) {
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
    static String readRoutePath(ClassLoader loader, String className) throws IOException {
        InputStream stream = loader.getResourceAsStream(className.replace('.', '/') + ".class");
        if (stream == null) {
            return null;
        }
        DataInputStream in;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        } finally {
            stream.close();
        }
        if (in.readInt() != 0xCAFEBABE) {
            throw new IOException("Not a class file");
        }
        in.skipBytes(4); // minor and major version
        String[] utf8 = readConstantPool(in);
        in.skipBytes(6); // access flags, this class, super class
        in.skipBytes(2 * in.readUnsignedShort()); // interfaces
        skipMembers(in); // fields
        skipMembers(in); // methods
        int attributes = in.readUnsignedShort();
        for (int i = 0; i < attributes; i++) {
            String name = utf8[in.readUnsignedShort()];
            int length = in.readInt();
            if ("RuntimeInvisibleAnnotations".equals(name) || "RuntimeVisibleAnnotations".equals(name)) {
                int count = in.readUnsignedShort();
                for (int j = 0; j < count; j++) {
                    String found = readAnnotation(in, utf8);
                    if (found != null) {
                        return found;
                    }
                }
            } else {
                in.skipBytes(length);
            }
        }
        return null;
    }

    /** Reads the constant pool, keeping its Utf8 entries by index (others stay null). */
    private static String[] readConstantPool(DataInputStream in) throws IOException {
        int count = in.readUnsignedShort();
        String[] utf8 = new String[count];
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            switch (tag) {
                case 1: // Utf8
                    utf8[i] = in.readUTF();
                    break;
                case 7: case 8: case 16: case 19: case 20: // Class, String, MethodType, Module, Package
                    in.skipBytes(2);
                    break;
                case 15: // MethodHandle
                    in.skipBytes(3);
                    break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    in.skipBytes(4);
                    break;
                case 5: case 6: // Long, Double take two slots
                    in.skipBytes(8);
                    i++;
                    break;
                default:
                    throw new IOException("Unknown constant pool tag " + tag);
            }
        }
        return utf8;
    }

    private static void skipMembers(DataInputStream in) throws IOException {
        int count = in.readUnsignedShort();
        for (int i = 0; i < count; i++) {
            in.skipBytes(6); // access flags, name, descriptor
            int attributes = in.readUnsignedShort();
            for (int j = 0; j < attributes; j++) {
                in.skipBytes(2);
                in.skipBytes(in.readInt());
            }
        }
    }

    /** Reads one annotation; returns its "path" value when it is @Route, else null. */
    private static String readAnnotation(DataInputStream in, String[] utf8) throws IOException {
        boolean isRoute = ROUTE_DESCRIPTOR.equals(utf8[in.readUnsignedShort()]);
        String routePath = null;
        int pairs = in.readUnsignedShort();
        for (int i = 0; i < pairs; i++) {
            String name = utf8[in.readUnsignedShort()];
            int tag = in.readUnsignedByte();
            if (isRoute && "path".equals(name) && tag == 's') {
                routePath = utf8[in.readUnsignedShort()];
            } else {
                skipElementValue(in, tag, utf8);
            }
        }
        return routePath;
    }

    private static void skipElementValue(DataInputStream in, int tag, String[] utf8) throws IOException {
        switch (tag) {
            case 'e':
                in.skipBytes(4);
                break;
            case '@':
                readAnnotation(in, utf8);
                break;
            case '[':
                int count = in.readUnsignedShort();
                for (int i = 0; i < count; i++) {
                    skipElementValue(in, in.readUnsignedByte(), utf8);
                }
                break;
            default: // B C D F I J S Z s c: one constant pool index
                in.skipBytes(2);
                break;
        }
    }
}
