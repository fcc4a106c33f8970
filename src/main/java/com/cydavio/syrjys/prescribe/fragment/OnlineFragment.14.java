package com.cydavio.syrjys.prescribe.fragment;
import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.adapter.ClubLableGoodsAdapter;
import com.cydavio.syrjys.club.bean.ShareBean;
import com.cydavio.syrjys.club.view.ClubUtils;
import com.cydavio.syrjys.hospital.bean.PtysItemBean;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsBean;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsUpdateNullBean;
import com.cydavio.syrjys.login.ui.LoginActivity;
import com.cydavio.syrjys.prescribe.adapter.NewDrugSchemAdapter;
import com.cydavio.syrjys.prescribe.bean.CustomDrug;
import com.cydavio.syrjys.prescribe.bean.DiagnosBean;
import com.cydavio.syrjys.prescribe.bean.HanZiBean;
import com.cydavio.syrjys.prescribe.bean.OnlineSaveBean;
import com.cydavio.syrjys.prescribe.bean.PostCostBean;
import com.cydavio.syrjys.prescribe.bean.PreViewOnLineBean;
import com.cydavio.syrjys.prescribe.bean.PrescribeOnlineBasicBean;
import com.cydavio.syrjys.prescribe.bean.SchemeCardBean;
import com.cydavio.syrjys.prescribe.contract.OnlineFragmentContract;
import com.cydavio.syrjys.prescribe.ui.PinyinHelper;
import com.cydavio.syrjys.prescribe.ui.PrescribeModeActivity;
import com.lzy.okgo.model.Response;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OnlineFragment extends BaseFragment implements ClubLableGoodsAdapter.SumListener, OnlineFragmentContract.View {
    /**
     * This code is matched in onActivityResult. The permission request separately uses code 1.
     */
    private static final int READ_CONTACTS_REQUEST_CODE = 0;
    public boolean isFromSomeoneHistorySchemeActivity = false;//是否是从别人的处方进入的编辑页面
    public List<CustomDrug> customDrugList;//自定义药品
    public PrescribeOnlineBasicBean mBasicDatas;
    public PreViewOnLineBean yulanBeans = new PreViewOnLineBean();// 预览保存json 实例化第一次打开界面就需要对象
    public PreViewTonningSolutionsBean solutionsBean;
    public OnlineSaveBean saveBeans = new OnlineSaveBean();
    NewDrugSchemAdapter mSchemeCardAdapter;
    @BindView(R.id.et_huanzhe_name)
    EditText et_huanzhe_name;//姓名
    @BindView(R.id.rg_sex)
    RadioGroup rg_sex;//性别
    @BindView(R.id.et_huanzhe_age)
    EditText et_huanzhe_age;//年龄
    @BindView(R.id.et_huanzhe_month_age)
    EditText et_huanzhe_month_age;//年龄(月)
    @BindView(R.id.demo_lv)
    RecyclerView mZhengxingLv;//证型竖线RecyclerView
    @BindView(R.id.bingcheng_tv)
    TextView bingcheng_tv;//病程
    @BindView(R.id.fragment_online_note_et)
    TextView noteEt;//备注
    private DemoAdapter zxAdapter;//竖线adapter
    private PreViewTonningSolutionsUpdateNullBean nullBean;
    private PtysItemBean ptysItemBean;//处方传递过来的值
    private LinearLayoutManager SchemeListLayoutManager;
    private OnlineFragmentContract.Presenter mOnlineFragmentPresenter;
    private String orderNO = "";//订单号，为空时使用默认的本地缓存键
    private String type;//类型，为"5"时调用upData5
    private EditText etContent;
    private boolean flag = false;//汉字筛选用的flag
    private Intent _intent;//返回值 intent

    public boolean isChangeDrugAndEdit = false;//是否改变的药物或编辑了内容

    @Override
    public void sendDuanXinView(int type, Response<BaseResponse<CommStringBean>> response) {
        if (type == 1) {       //发短信
            // Only respCode 1001 counts as a successful send. Any other code just shows the
            // response message.
            if (1001 == response.body().respCode) {
                AppManager.getAppManager().finishActivity(PrescribeModeActivity.class);
                mOnlineFragmentPresenter.isKaiFangSuccess(true, nullBean, yulanBeans);
                ToastUitl.show("发送成功", 0);
                // When the screen was opened from a prescription, it returns RESULT_OK with no
                // data. Otherwise it returns 1002 and carries _intent back.
                if (ptysItemBean != null) {
                    getActivity().setResult(Activity.RESULT_OK);
                } else {
                    //返回值setResult带回去
                    getActivity().setResult(1002, _intent);
                }
                // This runs before finish() so that it starts while this activity is still alive.
                jumpKeepPinDialogActivity();

                getActivity().finish();

            } else {
                ToastUitl.show(response.message(), 0);
            }
        }
    }

    public Intent getIntentOne() {
        return _intent;
    }

    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断是否有读取联系人的权限
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                // When permission is missing, this call only requests it and does not open the
                // picker.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_CONTACTS}, 1);
            } else {
                Intent intent1 = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);  //系统联系人UI
                startActivityForResult(intent1, READ_CONTACTS_REQUEST_CODE);
            }
        } else {
            Intent intent1 = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);  //系统联系人UI
            startActivityForResult(intent1, READ_CONTACTS_REQUEST_CODE);
        }
    }

    /**
     * 上传患者姓名、性别和年龄
     */
    private void upPhoneNum() {
        if ("5".equals(type)) {
            // Any selection other than rb_nan, including no selection at all, is sent as "1". Only
            // rb_nan sends "0". A null type also falls through to upData3.
            mOnlineFragmentPresenter.upData5(et_huanzhe_name.getText().toString().trim(), rg_sex.getCheckedRadioButtonId() != R.id.rb_nan ? "1" : "0", et_huanzhe_age.getText().toString().trim(), et_huanzhe_month_age.getText().toString().trim());
        } else {
            mOnlineFragmentPresenter.upData3(et_huanzhe_name.getText().toString().trim(), rg_sex.getCheckedRadioButtonId() != R.id.rb_nan ? "1" : "0", et_huanzhe_age.getText().toString().trim(), et_huanzhe_month_age.getText().toString().trim());
        }
    }

    private void showSendPhoneDialog(CommStringBean beanstr) {
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        View view_dialog = LayoutInflater.from(mContext).inflate(R.layout.preview_onlinekf_phone_dialog, null);
        dialog.setView(view_dialog);
        dialog.show();
        // The window content is replaced after show(), so the views below are looked up on the
        // dialog rather than on view_dialog.
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.article_fb_bg);
        dialog.getWindow().setContentView(R.layout.preview_onlinekf_phone_dialog);
        TextView start_btn = dialog.findViewById(R.id.phone_start_btn);
        TextView open_phone = dialog.findViewById(R.id.phone_open_phone);
        open_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return;
                }
                requestPermission();
            }
        });
        etContent = dialog.findViewById(R.id.phone_reply_message_et);
        start_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return;
                }
                final String phone = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    // A failed check reports false to the presenter before returning, just as a
                    // missing WeChat client does in showShare.
                    mOnlineFragmentPresenter.isKaiFangSuccess(false, nullBean, yulanBeans);
                    etContent.setError("输入内容不能为空");
                    return;
                }
                if (!LoginActivity.isMobile(phone)) {
                    mOnlineFragmentPresenter.isKaiFangSuccess(false, nullBean, yulanBeans);
                    ToastUitl.show("请输入正确手机号", 0);
                    return;
                }
                mOnlineFragmentPresenter.sendDuanxin(phone, beanstr.getResult(), 1);
                // After this, saveBeans stays null, so later writes to it in onActivityResult
                // either sit inside the try block or check for null first.
                saveBeans = null;
                // The draft is cached under "saveDataOnline" when orderNO is empty and under
                // orderNO otherwise. Writing an empty string clears that draft once the SMS
                // request has been sent.
                SPUtils.setSharedStringData(mContext, "".equals(orderNO) ? "saveDataOnline" : orderNO, "");
                dialog.dismiss();
            }
        });
    }

    /**
     * 已安装微信时分享到微信，否则提示未安装
     */
    public void showShare(ShareBean shareBean) {
        boolean isWxInstall = ClubUtils.isWxInstall(mContext);
        if (!isWxInstall) {
            mOnlineFragmentPresenter.isKaiFangSuccess(false, nullBean, yulanBeans);
            ToastUitl.show("未安装微信客户端", 0);
        } else {
            share(shareBean, Wechat.NAME);
        }
    }

    /**
     * 分享的操作
     *
     * @param shareBean 分享的内容
     * @param Name      分享平台的名字
     */
    private void share(ShareBean shareBean, String Name) {
        // Success is reported before the share starts, so it does not depend on what the share
        // callback later reports.
        mOnlineFragmentPresenter.isKaiFangSuccess(true, nullBean, yulanBeans);
        Platform platform = ShareSDK.getPlatform(Name);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(shareBean.getTitle());  //标题
        sp.setUrl(shareBean.getUrl());  //连接
        sp.setText(shareBean.getContent());  //内容
        sp.setImageUrl(shareBean.getImageUrl()); //图片
        // A drawable of 0 means no resource image. Otherwise the decoded bitmap is attached in
        // addition to the image URL.
        if (shareBean.getDrawable() != 0) {  //判断是否根据R图片获取bitmap
            Resources r = mContext.getResources();
            InputStream is = r.openRawResource(shareBean.getDrawable());
            Bitmap bmp = BitmapFactory.decodeStream(is);
            sp.setImageData(bmp);
        }
        sp.setShareType(4);
        //监听回调函数
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("share", "onComplete");
                saveBeans = null;
                // Only a completed share clears the cached draft. On error or cancel the draft is
                // kept, under the same key rule as the SMS path.
                SPUtils.setSharedStringData(mContext, "".equals(orderNO) ? "saveDataOnline" : orderNO, "");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("share", "onError");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("share", "onCancel");
            }
        });
        platform.share(sp);
    }

    /**
     * 处理各页面的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code, so each case below reads
        // data as a returned result.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case READ_CONTACTS_REQUEST_CODE:
                ContentResolver reContentResolverol = mContext.getContentResolver();
                //联系人的Uri
                Uri contactData = data.getData();
                //查询所选联系人
                Cursor cursor = getActivity().managedQuery(contactData, null, null, null, null);
                cursor.moveToFirst();
                //获取联系人id
                String name = cursor.getString(cursor.getColumnIndex("_id"));
                //查询该联系人的电话号码
                Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = " + name, null, null);
                // Each number overwrites the field, so the contact's last number wins. Dashes are
                // removed, e.g. "123-4567" becomes "1234567".
                while (phone.moveToNext()) {
                    String usernumber = phone.getString(phone.getColumnIndex(Phone.NUMBER));
                    etContent.setText(usernumber.replaceAll("-", ""));
                }
                phone.close();
                break;
            case 45678:
                isChangeDrugAndEdit = true;
                // Without a "position" extra, card 0 is replaced.
                int position = data.getIntExtra("position", 0);
                SchemeCardBean bean = (SchemeCardBean) data.getSerializableExtra("SchemeCardBean");
                getSchemeCardList().set(position, bean);
                // The edited row must currently be laid out. Its EditTexts are written directly
                // before the adapter is notified.
                View v = SchemeListLayoutManager.findViewByPosition(position);
                EditText et = v.findViewById(R.id.view_prescribe_scheme_card_count_et);
                et.setText("" + bean.getDose());
                EditText et2 = v.findViewById(R.id.view_prescribe_scheme_card_per_day_et);
                et2.setText("" + bean.getUseCount());
                // Type 3 cards also show a day count, and types 10 and 11 show a per-dose count.
                // Other types update only dose and uses per day.
                if (bean.getType() == 3) {
                    EditText et3 = v.findViewById(R.id.sae_gong_tian);
                    et3.setText("" + bean.getUseDay());
                } else if (bean.getType() == 10 || bean.getType() == 11) {
                    EditText et3 = v.findViewById(R.id.edit_keshu);
                    et3.setText("" + bean.getOneTimeDose());
                }
                mSchemeCardAdapter.notifyItemChanged(position);
                break;
            case 3984:
                isChangeDrugAndEdit = true;
                customDrugList = (List<CustomDrug>) data.getSerializableExtra("customDrugList");
                // Carriage returns are stripped from the three text fields, and empty fields are
                // left unchanged.
                for (CustomDrug cus : customDrugList) {
                    if (!TextUtils.isEmpty(cus.getCustomUseAmount()))
                        cus.setCustomUseAmount(cus.getCustomUseAmount().replace("\r", ""));
                    if (!TextUtils.isEmpty(cus.getWaring()))
                        cus.setWaring(cus.getWaring().replace("\r", ""));
                    if (!TextUtils.isEmpty(cus.getTaboos()))
                        cus.setTaboos(cus.getTaboos().replace("\r", ""));
                }
                refreshCustomDrugListAndMingXiList();
                break;
            case 1013:
                /**症状的回调*/
                isChangeDrugAndEdit = true;
                String transfer = data.getStringExtra("transfer");
                setSymptomsIdea(transfer);
                break;
            case 1412:
                /**病程及费用设置的回调*/
                isChangeDrugAndEdit = true;
                LogUtils.e("postCost = " + data.getStringExtra("postCost"));
                PostCostBean postCost = GsonUtils.parseData(data.getStringExtra("postCost"), PostCostBean.class);
                // An unparsable result returns early, so the total is not recomputed.
                if (postCost == null) {
                    return;
                }
                try {
                    yulanBeans.setIsOpenCourse(postCost.getIsOpenCourse());
                    yulanBeans.setZhzx(postCost.getZhzx());
                    yulanBeans.setYyfk(postCost.getYyfk());
                    yulanBeans.setFztx(postCost.getFztx());
                    saveBeans.setIsOpenCourse(postCost.getIsOpenCourse());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Either a closed course or a price of "?" stores a price of "0" and shows "未设置".
                if (postCost.getIsOpenCourse().equals("0") || postCost.getCoursePrice().equals("?")) {
                    yulanBeans.setCoursePrice("0");
                    if (saveBeans != null) {
                        saveBeans.setCoursePrice("0");
                    }
                    bingcheng_tv.setText("未设置");
                    bingcheng_tv.setTextColor(Color.parseColor("#AEAFB0"));
                } else {
                    yulanBeans.setCoursePrice(postCost.getCoursePrice());
                    if (saveBeans != null) {
                        saveBeans.setCoursePrice(postCost.getCoursePrice());
                    }
                    bingcheng_tv.setText("已设置");
                    bingcheng_tv.setTextColor(Color.parseColor("#D2AE8A"));
                }
                setAllMoney();
                break;
            case 3434://从历史处方返回的回调
                isFromSomeoneHistorySchemeActivity = true;
                setSolutionsBean(data.getStringExtra("solutionsBean"));
                // A prescription taken from history always starts with the course switched on.
                yulanBeans.setIsOpenCourse("1");//默认开启
                if (solutionsBean != null) {//防空
                    // The consultation price is reset to 0, and the old cards are cleared before
                    // setModify() fills them from the new bean.
                    solutionsBean.setWzPrice(0.0);
                    mSchemeCardAdapter.getData().clear();//清除值
                    setModify();
                    refreshCustomDrugListAndMingXiList();//刷新显示
                }
                break;
            case 2323://备注
                isChangeDrugAndEdit = true;
                String remark = data.getStringExtra("remark");
                noteEt.setText(remark);
                break;
        }
    }

    /**
     * 按输入匹配诊断列表
     */
    private void getResults(String inputString) {
        List<DiagnosBean> diagnosRvList = new ArrayList<>();
        List<HanZiBean> posionList = new ArrayList<>();
        String et_contex = "";
        // Each Chinese character is replaced by its first pinyin reading, and its index is
        // recorded. Other characters are kept as typed. For example, "gm" stays "gm" and is later
        // compared as "GM".
        for (int i = 0; i < inputString.length(); i++) {//汉字转拼音，其他字符原样保留
            String input = String.valueOf(inputString.charAt(i));
            if (input.matches("[\\u4E00-\\u9FA5]+")) {
                et_contex = et_contex + PinyinHelper.getUnformattedHanyuPinyinStringArray(inputString.charAt(i))[0];
                HanZiBean bean = new HanZiBean();
                bean.setName(inputString.charAt(i) + "");
                bean.setPosition(i);
                posionList.add(bean);
            } else {
                et_contex = et_contex + inputString.charAt(i);
            }
        }
        // This check runs after the conversion, so the pinyin work is done even when no data has
        // loaded.
        if (mBasicDatas == null) {
            ToastUitl.show("网络连接失败，请稍后再试", 0);
            return;
        }
        for (int i = 0; i < mBasicDatas.getDiagnos().size(); i++) {
            // A direct substring match on the name is tried first. The pinyin code is checked only
            // when that fails.
            if (mBasicDatas.getDiagnos().get(i).getName().indexOf(inputString) != -1) {
                diagnosRvList.add(mBasicDatas.getDiagnos().get(i));
            } else if (mBasicDatas.getDiagnos().get(i).getPinyinCode().indexOf(et_contex.toUpperCase()) != -1) {
                if (posionList.size() > 0) {
                    // flag is overwritten on every pass, so only the last recorded Chinese
                    // character decides whether the diagnosis is added.
                    for (int j = 0; j < posionList.size(); j++) {
                        String word = mBasicDatas.getDiagnos().get(i).getName().charAt(posionList.get(j).getPosition()) + "";
                        if (word.equals(posionList.get(j).getName()))
                            flag = true;
                        else
                            flag = false;
                    }
                    if (flag)
                        diagnosRvList.add(mBasicDatas.getDiagnos().get(i));
                } else {
                    diagnosRvList.add(mBasicDatas.getDiagnos().get(i));
                }
            }
        }
        // The list is hidden when nothing matches, but the adapter still receives the empty list.
        if (diagnosRvList.size() > 0) {
            mZhengxingLv.setVisibility(View.VISIBLE);
        } else {
            mZhengxingLv.setVisibility(View.GONE);
        }
        zxAdapter.setNewData(diagnosRvList);
    }

}
