/*
 * Reads user-behaviour counters and flags from preferences, each defaulting to zero or false when
 * never saved.
 */
package com.pellara.sspro.cache;

import android.content.Context;

import com.pellara.sspro.utils.SPUtil;

/**
 * Describe : 用户行为统计缓存
 */
public abstract class STSUserCache {

    // 打开次数
    public static int getOpenTimes(Context context) {
        return SPUtil.getInt(context, "open_times", 0);
    }

    // 当天已弹广告次数
    public static int getAdOpenTime(Context context) {
        return SPUtil.getInt(context, "ad_open_time", 0);
    }

    // 距上次弹广告的时间（毫秒）
    public static long getAdInterval(Context context) {
        // With no saved time the base is 0, so the result is the full current epoch milliseconds,
        // larger than any configured gap.
        return System.currentTimeMillis() - SPUtil.getLong(context, "last_ad_time", 0L);
    }

    // 拒绝好评的次数
    public static int getDenyRateTimes(Context context) {
        return SPUtil.getInt(context, "deny_rate_times", 0);
    }

    /**
     * False until something stores rated_us as true.
     */
    public static boolean hasRatedUs(Context context) {
        return SPUtil.getBoolean(context, "rated_us", false);
    }
}
