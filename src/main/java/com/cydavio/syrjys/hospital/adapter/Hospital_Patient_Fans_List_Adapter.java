/*
 * Binds follower rows that show the name, the follow time with a follow label appended, a
 * sex-and-age line, and a round avatar chosen by sex. Taps on the label view fans_biaoqian are
 * passed, together with the row's bean, to the single OnClickItemListener registered through
 * setOnClickItemListener, which has to be set before any row is tapped.
 */
package com.cydavio.syrjys.hospital.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.bean.Hospital_Patient_List2_Bean;

import java.util.List;

public class Hospital_Patient_Fans_List_Adapter extends BaseQuickAdapter<Hospital_Patient_List2_Bean.ListBean> {

    public Hospital_Patient_Fans_List_Adapter(int layoutResId, List<Hospital_Patient_List2_Bean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * One listener shared by all rows; it stays null until setOnClickItemListener is called.
     */
    OnClickItemListener listener;
    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Hospital_Patient_List2_Bean.ListBean bean) {
        if (bean.getPatientName() != null && !bean.getPatientName().equals("null")) {
            helper.setText(R.id.fans_name, bean.getPatientName() + "");
        }
        if (bean.getSubscribeTime() != null && !bean.getSubscribeTime().equals("null")) {
            helper.setText(R.id.fans_shijian, bean.getSubscribeTime() + "  关注");
        }
        // Cleared first, so a recycled row does not keep the sex and age of the item it showed
        // before when this item has no sex.
        helper.setText(R.id.fans_age_sex, "");
        if (bean.getPatientSex() != null && !bean.getPatientSex().equals("null")) {
            // A missing age leaves only the sex followed by spaces; the years suffix is added only
            // when an age exists.
            if (bean.getAge() != null && !bean.getAge().equals("null")) {
                helper.setText(R.id.fans_age_sex, bean.getPatientSex() + "    " + bean.getAge() + "岁");
            } else {
                helper.setText(R.id.fans_age_sex, bean.getPatientSex() + "    ");
            }
        }
        ImageView patient_touxiang;
        patient_touxiang = helper.getView(R.id.fans_touxiang);
        // Only "男" and "女" load an avatar, each with its own default head; any other value leaves
        // the image empty.
        patient_touxiang.setImageDrawable(null);
        // String.valueOf turns a null sex into the text "null", so the switch gets no null and the
        // image simply stays empty.
        switch (String.valueOf(bean.getPatientSex())) {
            case "男":
                ImageLoaderUtils.displayCircle(mContext, patient_touxiang, bean.getImgUrl(), R.drawable.head_male_default);
                break;
            case "女":
                 ImageLoaderUtils.displayCircle(mContext, patient_touxiang, bean.getImgUrl(), R.drawable.head_female_default);
                break;
        }
        // Only the label view reacts to taps, not the whole row.
        helper.getView(R.id.fans_biaoqian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onitemClick(view,bean);
            }
        });
    }

    /**
     * Callback that receives the tapped view and the follower bean of that row.
     */
    public  interface  OnClickItemListener{
            void  onitemClick(View  view,Hospital_Patient_List2_Bean.ListBean bean);
    }

}
