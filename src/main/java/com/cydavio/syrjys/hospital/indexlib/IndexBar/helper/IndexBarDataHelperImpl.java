/*
 * sortSourceDatas is the entry point. It runs convert and then fillInexTag on the same list and
 * sorts that list in place, so callers see their own list reordered. getSortedIndexDatas then
 * reads the tags those steps left behind. Each step returns this so calls can be chained, and a
 * null list leaves everything as it was.
 */
package com.cydavio.syrjys.hospital.indexlib.IndexBar.helper;

import android.icu.text.Transliterator;
import android.text.TextUtils;

import com.cydavio.syrjys.hospital.bean.BaseIndexPinyinBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Prepares index-bar data: the target text of each item is turned into pinyin (Android's ICU
 * Han-Latin transliteration), its first letter becomes the index tag ("#" when it is no letter
 * A-Z), and the items are sorted by tag, "#" last, then by pinyin.
 */
public class IndexBarDataHelperImpl implements IIndexBarDataHelper {
    /**
     * One transliterator shared by all instances and created on first use. Because toPinyin is
     * static synchronized, it is built once and used by one thread at a time.
     */
    private static Transliterator sToPinyin;

    private static synchronized String toPinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        if (sToPinyin == null) {
            sToPinyin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        // Spaces between syllables are dropped and letters are upper-cased with Locale.ROOT, so
        // the A-Z check and the sort do not depend on the device language.
        return sToPinyin.transliterate(text).replace(" ", "").toUpperCase(Locale.ROOT);
    }

    @Override
    public IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null) {
            return this;
        }
        for (BaseIndexPinyinBean bean : datas) {
            bean.setBaseIndexPinyin(toPinyin(bean.getTarget()));
        }
        return this;
    }

    @Override
    public IIndexBarDataHelper fillInexTag(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null) {
            return this;
        }
        for (BaseIndexPinyinBean bean : datas) {
            String pinyin = bean.getBaseIndexPinyin();
            String tag = "#";
            if (!TextUtils.isEmpty(pinyin)) {
                char first = pinyin.charAt(0);
                // Only an upper-case ASCII letter counts; a digit, a symbol or empty pinyin keeps
                // the "#" tag.
                if (first >= 'A' && first <= 'Z') {
                    tag = String.valueOf(first);
                }
            }
            bean.setBaseIndexTag(tag);
        }
        return this;
    }

    @Override
    public IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null || datas.isEmpty()) {
            return this;
        }
        convert(datas);
        fillInexTag(datas);
        Collections.sort(datas, new Comparator<BaseIndexPinyinBean>() {
            @Override
            public int compare(BaseIndexPinyinBean a, BaseIndexPinyinBean b) {
                boolean aOther = "#".equals(a.getBaseIndexTag());
                boolean bOther = "#".equals(b.getBaseIndexTag());
                if (aOther != bOther) {
                    // Items tagged # go after all lettered items, whatever their pinyin. Within
                    // each group the pinyin string order decides, e.g. ZHANG before ZHAO.
                    return aOther ? 1 : -1;
                }
                return a.getBaseIndexPinyin().compareTo(b.getBaseIndexPinyin());
            }
        });
        return this;
    }

    @Override
    public IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> sourceDatas, List<String> indexDatas) {
        if (sourceDatas == null || indexDatas == null) {
            return this;
        }
        for (BaseIndexPinyinBean bean : sourceDatas) {
            String tag = bean.getBaseIndexTag();
            // Tags are appended in list order without duplicates. On a sorted list the result is
            // the letters present, in order, with # last.
            if (!indexDatas.contains(tag)) {
                indexDatas.add(tag);
            }
        }
        return this;
    }
}
