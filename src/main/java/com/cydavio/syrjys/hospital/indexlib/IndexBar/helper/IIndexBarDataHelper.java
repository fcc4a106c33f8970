/*
 * Declares chainable steps applied to lists of BaseIndexPinyinBean for an index bar; each returns
 * the helper so calls can follow one another.
 */
package com.cydavio.syrjys.hospital.indexlib.IndexBar.helper;

import com.cydavio.syrjys.hospital.bean.BaseIndexPinyinBean;

import java.util.List;

public interface IIndexBarDataHelper {
    IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> datas);

    IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> datas);

    IIndexBarDataHelper fillInexTag(List<? extends BaseIndexPinyinBean> datas);

    IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> sourceDatas, List<String> indexDatas);
}
