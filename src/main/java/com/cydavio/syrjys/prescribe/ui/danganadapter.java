/*
 * Builds one card per FileInfoBean and opens a detail screen from it. convert empties the card's
 * container and refills it by data type: 9002 and 9003 each get one dedicated view, and every
 * other type gets a self-report view and then one view per doctor prescription. The first child
 * added is tagged with a data type and an order number or file id. XqClick reads those tags from
 * child 0 and starts the matching activity. The fields are shared by all rows and are overwritten
 * on each bind.
 */
package com.cydavio.syrjys.prescribe.ui;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.bean.PatientManageBean;
import com.cydavio.syrjys.hospital.ui.ChufangDetailActivity;

import java.util.List;

public class danganadapter extends BaseQuickAdapter<FileInfoBean> {
    private LinearLayout llItem;
    private FileInfoBean mfileInfoBean;
    private PatientManageBean.PatientsBean mPatientsBean;
    private TextView time;
    private TextView xiangqing;

    public danganadapter(int layoutResId, List<FileInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FileInfoBean item) {
        llItem = helper.getView(R.id.ll_item);
        // Rows are reused, so the old child views are removed first; without this, views from
        // earlier binds would pile up in the card.
        llItem.removeAllViews();
        time = helper.getView(R.id.time);
        xiangqing = helper.getView(R.id.xiangqing);
        mfileInfoBean = item;
        mPatientsBean = mfileInfoBean.getmPatientsBean();
        // The listener keeps this row's llItem and mPatientsBean, so it is attached after they are
        // assigned.
        XqClick();

        // For 9002 and 9003 the fileId goes into the orderNO tag, so the click handler reads a
        // file id under that key.
        if (9002==mfileInfoBean.getDataType()) {
            shangchuanmenzhenxinxi mshangchuanmenzhenxinxi = new shangchuanmenzhenxinxi(mContext);
            mshangchuanmenzhenxinxi.setXiangqing(true);
            mshangchuanmenzhenxinxi.setTag(R.string.datetype, mfileInfoBean.getDataType());
            mshangchuanmenzhenxinxi.setTag(R.string.orderNO, mfileInfoBean.getFileId());
            mshangchuanmenzhenxinxi.setData(mfileInfoBean, mPatientsBean);
            llItem.addView(mshangchuanmenzhenxinxi);
        }else if (9003==mfileInfoBean.getDataType()){
            zhengzhuangmiaoshu mzhengzhuangmiaoshu = new zhengzhuangmiaoshu(mContext);
            mzhengzhuangmiaoshu.setXiangqing(true);
            mzhengzhuangmiaoshu.setTag(R.string.datetype, mfileInfoBean.getDataType());
            mzhengzhuangmiaoshu.setTag(R.string.orderNO, mfileInfoBean.getFileId());
            mzhengzhuangmiaoshu.setData(mfileInfoBean, mPatientsBean);
            llItem.addView(mzhengzhuangmiaoshu);
        }else {

            // The self-report view is added first so that it becomes child 0, the view XqClick
            // reads.
            if (mfileInfoBean.getPatientSelfReport() != null) {
                huanzhezishu mhuanzhezishu = new huanzhezishu(mContext);
                mhuanzhezishu.setData(mfileInfoBean.getPatientSelfReport(), mPatientsBean);
                mhuanzhezishu.setXiangqing(true);
                mhuanzhezishu.setTag(R.string.datetype, mfileInfoBean.getPatientSelfReport().getDataType());
                mhuanzhezishu.setTag(R.string.orderNO, mfileInfoBean.getPatientSelfReport().getOrderNo());
                llItem.addView(mhuanzhezishu);
            }
            if (mfileInfoBean.getDoctorCF() != null && mfileInfoBean.getDoctorCF().size() > 0) {
                for (int i = 0; i < mfileInfoBean.getDoctorCF().size(); i++) {
                    yishengchufang myishengchufang = new yishengchufang(mContext);
                    myishengchufang.setData(mfileInfoBean.getDoctorCF().get(i));
                    // Only the first prescription is tagged, and only when there is no
                    // self-report, so child 0 is tagged whenever the card has any child. Example:
                    // a self-report plus 2 prescriptions gives 3 children with only the first
                    // tagged. With neither, the card stays empty and the click does nothing.
                    if (i == 0 && mfileInfoBean.getPatientSelfReport() == null) {
                        myishengchufang.setTag(R.string.datetype, mfileInfoBean.getDoctorCF().get(i).getDataType());
                        myishengchufang.setTag(R.string.orderNO, mfileInfoBean.getDoctorCF().get(i).getOrderNo());
                        myishengchufang.setXiangqing(true);
                    }
                    llItem.addView(myishengchufang);
                }
            }
        }
    }


    //查看详情
    private void XqClick() {
        // The click reads these local copies, not the shared fields, because by click time the
        // fields hold whichever row was bound last.
        final LinearLayout itemLayout = llItem;
        final PatientManageBean.PatientsBean patientsBean = mPatientsBean;

        xiangqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View mv = itemLayout.getChildAt(0);
                if (mv == null) {
                    return;
                }
                // The tags come from convert; which screen opens depends only on child 0.
                int type = (int) mv.getTag(R.string.datetype);
                String orderNO = (String) mv.getTag(R.string.orderNO);

                // Each type is checked on its own. 9000 and 9001 pass "orderNo", 9002 passes only
                // the patient, and 9003 passes the value as "fileId". Any type outside 9000 to
                // 9003 starts nothing.
                if (9000 == type) {
                    Intent m = new Intent(mContext, HuanzhezishuActivity.class);
                    m.putExtra("patientsBean", patientsBean);
                    m.putExtra("orderNo", orderNO);
                    mContext.startActivity(m);
                }
                if (9001 == type) {
                    Intent m = new Intent(mContext, ChufangDetailActivity.class);
                    m.putExtra("orderNo", orderNO);
                    mContext.startActivity(m);
                }
                if (9002 == type) {
                    Intent m = new Intent(mContext, shangchuanmenzhenxinxiActivity.class);
                    m.putExtra("patientsBean", patientsBean);
                    mContext.startActivity(m);
                }
                if (9003 == type) {
                    Intent m = new Intent(mContext, BuchongjiluXiangQingActivity.class);
                    m.putExtra("patientsBean", patientsBean);
                    m.putExtra("fileId", orderNO);
                    mContext.startActivity(m);
                }
            }
        });
    }
}
