/*
 * An InputFilter that previews the text as it would be after the edit, and refuses the whole edit
 * if that result is not a money amount.
 */
package com.cydavio.syrjys.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets an input hold only a money amount: digits with at most one point and two decimals, up to
 * MAX_VALUE.
 */
public class EditInputFilter implements InputFilter {

    private static final int DECIMALS = 2;
    private static final double MAX_VALUE = 999999.99;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the would-be text from the part before the replaced range, the new input and the
        // part after; for example, "12.3" with "4" typed at the end gives "12.34".
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // Deleting everything is always allowed.
        if (result.isEmpty()) {
            return null;
        }
        // Returning "" drops the input and null keeps it; for example, "12.345" and "1.2.3" fail
        // here.
        if (!result.matches("\\d*(\\.\\d{0," + DECIMALS + "})?")) {
            return "";
        }
        // A lone point passes, and ".5" is read as 0.5. "1000000" exceeds MAX_VALUE and is
        // refused.
        if (!".".equals(result) && Double.parseDouble(result.startsWith(".") ? "0" + result : result) > MAX_VALUE) {
            return "";
        }
        return null;
    }
}
