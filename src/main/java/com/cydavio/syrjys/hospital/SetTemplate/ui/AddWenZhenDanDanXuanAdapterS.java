/*
 * A list adapter over question beans whose convert step is empty, so no item data is written into
 * the rows.
 */
package com.cydavio.syrjys.hospital.SetTemplate.ui;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.syrjys.hospital.SetTemplate.bean.MuBan_Details_Bean;

import java.util.List;

/**
 * 编辑单选题
 */
public class AddWenZhenDanDanXuanAdapterS extends BaseQuickAdapter<MuBan_Details_Bean.TestOptionBean> {


    public AddWenZhenDanDanXuanAdapterS(int layoutResId, List<MuBan_Details_Bean.TestOptionBean> data) {
        super(layoutResId, data);
    }

    /**
     * Leaves each row's views as inflated.
     */
    @Override
    protected void convert(BaseViewHolder helper, MuBan_Details_Bean.TestOptionBean item) {

    }

}
