/*
 * Ad settings filled only by JSON deserialization, because there are no setters; a plain new
 * instance has false and zeros.
 */
package com.ixrovio.api.response;

/**
 * Describe : 广告策略
 */
public class AdStrategy {

    // 是否加载广告
    private boolean needAdLoad;
    // 打开多少次之后才弹广告
    private int openTimeBeforeAd;
    // 每天最多弹出次数
    private int maxTimesAdPerDay;
    // 两次广告之间的最短间隔（毫秒）
    private long adFreeInterval;

    /**
     * False on a default instance, which is what AdParamCache returns when nothing valid is
     * cached.
     */
    public boolean isNeedAdLoad() {
        return needAdLoad;
    }

    public int getOpenTimeBeforeAd() {
        return openTimeBeforeAd;
    }

    public int getMaxTimesAdPerDay() {
        return maxTimesAdPerDay;
    }

    public long getAdFreeInterval() {
        return adFreeInterval;
    }
}
