/*
 * Maps a country code to a display name, a flag drawable and a status drawable.
 */
package com.pellara.sspro.constants;

import android.content.Context;

import com.ixrovio.nb.R;

import java.util.Locale;

/**
 * Describe : 国家名称和图标
 */
public abstract class CountryConstants {

    /**
     * @param code 国家代码，"UN"为自动选择
     * @return 国家名称
     */
    public static String getCountryName(Context context, String code) {
        if ("UN".equals(code)) {
            return context.getString(R.string.auto_select);
        }
        // Region-only Locale named in the default locale; for example, "US" gives "United States"
        // in English, and an unknown code comes back as the code itself.
        return new Locale("", code).getDisplayCountry();
    }

    // 国旗图片缺失，各国共用一个占位图
    public static int getFlagId(String code) {
        // The code argument is ignored.
        return R.mipmap.ic_flag;
    }

    public static int getStatusId(boolean vip) {
        return vip ? R.mipmap.status_vip : R.mipmap.status_signal;
    }
}
