/*
 * Formats numbers for the prescription screens: money through BigDecimal, and Chinese numerals
 * through a digit-by-digit walk.
 */
package com.cydavio.syrjys.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Numbers as the prescription screens show them: money with two decimals, and a count in
 * Chinese numerals ("方案三").
 */
public class NumberFormatUtil {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};

    /**
     * Two decimal places, half up: 12.345 gives "12.35", 3 gives "3.00".
     */
    public static String df(double value) {
        // String.valueOf keeps the double's short decimal text. So 2.675 rounds to "2.68", not
        // down from the binary value just below 2.675.
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * The number in Chinese numerals, for 0 to 9999: 1 "一", 10 "十", 12 "十二", 20 "二十",
     * 105 "一百零五".
     */
    public static String formatInteger(int number) {
        if (number == 0) {
            return DIGITS[0];
        }
        String digits = String.valueOf(number);
        StringBuilder sb = new StringBuilder();
        // Set by a zero that follows a written digit, this flag makes the next non-zero digit put
        // one 零 in front of it. Trailing zeros never add one, so 1005 gives "一千零五" and 1000 gives
        // "一千".
        boolean pendingZero = false;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(i) - '0';
            // Gives the place index into UNITS, from 3 for thousands down to 0 for ones.
            int unit = digits.length() - 1 - i;
            if (d == 0) {
                pendingZero = sb.length() > 0;
                continue;
            }
            if (pendingZero) {
                sb.append(DIGITS[0]);
                pendingZero = false;
            }
            // "十二", not "一十二", when ten is the leading place
            if (!(d == 1 && unit == 1 && sb.length() == 0)) {
                sb.append(DIGITS[d]);
            }
            sb.append(UNITS[unit]);
        }
        return sb.toString();
    }
}
