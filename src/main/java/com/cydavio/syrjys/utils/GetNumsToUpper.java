/*
 * Passes the count on to NumberFormatUtil.formatInteger, so 2 gives "二" and 12 gives "十二".
 */
package com.cydavio.syrjys.utils;

/**
 * A count in Chinese numerals, for titles such as "方案二".
 */
public class GetNumsToUpper {

    public static String getCnString(int number) {
        return NumberFormatUtil.formatInteger(number);
    }
}
