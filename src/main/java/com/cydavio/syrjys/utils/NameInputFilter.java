package com.cydavio.syrjys.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.cydavio.mylibrary.commonutils.ToastUitl;

import java.util.regex.Pattern;

/**
 * 包名：com.cydavio.syrjys.utils
 * 描述：汉字占两个字符，字母数字占一个字符
 */
public class NameInputFilter implements InputFilter {

    private final int mMax;
    private Pattern pattern = Pattern.compile("[•a-zA-Z0-9\\u4e00-\\u9fa5]*");//正则表达式
    private Pattern patternChinese = Pattern.compile("[\\u4e00-\\u9fa5]+");//汉字
    private Pattern patterLetterNumber = Pattern.compile("[•a-zA-Z0-9]+");//字母、数字、•

    public NameInputFilter(int mMax) {
        this.mMax = mMax;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // An empty source matches the starred pattern, so deletions always pass this check.
        boolean matches = pattern.matcher(source).matches();
        if (!matches) {
            ToastUitl.showCenter("不支持输入特殊字符");
            return "";
        }
        int sourceLength = getLength(source.toString());//即将输入的个数
        int destLength = (dest != null) ? getLength(dest.toString()) : 0;//已经输入的个数

        //选中替换的字符个数，若有替换输入，则要计算
        int destSelectLength = TextUtils.isEmpty(dest)||dest.length()<=1 ? 0: getLength(dest.toString().substring(dstart, dend));

        // Weight left once the replaced selection is taken out of the existing text; e.g. mMax 10
        // and existing "abcdefgh" with nothing selected give 10 - 8 = 2.
        int remaining = mMax - (destLength-destSelectLength);

        if (remaining <= 0) {//输入框不能添加的时候
            return "";
        } else if (remaining >= sourceLength) {//输入框可以完整添加的时候
            // Returning null tells the framework to keep the source unchanged; returning "" drops
            // it.
            return null;
        } else {//输入框可以部分添加
            int subStringIndex = getSubStringIndex(source, remaining);
            if (subStringIndex== 0){
                return "";
            }else {
                // Example: remaining 2 and source "abc" make getSubStringIndex return 1, so "ab"
                // (weight 2) is kept.
                return source.subSequence(start,subStringIndex+1);
            }
        }
    }

    /**
     * 根据长度获取输入的有效下标
     */
    private int getSubStringIndex(CharSequence sequence, int length) {
        int characterNum = 0 ;
        for (int i = 0; i < sequence.length(); i++) {
            String input = sequence.charAt(i)+"";
            boolean isCHinese = patternChinese.matcher(input).matches();
            boolean isNumberLetter = patterLetterNumber.matcher(input).matches();
            if (isCHinese){
                characterNum += 2;
            }
            if (isNumberLetter){
                characterNum += 1;
            }
            // Stops at the first character that pushes the total past length and returns the index
            // before it; at index 0 or 1 it returns 0, which filter treats as nothing to keep.
            if (characterNum > length){
                if (i>1){
                    return i-1;
                }else {
                    return 0;
                }
            }
        }

        return 0;
    }

    public int getMax() {
        return mMax;
    }

    /**
     * 计算字符或字符串的长度
     */
    private int getLength(String source) {
        int length = 0;
        if (TextUtils.isEmpty(source)) {
            return length;
        } else {
            // Fast path: a string made only of CJK characters, or only of letters, digits and •,
            // is weighed by its length; mixed strings go to the per-character loop, where other
            // characters add 0.
            boolean isCHinese = patternChinese.matcher(source).matches();
            boolean isNumberLetter = patterLetterNumber.matcher(source).matches();
            if (isCHinese) {
                length = source.length() * 2;
            } else if (isNumberLetter) {
                length = source.length();
            } else {
                for (int i = 0; i < source.length(); i++) {
                    String input = source.charAt(i)+"";
                    isCHinese = patternChinese.matcher(input).matches();
                    isNumberLetter = patterLetterNumber.matcher(input).matches();
                    if (isCHinese){
                        length += 2;
                    }
                    if (isNumberLetter){
                        length += 1;
                    }
                }
            }
        }

        return length;
    }
}
