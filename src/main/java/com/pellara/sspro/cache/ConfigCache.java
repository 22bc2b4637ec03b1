/*
 * Reads server-sent popup thresholds from preferences, with defaults chosen for when the server
 * never set them.
 */
package com.pellara.sspro.cache;

import android.content.Context;

import com.pellara.sspro.utils.SPUtil;

/**
 * Describe : 服务端配置缓存，未配置时不弹出
 */
public abstract class ConfigCache {

    public static int getPopGuideThreshold(Context context) {
        // Returns -1 when the key is absent.
        return SPUtil.getInt(context, "pop_guide_threshold", -1);
    }

    public static int getPopRateThreshold(Context context) {
        // Returns Integer.MAX_VALUE when absent, so any real count stays below it.
        return SPUtil.getInt(context, "pop_rate_threshold", Integer.MAX_VALUE);
    }
}
