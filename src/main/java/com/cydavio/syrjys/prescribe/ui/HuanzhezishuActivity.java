/*
 * Shows a patient's self-reported intake (symptoms, history, allergies, clinic name, tongue, front
 * and recipe photos, and questionnaire entries) and offers buttons to reply to the patient or
 * start a prescription. initData reads an IMPatientBean or a PatientsBean from the intent extras.
 * Whichever one is present drives the header text and both button handlers. The intake itself is
 * fetched by posting the orderNo extra to the self-report endpoint. The success callback fills the
 * text views and builds one photo grid per list through createImageAdapter. Every request signs
 * its parameters with ParamsSignUtils and is tagged with the activity.
 */
package com.cydavio.syrjys.prescribe.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.hospital.bean.PatientManageBean;
import com.cydavio.syrjys.im.bean.LastOrderBean;
import com.cydavio.syrjys.im.ui.IMChatActivity;
import com.cydavio.syrjys.im.ui.QueryIsFan;
import com.cydavio.syrjys.im.view.PicProgressDialog;
import com.cydavio.syrjys.main.bean.IMPatientBean;
import com.lzy.imagepicker.adapter.ImageDownAdapter;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class HuanzhezishuActivity extends BaseActivity {

    /**
     * Photo grids for the tongue, front and recipe picture lists, each filled by
     * createImageAdapter.
     */
    private RecyclerView hzzs_tongue_rec;
    private RecyclerView hzzs_front_rec;
    private RecyclerView hzzs_recipe_rec;
    /**
     * Wrappers around the three grids; createImageAdapter shows a wrapper when its list has
     * pictures and hides it otherwise.
     */
    private LinearLayout hzzs_tongue_lay;
    private LinearLayout hzzs_front_lay;
    private LinearLayout hzzs_recipe_lay;

    private RelativeLayout title;
    private ImageView imageLeft;
    private TextView name;
    private TextView zhengzhuangTime;
    private TextView bingshi;
    private TextView guominshi;
    private TextView zhengzhuang;
    private TextView infirmary_name_tv;
    private TextView reply_patient_tv;
    private TextView open_drug_tv;
    private TextView visit_tv_tag;

    /**
     * Container that receives one wenzhendanitem view per entry of the response's special lists,
     * appended in list order.
     */
    private LinearLayout llWenzhendan;
    /**
     * Age label built in initData as years plus optional months, e.g. age 3 and ageMonth 6 give
     * "3岁 6月", while an empty ageMonth gives "3岁".
     */
    private String ageText;

    @Override
    public void initView() {
        title = (RelativeLayout) findViewById(R.id.title);
        imageLeft = (ImageView) findViewById(R.id.image_left);
        name = (TextView) findViewById(R.id.name);
        open_drug_tv = findViewById(R.id.open_drug_tv);
        zhengzhuangTime = (TextView) findViewById(R.id.zhengzhuang_time);
        zhengzhuang = (TextView) findViewById(R.id.zhengzhuang);
        bingshi = (TextView) findViewById(R.id.bingshi);
        guominshi = (TextView) findViewById(R.id.guominshi);
        infirmary_name_tv = (TextView) findViewById(R.id.infirmary_name_tv);
        llWenzhendan = findViewById(R.id.ll_wenzhendan);
        // The back arrow only closes the screen and sets no result.
        imageLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        reply_patient_tv = findViewById(R.id.reply_patient_tv);
        hzzs_tongue_rec = findViewById(R.id.hzzs_tongue_rec);
        hzzs_front_rec = findViewById(R.id.hzzs_front_rec);
        hzzs_recipe_rec = findViewById(R.id.hzzs_recipe_rec);
        hzzs_tongue_lay = findViewById(R.id.hzzs_tongue_lay);
        hzzs_front_lay = findViewById(R.id.hzzs_front_lay);
        hzzs_recipe_lay = findViewById(R.id.hzzs_recipe_lay);
        visit_tv_tag = (TextView) findViewById(R.id.visit_tv_tag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hzzs_activity;
    }

    @Override
    public void initData() {
        // Only one of the two patient extras is expected; imPatientBean takes priority, and every
        // branch below that finds it null reads patientsBean instead.
        final PatientManageBean.PatientsBean patientsBean = (PatientManageBean.PatientsBean) getIntent().getSerializableExtra("patientsBean");
        final IMPatientBean imPatientBean = (IMPatientBean) getIntent().getSerializableExtra("imPatientBean");

        if (imPatientBean != null) {
            // Months are appended only when the month string is non-empty, e.g. "5" and "" give
            // "5岁", while "5" and "2" give "5岁 2月".
            if (!TextUtils.isEmpty(imPatientBean.getAgeMonth())) {
                ageText = imPatientBean.getAge() + "岁 " + imPatientBean.getAgeMonth() + "月";
            } else {
                ageText = imPatientBean.getAge() + "岁";
            }
            // The header joins a fixed label, name, sex and age with runs of spaces, so the layout
            // relies on a single-line text view rather than separate fields.
            name.setText("患者信息     " + imPatientBean.getPatientName() + "     " + imPatientBean.getSex() + "     " + ageText);
        } else {
            if (!TextUtils.isEmpty(patientsBean.getAgeMonth())) {
                ageText = patientsBean.getAge() + "岁 " + patientsBean.getAgeMonth() + "月";
            } else {
                ageText = patientsBean.getAge() + "岁";
            }
            // PatientsBean exposes sex as getPatientSex, unlike IMPatientBean's getSex, so the two
            // header branches cannot be merged as they stand.
            name.setText("患者信息     " + patientsBean.getPatientName() + "     " + patientsBean.getPatientSex() + "     " + ageText);
        }
        reply_patient_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an IM patient the screen was opened from a chat, so replying just returns
                // RESULT_OK to the caller and closes.
                if (imPatientBean != null) {
                    setResult(RESULT_OK);
                    finish();

                } else {
                    // AppManager tracks open activities; when no chat screen is open a new one is
                    // started, otherwise this screen closes (together with HuanZheDangAn if open)
                    // to fall back to the existing chat.
                    if (!AppManager.getAppManager().isOpenActivity(IMChatActivity.class)) {
                        // An empty patientId means the patient is known only by memberId, so the
                        // patient's id and profile are first looked up through
                        // queryOldVersionScanCodeData.
                        if (TextUtils.isEmpty(patientsBean.getPatientId())) {

                            Map<String, String> params = new HashMap<>();
                            params.put("doctorId", getDoctorId());
                            params.put("memberId", patientsBean.getMemberId());
                            // The signature map and the original params are both added, so the
                            // request carries the plain fields together with the signing fields.
                            Map<String, String> map = ParamsSignUtils.getParamsSign(params);
                            OkGo.<BaseResponse<LastOrderBean>>post(AppConstant.URL.queryOldVersionScanCodeData)
                                    .params(map)
                                    .params(params)
                                    .tag(this)
                                    .execute(new JsonCallback<BaseResponse<LastOrderBean>>() {
                                        @Override
                                        public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<LastOrderBean>> response) {
                                            // The lookup result, not patientsBean, supplies every
                                            // chat extra, since patientsBean has no patientId in
                                            // this branch.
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
                            if (patientsBean == null) return;
                            Intent intent = new Intent(mContext, IMChatActivity.class);
                            intent.putExtra("patientId", patientsBean.getPatientId());
                            intent.putExtra("gender", patientsBean.getPatientSex());
                            intent.putExtra("age", patientsBean.getAge());
                            intent.putExtra("name", patientsBean.getPatientName());
                            intent.putExtra("phonenum", patientsBean.getPatientPhone());
                            mContext.startActivity(intent);
                        }

                    } else {
                        // Closing HuanZheDangAn as well as this screen unwinds back to the chat
                        // that is already open.
                        if (AppManager.getAppManager().isOpenActivity(HuanZheDangAn.class)) {
                            AppManager.getAppManager().finishActivity(HuanZheDangAn.class);
                        }
                        finish();
                    }
                }
            }
        });
        // In IM mode the reply button is relabelled and the prescribe button hidden, so the
        // prescribe handler below is only reachable in the patientsBean mode and reads
        // patientsBean directly.
        if (imPatientBean != null) {
            reply_patient_tv.setText("回复患者");
            open_drug_tv.setVisibility(View.GONE);
        }


        // Prescribing first makes sure a patientId is known, looking it up by memberId when empty,
        // then asks queryIsFan about the doctor–patient relation and picks which prescription
        // screen to open from its result.
        open_drug_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(patientsBean.getPatientId())) {
                    Map<String, String> params = new HashMap<>();
                    params.put("doctorId", getDoctorId());
                    params.put("memberId", patientsBean.getMemberId());
                    Map<String, String> map = ParamsSignUtils.getParamsSign(params);
                    OkGo.<BaseResponse<LastOrderBean>>post(AppConstant.URL.queryOldVersionScanCodeData)
                            .params(map)
                            .params(params)
                            .tag(this)
                            .execute(new JsonCallback<BaseResponse<LastOrderBean>>() {
                                @Override
                                public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<LastOrderBean>> response) {
                                    // The lookup result is captured by the nested callback below,
                                    // which reads its id, name, sex and age when opening the
                                    // prescription screen.
                                    LastOrderBean mLastOrderBean = response.body().data;

                                    //判断是否关注
                                    Map<String, String> params = new HashMap<>();
                                    params.put("doctorId", getDoctorId());
                                    params.put("patientId", mLastOrderBean.getPatientId());
                                    Map<String, String> map = ParamsSignUtils.getParamsSign(params);
                                    OkGo.<BaseResponse<QueryIsFan>>post(AppConstant.URL.queryIsFan)
                                            .params(map)
                                            .params(params)
                                            .tag(this)
                                            .execute(new JsonCallback<BaseResponse<QueryIsFan>>() {
                                                @Override
                                                public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<QueryIsFan>> response) {
                                                    QueryIsFan data = response.body().data;
                                                    // If the relation check returns no data, nothing is
                                                    // opened and the tap has no visible effect.
                                                    if (data != null) {
                                                        // Result 0 opens the regular prescription screen
                                                        // with the patientId passed as both of the first two
                                                        // ids and "1" as a fixed flag.
                                                        if (data.getResult() == 0) {
                                                            //开药方
                                                            PrescribeActivity.startActivity(mContext, mLastOrderBean.getPatientId(), mLastOrderBean.getPatientId(), "", mLastOrderBean.getPatientName(), mLastOrderBean.getSex(), mLastOrderBean.getAge(), mLastOrderBean.getAgeMonth(), "1", false);
                                                        } else {
                                                            // Any other result opens the prescription flow
                                                            // through startActivityFromZJ with mode 4, using the
                                                            // memberId returned by queryIsFan instead of the
                                                            // patientId.
                                                            PrescribeActivity.startActivityFromZJ(mContext, 4, "", data.getMemberId(),
                                                                    mLastOrderBean.getPatientName(), mLastOrderBean.getSex(), mLastOrderBean.getAge(), "", "");
                                                        }
                                                    }
                                                }
                                            });
                                }

                            });
                } else {
                    //判断是否关注
                    Map<String, String> params = new HashMap<>();
                    // Here the patientId is already known, so the relation check is sent directly
                    // without the memberId lookup.
                    params.put("doctorId", getDoctorId());
                    params.put("patientId", patientsBean.getPatientId());
                    Map<String, String> map = ParamsSignUtils.getParamsSign(params);
                    OkGo.<BaseResponse<QueryIsFan>>post(AppConstant.URL.queryIsFan)
                            .params(map)
                            .params(params)
                            .tag(this)
                            .execute(new JsonCallback<BaseResponse<QueryIsFan>>() {
                                @Override
                                public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<QueryIsFan>> response) {
                                    QueryIsFan data = response.body().data;
                                    if (data != null) {
                                        // Same choice as the lookup branch: 0 opens the regular
                                        // prescription screen and any other result opens the
                                        // mode-4 flow with the returned memberId.
                                        if (data.getResult() == 0) {
                                            //开药方
                                            PrescribeActivity.startActivity(mContext, patientsBean.getPatientId(), patientsBean.getPatientId(), "",
                                                    patientsBean.getPatientName(), patientsBean.getPatientSex(), patientsBean.getAge(), patientsBean.getAgeMonth(), "1", false);
                                        } else {
                                            PrescribeActivity.startActivityFromZJ(mContext, 4, "", data.getMemberId(),
                                                    patientsBean.getPatientName(), patientsBean.getPatientSex(), patientsBean.getAge(), "", "");
                                        }
                                    }
                                }
                            });
                }
            }

        });

        //下面内容用调口请求
        String[] stringArr = getIntent().getStringExtra("orderNo").split("9d4g5");
        // The orderNo extra may carry a test id after the separator "9d4g5", e.g. "A1009d4g5T7"
        // sends orderNo "A100" and testId "T7"; without the separator the whole string is the
        // order number.
        final Map<String, String> params = new HashMap<>();
        params.put("orderNo", stringArr[0]);
        // testId is sent only when the separator was present with text after it, since split drops
        // trailing empty parts.
        if (stringArr.length > 1)
            params.put("testId", stringArr[1]);
        Map<String, String> map = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<ZishuBean>>post(AppConstant.URL.QUERYPATIENTSELFDEFAULT)
                .params(map)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<ZishuBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ZishuBean>> response) {
                        // All displayed fields come from data's patient map, except the
                        // questionnaire entries, which come from its special lists.
                        final ZishuBean data = response.body().data;
                        //复诊
                        if (data.getPatientMap().getIsVisit() != null) {
                            // Only the string "0" shows the visit tag; null or any other value
                            // leaves the tag as the layout sets it.
                            if (data.getPatientMap().getIsVisit().equals("0")) {
                                visit_tv_tag.setVisibility(View.VISIBLE);
                            }
                        }
                        String zhengzhuangValue = data.getPatientMap().getSymptomDescribe();
                        // An empty field is replaced by the placeholder "患者未填写" in grey #999999;
                        // the history, allergy and clinic-name fields below follow the same rule.
                        if (!TextUtils.isEmpty(zhengzhuangValue)) {
                            zhengzhuang.setText(zhengzhuangValue);
                        } else {
                            zhengzhuang.setText("患者未填写");
                            zhengzhuang.setTextColor(Color.parseColor("#999999"));
                        }
                        // The symptom time is shown as given, with no placeholder when it is
                        // empty.
                        zhengzhuangTime.setText(data.getPatientMap().getSymCreateTime());
                        String bingshiValue = data.getPatientMap().getOtherDescribe();
                        if (!TextUtils.isEmpty(bingshiValue)) {
                            bingshi.setText(bingshiValue);
                        } else {
                            bingshi.setText("患者未填写");
                            bingshi.setTextColor(Color.parseColor("#999999"));
                        }
                        String hisValue = data.getPatientMap().getHis();
                        if (!TextUtils.isEmpty(hisValue)) {
                            guominshi.setText(hisValue);
                        } else {
                            guominshi.setText("患者未填写");
                            guominshi.setTextColor(Color.parseColor("#999999"));
                        }
                        //Infirmary_name
                        String infirmary_name_String = data.getPatientMap().getInfirmaryName();
                        if (!TextUtils.isEmpty(infirmary_name_String)) {
                            infirmary_name_tv.setText(infirmary_name_String);
                        } else {
                            infirmary_name_tv.setText("患者未填写");
                            infirmary_name_tv.setTextColor(Color.parseColor("#999999"));
                        }

                        // Each picture list is handled on its own, so a patient with tongue photos
                        // but no front photos shows only the tongue section.
                        createImageAdapter(data.getPatientMap().getTonguePicList(), hzzs_tongue_rec, hzzs_tongue_lay);
                        createImageAdapter(data.getPatientMap().getFrontPicList(), hzzs_front_rec, hzzs_front_lay);
                        createImageAdapter(data.getPatientMap().getRecipePicList(), hzzs_recipe_rec, hzzs_recipe_lay);

                        // Each entry gets its own item view, filled through setData and added to
                        // the questionnaire container.
                        for (int i = 0; i < data.getSpecialLists().size(); i++) {
                            wenzhendanitem wenzhendanitem = new wenzhendanitem(mContext);
                            wenzhendanitem.setData(data.getSpecialLists().get(i));
                            llWenzhendan.addView(wenzhendanitem);
                        }
                    }
                });


    }

    /**
     * Turns picture URLs into ImageItems for a 4-column grid in rv and toggles ly's visibility; a
     * null or empty list just hides ly. The items list is also handed to the preview dialog, so
     * grid positions match preview positions.
     */
    private void createImageAdapter(List<ZishuBean.PicString> list, RecyclerView rv, LinearLayout ly) {
        if (list != null && list.size() > 0) {
            final List<ImageItem> items = new ArrayList<>();
            for (ZishuBean.PicString picString : list) {
                ImageItem imageItem = new ImageItem();
                // The URL serves as both full path and thumbnail, so the grid and the preview load
                // the same image.
                imageItem.path = picString.getPicPathUrl();
                imageItem.thumbnailPath = picString.getPicPathUrl();
                // A fixed 200×200 size is recorded for every item, whatever the picture's real
                // dimensions.
                imageItem.height = 200;
                imageItem.width = 200;
                items.add(imageItem);
            }
            ly.setVisibility(View.VISIBLE);
            // Four columns means, e.g., 6 pictures fill one full row of 4 and a second row of 2.
            rv.setLayoutManager(new GridLayoutManager(mContext, 4));
            rv.setAdapter(new BaseQuickAdapter<ImageItem>(R.layout.item_image_view_80dp, items) {
                @Override
                protected void convert(final BaseViewHolder baseViewHolder, ImageItem imageItem) {
                    ImageView iv_image = baseViewHolder.getView(R.id.iv_image);
                    // Corners are rounded by 3dp, converted to pixels for the current screen
                    // density.
                    ImageLoaderUtils.displayRound(HuanzhezishuActivity.this, iv_image, imageItem.getPath(), Utils.dp2px(mContext, 3));
                    baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping opens a preview of the whole list at the tapped item's
                            // adapter position, shown over whichever activity AppManager reports
                            // on top; a long press in the preview saves that picture.
                            new PicProgressDialog(AppManager.getAppManager().currentActivity(), items, baseViewHolder.getAdapterPosition(), new ImageDownAdapter.PhotoViewLongClickListener() {
                                @Override
                                public void onOnLongClickListener(View v, final ImageItem imageItem) {
                                    // Saving runs on a worker thread because Glide's get() blocks
                                    // until the download finishes.
                                    MyApplication.runOnWorkerThread(new Runnable() {


                                        @Override
                                        public void run() {

                                            try {

                                                // downloadOnly at original size yields the local
                                                // file of the full image rather than a resized copy.
                                                File imageFile = Glide.with(MyApplication.getContext())
                                                        .load(imageItem.path)
                                                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                                                //4: 本地获取到的bitmap

                                                imageFile.getAbsolutePath();
                                                // The file is decoded to a bitmap and inserted into
                                                // the device gallery with an empty title and
                                                // description.
                                                Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(imageFile));
                                                //5: 保存bitmap到本地相册
                                                MediaStore.Images.Media.insertImage(MyApplication.getContext().getContentResolver(), bitmap, "", "");
                                                // The success toast appears only after the gallery
                                                // insert returns without throwing.
                                                ToastUitl.show("保存成功", 0);

                                            } catch (ExecutionException e) {
                                                // Download, interruption and missing-file failures
                                                // are only printed as stack traces, so the user sees
                                                // no message when a save fails.
                                                e.printStackTrace();

                                            } catch (InterruptedException e) {
                                                e.printStackTrace();

                                            } catch (FileNotFoundException e) {
                                                e.printStackTrace();

                                            }


                                        }
                                    });
                                }
                            }).show();

                        }
                    });
                }
            });
        } else {
            // With no pictures the whole section, label included, is hidden.
            ly.setVisibility(View.GONE);
        }
    }
}
