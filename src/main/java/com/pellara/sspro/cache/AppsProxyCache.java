/*
 * Get and save pairs in preferences for the per-app proxy flag and the proxy list, both stored as
 * plain strings.
 */
package com.pellara.sspro.cache;

import android.content.Context;

import com.pellara.sspro.utils.SPUtil;

/**
 * Describe : 分应用代理列表缓存
 */
public abstract class AppsProxyCache {

    public static String getProxyFlag(Context context) {
        // Null until saveProxyFlag has stored a value.
        return SPUtil.getString(context, "proxy_flag", null);
    }

    public static void saveProxyFlag(Context context, String flag) {
        SPUtil.saveString(context, "proxy_flag", flag);
    }

    public static String getProxyList(Context context) {
        // Kept as one opaque string; the caller decides its format.
        return SPUtil.getString(context, "proxy_list", null);
    }

    public static void saveProxyList(Context context, String proxyList) {
        SPUtil.saveString(context, "proxy_list", proxyList);
    }
}
