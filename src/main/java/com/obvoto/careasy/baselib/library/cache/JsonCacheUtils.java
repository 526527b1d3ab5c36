package com.obvoto.careasy.baselib.library.cache;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvoto.careasy.baselib.library.http.RequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * JSON helpers: the app keeps answers as JSON text and reads them as maps of strings or as beans.
 */
public class JsonCacheUtils {

    /**
     * Code-to-label maps for the whole process. They are not persisted and are gone when the
     * process ends.
     */
    private static final Map<String, Map> MAPS = new HashMap<>();

    /** A JSON object as a map of strings (nested objects and lists stay JSON text); empty for empty input. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Map jsonToMap(String json) {
        // The text "null" also counts as empty, so a JSON null yields an empty map instead of a
        // parse error.
        if (isEmpty(json)) {
            return new HashMap<String, Object>();
        }
        // Throws for JSON that is not an object, such as an array.
        return RequestTask.toStringMap(json);
    }

    /** Parses JSON text into the given type; null for empty input. */
    public static <T> T fromJson(String json, TypeToken<T> type) {
        if (isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, type.getType());
    }

    /** True for null, blank text and the text "null". */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0 || "null".equals(text.trim());
    }

    /** The code-to-label map kept under the key, or null. */
    public static Map getMap(String key) {
        return MAPS.get(key);
    }

    /** Keeps a JSON object of codes and labels under the key. */
    public static void putMap(String key, String json) {
        // Replaces any map already kept under the same key.
        MAPS.put(key, jsonToMap(json));
    }

    public static boolean isEqual(String a, String b) {
        // Null-safe: two nulls are equal.
        return a == null ? b == null : a.equals(b);
    }
}
