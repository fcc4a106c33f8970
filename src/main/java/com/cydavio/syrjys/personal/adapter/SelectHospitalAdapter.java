/*
 * Adds nothing to SelectHospitalAdapter2. The constructor passes the context and list straight to
 * it, so rows look and bind exactly as there.
 */
package com.cydavio.syrjys.personal.adapter;

import android.content.Context;

import com.cydavio.syrjys.hospital.bean.Hospital_ZuoZhen_Search_Bean;

import java.util.List;

/**
 * 选择医院（搜索结果和搜索历史）：与附近医院列表同样的行，显示名称、距离和地址
 */
public class SelectHospitalAdapter extends SelectHospitalAdapter2 {

    public SelectHospitalAdapter(Context context, List<Hospital_ZuoZhen_Search_Bean> mList) {
        super(context, mList);
    }
}
