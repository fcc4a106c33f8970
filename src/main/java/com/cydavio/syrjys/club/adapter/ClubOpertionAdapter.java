/*
 * Shows each ClubOperationBean in a CommonAdaper row by putting its getKnowOpera text into
 * club_opertion_item_tv of the supplied layout.
 */
package com.cydavio.syrjys.club.adapter;

import android.content.Context;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.bean.ClubOperationBean;
import com.cydavio.syrjys.common.adapter.CommonAdaper;
import com.cydavio.syrjys.common.adapter.ViewHolder;

import java.util.List;

public class ClubOpertionAdapter extends CommonAdaper<ClubOperationBean> {


    public ClubOpertionAdapter(Context context, List<ClubOperationBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    /**
     * Only this one text view is set per row.
     */
    @Override
    public void convert(ViewHolder helper, ClubOperationBean item) {
        helper.setText(R.id.club_opertion_item_tv, item.getKnowOpera());
    }

}
