/*
 * Shows one patient's detail screen. The header (avatar, name, age and phone) is filled from a
 * PatientsBean carried in the launching intent's extras, and a radio group switches between three
 * tab fragments below it. initView fills the header and settles patientId, then builds or restores
 * the fragments, which copy that id into their arguments. initData posts a signed detail request
 * for the same id. Clicks open chat, management or prescribing; chat first asks the server for the
 * last order when the bean has no patient id, and prescribing always asks the server first to
 * choose its path.
 */
package com.cydavio.syrjys.hospital.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.bean.Hospital_Patient_Details_Bean;
import com.cydavio.syrjys.hospital.bean.Hospital_Patient_List12_Bean;
import com.cydavio.syrjys.hospital.bean.PatientManageBean;
import com.cydavio.syrjys.hospital.fragment.Hospital_Paitent_File_Fragment;
import com.cydavio.syrjys.hospital.fragment.Hospital_Paitent_Img_Fragment1;
import com.cydavio.syrjys.hospital.fragment.Hospital_Paitent_Regulate_Fragment0;
import com.cydavio.syrjys.im.bean.LastOrderBean;
import com.cydavio.syrjys.im.ui.IMChatActivity;
import com.cydavio.syrjys.im.ui.QueryIsFan;
import com.cydavio.syrjys.main.bean.IMPatientBean;
import com.cydavio.syrjys.prescribe.ui.PrescribeActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

public class Hospital_Patient_Details_Activity extends BaseActivity {
    @BindView(R.id.patient_details_back)
    ImageButton patientDetailsBack;
    @BindView(R.id.patient_details_touxiang)
    ImageView patientDetailsTouxiang;
    @BindView(R.id.patient_details_name)
    TextView patientDetailsName;
    @BindView(R.id.patient_details_leiixng)
    TextView patientDetailsLeiixng;
    @BindView(R.id.patient_details_guanli)
    TextView patientDetailsGuanli;
    @BindView(R.id.patient_2)
    RelativeLayout patient2;
    @BindView(R.id.patient_radiobutton1)
    RadioButton patientRadiobutton1;
    @BindView(R.id.patient_radiobutton2)
    RadioButton patientRadiobutton2;
    @BindView(R.id.patient_radiobutton3)
    RadioButton patientRadiobutton3;
    @BindView(R.id.patient_radiogroup)
    RadioGroup patientRadiogroup;
    @BindView(R.id.hospital_patient_details_activity)
    RelativeLayout hospitalPatientDetailsActivity;
    @BindView(R.id.iv_xingbie)
    ImageView iv_xingbie;
    @BindView(R.id.patient_liaotian)
    TextView patientLiaotian;
    @BindView(R.id.patient_weitakaifang)
    TextView patientWeitakaifang;

    /**
     * The three tab fragments share the R.id.patient_fragment container under the tags
     * namesFragment, timeFragment and tbFoucsFragment. initFragment creates or restores them, and
     * the radio group listener shows one and hides the other two.
     */
    Hospital_Paitent_File_Fragment namesFragment;
    Hospital_Paitent_Regulate_Fragment0 timeFragment;
    Hospital_Paitent_Img_Fragment1 tbFoucsFragment;
    /**
     * Receives the detail payload in initData's success callback.
     */
    private Hospital_Patient_Details_Bean bean;

    /**
     * Starts empty. initTopView sets it from the bundle bean, and a "patientId" extra may replace
     * it; while it is empty the manage button is made invisible.
     */
    String patientId = "";
    @BindView(R.id.patient_3)
    LinearLayout patient3;

    @Override
    public int getLayoutId() {
        return R.layout.hospital_patient_details_activity;
    }

    /**
     * Set only from the "patientBean" bundle extra. The chat and prescribe click paths read it
     * directly, so they need that extra to have been supplied.
     */
    Hospital_Patient_List12_Bean.PatientsBean patientsBean;

    /**
     * Order matters here. The bundle's bean fills the header and sets patientId first. Then a
     * "patientId" extra, when present, overwrites it. Only after that are the fragments built,
     * because their arguments capture patientId and patientsBean at that moment.
     */
    @Override
    public void initView() {
        Intent intent = getIntent();
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // The cast expects the "patientBean" extra to hold a PatientManageBean.PatientsBean;
            // any other serializable type throws ClassCastException here.
            PatientManageBean.PatientsBean manageBean = (PatientManageBean.PatientsBean) bundle.getSerializable("patientBean");
            patientsBean = manageBean;
            String name = manageBean.getPatientName();
            manageBean.setPatientName(name);
            initTopView(patientsBean.getPatientId(), patientsBean.getPatientSex(), patientsBean.getImgUrl(), patientsBean.getPatientName(), patientsBean.getPatientPhone(),patientsBean.getAge(),patientsBean.getAgeMonth());
        }

        if (null != intent && intent.hasExtra("patientId")) {
            // The extra only overwrites patientId when it is present, so an id from the bundle is
            // kept otherwise. The emptiness check below also covers null.
            patientId = getIntent().getStringExtra("patientId");
        }
        if (TextUtils.isEmpty(patientId))
            patientDetailsGuanli.setVisibility(View.INVISIBLE);
        // Must come after the patientId decision above, because newly created fragments copy
        // patientId into their arguments at creation.
        initFragment(savedInstanceState);

        // Each case shows exactly one fragment and hides the other two in a single transaction.
        // commitAllowingStateLoss lets the switch commit even after the activity state has been
        // saved, but a switch made then is not kept in that saved state.
        patientRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                switch (checkedId) {
                    case R.id.patient_radiobutton1:
                        transaction.show(namesFragment);
                        transaction.hide(timeFragment);
                        transaction.hide(tbFoucsFragment);
                        transaction.commitAllowingStateLoss();
                        break;
                    case R.id.patient_radiobutton2:
                        transaction.hide(namesFragment);
                        transaction.show(timeFragment);
                        transaction.hide(tbFoucsFragment);
                        transaction.commitAllowingStateLoss();
                        break;
                    case R.id.patient_radiobutton3:
                        transaction.hide(namesFragment);
                        transaction.hide(timeFragment);
                        transaction.show(tbFoucsFragment);
                        transaction.commitAllowingStateLoss();
                        break;
                }
            }
        });

    }

    /**
     * On a fresh start it creates the three fragments, adds them to one container and hides all
     * but the first. When saved state exists, the fragment manager has already restored them, so
     * they are only looked up by tag, which avoids adding duplicate copies. The lookup tags must
     * match the ones passed to add. All three fragments receive patientId, but only the first also
     * receives the patient bean.
     */
    private void initFragment(Bundle savedInstanceState) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (savedInstanceState != null) {
            namesFragment = (Hospital_Paitent_File_Fragment) getSupportFragmentManager().findFragmentByTag("namesFragment");
            timeFragment = (Hospital_Paitent_Regulate_Fragment0) getSupportFragmentManager().findFragmentByTag("timeFragment");
            tbFoucsFragment = (Hospital_Paitent_Img_Fragment1) getSupportFragmentManager().findFragmentByTag("tbFoucsFragment");
        } else {
            namesFragment = new Hospital_Paitent_File_Fragment();
            Bundle b1 = new Bundle();
            b1.putString("patientId", patientId);
            b1.putSerializable("patientBean", patientsBean);
            namesFragment.setArguments(b1);
            timeFragment = new Hospital_Paitent_Regulate_Fragment0();
            Bundle b2 = new Bundle();
            b2.putString("patientId", patientId);
            timeFragment.setArguments(b2);
            tbFoucsFragment = new Hospital_Paitent_Img_Fragment1();
            Bundle b3 = new Bundle();
            b3.putString("patientId", patientId);
            tbFoucsFragment.setArguments(b3);

            transaction.add(R.id.patient_fragment, namesFragment, "namesFragment");
            transaction.add(R.id.patient_fragment, timeFragment, "timeFragment");
            transaction.add(R.id.patient_fragment, tbFoucsFragment, "tbFoucsFragment");
            // Hiding the second and third leaves the first visible, which matches the radiobutton1
            // case of the listener.
            transaction.hide(timeFragment);
            transaction.hide(tbFoucsFragment);

        }
        transaction.commit();
    }

    /**
     * Sends patientId as it stands when this runs, so it carries the id chosen in initView only if
     * it runs after initView; an empty id is still sent. The signature map is computed from the
     * parameter map, and both are posted. tag(this) groups the request under this activity in
     * OkGo.
     */
    @Override
    public void initData() {
        Map map = new HashMap<>();
        map.put("patientId", patientId);
        Map sign = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<Hospital_Patient_Details_Bean>> postRequest = OkGo.<BaseResponse<Hospital_Patient_Details_Bean>>post(AppConstant.URL.HOSPITAL_PATIENT_DETAIL)
                .params(sign)
                .params(map)
                .tag(this);
        postRequest.execute(new JsonCallback<BaseResponse<Hospital_Patient_Details_Bean>>() {

            @Override
            public void onSuccess(Response<BaseResponse<Hospital_Patient_Details_Bean>> response) {
                bean = response.body().data;
                Hospital_Patient_Details_Bean bean = response.body().data;
            }

            @Override
            public void onError(Response<BaseResponse<Hospital_Patient_Details_Bean>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Also stores patientId in the field, which is how the bundle's id reaches initFragment.
     * patientSex must not be null, because a switch on a null String throws NullPointerException.
     * Any value other than the two listed hides the sex icon and loads no avatar. The enabled
     * state of iv_xingbie tells the two listed values apart.
     */
    private void initTopView(String patientId, String patientSex, String img, String patientName, String patientPhone,String age,String ageMonth) {
        this.patientId = patientId;
        switch (patientSex) {
            case "男"://boy
                ImageLoaderUtils.displayCircle(mContext, patientDetailsTouxiang, img, R.drawable.head_male_default);
                //male
                iv_xingbie.setEnabled(false);
                break;
            case "女"://girl
                ImageLoaderUtils.displayCircle(mContext, patientDetailsTouxiang, img, R.drawable.head_female_default);
                //female
                iv_xingbie.setEnabled(true);
                break;
            default:
                iv_xingbie.setVisibility(View.GONE);
                break;
        }
        // Names longer than 8 characters are cut to their first 7 plus "...". A 10-character name
        // therefore shows 7 characters and the ellipsis, while an 8-character name is shown whole.
        // An empty or null name leaves the text unchanged.
        if (!TextUtils.isEmpty(patientName)) {
            if (patientName.length() > 8) {
                patientDetailsName.setText(patientName.substring(0, 7) + "...");
            } else {
                patientDetailsName.setText(patientName);
            }
        }
        // With age "3" and ageMonth "5" this gives "3岁5月"; with an empty ageMonth it gives just
        // "3岁". The string is used only when age is non-empty.
        String str = age + "岁";
        if(!TextUtils.isEmpty(ageMonth)){
            str = str + ageMonth + "月";
        }
        // Without an age only the phone is shown. With both, the age text and phone are joined by
        // one space. When both are empty the text is left as it was.
        if (TextUtils.isEmpty(age)) {
            if (!TextUtils.isEmpty(patientPhone)) {
                patientDetailsLeiixng.setText(patientPhone);
            }
        } else {
            if (!TextUtils.isEmpty(patientPhone)) {
                patientDetailsLeiixng.setText(str + " " + patientPhone);
            } else {
                patientDetailsLeiixng.setText(str);
            }
        }

    }

    /**
     * Dispatches on the clicked view's id. The chat and prescribe cases dereference patientsBean.
     * The manage case instead passes the patientId field, which may come from the "patientId"
     * extra rather than from the bean.
     */
    @OnClick({R.id.patient_details_back, R.id.patient_details_guanli,R.id.patient_liaotian,R.id.patient_weitakaifang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.patient_weitakaifang://患者处方
               // Passes the bean's own id, not the patientId field.
               queryIsFan(patientsBean.getPatientId(),patientsBean);
                break;
            case R.id.patient_liaotian://开始聊天
                // A bean without a patient id cannot open chat directly. The server is asked for
                // the last order between this doctor, whose id is read from shared preferences
                // under "id", and the bean's memberId, and chat opens with that order's patient
                // data. The return keeps the direct chat launch below from also running.
                if(TextUtils.isEmpty(patientsBean.getPatientId())){
                    Map map = new HashMap<>();
                    map.put("doctorId", SPUtils.getSharedStringData(this,"id"));
                    map.put("memberId",patientsBean.getMemberId());
                    Map sign =  ParamsSignUtils.getParamsSign(map);
                    PostRequest<BaseResponse<LastOrderBean>> postRequest = OkGo.<BaseResponse<LastOrderBean>>post(AppConstant.URL.queryOldVersionScanCodeData)
                            .params(sign)
                            .params(map)
                            .tag(this);
                    postRequest.execute(new JsonCallback<BaseResponse<LastOrderBean>>(){
                        @Override
                        public void onSuccess(Response<BaseResponse<LastOrderBean>> response) {
                            LastOrderBean orderBean = response.body().data;
                            Intent intent = new Intent(mContext, IMChatActivity.class);
                            intent.putExtra("patientId", orderBean.getPatientId());
                            intent.putExtra("gender", orderBean.getSex() );
                            intent.putExtra("age", orderBean.getAge());
                            intent.putExtra("name", orderBean.getPatientName());
                            intent.putExtra("phonenum", orderBean.getPhone());
                            mContext.startActivity(intent);
                        }
                    });
                    return;
                }
                new IMPatientBean();
                if(null == patientsBean)
                    return;
                // Both chat launches use the same extra keys (patientId, gender, age, name,
                // phonenum), so IMChatActivity receives the same shape whichever source supplied
                // the values.
                Intent intent = new Intent(mContext, IMChatActivity.class);
                intent.putExtra("patientId", patientsBean.getPatientId());
                intent.putExtra("gender", patientsBean.getPatientSex() );
                intent.putExtra("age", patientsBean.getAge());
                intent.putExtra("name", patientsBean.getPatientName());
                intent.putExtra("phonenum", patientsBean.getPatientPhone());
                mContext.startActivity(intent);
                break;
            case R.id.patient_details_back:
                finish();
                break;
            case R.id.patient_details_guanli:
                Intent intenti = new Intent(this, Hospital_Patient_GuanLi_Activity.class);
                intenti.putExtra("patientId", patientId);
                startActivity(intenti);
                break;
        }
    }

    /**
     * Posts this doctor's id and the given patientId to the queryIsFan endpoint and branches on
     * the numeric result. The parameter patientsBean shadows the field of the same name.
     */
    private void queryIsFan(String patientId, Hospital_Patient_List12_Bean.PatientsBean patientsBean) {
        Map map = new HashMap<>();
        map.put("doctorId", SPUtils.getSharedStringData(this,"id"));
        map.put("patientId",patientId);
        Map sign =  ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<QueryIsFan>> postRequest = OkGo.<BaseResponse<QueryIsFan>>post(AppConstant.URL.queryIsFan)
                .params(sign)
                .params(map)
                .tag(this);
        postRequest.execute(new DialogCallback<BaseResponse<QueryIsFan>>(mContext){
            @Override
            public void onSuccess(Response<BaseResponse<QueryIsFan>> response) {
                QueryIsFan data = response.body().data;
                // A result of 0 goes to toPrescribeActivity. Any other result starts
                // PrescribeActivity with the bean's memberId, name, sex, age, age in months and
                // phone.
                if(data.getResult() == 0){
                    toPrescribeActivity();
                }else{
                    PrescribeActivity.startActivityFromZJ(mContext,4,"",patientsBean.getMemberId(),patientsBean.name,patientsBean.getPatientSex(),patientsBean.getAge(),patientsBean.getAgeMonth(),patientsBean.getPatientPhone());
                }
            }

            @Override
            public void onFinish(){
                super.onFinish();
            }
        });
    }

    private void toPrescribeActivity() {
    }
}
