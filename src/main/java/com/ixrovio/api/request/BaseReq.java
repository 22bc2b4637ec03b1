/*
 * Shared fields sent with every request: the device's Android ID and the app package name.
 */
package com.ixrovio.api.request;

import android.content.Context;

import com.ixrovio.api.util.MobileUtil;

/**
 * Describe : 所有请求的公共参数
 */
public class BaseReq {

    private String deviceId;
    private String pkg;

    /**
     * Leaves both fields null; subclasses with only the implicit constructor end up here.
     */
    public BaseReq() {
    }

    public BaseReq(Context context) {
        this.deviceId = MobileUtil.getDeviceId(context);
        this.pkg = context.getPackageName();
    }
}
