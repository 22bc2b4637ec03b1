/*
 * Reads the stored member type from preferences; 0 when unset.
 */
package com.pellara.sspro.cache;

import android.content.Context;

import com.pellara.sspro.utils.SPUtil;

/**
 * Describe : 用户信息缓存
 */
public abstract class UserInfoCache {

    public static int getMemberType(Context context) {
        return SPUtil.getInt(context, "member_type", 0);
    }
}
