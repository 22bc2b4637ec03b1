/*
 * Switches an activity's status bar to dark text.
 */
package com.pellara.sspro.utils;

import android.app.Activity;
import android.view.View;

/**
 * Describe : 业务相关工具类
 */
public abstract class BizUtil {

    /**
     * 状态栏文字设为深色
     * @param activity activity
     */
    public static void setStatusBarText(Activity activity) {
        // Sets the flag outright rather than OR-ing it, so other system UI flags on the decor view
        // are cleared; the flag only has an effect from API 23.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
