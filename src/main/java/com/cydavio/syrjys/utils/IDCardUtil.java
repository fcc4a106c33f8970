/*
 * Validates the 18-character resident ID by format, by birth date and by the weighted check
 * character; any failure returns false.
 */
package com.cydavio.syrjys.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks a mainland resident ID number.
 */
public class IDCardUtil {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * Whether an 18-character ID number is well formed: 17 digits and a check character (digit
     * or X) that matches them, with a real birth date (characters 7 to 14) not in the future.
     */
    public static boolean validate18Idcard(String idcard) {
        if (idcard == null || idcard.length() != 18) {
            return false;
        }
        // Upper-casing lets a lower-case x check character pass.
        String id = idcard.toUpperCase(Locale.ROOT);
        if (!id.matches("\\d{17}[0-9X]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        // Non-lenient parsing rejects dates such as 19990230 instead of rolling them over into
        // March.
        format.setLenient(false);
        try {
            Date birth = format.parse(id.substring(6, 14));
            if (birth.after(new Date())) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        // Each of the first 17 digits is multiplied by its weight in WEIGHTS. The sum modulo 11
        // indexes CHECK_CODES, so a remainder of 2 requires 'X' and a remainder of 0 requires '1'.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES[sum % 11] == id.charAt(17);
    }
}
