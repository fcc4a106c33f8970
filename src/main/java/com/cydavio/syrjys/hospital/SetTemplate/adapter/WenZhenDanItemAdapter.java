/*
 * Binds each interrogation entry of a template list to a row with a title and a view area. A label
 * name of "1", "2" or "3" picks one of three fixed titles, and any other label, or a null one,
 * falls back to the test name. Tapping the view area passes that view and the row's bean to the
 * listener set with setOnClickItemListener, which must be set before the first tap.
 */
package com.cydavio.syrjys.hospital.SetTemplate.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.SetTemplate.bean.MuBan_List_Bean;

import java.util.List;

/**
 * <desc>
 * 问诊单开方选择内部适配器
 * </desc>
 */
public class WenZhenDanItemAdapter extends BaseQuickAdapter<MuBan_List_Bean.InterrogationBean> {

    /**
     * Read when a tap happens, not at bind time, so it can be set after rows are bound.
     */
    public OnClickHotItemListener listener;

    public void setOnClickItemListener(OnClickHotItemListener listener) {
        this.listener = listener;
    }

    public WenZhenDanItemAdapter(int layout, List<MuBan_List_Bean.InterrogationBean> data) {
        super(layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holer, MuBan_List_Bean.InterrogationBean interrogationBean) {
        TextView tv_name = holer.getView(R.id.tv_name);
        LinearLayout ll_chakan = holer.getView(R.id.ll_chakan_wenzhendan);
        if (interrogationBean.getLabelName() != null && interrogationBean.getLabelName().equals("1")) {
            tv_name.setText("智能问诊单-儿童专题");
        } else if (interrogationBean.getLabelName() != null && interrogationBean.getLabelName().equals("2")) {
            tv_name.setText("智能问诊单-女性专题");
        } else if (interrogationBean.getLabelName() != null && interrogationBean.getLabelName().equals("3")) {
            tv_name.setText("智能问诊单-男性专题");
        } else {
            tv_name.setText(interrogationBean.getTestName());
        }
        // A new click listener is attached on every bind, so a recycled row always reports the
        // bean it currently shows.
        ll_chakan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, interrogationBean);
            }
        });
    }

    //回调接口
    public interface OnClickHotItemListener {
        void onItemClick(View v, MuBan_List_Bean.InterrogationBean data);
    }
}
