/*
 * Shows a doctor one patient's record: header details, labels, follow and blacklist flags, an
 * editable remark, and a list of record items. The launching Intent carries a PatientsBean.
 * initData reads it and fires several signed POST requests; each response fills its own views.
 * onResume reloads the record list after a 200 ms delay and caches it in SharedPreferences under
 * "huanzhedanganan"+patientId, so a later open draws the cached list first. SetPatient writes
 * isBlack, isFollow and the remark back using the ID that queryht stored, then calls queryht
 * again. A fileId returned from BuchongjiluActivity makes createView scroll to the matching item.
 */
package com.cydavio.syrjys.prescribe.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.base.UtilHelpers;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.hospital.bean.Hospital_Notice_Bean;
import com.cydavio.syrjys.hospital.bean.Hospital_Patient_GuanLi_Bean;
import com.cydavio.syrjys.hospital.bean.Hospital_Patient_List12_Bean;
import com.cydavio.syrjys.hospital.bean.PatientManageBean;
import com.cydavio.syrjys.hospital.ui.SetTagActivity;
import com.cydavio.syrjys.im.bean.LastOrderBean;
import com.cydavio.syrjys.im.ui.IMChatActivity;
import com.cydavio.syrjys.im.ui.QueryIsFan;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.main.bean.IMPatientBean;
import com.cydavio.syrjys.personal.bean.BusinessCardBean;
import com.cydavio.syrjys.personal.ui.HuanzheDialog;
import com.cydavio.syrjys.prescribe.bean.IsEmsBean;
import com.cydavio.syrjys.utils.SoftKeyboardListener;
import com.cydavio.syrjys.widgets.AskDialogContext;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Flags, labels and the record id are filled by network callbacks after initView has attached the
 * listeners that read them, so a listener can run before those fields hold server values.
 */
public class HuanZheDangAn extends BaseActivity {
    private RelativeLayout title;
    private ImageView imageLeft;
    private ImageView meau, userIcon;
    private RelativeLayout infoYou;
    private TextView name, phone, sex, biaoqian, tvRemark,
            patientLiaotian, patientWeitakaifang, buchongjilu, tv_weixin_name,tv_jianyi_icon;
    private RelativeLayout kong;
    /**
     * Both flags hold 0 or 1. queryht overwrites them from the server; the menu dialog flips them
     * locally just before SetPatient sends them.
     */
    private int isBlack, isFollow;
    private PatientManageBean.PatientsBean patientsBean;
    /**
     * Labels from the last successful queryPatientLabel; null until that response arrives. They
     * are handed to SetTagActivity as the current selection.
     */
    private List<PatientLabelBean.PatientLabe> lable;
    private LinearLayout llItem, is_emr_lay, kong_is_emr_lay;
    private NestedScrollView scrollView;
    private View editLine;
    private View edit_line1;
    private EditText et_remark;
    /**
     * ID is the server record id as a string and is null until queryht succeeds; SetPatient sends
     * it as "id". result is the fileId returned by BuchongjiluActivity.
     */
    private String ID, result, channelSign;
    /**
     * Set true only together with result in onActivityResult. createView unboxes it only after
     * checking that result is non-null, so it is read only after both fields were set in the same
     * step.
     */
    private Boolean isTo;

    /**
     * On each ACTION_DOWN, the event and the focused view go to UtilHelpers.hideKeyboard before
     * normal dispatch, so touches still reach the child views.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            UtilHelpers.hideKeyboard(ev, v, this);
        }

        return super.dispatchTouchEvent(ev);
    }


    /**
     * Each launcher is throttled by the shared isFastClick and stores the bean under
     * "patientsBean", the key initData reads back with getSerializableExtra.
     */
    public static void startActivity(Activity activity, PatientManageBean.PatientsBean patientBean) {
        if (!isFastClick()) {
            Intent intent = new Intent(activity, HuanZheDangAn.class);
            intent.putExtra("patientsBean", patientBean);
            activity.startActivity(intent);
        }
    }

    public static void startActivity(FragmentActivity activity, PatientManageBean.PatientsBean patientBean) {
        if (!isFastClick()) {
            Intent intent = new Intent(activity, HuanZheDangAn.class);
            intent.putExtra("patientsBean", patientBean);
            activity.startActivity(intent);
        }
    }


    /**
     * channelSign is read in initData; setTopInfo shows tv_jianyi_icon only when it equals
     * "jianyi".
     */
    public static void startActivity(FragmentActivity activity, PatientManageBean.PatientsBean patientBean,String channelSign) {
        if (!isFastClick()) {
            Intent intent = new Intent(activity, HuanZheDangAn.class);
            intent.putExtra("patientsBean", patientBean);
            intent.putExtra("channelSign", channelSign);
            activity.startActivity(intent);
        }
    }

    /**
     * Maps the chat-list bean onto a PatientsBean: imgUrl becomes photo, phone becomes
     * patientPhone, sex becomes patientSex. Fields not set here, such as memberId, keep the bean's
     * defaults.
     */
    public static void startActivity(Activity activity, IMPatientBean imPatientBean) {
        if (!isFastClick()) {
            PatientManageBean.PatientsBean patientBean = new PatientManageBean.PatientsBean();
            patientBean.setRemarks(imPatientBean.getRemarks());
            patientBean.setServerName(imPatientBean.getServerName());
            patientBean.setPhoto(imPatientBean.getImgUrl());
            patientBean.setPatientName(imPatientBean.getPatientName());
            patientBean.setPatientId(imPatientBean.getPatientId());
            patientBean.setDoctorId(imPatientBean.getDoctorId());
            patientBean.setPatientPhone(imPatientBean.getPhone());
            patientBean.setPatientSex(imPatientBean.getSex());
            patientBean.setAge(imPatientBean.getAge());
            patientBean.setAgeMonth(imPatientBean.getAgeMonth());
            patientBean.setRealname(imPatientBean.getRealname());
            Intent intent = new Intent(activity, HuanZheDangAn.class);
            intent.putExtra("patientsBean", patientBean);
            activity.startActivity(intent);
        }
    }

    /**
     * Same mapping as the overload above, plus the channelSign extra that setTopInfo checks.
     */
    public static void startActivity(Activity activity, IMPatientBean imPatientBean,String channelSign) {
        if (!isFastClick()) {
            PatientManageBean.PatientsBean patientBean = new PatientManageBean.PatientsBean();
            patientBean.setRemarks(imPatientBean.getRemarks());
            patientBean.setServerName(imPatientBean.getServerName());
            patientBean.setPhoto(imPatientBean.getImgUrl());
            patientBean.setPatientName(imPatientBean.getPatientName());
            patientBean.setPatientId(imPatientBean.getPatientId());
            patientBean.setDoctorId(imPatientBean.getDoctorId());
            patientBean.setPatientPhone(imPatientBean.getPhone());
            patientBean.setPatientSex(imPatientBean.getSex());
            patientBean.setAge(imPatientBean.getAge());
            patientBean.setAgeMonth(imPatientBean.getAgeMonth());
            patientBean.setRealname(imPatientBean.getRealname());
            Intent intent = new Intent(activity, HuanZheDangAn.class);
            intent.putExtra("patientsBean", patientBean);
            intent.putExtra("channelSign", channelSign);
            activity.startActivity(intent);
        }
    }


    /**
     * realname is not copied in this overload, so the name shown comes only from
     * queryRealNameById.
     */
    public static void startActivity(FragmentActivity activity, Hospital_Patient_List12_Bean.PatientsBean patientBean) {
        if (!isFastClick()) {
            PatientManageBean.PatientsBean patientBean1 = new PatientManageBean.PatientsBean();
            patientBean1.setRemarks(patientBean.getRemarks());
            patientBean1.setServerName(patientBean.getServerName());
            patientBean1.setPhoto(patientBean.getImgUrl());
            patientBean1.setPatientName(patientBean.getPatientName());
            patientBean1.setPatientId(patientBean.getPatientId());
            patientBean1.setDoctorId(patientBean.getDoctorId());
            patientBean1.setPatientPhone(patientBean.getPatientPhone());
            patientBean1.setPatientSex(patientBean.getPatientSex());
            patientBean1.setAge(patientBean.getAge());
            patientBean1.setAgeMonth(patientBean.getAgeMonth());
            Intent intent = new Intent(activity, HuanZheDangAn.class);
            intent.putExtra("patientsBean", patientBean1);
            activity.startActivity(intent);
        }
    }

    /**
     * Returns true when this call comes within 1000 ms (inclusive) of the previous one. The
     * timestamp is updated even when the call is rejected, so steady taps keep being rejected.
     * Example: calls at 0, 800 and 1600 ms return false, true, true, because each gap is 800 ms. A
     * call at 2700 ms returns false, since 1100 > 1000.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) <= spaceTime) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

    /**
     * Static, so one throttle is shared by every launcher overload. It starts at 0, so the first
     * call in a process always passes.
     */
    private static long lastClickTime;

    private static int spaceTime = 1000;

    @Override
    public int getLayoutId() {
        return R.layout.huanzhedangan;
    }

    @Override
    public void initView() {
        tv_weixin_name = findViewById(R.id.tv_weixin_name);
        scrollView = findViewById(R.id.scroll_view);
        kong = findViewById(R.id.kong);
        biaoqian = findViewById(R.id.biaoqian);
        title = findViewById(R.id.title);
        imageLeft = findViewById(R.id.image_left);
        infoYou = findViewById(R.id.info_you);
        name = findViewById(R.id.name);
        tv_jianyi_icon = findViewById(R.id.tv_jianyi_icon);
        sex = findViewById(R.id.sex);
        phone = findViewById(R.id.phone);
        buchongjilu = findViewById(R.id.buchongjilu);
        llItem = findViewById(R.id.ll_item);
        meau = findViewById(R.id.meau);
        et_remark = findViewById(R.id.et_remark);
        userIcon = findViewById(R.id.user_icon);
        is_emr_lay = findViewById(R.id.is_emr_lay);
        kong_is_emr_lay = findViewById(R.id.kong_is_emr_lay);
        // Request 111 and result code 222 must match the check in onActivityResult for the
        // returned fileId to be picked up.
        buchongjilu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtil.isNetworkConnected(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return;
                }
                Intent intent = new Intent(HuanZheDangAn.this, BuchongjiluActivity.class);
                intent.putExtra("patientsBean", patientsBean);
                startActivityForResult(intent, 111);
            }
        });
        imageLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The dialog's two option labels are built from the current flags, so each option offers
        // the opposite of the present state.
        meau.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return;
                }
                String guanzhu;
                if (isFollow == 0) {
                    guanzhu = "设为特别关注";
                } else {
                    guanzhu = "取消特别关注";
                }
                String heimingdan;
                if (isBlack == 0) {
                    heimingdan = "加入黑名单";
                } else {
                    heimingdan = "移出黑名单";
                }
                new HuanzheDialog(mContext, guanzhu, heimingdan, new HuanzheDialog.OnClickListener() {
                    @Override
                    public void guanzhu() {
                        // The flag flips and the toast shows before the request is sent.
                        // SetPatient has no failure handling, so the local flag keeps the new
                        // value even if the save fails.
                        if (isFollow == 0) {
                            isFollow = 1;
                            ToastUitl.showShort("已设为特别关注");
                        } else {
                            isFollow = 0;
                            ToastUitl.showShort("已取消特别关注");
                        }
                        SetPatient();
                    }

                    @Override
                    public void heimingdan() {
                        // Adding to the blacklist needs confirmation in a dialog. Removing happens
                        // at once, without a dialog.
                        if (isBlack == 0) {
                            new AskDialogContext.Builder()
                                    .title("加入黑名单")
                                    .context("加入黑名单后，此用户全体就诊人不能直接搜索到您，也无法购买您的服务或与您交流，但您仍可以在该页面取消黑名单")
                                    .leftBtnText("取消")
                                    .rightBtnText("加入黑名单")
                                    .rightClickListener(new AskDialogContext.OnRightClickListener() {
                                        @Override
                                        public void onClick() {
                                            ToastUitl.showShort("已加入黑名单");
                                            if (isBlack == 0) {
                                                isBlack = 1;
                                            } else {
                                                isBlack = 0;
                                            }
                                            SetPatient();
                                        }
                                    })
                                    .build()
                                    .show(getSupportFragmentManager());
                        } else {
                            ToastUitl.showShort("已移出黑名单");
                            if (isBlack == 0) {
                                isBlack = 1;
                            } else {
                                isBlack = 0;
                            }
                            SetPatient();
                        }
                    }

                    @Override
                    public void fenzubiaoqian() {
                        // Request code 333 is matched in onActivityResult, which reloads labels
                        // whenever data is returned.
                        SetTagActivity.startActivtyForResult(HuanZheDangAn.this, patientsBean.getPatientId(), lable, 333);
                    }
                }).show();
            }
        });
        patientLiaotian = findViewById(R.id.patient_liaotian);
        patientWeitakaifang = findViewById(R.id.patient_weitakaifang);
        patientLiaotian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                duihua();
            }
        });
        patientWeitakaifang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return;
                }
                kaifang();
            }
        });
        // Single-line mode together with IME_ACTION_DONE makes Enter fire the editor action below
        // instead of inserting a newline.
        et_remark.setImeOptions(EditorInfo.IME_ACTION_DONE);
        et_remark.setSingleLine(true);
        editLine = findViewById(R.id.edit_line);
        edit_line1 = findViewById(R.id.edit_line1);
        et_remark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // When offline, focus is dropped and the keyboard hidden, so the remark cannot be
                // edited without a connection.
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    et_remark.clearFocus();
                    et_remark.setCursorVisible(false);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_remark.getWindowToken(), 0);
                    return;
                }
                if (b) {
                    // While editing, the pencil icon is removed and the hint alpha is set to zero.
                    // The two underline views appear.
                    et_remark.setCompoundDrawables(null, null, null, null);
                    et_remark.setHintTextColor(Color.parseColor("#00000000"));
                    editLine.setVisibility(View.VISIBLE);
                    edit_line1.setVisibility(View.VISIBLE);
                } else {
                    // When editing ends, the "点此输入" hint is restored only if the field is empty.
                    if (et_remark.getText().toString().length() == 0) {
                        et_remark.setHint("点此输入");
                    } else {
                        et_remark.setHint("");
                    }
                    Drawable drawable = getResources().getDrawable(R.drawable.beizhu);
                    // setCompoundDrawables draws nothing unless bounds are set, so they are set to
                    // the drawable's intrinsic size first.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    et_remark.setCompoundDrawables(null, null, drawable, null);
                    et_remark.setHintTextColor(Color.parseColor("#656565"));
                    editLine.setVisibility(View.GONE);
                    edit_line1.setVisibility(View.GONE);
                }
            }
        });
        et_remark.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // DONE clears focus, saves through SetPatient, then hides the keyboard. Returning
                // true consumes the action.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    et_remark.clearFocus();
                    SetPatient();
                    InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(textView.getApplicationWindowToken(),0);
                    }
                    return true;
                }
                return false;
            }
        });
        SoftKeyboardListener.setListener(this, new SoftKeyboardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int i) {

            }

            @Override
            public void keyBoardHide(int i) {
                et_remark.clearFocus();
                SetPatient();
            }
        });
        scrollView = findViewById(R.id.scroll_view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 333 && data != null) {
            queryPatientLabel();
        } else if (requestCode == 111 && resultCode == 222) {
            result = data.getStringExtra("result");
            Log.e("result", result);
            isTo = true;
        }
    }

    @Override
    public void initData() {
        // patientsBean must be read first, because setTopInfo and every request below use it.
        patientsBean = (PatientManageBean.PatientsBean) getIntent().getSerializableExtra("patientsBean");
        channelSign=getIntent().getStringExtra("channelSign");
        setTopInfo();
        queryht();
        queryPatientLabel();
        // If an earlier visit cached the list, it is drawn now so the screen is filled before
        // onResume's network reload replaces it.
        String json = SPUtils.getSharedStringData(mContext, "huanzhedanganan" + patientsBean.getPatientId());
        if (!TextUtils.isEmpty(json)) {
            List<FileInfoBean> list = GsonUtils.parseDataArray(json, FileInfoBean[].class);
            createView(list);
        }
        queryRealNameById(patientsBean.getPatientId());
        getIsEmr();

    }

    /**
     * Holds the only response field read here; the callback deserializes the response body into
     * it.
     */
    class Name {
        String realname;
    }

    /**
     * The request uses patientsBean's patientId. If the response carries no data, tv_weixin_name
     * keeps whatever text it had.
     */
    private void queryRealNameById(String patientId) {
        Map<String, String> param = new HashMap<>();
        param.put("patientId", patientsBean.getPatientId());
        // Every request in this class follows this pattern: a signature map is built from the same
        // params, and both maps are attached to the POST.
        Map<String, String> map = ParamsSignUtils.getParamsSign(param);
        OkGo.<BaseResponse<Name>>post(AppConstant.URL.queryRealNameById)
                .params(map).params(param)
                .execute(new DialogCallback<BaseResponse<Name>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<Name>> response) {
                        Name data = response.body().data;
                        if (data != null) {
                            tv_weixin_name.setText(data.realname);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded each time the screen becomes visible again, including on return
        // from BuchongjiluActivity. Posting on a view runs the reload on the main thread after 200
        // ms.
        tv_weixin_name.postDelayed(new Runnable() {
            @Override
            public void run() {
                queryPatientFileInfo();
            }
        }, 200);
    }

    /**
     * 标签分组
     */
    private void queryPatientLabel() {
        // Without data, the method returns early and leaves the label text and lable as they were.
        Map<String, String> param = new HashMap<>();
        param.put("patientId", patientsBean.getPatientId());
        param.put("doctorId", SPUtils.getSharedStringData(this, "id"));
        Map<String, String> map = ParamsSignUtils.getParamsSign(param);
        OkGo.<BaseResponse<PatientLabelBean>>post(AppConstant.URL.QUERYPATIENTLABEL)
                .params(map).params(param)
                .execute(new DialogCallback<BaseResponse<PatientLabelBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<PatientLabelBean>> response) {
                        if (response.body().data == null) {
                            return;
                        }
                        lable = response.body().data.getPatientLabel();
                        String grouping = "";
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        if (lable != null && lable.size() > 0) {
                            biaoqian.setTextColor(Color.parseColor("#333333"));
                            for (PatientLabelBean.PatientLabe patientLabe : lable) {
                                // Each grouping name is followed by a space. For labels A and B
                                // the text becomes "标签：A B ". The span from 0 to 3 covers exactly
                                // the three characters "标签：" and greys them, while the names use
                                // #333333.
                                grouping += patientLabe.getGrouping() + " ";
                            }
                            builder.append("标签：");
                            builder.append(grouping);
                            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            biaoqian.setText(builder);
                        } else {
                            // A null or empty label list shows a fixed grey message instead.
                            biaoqian.setText("标签：暂无分组标签");
                            biaoqian.setTextColor(Color.parseColor("#999999"));
                        }
                    }
                });
    }

    /**
     * This is the source of the follow and blacklist flags and of the record ID. It is called
     * again after each successful SetPatient so the local values match the server.
     */
    private void queryht() {
        Map<String, String> param = new HashMap<>();
        param.put("patientId", patientsBean.getPatientId());
        param.put("doctorId", SPUtils.getSharedStringData(this, "id"));
        Map<String, String> map = ParamsSignUtils.getParamsSign(param);
        OkGo.<BaseResponse<Hospital_Patient_GuanLi_Bean>>post(AppConstant.URL.HOSPITAL_PATIENT_GUALI)
                .params(map).params(param)
                .execute(new DialogCallback<BaseResponse<Hospital_Patient_GuanLi_Bean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<Hospital_Patient_GuanLi_Bean>> response) {
                        Hospital_Patient_GuanLi_Bean data = response.body().data;
                        if (data != null) {
                            ID = data.getId() + "";
                            isBlack = data.getIsBlack();
                            isFollow = data.getIsFollow();
                        }
                    }
                });
    }


    private void getIsEmr() {
        // No business parameters are sent, but the empty map is still signed like every other
        // request.
        HashMap<String, String> param = new HashMap<>();
        Map<String, String> map = ParamsSignUtils.getParamsSign(param);
        OkGo.<BaseResponse<IsEmsBean>>post(AppConstant.URL.GET_IS_EMR)
                .params(map).params(param)
                .execute(new DialogCallback<BaseResponse<IsEmsBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<IsEmsBean>> response) {
                        IsEmsBean data = response.body().data;
                        if (data != null) {
                            // Both entries appear only when isEmr is 1. Click listeners are
                            // attached only when data is present; otherwise the entries keep the
                            // visibility set by the layout.
                            is_emr_lay.setVisibility(data.getIsEmr() == 1 ? View.VISIBLE : View.GONE);
                            kong_is_emr_lay.setVisibility(data.getIsEmr() == 1 ? View.VISIBLE : View.GONE);
                            is_emr_lay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Both entries open the same page: WEB_IP + the returned path
                                    // + "?patientId=" + the id, passed through Utils.editUrl.
                                    AdwareWebActivity2.startActivity(mContext, Utils.editUrl(AppConstant.URL.WEB_IP + data.getUrl() + "?patientId=" + patientsBean.getPatientId()));
                                }
                            });
                            kong_is_emr_lay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AdwareWebActivity2.startActivity(mContext, Utils.editUrl(AppConstant.URL.WEB_IP + data.getUrl() + "?patientId=" + patientsBean.getPatientId()));
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 设置顶部病人信息
     */
    private void setTopInfo() {
        name.setText(patientsBean.getPatientName());
        if (!TextUtils.isEmpty(channelSign)) {
            if (channelSign.equals("jianyi")) {
                tv_jianyi_icon.setVisibility(View.VISIBLE);
            }
        }
        String patientSex = patientsBean.getPatientSex();
        // Age shows as "30岁 5月" when ageMonth is non-empty, otherwise as "30岁".
        if (!TextUtils.isEmpty(patientsBean.getAgeMonth())) {
            sex.setText(patientsBean.getAge() + "岁 " + patientsBean.getAgeMonth() + "月");
        } else {
            sex.setText(patientsBean.getAge() + "岁");
        }
        // "0" or "男" becomes "男" with the male icon. Any other value, including null or empty,
        // becomes "女". The normalized value is written back into patientsBean, so later chat and
        // prescribe intents receive "男" or "女".
        if ("0".equals(patientSex) || "男".equals(patientSex)) {
            patientsBean.setPatientSex("男");
            Drawable drawable = getResources().getDrawable(R.drawable.hzda_nan);
            int h = drawable.getIntrinsicHeight();
            int w = drawable.getIntrinsicWidth();
            drawable.setBounds(0, 0, w, h);
            sex.setCompoundDrawables(drawable, null, null, null);
        } else {
            patientsBean.setPatientSex("女");
            Drawable drawable = getResources().getDrawable(R.drawable.hzda_nv);
            int h = drawable.getIntrinsicHeight();
            int w = drawable.getIntrinsicWidth();
            drawable.setBounds(0, 0, w, h);
            sex.setCompoundDrawables(drawable, null, null, null);
        }
        phone.setText(patientsBean.getPatientPhone());
        et_remark.setText(patientsBean.getRemarks());
        if (TextUtils.isEmpty(patientsBean.getRemarks()) || patientsBean.getRemarks().length() == 0) {
            et_remark.setHint("点此输入");
        } else {
            et_remark.setHint("");
        }
        // Loads the avatar as a circle, with syys_icon as the placeholder.
        ImageLoaderUtils.displayCircle(mContext, userIcon, patientsBean.getPhoto(), R.drawable.syys_icon);
    }

    /**
     * 修改备注，黑名单,特别关注
     */
    public void SetPatient() {
        // Every call sends all four fields, so remark, follow and blacklist changes share one
        // request. The remark is the EditText's current text. JsonCallback shows no progress
        // dialog. On success queryht reloads the flags; a failure is not reported.
        Map<String, String> param = new HashMap<>();
        param.put("id", ID);
        param.put("isBlack", "" + isBlack);
        param.put("remarks", "" + et_remark.getText().toString());
        param.put("isFollow", "" + isFollow);
        Map<String, String> map = ParamsSignUtils.getParamsSign(param);
        OkGo.<BaseResponse<Hospital_Notice_Bean>>post(AppConstant.URL.HOSPITAL_PATIENT_SETGUALI)
                .params(map).params(param)
                .execute(new JsonCallback<BaseResponse<Hospital_Notice_Bean>>() {


                    @Override
                    public void onSuccess(Response<BaseResponse<Hospital_Notice_Bean>> response) {
                        queryht();
                    }
                });
    }

    private void queryPatientFileInfo() {
        // Any progress dialog already open is closed first, so repeated onResume reloads show only
        // one.
        ProgressUtils.close();
        ProgressUtils.show(this, "患者数据加载中");
        Map<String, String> param = new HashMap<>();
        param.put("doctorId", SPUtils.getSharedStringData(this, "id"));
        param.put("patientId", patientsBean.getPatientId());
        Map<String, String> map = ParamsSignUtils.getParamsSign(param);
        // tag(this) lets pending calls be found by this activity as their tag.
        OkGo.<BaseResponse<List<FileInfoBean>>>post(AppConstant.URL.QUERYPATIENTFILEINFO)
                .params(map).params(param).tag(this)
                .execute(new JsonCallback<BaseResponse<List<FileInfoBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<FileInfoBean>>> response) {
                        ProgressUtils.close();
                        List<FileInfoBean> data = response.body().data;
                        // Only a non-empty list is cached and drawn. An empty result shows kong
                        // but leaves existing items in llItem and leaves the old cache in place.
                        if (data != null && data.size() != 0) {
                            SPUtils.setSharedStringData(mContext, "huanzhedanganan" + patientsBean.getPatientId(), GsonUtils.toJson(data));
                            createView(data);
                        } else {
                            kong.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<FileInfoBean>>> response) {
                        super.onError(response);
                        ProgressUtils.close();
                        // A failed load closes the dialog and shows the response message when one
                        // is available.
                        if (response != null) {
                            if (response.message() != null) {
                                ToastUitl.showShort(response.message());
                            }
                        }
                    }
                });
    }

    /**
     * Rebuilds the list from scratch. A null or empty list shows the empty view and keeps whatever
     * items are already drawn.
     */
    private void createView(List<FileInfoBean> list) {
        if (list == null || list.size() == 0) {
            kong.setVisibility(View.VISIBLE);
            return;
        }
        llItem.removeAllViews();
        kong.setVisibility(View.GONE);
        for (int i = 0; i < list.size(); i++) {
            huanzhejiluitem hzjl = new huanzhejiluitem(mContext);
            hzjl.setData(list.get(i), patientsBean);
            llItem.addView(hzjl);
            // Scrolling applies only when a fileId came back from BuchongjiluActivity and the
            // entry has a non-null fileId equal to it.
            if (result == null) continue;
            if (list.get(i).getFileId() == null) continue;
            if (list.get(i).getFileId().equals(result)) {
                // Posting to scrollView defers the scroll until layout has measured the new items,
                // so getTop returns real positions.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isTo) {
                            // An item's top is measured from llItem, so llItem's own top is added.
                            // Example: llItem top 400 and item top 250 give a target of 650.
                            // Clearing isTo stops later rebuilds from scrolling again.
                            scrollToPosition(0, llItem.getTop() + hzjl.getTop());
                            isTo = false;
                        }
                    }
                });
            } else {
                Log.e("result", list.get(i).getFileId());
            }
        }
    }

    /**
     * Animates both scroll axes together over 1000 ms. ObjectAnimator.ofInt with one value starts
     * from the property's current getter value, so the scroll runs from the present position to
     * (x, y).
     */
    public void scrollToPosition(int x, int y) {
        // 创建两个ObjectAnimator动画对象，分别滚动X和Y轴
        ObjectAnimator animatorX = ObjectAnimator.ofInt(scrollView, "scrollX", x);
        ObjectAnimator animatorY = ObjectAnimator.ofInt(scrollView, "scrollY", y);

        // 创建AnimatorSet对象，将两个ObjectAnimator动画对象添加到其中
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000);
        animatorSet.playTogether(animatorX, animatorY);

        // 设置动画监听器
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // nothing to do
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // nothing to do
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // nothing to do
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // nothing to do
            }
        });

        // 启动动画
        animatorSet.start();
    }

    private void kaifang() {
        // Reads the doctor's profile cached under "QUERY_PERSONAL" and parses it into a
        // BusinessCardBean.
        String personalJson = SPUtils.getSharedStringData(MyApplication.getContext(), "QUERY_PERSONAL");
        BusinessCardBean businessCardBean = GsonUtils.parseData(personalJson, BusinessCardBean.class);
        // Prescribing is blocked only when all four checks hold together: type -1, and
        // docCheckConfig "1", docCheckType "1", docCheckState "0". In every other case the flow
        // goes on to queryIsFan.
        if (businessCardBean.getType() == -1 && TextUtils.equals(businessCardBean.getDocCheckConfig(), "1") && TextUtils.equals(businessCardBean.getDocCheckType(), "1") && TextUtils.equals(businessCardBean.getDocCheckState(), "0")) {
            ToastUitl.showCenter("您暂未复合资料，请复合成功后再执行此操作。");
            return;
        }
        queryIsFan(patientsBean.getPatientId(), patientsBean);
    }

    private void duihua() {
        // Without a patientId, the server is queried by memberId for the patient's data, and the
        // chat opens with the returned fields. Otherwise the chat opens directly with the bean's
        // fields.
        if (TextUtils.isEmpty(patientsBean.getPatientId())) {
            Map<String, String> param = new HashMap<>();
            param.put("doctorId", SPUtils.getSharedStringData(this, "id"));
            param.put("memberId", patientsBean.getMemberId());
            Map<String, String> headParams = ParamsSignUtils.getParamsSign(param);
            OkGo.<BaseResponse<LastOrderBean>>post(AppConstant.URL.queryOldVersionScanCodeData).params(headParams).params(param).tag(this)
                    .execute(new JsonCallback<BaseResponse<LastOrderBean>>() {
                        @Override
                        public void onSuccess(Response<BaseResponse<LastOrderBean>> response) {
                            LastOrderBean data = response.body().data;
                            Intent intent = new Intent(mContext, IMChatActivity.class);
                            intent.putExtra("patientId", data.getPatientId());
                            intent.putExtra("gender", data.getSex());
                            intent.putExtra("age", data.getAge());
                            intent.putExtra("name", data.getPatientName());
                            intent.putExtra("phonenum", data.getPhone());
                            mContext.startActivity(intent);
                        }
                    });

        } else {
            if (patientsBean == null) {
                return;
            }
            Intent intent = new Intent(mContext, IMChatActivity.class);
            intent.putExtra("patientId", patientsBean.getPatientId());
            intent.putExtra("gender", patientsBean.getPatientSex());
            intent.putExtra("age", patientsBean.getAge());
            intent.putExtra("name", patientsBean.getPatientName());
            intent.putExtra("phonenum", patientsBean.getPatientPhone());
            mContext.startActivity(intent);
        }
    }

    /**
     * A result of 0 leads to the patientId-based prescribe screen. Any other result opens
     * startActivityFromZJ with mode 4, an empty string and the bean's memberId.
     */
    private void queryIsFan(String patientId, Hospital_Patient_List12_Bean.PatientsBean patientsBean) {
        Map<String, String> param = new HashMap<>();
        param.put("doctorId", SPUtils.getSharedStringData(this, "id"));
        param.put("patientId", patientId);
        Map<String, String> headParams = ParamsSignUtils.getParamsSign(param);
        OkGo.<BaseResponse<QueryIsFan>>post(AppConstant.URL.queryIsFan).params(headParams).params(param).tag(this)
                .execute(new DialogCallback<BaseResponse<QueryIsFan>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<QueryIsFan>> response) {
                        QueryIsFan data = response.body().data;
                        if (data.getResult() == 0) {
                            toPrescribeActivity();
                        } else {
                            PrescribeActivity.startActivityFromZJ(mContext, 4, "", patientsBean.getMemberId(), patientsBean.name, patientsBean.getPatientSex(), patientsBean.getAge(), patientsBean.getAgeMonth(), patientsBean.getPatientPhone());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }
                });
    }

    private void toPrescribeActivity() {
        // patientId fills both of the first two id arguments. The final flag is true only when
        // patientId is empty.
        PrescribeActivity.startActivity(this, patientsBean.getPatientId(), patientsBean.getPatientId(), patientsBean.getMemberId(), patientsBean.getPatientName(), patientsBean.getPatientSex(), patientsBean.getAge(), patientsBean.getAgeMonth(), "2", TextUtils.isEmpty(patientsBean.getPatientId()));
    }
}
