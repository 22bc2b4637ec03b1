/*
 * Answers the app's gating questions: whether the region is restricted, and whether to show the
 * subscribe guide, an ad or the rate prompt. Each answer compares usage counters from the user
 * caches with thresholds from the config or ad-strategy caches. No state is kept here, so every
 * call reads the caches again.
 */
package com.pellara.sspro.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.pellara.sspro.cache.AdParamCache;
import com.pellara.sspro.cache.ConfigCache;
import com.pellara.sspro.cache.STSUserCache;
import com.pellara.sspro.cache.UserInfoCache;
import com.ixrovio.api.response.AdStrategy;
import com.ixrovio.api.util.MobileUtil;

import java.util.Locale;

/**
 * Describe : 工具类
 */
@SuppressLint("LogNotTimber")
public abstract class MainUiUtil {

    /**
     * 是否属于被硬限制的地区
     * @param context context
     * @return 是否禁用
     */
    public static boolean regionIsBaned(Context context) {
        // The listed device IDs return false before any country is checked.
        String deviceId = MobileUtil.getDeviceId(context);
        // 白名单设备不受地区限制
        if ("821b88838e2ff1aa".equals(deviceId)
                || "0721cd5b24d8081c".equals(deviceId)
                || "fc2f430c32c73496".equals(deviceId)
                || "ac8aeb0d0225a9a4".equals(deviceId)
                || "e720d016215447da".equals(deviceId)
                || "74184821fee310c4".equals(deviceId)
                || "58264b108425330b".equals(deviceId)) {
            return false;
        }
        // SIM卡国家为中国
        String simCountry = MobileUtil.getSimCountry(context);
        // The SIM country is checked before the device country, and contains is used rather than
        // equals, so the China code anywhere in the SIM string is enough.
        if (simCountry.contains(Locale.CHINA.getCountry())) {
            return true;
        }
        String country = MobileUtil.getCountry(context);
        // 当前国家为中国
        if (Locale.CHINA.getCountry().equals(country)) {
            return true;
        }

        return false;
    }

    /**
     * 是否可以弹出引导订阅页面
     * @param context context
     * @param fromSource 输入源
     * @return 是否弹出
     */
    public static boolean canPopGuideToSubscribe(Context context, int fromSource) {
        // Exact equality means the guide shows only on the open whose count equals the threshold;
        // with threshold 3 it shows on the third open but not the fourth, and only when fromSource
        // is 2.
        return STSUserCache.getOpenTimes(context) == ConfigCache.getPopGuideThreshold(context)
                && fromSource == 2;
    }

    /**
     * 是否可以弹出广告
     * @param context context
     * @param isUserSettingReceiveAd 用户否允许弹广告
     * @return 是否可以弹出
     */
    public static boolean canPopAd(Context context, boolean isUserSettingReceiveAd) {
        if (!isUserSettingReceiveAd) {
            return false;
        }

        int openTimes = STSUserCache.getOpenTimes(context);
        int adOpenTime = STSUserCache.getAdOpenTime(context);
        long adInterval = STSUserCache.getAdInterval(context);
        int memberType = UserInfoCache.getMemberType(context);
        AdStrategy adStrategy = AdParamCache.getAdStrategy(context);

        // Member types 4 and 5 never get ads, even when the strategy asks for ad loading.
        boolean isValidMemberType = adStrategy.isNeedAdLoad() && memberType != 4 && memberType != 5;
        // All checks must pass, and the last two are strict; with openTimeBeforeAd 2,
        // maxTimesAdPerDay 3 and adFreeInterval 60, the values openTimes 2, adOpenTime 2 and
        // adInterval 61 give true, while adOpenTime 3 or adInterval 60 gives false.
        return isValidMemberType
                && openTimes >= adStrategy.getOpenTimeBeforeAd()
                && adOpenTime < adStrategy.getMaxTimesAdPerDay()
                && adInterval > adStrategy.getAdFreeInterval();
    }

    /**
     * 是否可以弹出五星好评
     * @param context context
     * @return 是否可以弹出
     */
    public static boolean canPopRateUs(Context context) {
        int times = STSUserCache.getOpenTimes(context);
        int threshold = ConfigCache.getPopRateThreshold(context);
        int unableTimes = STSUserCache.getDenyRateTimes(context);
        // Having rated, or any recorded denial (a count above zero), blocks the prompt; otherwise
        // it shows once opens reach the threshold, e.g. threshold 5 allows the fifth open and
        // later ones.
        return !STSUserCache.hasRatedUs(context) && times >= threshold && unableTimes == 0;
    }
}
