/*
 * Fills one patient row per item of the list handed to BaseQuickAdapter. Each row shows the name,
 * the payment date with the service name, the age, a gender icon, a masked phone number and a
 * round avatar whose placeholder depends on the sex. A tap on any row goes to the listener stored
 * by setOnClickItemListener. The click handler calls that listener without a null check, so it
 * must be set before rows can be tapped.
 */
package com.cydavio.syrjys.hospital.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.bean.Hospital_Patient_List12_Bean;

import java.util.List;

public class ContactAdapter12 extends BaseQuickAdapter<Hospital_Patient_List12_Bean.PatientsBean> {

    /**
     * Set only through setOnClickItemListener, and read when a row is clicked, not when it is
     * bound.
     */
    OnClickItemListener listener;

    public ContactAdapter12(int layoutResId, List<Hospital_Patient_List12_Bean.PatientsBean> data) {
        super(layoutResId, data);
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    public ContactAdapter12(List<Hospital_Patient_List12_Bean.PatientsBean> data) {
        super(data);
    }

    public ContactAdapter12(View contentView, List<Hospital_Patient_List12_Bean.PatientsBean> data) {
        super(contentView, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, Hospital_Patient_List12_Bean.PatientsBean patientsBean) {

        // A missing name, or one stored as the literal text "null", shows as two spaces so the row
        // keeps its height.
        if (patientsBean.name == null || patientsBean.name.equals("null")) {
            ((TextView) helper.getView(R.id.tv_name)).setText("  ");
        } else {
            ((TextView) helper.getView(R.id.tv_name)).setText(patientsBean.name + "");
        }


        ((TextView) helper.getView(R.id.tv_info)).setText(TimeUtil.formatData(TimeUtil.dateFormatYMD, patientsBean.getPayTime()) + " " + patientsBean.getServerName());

        /**
         * 设置年龄
         */
        ((TextView) helper.getView(R.id.tv_patient_age)).setText(patientsBean.getAge() + "岁");
        /**
         * 性别图标：男为未启用状态，其余为启用状态
         */
        if ("男".equalsIgnoreCase(patientsBean.getPatientSex())) {
            // Only the exact value "男" disables the icon. Any other value, null included, leaves
            // it enabled, so the icon's look is driven by its enabled state.
            helper.getView(R.id.iv_gender).setEnabled(false);
        } else {
            helper.getView(R.id.iv_gender).setEnabled(true);
        }
        // Rows with no patient id hide both the gender icon and the age. Both branches set
        // visibility because recycled rows keep the state from their last bind.
        if (TextUtils.isEmpty(patientsBean.getPatientId())) {
            helper.setVisible(R.id.iv_gender, false);
            helper.setVisible(R.id.tv_patient_age, false);
        } else {
            helper.setVisible(R.id.iv_gender, true);
            helper.setVisible(R.id.tv_patient_age, true);
        }
        /**
         * 设置手机号，11位号码中间部分用星号遮挡
         */
        String phone = "";
        // Only numbers of exactly 11 characters are masked. Shorter, longer, empty or null values
        // all show the placeholder text instead.
        if (!TextUtils.isEmpty(patientsBean.getPatientPhone()) && patientsBean.getPatientPhone().length() == 11) {
            // Characters 3 to 6 become four stars, e.g. "13812345678" gives "138****5678".
            phone = patientsBean.getPatientPhone().substring(0, 3) + "****" + patientsBean.getPatientPhone().substring(7);
        } else {
            phone = "未完善信息";
        }
        ((TextView) helper.getView(R.id.tv_photo_number)).setText(phone);

        // A null sex is switched as "" because a switch on a null String throws
        // NullPointerException, so a missing sex falls to the default avatar.
        switch (patientsBean.getPatientSex() == null ? "" : patientsBean.getPatientSex()) {
            case "男":
                ImageLoaderUtils.displayCircle(mContext, ((ImageView) helper.getView(R.id.iv_head_image)), patientsBean.getImgUrl(), R.drawable.head_male_default);
                break;
            case "女":
                ImageLoaderUtils.displayCircle(mContext, ((ImageView) helper.getView(R.id.iv_head_image)), patientsBean.getImgUrl(), R.drawable.head_female_default);
                break;
            default:
                ImageLoaderUtils.displayCircle(mContext, ((ImageView) helper.getView(R.id.iv_head_image)), patientsBean.getImgUrl(), R.drawable.default_head_image);
                break;
        }


        // A new listener is set on every bind so it captures this row's bean. The position is read
        // from the holder only when the click happens.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShareClick(v, helper.getPosition(), patientsBean);
            }
        });

    }


    /**
     * Receives the clicked view, the holder position at click time and the bound patient bean.
     */
    public interface OnClickItemListener {
        void onShareClick(View v, int position, Hospital_Patient_List12_Bean.PatientsBean patientsBean);
    }

}
