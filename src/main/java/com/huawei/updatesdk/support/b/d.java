/*
 * Formats numbers for display and parses hex text. It turns an int into a percent string, a byte
 * count into a megabyte string through a localized format resource, and hex digit pairs into a
 * byte array.
 */
package com.huawei.updatesdk.support.b;

import android.content.Context;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class d {
    /**
     * Dividing by 100 lets the percent formatter scale back up. For example, 45 becomes 0.45 and
     * prints as 45% in the default locale.
     */
    public static String a(int percent) {
        NumberFormat fmp = NumberFormat.getPercentInstance();
        fmp.setMinimumFractionDigits(0);

        return fmp.format((1.0F * percent) / 100.0F);
    }

    public static String a(Context context, long size) {
        if (size == 0L) {
            return context.getString(com.huawei.updatesdk.support.e.d.b(context, "upsdk_storage_utils"), new Object[]{"0"});
        }

        DecimalFormat format = null;
        // Sizes over 104857 bytes (about 0.1 MB) keep one decimal, and sizes over 10485 keep two.
        // For example, 50000 bytes is about 0.0477 MB and shows as 0.05.
        if (size > 104857L) {
            format = new DecimalFormat("###.#");
        } else if (size > 10485L) {
            format = new DecimalFormat("###.##");
        }
        String result;
        if (format != null) {
            result = context.getString(
                    com.huawei.updatesdk.support.e.d.b(context, "upsdk_storage_utils"),
                    new Object[] {format.format((double)size / 1024.0 / 1024.0)});
        } else {
            // A size of 1 to 10485 bytes, or a negative one, shows as 0.01 rather than rounding to
            // zero.
            result = context.getString(com.huawei.updatesdk.support.e.d.b(context, "upsdk_storage_utils"), new Object[]{"0.01"});
        }

        return result;
    }

    public static byte[] a(String string) {
        char[] achar = string.toCharArray();
        // Each byte reads two hex digits, so a trailing odd character is ignored.
        byte[] abyte = new byte[achar.length / 2];
        for (int i = 0; i < abyte.length; i++) {
            int k = Character.digit(achar[(i * 2)], 16) << 4 | Character.digit(achar[(1 + i * 2)], 16);
            // This maps 128–255 into the signed byte range; for example, "ff" gives 255, stored as
            // -1.
            if (k > 127) {
                k -= 256;
            }
            abyte[i] = (byte) k;
        }
        return abyte;
    }
}
