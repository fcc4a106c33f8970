/*
 * Renders each certificate name with the same chip look as CerDeparAdapter, but driven by the
 * bean's select flag instead of a shared reference: 1 gives red text on the cerdepar_dialog_kuang2
 * frame, and anything else gives dark gray on cerdepar_dialog_kuang.
 */
package com.cydavio.syrjys.personal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.common.adapter.CommonAdaper;
import com.cydavio.syrjys.common.adapter.ViewHolder;
import com.cydavio.syrjys.personal.bean.CertiDataBean;

import java.util.List;

public class CetProListItemAdapter extends CommonAdaper<CertiDataBean> {


    public CetProListItemAdapter(Context context, List<CertiDataBean> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, CertiDataBean certiDataBean) {

        TextView cerdepar_dialog_item_id = holder.getView(R.id.cerdepar_dialog_item_id);
        cerdepar_dialog_item_id.setText(certiDataBean.getName());
        if(certiDataBean.getSelect()==1){
            cerdepar_dialog_item_id.setTextColor(Color.parseColor("#BF2626"));
            // Both branches set the text colour and the background, so a reused row never keeps
            // the look of the other state.
            cerdepar_dialog_item_id.setBackgroundResource(R.drawable.cerdepar_dialog_kuang2);
        }else {
            cerdepar_dialog_item_id.setTextColor(Color.parseColor("#32333c"));
            cerdepar_dialog_item_id.setBackgroundResource(R.drawable.cerdepar_dialog_kuang);
        }

    }
}
