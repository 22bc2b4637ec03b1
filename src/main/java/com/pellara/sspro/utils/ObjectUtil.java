/*
 * Converts objects to JSON text and JSON arrays back to lists, sharing one Gson instance.
 */
package com.pellara.sspro.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe : 对象数据转换
 */
public abstract class ObjectUtil {

    private static Gson gson = new Gson();

    public static String toString(Object o) {
        return gson.toJson(o);
    }

    @SuppressWarnings("unchecked")
    public static List toList(String s, Class c) {
        // Never throws: a parse error, non-array input or bad element stops the loop and returns
        // the empty or partial list built so far.
        List list = new ArrayList();
        try {
            JsonArray array = new JsonParser().parse(s).getAsJsonArray();
            for (JsonElement element : array) {
                Object o = gson.fromJson(element, c);
                list.add(o);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

}
