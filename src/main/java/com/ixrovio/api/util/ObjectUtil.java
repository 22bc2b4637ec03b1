/*
 * Turns JSON into objects with one shared Gson instance and returns null instead of throwing on a
 * parse error.
 */
package com.ixrovio.api.util;

import com.google.gson.Gson;

/**
 * Describe : JSON与对象的转换
 */
public abstract class ObjectUtil {

    private static Gson gson = new Gson();

    /**
     * JSON转对象
     * @return 对象，无法转换时返回null
     */
    public static <T> T toObject(String s, Class<T> c) {
        try {
            // Gson also returns null for null or empty input, so callers must null-check either
            // way.
            return gson.fromJson(s, c);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
