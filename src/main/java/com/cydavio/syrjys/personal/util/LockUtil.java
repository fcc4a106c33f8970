/*
 * Saves a gesture password and its on/off switch to shared preferences through SPUtils, each under
 * its own fixed key.
 */
package com.cydavio.syrjys.personal.util;

import android.content.Context;

import com.cydavio.mylibrary.commonutils.SPUtils;

/**
 * 手势密码本地保存：密码为所连各点的序号（从0开始），以逗号分隔
 */
public class LockUtil {

    private static final String KEY_PWD = "lock_pwd";
    private static final String KEY_STATUS = "lock_pwd_status";

    /**
     * 保存手势密码
     */
    public static void setPwdToDisk(Context context, int[] indexs) {
        // Puts commas only between items, so the array [0, 4, 8, 5] is saved as "0,4,8,5".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < indexs.length; i++) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append(indexs[i]);
        }
        SPUtils.setSharedStringData(context, KEY_PWD, builder.toString());
    }

    /**
     * 手势密码是否开启
     */
    public static void setPwdStatus(Context context, boolean open) {
        SPUtils.setSharedBooleanData(context, KEY_STATUS, open);
    }
}
