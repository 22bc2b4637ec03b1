/*
 * Parses the ad strategy JSON stored under ad_strategy, falling back to a default AdStrategy.
 */
package com.pellara.sspro.cache;

import android.content.Context;

import com.pellara.sspro.utils.SPUtil;
import com.ixrovio.api.response.AdStrategy;
import com.ixrovio.api.util.ObjectUtil;

/**
 * Describe : 广告参数缓存
 */
public abstract class AdParamCache {

    /**
     * @return 缓存的广告策略，没有时返回默认策略（不加载广告）
     */
    public static AdStrategy getAdStrategy(Context context) {
        // A missing key passes null JSON and unparsable JSON also yields null; either way a new
        // AdStrategy is returned, with needAdLoad false.
        AdStrategy adStrategy = ObjectUtil.toObject(SPUtil.getString(context, "ad_strategy", null), AdStrategy.class);
        return adStrategy == null ? new AdStrategy() : adStrategy;
    }
}
