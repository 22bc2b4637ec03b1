/*
 * Reads the saved login token from preferences; null when none has been stored.
 */
package com.pellara.sspro.cache;

import android.content.Context;

import com.pellara.sspro.utils.SPUtil;

/**
 * Describe : 登录信息缓存
 */
public abstract class LoginCache {

    public static String getToken(Context context) {
        return SPUtil.getString(context, "token", null);
    }
}
