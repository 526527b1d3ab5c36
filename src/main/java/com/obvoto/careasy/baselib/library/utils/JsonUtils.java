/*
 * Serialises a string map to JSON text with a new Gson each call.
 */
package com.obvoto.careasy.baselib.library.utils;

import com.google.gson.Gson;

import java.util.Map;

public class JsonUtils {

    public static String toJson(Map<String, String> map) {
        return new Gson().toJson(map);
    }
}
