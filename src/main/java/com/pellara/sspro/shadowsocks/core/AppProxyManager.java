/*
 * One shared, mutable map for the whole process; LinkedHashMap keeps the apps in insertion order.
 */
package com.pellara.sspro.shadowsocks.core;

import java.util.LinkedHashMap;
import java.util.Map;

public class AppProxyManager {

    // 走代理的应用：包名 -> AppInfo
    public static Map<String, AppInfo> proxyAppInfo = new LinkedHashMap<>();
}
