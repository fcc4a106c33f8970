/*
 * Shows one entry of a patient's record history and opens the matching detail screen when its
 * details area is tapped. setData picks child views by the record's data type: a visit-info view
 * for 9002, a symptom view for 9003, and otherwise a self-report view followed by one view per
 * doctor prescription. It tags the child that should answer a tap with its data type and an id.
 * The click listener, set once in init, reads those tags back from the first child of llItem at
 * tap time. So a tap does nothing until setData has added a child.
 */
package com.cydavio.syrjys.prescribe.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.bean.ChuFangDetailBean;
import com.cydavio.syrjys.hospital.bean.PatientManageBean;
import com.cydavio.syrjys.hospital.ui.AgreementDetailActivity;
import com.cydavio.syrjys.hospital.ui.ChufangDetailActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

public class huanzhejiluitem extends RelativeLayout {

    private Context mCon;
    private LinearLayout llItem;
    private LinearLayout xiangqing_layout;
    private TextView time;
    private TextView buchongjilu;

    /**
     * Record passed to setData; the click handler reads it again to get the visit-data id for type
     * 9002.
     */
    private FileInfoBean mfileInfoBean;
    /**
     * Patient passed through to each detail screen opened from this item.
     */
    private PatientManageBean.PatientsBean mPatientsBean;

    public huanzhejiluitem(Context context) {
        super(context);
        mCon = context;
        init();
    }

    public huanzhejiluitem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCon = context;
        init();
    }

    public huanzhejiluitem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCon = context;
        init();
    }

    private void init() {
        // Inflating with this as root attaches the layout directly to this view, so the
        // findViewById calls below resolve inside it.
        LayoutInflater.from(mCon).inflate(R.layout.huanzhejiluitem, this);
        llItem = findViewById(R.id.ll_item);

        time = findViewById(R.id.time);
        xiangqing_layout = findViewById(R.id.xiangqing_layout);
        buchongjilu = findViewById(R.id.buchongjilu);
        // The listener is attached before any data exists, so it must read everything from tags
        // and fields at tap time.
        XqClick();
    }


    private void XqClick() {
        xiangqing_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first child decides the target. setData arranges for that child to be
                // the tagged one: the single visit or symptom view, the self-report view, or the
                // first prescription when there is no self report.
                View childAt = llItem.getChildAt(0);
                if (childAt == null) {
                    return;
                }
                int datetype = (int) childAt.getTag(R.string.datetype);
                // What this holds depends on the type: for 9000 the order number and test id
                // joined by a fixed literal, for 9001 a prescription order number or null, and for
                // 9002 and 9003 the record's file id.
                String orderNO = (String) childAt.getTag(R.string.orderNO);

                // Data types: 9000 self report, 9001 prescription, 9002 visit info, 9003 supplementary record
                if (9000 == datetype) {
                    Intent intent = new Intent(mCon, HuanzhezishuActivity.class);
                    intent.putExtra("patientsBean", mPatientsBean);
                    intent.putExtra("orderNo", orderNO);
                    mCon.startActivity(intent);
                }
                if (9001 == datetype) {
                    // orderNO is null when the first prescription had no diagnosis result, because
                    // setData then skips that tag. In that case a tap does nothing.
                    if (TextUtils.isEmpty(orderNO)) {
                        return;
                    }
                    Map<String, String> params = new HashMap<>();
                    params.put("orderNo", orderNO);
                    // The signature map is built from the plain params, and both maps are sent
                    // with the request.
                    Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
                    OkGo.<BaseResponse<ChuFangDetailBean>>post(AppConstant.URL.QUERYPRESCRIPTION)
                            .params(paramsSign).params(params).tag(this).execute(new JsonCallback<BaseResponse<ChuFangDetailBean>>() {
                        @Override
                        public void onSuccess(Response<BaseResponse<ChuFangDetailBean>> response) {
                            ChuFangDetailBean chuFangDetailBean = response.body().data;
                            // The agreement screen opens only when data is present, the payment
                            // status is not "4" and the recipe state is "10". Any other
                            // combination, including a null body, opens the plain prescription
                            // detail screen.
                            if (chuFangDetailBean != null && !TextUtils.equals(chuFangDetailBean.getPaymentStatus(), "4") && TextUtils.equals(chuFangDetailBean.getRecipeState(), "10")) {
                                AgreementDetailActivity.startActivity(mCon, orderNO);
                            } else {
                                Intent intent = new Intent(mCon, ChufangDetailActivity.class);
                                intent.putExtra("orderNo", orderNO);
                                mCon.startActivity(intent);
                            }
                        }
                    });
                }
                if (9002 == datetype) {
                    Intent intent = new Intent(mCon, shangchuanmenzhenxinxiActivity.class);
                    intent.putExtra("patientsBean", mPatientsBean);
                    // The visit id comes from the stored record rather than from the tag.
                    intent.putExtra("visitDataId", mfileInfoBean.getVisitDataId());
                    mCon.startActivity(intent);
                }
                if (9003 == datetype) {
                    Intent intent = new Intent(mCon, BuchongjiluXiangQingActivity.class);
                    intent.putExtra("patientsBean", mPatientsBean);
                    // For this type the orderNO tag holds the record's file id, set in setData.
                    intent.putExtra("fileId", orderNO);
                    mCon.startActivity(intent);
                }
            }
        });
    }

    /**
     * Each call appends views to llItem and never removes earlier ones, so only the first view
     * added by the first call answers taps. Both beans are dereferenced, so mfileInfoBean must not
     * be null.
     */
    public void setData(FileInfoBean mfileInfoBean, PatientManageBean.PatientsBean mPatientsBean) {
        this.mfileInfoBean = mfileInfoBean;
        this.mPatientsBean = mPatientsBean;
        if (!TextUtils.isEmpty(mfileInfoBean.getSpecialTime())) {
            // A value such as yyyy-MM-dd is shown as yyyy.MM.dd. When the value is empty, the time
            // text keeps its previous content.
            time.setText(mfileInfoBean.getSpecialTime().replaceAll("-", "."));
        }
        if (9002 == this.mfileInfoBean.getDataType()) {
            shangchuanmenzhenxinxi shangchuanmenzhenxinxi = new shangchuanmenzhenxinxi(mCon);
            shangchuanmenzhenxinxi.setXiangqing(true);
            shangchuanmenzhenxinxi.setTag(R.string.datetype, this.mfileInfoBean.getDataType());
            shangchuanmenzhenxinxi.setTag(R.string.orderNO, this.mfileInfoBean.getFileId());
            shangchuanmenzhenxinxi.setData(this.mfileInfoBean, this.mPatientsBean);
            llItem.addView(shangchuanmenzhenxinxi);
        } else if (9003 == this.mfileInfoBean.getDataType()) {
            // Supplementary records also show the buchongjilu label, which stays as laid out for
            // the other types.
            buchongjilu.setVisibility(VISIBLE);
            zhengzhuangmiaoshu zhengzhuang = new zhengzhuangmiaoshu(mCon);
            zhengzhuang.setXiangqing(true);
            zhengzhuang.setTag(R.string.datetype, this.mfileInfoBean.getDataType());
            zhengzhuang.setTag(R.string.orderNO, this.mfileInfoBean.getFileId());
            zhengzhuang.setData(this.mfileInfoBean, this.mPatientsBean);
            llItem.addView(zhengzhuang);
        } else {
            // Any other type is a consultation: an optional self report comes first, then every
            // prescription in list order.
            if (this.mfileInfoBean.getPatientSelfReport() != null) {
                huanzhezishu huanzhe = new huanzhezishu(mCon);
                huanzhe.setData(this.mfileInfoBean.getPatientSelfReport(), mPatientsBean);
                huanzhe.setXiangqing(true);
                huanzhe.setTag(R.string.datetype, this.mfileInfoBean.getPatientSelfReport().getDataType());
                // Tags this view as the tap target so that type 9000 opens the self-report screen
                // with this combined key.
                huanzhe.setTag(R.string.orderNO, this.mfileInfoBean.getPatientSelfReport().getOrderNo() + "9d4g5" + this.mfileInfoBean.getPatientSelfReport().getTestId());
                llItem.addView(huanzhe);
            }
            if (this.mfileInfoBean.getDoctorCF() != null && this.mfileInfoBean.getDoctorCF().size() > 0) {
                for (int i = 0; i < this.mfileInfoBean.getDoctorCF().size(); i++) {

                    yishengchufang yishengchufang = new yishengchufang(mCon);
                    yishengchufang.setData(this.mfileInfoBean.getDoctorCF().get(i));
                    // Only the first prescription, and only when no self report precedes it, gets
                    // tags and hides its own details link. Later prescriptions keep their own
                    // links and carry no tags.
                    if (i == 0 && this.mfileInfoBean.getPatientSelfReport() == null) {
                        yishengchufang.setTag(R.string.datetype, this.mfileInfoBean.getDoctorCF().get(i).getDataType());
                        if (!TextUtils.isEmpty(this.mfileInfoBean.getDoctorCF().get(i).getDiagnosisResults())) {
                            yishengchufang.setTag(R.string.orderNO, this.mfileInfoBean.getDoctorCF().get(i).getOrderNo());
                        }
                        yishengchufang.setXiangqing(true);
                    }
                    llItem.addView(yishengchufang);
                }
            }
        }
    }
}
