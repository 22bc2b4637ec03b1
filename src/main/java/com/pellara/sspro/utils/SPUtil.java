package com.pellara.sspro.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Describe : 提供全局获取SharedPreferences的方法
 */
public abstract class SPUtil {

    // ------------------------save------------------------

    /**
     * Desc 保存String类型的参数
     * @param context 上下文
     * @param params  key -> Value
     */
    public static void saveString(Context context, Map<String, String> params) {
        if (params != null) {
            SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                editor.putString(entry.getKey(), entry.getValue());
            }
            editor.apply();
        }
    }

    /**
     * Desc 保存String类型的参数
     * @param context 上下文
     * @param key key
     * @param data Value
     */
    public static void saveString(Context context, String key, String data) {
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        sp.edit().putString(key, data).apply();
    }

    /**
     * Desc 保存Int类型的参数
     * @param context 上下文
     * @param key key
     * @param data Value
     */
    public static void saveInt(Context context, String key, int data) {
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        sp.edit().putInt(key, data).apply();
    }

    /**
     * Desc 保存long类型的参数
     * @param context 上下文
     * @param key key
     * @param data Value
     */
    public static void saveLong(Context context, String key, long data) {
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        sp.edit().putLong(key, data).apply();
    }

    /**
     * Desc 保存boolean类型的参数
     * @param context 上下文
     * @param key key
     * @param data Value
     */
    public static void saveBoolean(Context context, String key, boolean data) {
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        sp.edit().putBoolean(key, data).apply();
    }

    // ------------------------get------------------------

    /**
     * Desc 读取String类型的参数值
     * @param context 上下文
     * @param key key
     * @param def Default value to return.
     * @return String
     */
    public static String getString(Context context, String key, String def) {
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        return sp.getString(key, def);
    }

    /**
     * Desc 读取int类型的参数值
     * @param context 上下文
     * @param key key
     * @param def Default value to return.
     * @return int
     */
    public static int getInt(Context context, String key, int def) {
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        return sp.getInt(key, def);
    }

    /**
     * Desc 读取long类型的参数值
     * @param context 上下文
     * @param key key
     * @param def Default value to return.
     * @return long
     */
    public static long getLong(Context context, String key, long def) {
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        return sp.getLong(key, def);
    }

    /**
     * Desc 读取boolean类型的参数值
     * @param context 上下文
     * @param key key
     * @param def Default value to return.
     * @return boolean
     */
    public static boolean getBoolean(Context context, String key, boolean def) {
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        return sp.getBoolean(key, def);
    }

}
