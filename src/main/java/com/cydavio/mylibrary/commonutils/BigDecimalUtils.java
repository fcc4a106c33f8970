package com.cydavio.mylibrary.commonutils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money arithmetic on decimal strings, without the rounding errors of double: jia adds, jian
 * subtracts, cheng multiplies (all exact), chu divides (to 10 places), rounding rounds to cents.
 * Every result is a plain decimal string, ready to show or to pass on.
 */
public class BigDecimalUtils {

    /**
     * Decimal places kept by chu before trailing zeros are dropped.
     */
    private static final int DIV_SCALE = 10;

    public static String jia(String v1, String v2) {
        // Built from the text, so "0.1" plus "0.2" gives exactly "0.3". Text that is no number
        // throws NumberFormatException.
        return new BigDecimal(v1).add(new BigDecimal(v2)).toPlainString();
    }

    public static String jian(String v1, String v2) {
        return new BigDecimal(v1).subtract(new BigDecimal(v2)).toPlainString();
    }

    public static String cheng(String v1, String v2) {
        // The scale of a product is the sum of the inputs' scales: "1.5" times "2.0" gives "3.00".
        return new BigDecimal(v1).multiply(new BigDecimal(v2)).toPlainString();
    }

    /**
     * v1 / v2 to 10 decimal places (half up), trailing zeros dropped: "30" / "100" gives "0.3".
     */
    public static String chu(String v1, String v2) {
        // Example: "1" / "3" gives "0.3333333333". A divisor of "0" throws ArithmeticException.
        return new BigDecimal(v1).divide(new BigDecimal(v2), DIV_SCALE, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    /**
     * The amount as a plain decimal string without trailing zeros: 12.80 gives "12.8", 9.0 gives
     * "9".
     */
    public static String plain(double v) {
        // valueOf goes through the double's shortest text, so 0.1 stays "0.1" rather than the
        // binary fraction's long expansion.
        return BigDecimal.valueOf(v).stripTrailingZeros().toPlainString();
    }

    /**
     * Rounds to two decimal places, half up: "15.555" gives "15.56", "15.5" gives "15.50".
     */
    public static String rounding(String v) {
        // Always two places: "2" gives "2.00"; toPlainString keeps the result out of exponent
        // notation.
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
