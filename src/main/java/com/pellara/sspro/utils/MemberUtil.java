package com.pellara.sspro.utils;

import android.content.Context;

import com.ixrovio.nb.R;

/**
 * Describe : 会员id对应工具类
 */
public abstract class MemberUtil {

    /**
     * 获取会员类型文本
     * @param context context
     * @param memberType 会员id
     * @return 会员类型文本
     */
    public static String getMemberType(Context context, int memberType) {
        if (4 == memberType) {
            return context.getText(R.string.mt_4).toString();
        } else if (5 == memberType) {
            return context.getText(R.string.mt_5).toString();
        } else if (2 == memberType) {
            return context.getText(R.string.mt_2).toString();
        } else {
            return "";
        }
    }

    /**
     * 是否是普通用户
     * @param memberType id
     * @return 是/否
     */
    public static boolean isCommon(int memberType) {
        return !isVip(memberType);
    }

    /**
     * 是否是会员
     * @param memberType id
     * @return 是/否
     */
    public static boolean isVip(int memberType) {
        return 4 == memberType || 5 == memberType;
    }

}
