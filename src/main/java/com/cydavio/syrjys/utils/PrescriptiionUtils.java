/*
 * Compiles the pattern once and reuses it. Null, empty text, "+5" and "1.0" are all rejected.
 */
package com.cydavio.syrjys.utils;

import java.util.regex.Pattern;

/**
 * Checks on what the doctor types into a prescription.
 */
public class PrescriptiionUtils {

    private static final Pattern INTEGER = Pattern.compile("^-?\\d+$");

    /**
     * Whether the text is a whole number (digits, with an optional leading minus).
     */
    public static boolean isInteger(String text) {
        return text != null && INTEGER.matcher(text).matches();
    }
}
