/*
 * Maps one Han character to a single pinyin string with a numbered tone through ICU, building the
 * transliterator once and sharing it under the class lock.
 */
package com.cydavio.syrjys.prescribe.ui;

import android.icu.text.Transliterator;

/**
 * Turns a Chinese character into its pinyin, for matching typed text against pinyin codes.
 * Uses the platform's ICU "Han-Latin" transliteration, which gives the character's common
 * reading.
 */
public class PinyinHelper {
    /**
     * Built on first use and then reused; access is guarded by the synchronized method.
     */
    private static Transliterator transliterator;

    /**
     * Returns the readings of ch in lower case with the tone as a trailing digit (5 for the
     * neutral tone) and ü written as "u:", e.g. 肝 gives {"gan1"}; null when ch is not a Chinese
     * character.
     */
    public static synchronized String[] getUnformattedHanyuPinyinStringArray(char ch) {
        // Non-Han characters, such as letters typed as initials, get null before any
        // transliteration.
        if (Character.UnicodeScript.of(ch) != Character.UnicodeScript.HAN) {
            return null;
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-NumericPinyin; Lower");
        }
        // A reading such as "lü4" becomes "lu:4".
        String pinyin = transliterator.transliterate(String.valueOf(ch)).trim().replace("ü", "u:");
        // A character ICU cannot romanize comes back unchanged and still Han, so it also gives
        // null.
        if (pinyin.isEmpty() || Character.UnicodeScript.of(pinyin.charAt(0)) == Character.UnicodeScript.HAN) {
            return null;
        }
        if (!Character.isDigit(pinyin.charAt(pinyin.length() - 1))) {
            // A neutral-tone reading carries no digit, so "ma" becomes "ma5".
            pinyin = pinyin + "5";
        }
        return new String[]{pinyin};
    }
}
