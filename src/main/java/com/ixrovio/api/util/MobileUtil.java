/*
 * Reads device identity and region: the Android ID, the SIM's country and the country of the
 * current locale.
 */
package com.ixrovio.api.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * Describe : 设备信息
 */
public abstract class MobileUtil {

    public static String getDeviceId(Context context) {
        // BaseReq sends this as deviceId.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * SIM卡国家，大写，没有SIM卡时返回""
     */
    public static String getSimCountry(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Locale.US keeps the uppercasing independent of the device language; for example, a
        // Turkish locale would otherwise change the letter i.
        String country = tm.getSimCountryIso();
        return country == null ? "" : country.toUpperCase(Locale.US);
    }

    /**
     * 当前语言设置的国家
     */
    public static String getCountry(Context context) {
        // Region part of the configured locale; this is empty when the locale names only a
        // language.
        return context.getResources().getConfiguration().locale.getCountry();
    }
}
