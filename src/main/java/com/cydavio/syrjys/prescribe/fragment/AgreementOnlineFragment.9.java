package com.cydavio.syrjys.prescribe.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.adapter.ClubLableGoodsAdapter;
import com.cydavio.syrjys.club.bean.ShareBean;
import com.cydavio.syrjys.club.view.ClubUtils;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsBean;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsUpdateNullBean;
import com.cydavio.syrjys.prescribe.adapter.AgreementNewDrugSchemAdapter;
import com.cydavio.syrjys.prescribe.adapter.AgreementSchemeFeeAdapterNew;
import com.cydavio.syrjys.prescribe.bean.DiagnosBean;
import com.cydavio.syrjys.prescribe.bean.HanZiBean;
import com.cydavio.syrjys.prescribe.bean.LimitListBean;
import com.cydavio.syrjys.prescribe.bean.OnlineSaveBean;
import com.cydavio.syrjys.prescribe.bean.PostCostBean;
import com.cydavio.syrjys.prescribe.bean.PreViewOnLineBean;
import com.cydavio.syrjys.prescribe.bean.PrescribeOnlineBasicBean;
import com.cydavio.syrjys.prescribe.bean.SchemeCardBean;
import com.cydavio.syrjys.prescribe.contract.OnlineFragmentContract;
import com.cydavio.syrjys.prescribe.ui.PinyinHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AgreementOnlineFragment extends BaseFragment implements ClubLableGoodsAdapter.SumListener, OnlineFragmentContract.View {

    @BindView(R.id.buy_restrict_context)
    TextView buy_restrict_context;
    @BindView(R.id.bingcheng_tv)
    TextView bingcheng_tv;
    @BindView(R.id.fragment_online_prescribe_chest_btn)
    RelativeLayout mChestBtn;

    @BindView(R.id.fragment_online_prescribe_chest_btn_new)
    RelativeLayout mChestNewBtn;

    @BindView(R.id.fragment_online_prescribe_other_fee_tv)
    TextView fragmentOnlinePrescribeOtherFeeTv;
    @BindView(R.id.fragment_online_note_et)
    TextView noteEt;

    @BindView(R.id.fragment_online_prescribe_scheme_fee_lv)
    RecyclerView mSchemeFeeLV;
    @BindView(R.id.online_goods_sum_tv)
    TextView goodsSumTv;
    @BindView(R.id.tv_dj_info)
    TextView tv_dj_info;
    @BindView(R.id.demo_lv)
    RecyclerView mZhengxingLv;


    public PreViewOnLineBean yulanBeans = new PreViewOnLineBean();
    public OnlineSaveBean saveBeans = new OnlineSaveBean();
    AgreementSchemeFeeAdapterNew mSchemeFeeAdapter;
    private double goodsPrice;
    private PreViewTonningSolutionsUpdateNullBean nullBean;//预览参数为空的bean
    private Intent _intent;
    private OnlineFragmentContract.Presenter mOnlineFragmentPresenter;
    public PrescribeOnlineBasicBean mBasicDatas;
    private LinearLayoutManager SchemeListLayoutManager;
    private String wzPrice = "";
    private String orderNO = "";
    private EditText etContent;
    private DemoAdapter zxAdapter;


    /**
     * Type picks which price notice is shown in red. Type 1 needs YP_TYPE 1 or 3, and type 2 needs
     * YP_TYPE 2 or 3. Otherwise the text is left unchanged.
     */
    private void setTv_Dj_Info(int type) {
        switch (type) {
            case 0:
                Change_Normal_Info_Text(YP_TYPE);
                break;
            case 1:
                if (YP_TYPE == 1) {
                    tv_dj_info.setText(Html.fromHtml("<font color='#DA0428'>" + YZ_YP_STRING + "</font>"));

                } else if (YP_TYPE == 3) {
                    tv_dj_info.setText(Html.fromHtml("<font color='#DA0428'>" + YZ_YP_STRING + "，</font>" + PT_YP_STRING));

                }
                break;
            case 2:
                if (YP_TYPE == 2) {
                    tv_dj_info.setText(Html.fromHtml("<font color='#DA0428'>" + PT_YP_STRING + "</font>"));

                } else if (YP_TYPE == 3) {
                    tv_dj_info.setText(Html.fromHtml(YZ_YP_STRING + "，<font color='#DA0428'>" + PT_YP_STRING + "</font>"));

                }
                break;
            case 3:
                tv_dj_info.setText(Html.fromHtml("<font color='#DA0428'>" + YZ_YP_STRING + "，" + PT_YP_STRING + "</font>"));
                break;

        }

    }

    public void upDataJgPrice(int rpos, double price) {
        if (yulanBeans.getTiaoLiFList() != null)
            yulanBeans.getTiaoLiFList().get(rpos).setJgPrice(price);

    }

    public void upDataYf(int mposition, String out) {
        try {
            // The list must be non-null and non-empty. Any other failure, such as a bad index, is
            // caught and leaves the list unchanged.
            if (yulanBeans.getTiaoLiFList() != null) {
                if (yulanBeans.getTiaoLiFList().size() > 0) {
                    yulanBeans.getTiaoLiFList().get(mposition).setOutOrIn(out);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void upDataDateC(int mposition, String out) {
        try {
            if (yulanBeans.getTiaoLiFList() != null) {
                // A non-numeric count throws and is caught, so the stored use count stays as it
                // was.
                yulanBeans.getTiaoLiFList().get(mposition).setUseCount(Integer.parseInt(out));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public void upDataOneTimeDose(int mposition, int out) {
        if (yulanBeans.getTiaoLiFList() != null) {
            yulanBeans.getTiaoLiFList().get(mposition).setOneTimeDose(out);
        }

    }

    /**
     * The fee adapter is created on first use and reused afterwards. The total is refreshed after
     * every update.
     */
    public void upDataPrice(List<SchemeCardBean> list) {
        if (mSchemeFeeAdapter == null) {
            mSchemeFeeAdapter = new AgreementSchemeFeeAdapterNew(this, list);
            mSchemeFeeLV.setAdapter(mSchemeFeeAdapter);
        } else {
            mSchemeFeeAdapter.setData(list);
            mSchemeFeeAdapter.notifyDataSetChanged();
        }
        setAllMoney();
    }

    public AgreementNewDrugSchemAdapter getSchemeCardAdapter() {
        return mSchemeCardAdapter;
    }

    AgreementNewDrugSchemAdapter mSchemeCardAdapter;

    @Override
    public void onResume() {
        super.onResume();
        // After the preview is rebuilt, the current consult and goods prices are written back into
        // it.
        setYuLan();
        yulanBeans.setWzPrice(wzPrice);
        yulanBeans.setQtPrice(goodsPrice);


    }


    private double price;



    @Override
    public void getSumPriceListener(double a) {
        goodsPrice = a;
        fragmentOnlinePrescribeOtherFeeTv.setText("¥ " + df(goodsPrice));
        goodsSumTv.setText("¥ " + df(goodsPrice));
        yulanBeans.setQtPrice(goodsPrice);
        // An empty wzPrice adds no consult fee. Goods 10, wzPrice "5" and scheme fees 20 give 35.
        if (wzPrice.length() > 0) {
            price = goodsPrice + Double.parseDouble(wzPrice) + mSchemeFeeAdapter.getSumPrice();
        } else {
            price = goodsPrice + mSchemeFeeAdapter.getSumPrice();
        }

        setAllMoney();



    }


    @Override
    public void setListData(ClubLableGoodsAdapter adapter) {
        saveBeans.setHasChosenBeen(adapter.getListData());
        yulanBeans.setGoodsList(adapter.getListData());
        goodsPrice = Double.parseDouble(adapter.getTotalPrice2());
        fragmentOnlinePrescribeOtherFeeTv.setText("¥ " + df(goodsPrice));
        goodsSumTv.setText("¥ " + df(goodsPrice));
        yulanBeans.setQtPrice(goodsPrice);
        saveBeans.setQtPrice(goodsPrice);
        saveBeans.setHasChosenBeen(adapter.getListData());
        // Unlike the goods-only callback, this total also adds the scheme card sum. Goods 10,
        // wzPrice "5", cards 30 and fees 20 give 65.
        if (wzPrice.length() > 0) {
            price = goodsPrice + Double.parseDouble(wzPrice) + mSchemeCardAdapter.getSum() + mSchemeFeeAdapter.getSumPrice();
        } else {
            price = goodsPrice + mSchemeFeeAdapter.getSumPrice() + mSchemeCardAdapter.getSum();
        }
        setAllMoney();
        // With no goods chosen the plain chest button shows; otherwise the button for the filled
        // state replaces it.
        if (adapter.getListData().size() == 0) {
            mChestNewBtn.setVisibility(View.GONE);
            mChestBtn.setVisibility(View.VISIBLE);
        } else {
            mChestNewBtn.setVisibility(View.VISIBLE);
            mChestBtn.setVisibility(View.GONE);
        }
    }


    private String fromType;

    public void showDialog() {
        // fromType "1" goes straight to the phone-number path. "2" only reacts when WeChat is
        // missing. Any other value lets the user pick from a sheet.
        if ("1".equalsIgnoreCase(fromType)) {
            dialogType = "1";
            upPhoneNum();
        } else if ("2".equalsIgnoreCase(fromType)) {
            if (!ClubUtils.isWxInstall(mContext)) {
                mOnlineFragmentPresenter.isKaiFangSuccess(false, nullBean, yulanBeans);
                ToastUitl.show("未安装微信客户端", 0);
            }
        } else {
            String[] itemLeft = new String[]{"微信好友", "手机号", "患者列表"};
            ActionSheetDialog dialog = new ActionSheetDialog(mContext, itemLeft, null);
            dialog.isTitleShow(false).itemTextColor(Color.parseColor("#32333c")).itemTextSize(15f).itemHeight(50).cancelTextSize(15f).cancelText(Color.parseColor("#32333c")).show();
            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            if (!ClubUtils.isWxInstall(mContext)) {
                                mOnlineFragmentPresenter.isKaiFangSuccess(false, nullBean, yulanBeans);
                                ToastUitl.show("未安装微信客户端", 0);
                            }

                            break;
                        case 1:
                            dialogType = "1";

                            upPhoneNum();
                            break;

                        // Position 2 ("患者列表") takes no action here beyond closing the sheet.
                        default:
                            break;
                    }
                    dialog.dismiss();
                }
            });
        }
    }

    public Intent getIntentOne() {
        return _intent;
    }

    private int YP_TYPE = 0;
    private String PT_YP_STRING = "";
    private String YZ_YP_STRING = "";

    private String dialogType = "-1";
    private boolean flag = false;

    private void requestPermission() {
        // Below Android 6.0 the permission is granted at install, so the picker opens directly. On
        // newer versions a missing permission is requested with code 1, and the picker is not
        // started in that call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_CONTACTS}, 1);
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 0);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 0);
        }
    }

    public void showShare(ShareBean shareBean) {
        if (ClubUtils.isWxInstall(mContext)) {
            share(shareBean, Wechat.NAME);
        } else {
            mOnlineFragmentPresenter.isKaiFangSuccess(false, nullBean, yulanBeans);
            ToastUitl.show("未安装微信客户端", 0);
        }

    }

    private void share(ShareBean shareBean, String platForm) {
        // The issuing result is reported as successful before the share runs. It is reported
        // whatever the share's outcome turns out to be.
        mOnlineFragmentPresenter.isKaiFangSuccess(true, nullBean, yulanBeans);

        Platform wechat = ShareSDK.getPlatform(platForm);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(shareBean.getTitle());

        params.setUrl(shareBean.getUrl());
        params.setText(shareBean.getContent());
        params.setImageUrl(shareBean.getImageUrl());
        // A drawable id of 0 means no local image, and only the image URL is used.
        if (0 != shareBean.getDrawable()) {
            params.setImageData(BitmapFactory.decodeStream(mContext.getResources().openRawResource(shareBean.getDrawable())));
        }
        params.setShareType(Platform.SHARE_WEBPAGE);

        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                Log.e("share", "onError");

            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                Log.e("share", "onComplete");
                // On a completed share the draft is dropped. The stored draft under the order
                // number, or under "saveDataOnline" when there is none, is emptied.
                saveBeans = null;
                SPUtils.setSharedStringData(mContext, "".equals(orderNO) ? "saveDataOnline" : orderNO, "");
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                Log.e("share", "onCancel");

            }
        }); // 设置分享事件回调
        // 执行图文分享
        wechat.share(params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; cancelled screens leave all state unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    //拿到操作对象
                    ContentResolver contentResolver = mContext.getContentResolver();
                    Uri uri = data.getData();
                    // Request code 0 is the contact picker started by requestPermission. The
                    // picked contact's _ID is then used to look up its phone rows.
                    Cursor cursor = getActivity().managedQuery(uri, null, null, null, null);
                    cursor.moveToFirst();
                    //获取用户ID 或者Id
                    String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    Cursor phones = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id,
                            null, null);
                    // Each phone row overwrites the field, so the last number returned wins.
                    // Dashes are stripped, so "12-34" becomes "1234".
                    while (phones.moveToNext()) {
                        String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        etContent.setText(phoneNumber.replaceAll("-", ""));
                    }
                    phones.close();
                    break;
                case 1412:


                    LogUtils.e("postCost = " + data.getStringExtra("postCost"));
                    PostCostBean bean = GsonUtils.parseData(data.getStringExtra("postCost"), PostCostBean.class);
                    yulanBeans.setIsOpenCourse(bean.getIsOpenCourse());
                    yulanBeans.setZhzx(bean.getZhzx());
                    yulanBeans.setYyfk(bean.getYyfk());
                    yulanBeans.setFztx(bean.getFztx());
                    // A closed course or a price of "?" is stored as price "0" and shown as not
                    // set in grey. Any other price is kept and shown as set in gold.
                    if (bean.getIsOpenCourse().equals("0") || bean.getCoursePrice().equals("?")) {
                        yulanBeans.setCoursePrice("0");
                        bingcheng_tv.setText("未设置");
                        bingcheng_tv.setTextColor(Color.parseColor("#AEAFB0"));
                        //            等待：(#AEAFB0) 已设置：（#D2AE8A）
                    } else {
                        yulanBeans.setCoursePrice(bean.getCoursePrice());
                        bingcheng_tv.setText("已设置");
                        bingcheng_tv.setTextColor(Color.parseColor("#D2AE8A"));
                    }
                    // The total is recomputed because the course price may have changed.
                    setAllMoney();
                    break;
                case 2323:

                    String remarks = data.getStringExtra("remark");
                    noteEt.setText(remarks);


                    break;
                case 45678:
                    int position = data.getIntExtra("position", 0);
                    SchemeCardBean list = (SchemeCardBean) data.getSerializableExtra("SchemeCardBean");
                    // The edited card replaces the one at the same position. Its values are then
                    // written into the visible row's fields before the row is refreshed.
                    getSchemeCardList().set(position, list);
                    View view = SchemeListLayoutManager.findViewByPosition(position);

                    ((EditText) view.findViewById(R.id.view_prescribe_scheme_card_count_et)).setText("" + list.getDose());
                    ((EditText) view.findViewById(R.id.view_prescribe_scheme_card_per_day_et)).setText("" + list.getUseCount());
                    // Type 3 cards also carry a day count, and types 10 and 11 carry a one-time
                    // dose. Other types update only count and per-day use.
                    if (list.getType() == 3) {
                        ((EditText) view.findViewById(R.id.sae_gong_tian)).setText("" + list.getUseDay());
                    } else if (list.getType() == 10 || list.getType() == 11) {
                        ((EditText) view.findViewById(R.id.edit_keshu)).setText("" + list.getOneTimeDose());
                    }
                    mSchemeCardAdapter.notifyItemChanged(position);
                    break;
                case 1226:
                    // The restriction list is rebuilt from scratch, so repeated selections do not
                    // pile up.
                    yulanBeans.getAstricts().clear();
                    List<LimitListBean> postLimitList = GsonUtils.parseDataArray(data.getStringExtra("postLimitList"), LimitListBean[].class);

                    StringBuilder sb = new StringBuilder();
                    for (LimitListBean limitBean : postLimitList) {
                        // Each name gets a leading dot, so names "A" and "B" show as "·A·B".
                        sb.append("·" + limitBean.getAstrictName());
                        PreViewTonningSolutionsBean.AstrictsBean astrictBean = new PreViewTonningSolutionsBean.AstrictsBean();
                        astrictBean.setId(limitBean.getId());
                        astrictBean.setAstrictName(limitBean.getAstrictName());
                        yulanBeans.getAstricts().add(astrictBean);
                    }

                    buy_restrict_context.setText(sb.toString());
                    break;
            }
        }
    }



    private void getResults(String content) {
        List<DiagnosBean> strings = new ArrayList<>();
        List<HanZiBean> hanzi = new ArrayList<>();
        String _s = "";

        // Builds a pinyin form of the input. Each Chinese character is replaced by its first
        // pinyin reading, and its index is recorded in hanzi. Other characters are copied as they
        // are. For "a感" the recorded index is 1.
        for (int i = 0; i < content.length(); i++) {
            // The range U+4E00 to U+9FA5 covers the common CJK unified ideographs, tested one
            // character at a time.
            if (String.valueOf(content.charAt(i)).matches("[\\u4E00-\\u9FA5]+")) {

                _s += PinyinHelper.getUnformattedHanyuPinyinStringArray(content.charAt(i))[0];

                HanZiBean hanZiBean = new HanZiBean();
                hanZiBean.setName(content.charAt(i) + "");
                hanZiBean.setPosition(i);
                hanzi.add(hanZiBean);
            } else {
                _s += content.charAt(i);
            }
        }


        // The pinyin pass above needs no basic data, but matching does. With no data a toast is
        // shown and the result list is left as it was.
        if (mBasicDatas == null) {
            ToastUitl.show("网络连接失败，请稍后再试", 0);
            return;
        }

        // A diagnosis matches if its name contains the raw input. Otherwise its pinyin code must
        // contain the converted input in upper case; when the input had Chinese characters, those
        // characters must also sit at the same indexes in the name.
        for (int i = 0; i < mBasicDatas.getDiagnos().size(); i++) {
            if (mBasicDatas.getDiagnos().get(i).getName().indexOf(content) != -1) {
                strings.add(mBasicDatas.getDiagnos().get(i));

            } else {
                if (mBasicDatas.getDiagnos().get(i).getPinyinCode().indexOf(_s.toUpperCase()) != -1) {
                    if (hanzi.size() > 0) {
                        for (int j = 0; j < hanzi.size(); j++) {

                            String s = mBasicDatas.getDiagnos().get(i).getName().charAt(hanzi.get(j).getPosition()) + "";
                            if (s.equals(hanzi.get(j).getName())) {
                                flag = true;
                            } else {
                                flag = false;
                            }

                        }
                        if (flag) {
                            strings.add(mBasicDatas.getDiagnos().get(i));
                        }
                    } else {
                        strings.add(mBasicDatas.getDiagnos().get(i));
                    }

                }

            }
        }

        // The result list is shown only when at least one diagnosis matched, and hidden for empty
        // results.
        if (strings.size() > 0) {
            mZhengxingLv.setVisibility(View.VISIBLE);
        } else {
            mZhengxingLv.setVisibility(View.GONE);
        }


        zxAdapter.setNewData(strings);


    }
}
