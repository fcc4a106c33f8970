/*
 * Shows the doctor's list of agreement prescriptions and lets each row be enabled or disabled,
 * deleted, edited, saved as a poster image or shared. Every onResume reloads the list through
 * getData, which toggles a pending-confirmation banner and swaps between the list and an empty
 * layout. State changes go through editAgreement, whose success calls getData again so the rows
 * reflect the server. MyAdapter binds each item and its five row actions, while queryXdfPoster
 * fetches a share link and offers three share targets. Each request sends a signature map built
 * from its own parameter map, together with those parameters.
 */
package com.cydavio.syrjys.prescribe.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.club.bean.ShareBean;
import com.cydavio.syrjys.club.view.ClubUtils;
import com.cydavio.syrjys.common.view.ShareDialog3;
import com.cydavio.syrjys.im.bean.ShareUrlBean;
import com.cydavio.syrjys.im.bean.SimpleResultBean;
import com.cydavio.syrjys.prescribe.bean.AgreementListBean;
import com.cydavio.syrjys.widgets.AskDialog;
import com.cydavio.syrjys.widgets.AskDialogContext;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class AgreementActivity extends BaseActivity {

    /**
     * Its right title is filled only when a list arrives, and tapping it (tv_right) opens the
     * explanation dialog.
     */
    @BindView(R.id.toolbar)
    NormalTitleBar toolbar;

    @BindView(R.id.agreement_lay)
    RecyclerView agreement_lay;

    /**
     * Shown in place of agreement_lay when the server returns no list at all.
     */
    @BindView(R.id.default_agreement_lay)
    LinearLayout default_agreement_lay;

    @BindView(R.id.confirm_fangan_tv)
    TextView confirm_fangan_tv;

    /**
     * No extras are needed, since the screen fetches everything itself once resumed.
     */
    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext, AgreementActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement;
    }

    /**
     * Nothing is loaded here, because loading in onResume also refreshes the list after returning
     * from the editor or the confirmation list.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The layout manager must be in place before getData attaches an adapter.
        agreement_lay.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    /**
     * Reloads banner, list and title bar from the server for the current doctor.
     */
    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", getDoctorId());
        // The signature is computed over the doctor id alone, then both the signature map and the
        // plain parameters are posted.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<AgreementListBean>> postRequests = OkGo.<BaseResponse<AgreementListBean>>post(AppConstant.URL.QUERY_DOCTOR_AGREEMENT_LIST)
                .params(paramsSign)
                .params(params)
                .tag(this);
        postRequests.execute(new JsonCallback<BaseResponse<AgreementListBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<AgreementListBean>> response) {
                // Only respCode 1001 counts as success; any other code, or a null data, leaves the
                // screen as the previous load left it.
                if (response.body().respCode == 1001) {
                    AgreementListBean data = response.body().data;
                    if (data != null) {
                        // The banner appears only for a count above zero; a null or empty count
                        // hides it.
                        if (data.getCountNum() != null && !TextUtils.isEmpty(data.getCountNum()) && Integer.parseInt(data.getCountNum()) > 0) {
                            // For example, a count of "3" produces a banner naming three
                            // prescriptions waiting; a count of "0" takes the else branch and
                            // hides it.
                            confirm_fangan_tv.setText("您有" + data.getCountNum() + "条协定方待确认，点击此处确认");
                            confirm_fangan_tv.setVisibility(View.VISIBLE);
                        } else {
                            confirm_fangan_tv.setVisibility(View.GONE);
                        }
                        // A non-null list, even an empty one, shows the list and the explanation
                        // title; only a null list switches to the default layout and blanks the
                        // right title.
                        if (data.getList() != null) {
                            agreement_lay.setVisibility(View.VISIBLE);
                            default_agreement_lay.setVisibility(View.GONE);
                            // A fresh adapter is built on every load, so each reload redraws all
                            // rows from the new data.
                            agreement_lay.setAdapter(new MyAdapter(data.getList()));
                            toolbar.setRightTitle("协定方说明");
                            toolbar.setRightTitleColor(Color.parseColor("#DA0428"));
                        } else {
                            default_agreement_lay.setVisibility(View.VISIBLE);
                            agreement_lay.setVisibility(View.GONE);
                            toolbar.setRightTitle("");
                        }

                    }
                }
            }

        });

    }

    /**
     * Rows are recycled, so convert sets every listener anew, and each one captures that row's
     * item.
     */
    class MyAdapter extends BaseQuickAdapter<AgreementListBean.ListBean> {

        public MyAdapter(List<AgreementListBean.ListBean> data) {
            super(R.layout.agreement_list_item_layout, data);

        }

        @Override
        protected void convert(BaseViewHolder helper, AgreementListBean.ListBean item) {
            RoundedImageView iv = helper.getView(R.id.poster_img_url_ig);
            ImageLoaderUtils.displayNormal(mContext, iv, item.getPosterImgUrl());
            helper.setText(R.id.scenario_name_tv, item.getScenarioName());
            // The old listener is detached before setChecked, so setting a recycled row's state
            // does not fire editAgreement for another item; the new listener is attached only
            // afterwards.
            helper.setOnCheckedChangeListener(R.id.permit_buy_cb, (CompoundButton.OnCheckedChangeListener) null);
            // Only state "1" checks the box; any other value, null included, leaves it unchecked.
            helper.setChecked(R.id.permit_buy_cb, TextUtils.equals("1", item.getState()));
            helper.setOnCheckedChangeListener(R.id.permit_buy_cb, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // A user toggle sends "1" or "0" for this row's record.
                    editAgreement(isChecked ? "1" : "0", item.getRecordId());
                }
            });
            helper.setOnClickListener(R.id.agreement_delete_tv, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deletion needs a second confirmation; only the right button sends state "2",
                    // and no listener is given for the left one.
                    new AskDialog.Builder()
                            .title("请再次确认是否删除协定方，删除后不可继续购买。")
                            .leftBtnText("取消")
                            .rightBtnText("确认删除")
                            .setLine_IsShow(false)
                            .rightClickListener(new AskDialog.OnRightClickListener() {
                                @Override
                                public void onClick() {
                                    editAgreement("2", item.getRecordId());
                                }
                            })
                            .build()
                            .show(getSupportFragmentManager());
                }
            });
            helper.setOnClickListener(R.id.agreement_edit_tv, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //编辑
                    AgreementPrescribeActivity.startActivity(mContext, item.getRecordId());
                }
            });
            helper.setOnClickListener(R.id.agreement_save_tv, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The progress indicator is shown on the click thread, and the blocking
                    // download runs on a worker thread.
                    ProgressUtils.show(mContext);
                    MyApplication.runOnWorkerThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Glide's get() waits until the original-size poster is in a local
                                // file; that file is then decoded and inserted into the device
                                // gallery with an empty title and description.
                                File file = Glide.with(MyApplication.getContext())
                                        .load(item.getPosterImgUrl())
                                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                        .get();
                                FileInputStream fis = new FileInputStream(file);
                                Bitmap bitmap = BitmapFactory.decodeStream(fis);
                                MediaStore.Images.Media.insertImage(MyApplication.getContext().getContentResolver(), bitmap, "", "");
                                // Reached only when download, decode and insert all returned
                                // without throwing.
                                ToastUitl.show("保存成功", Toast.LENGTH_SHORT);
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } finally {
                                // Closes the indicator on every exit from the try, success or
                                // caught failure.
                                ProgressUtils.close();
                            }
                        }
                    });
                }
            });
            helper.setOnClickListener(R.id.agreement_share_tv, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The scenario name is passed along to become part of the share title.
                    queryXdfPoster(item.getRecordId(), item.getScenarioName());
                }
            });


        }
    }

    /**
     * 修改协定方状态
     *
     * @param state 1 允许购买，0 不允许购买，2 删除
     */
    private void editAgreement(String state, String recordId) {
        // Each call sends one state for one record, together with the doctor id.
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", getDoctorId());
        params.put("state", state);
        params.put("recordId", recordId);

        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<SimpleResultBean>> postRequests = OkGo.<BaseResponse<SimpleResultBean>>post(AppConstant.URL.UPDATE_DOCTOR_ASTRICT_SATE)
                .params(paramsSign)
                .params(params)
                .tag(this);
        postRequests.execute(new JsonCallback<BaseResponse<SimpleResultBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<SimpleResultBean>> response) {
                // Any successful reply, whatever its respCode, reloads the list, so the rows
                // always show the server's state; if the server kept state "1", a box the user
                // unchecked comes back checked.
                getData();
            }

        });
    }

    /**
     * Fetches the share link for one agreement and opens the share dialog; name is used only in
     * the WeChat share titles.
     */
    private void queryXdfPoster(String recordId, String name) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", getDoctorId());
        params.put("recordId", recordId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<ShareUrlBean>> postRequests = OkGo.<BaseResponse<ShareUrlBean>>post(AppConstant.URL.QUERY_XDF_POSTER)
                .params(paramsSign)
                .params(params)
                .tag(this);
        postRequests.execute(new JsonCallback<BaseResponse<ShareUrlBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<ShareUrlBean>> response) {
                // data is captured here and read only when a WeChat option is chosen, inside the
                // worker runnable.
                ShareUrlBean data = response.body().data;
                ShareDialog3 dialog3 = new ShareDialog3(mContext);
                dialog3.show();
                //通用分享
                dialog3.setOnClickListener(new ShareDialog3.OnClickMode() {
                    @Override
                    public void click(int which) {
                        // 0 opens patient-group sharing with just the record id, 1 sends title,
                        // content, link and logo to a WeChat friend, 2 sends the same without
                        // content to Moments, and any other value does nothing.
                        switch (which) {
                            case 0:
                                ShareGroupPatientActivity.startActivity(mContext, recordId);
                                break;
                            case 1:
                                //微信好友
                                MyApplication.runOnWorkerThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The install check comes first, so no share content is
                                        // built when the client is absent.
                                        if (ClubUtils.isWxInstall(mContext)) {
                                            try {
                                                ShareBean shareBean = new ShareBean();
                                                // The title joins the stored userName, a fixed
                                                // recommendation phrase and the scenario name.
                                                shareBean.setTitle(SPUtils.getSharedStringData(MyApplication.getContext(), "userName") + "医生向您推荐" + name);
                                                shareBean.setContent("好中医，在上医");
                                                shareBean.setUrl(data.getLinkUrl());
                                                shareBean.setDrawable(R.drawable.old_logo_icon);
                                                ClubUtils.justShare(mContext, shareBean, Wechat.NAME);
                                            } catch (Exception e) {
                                                // Any failure while building or sending the share
                                                // only shows its message.
                                                ToastUitl.showShort(e.getMessage());
                                            }
                                        } else {
                                            ToastUitl.show("未安装微信客户端", Toast.LENGTH_SHORT);
                                        }
                                    }
                                });

                                break;
                            case 2:
                                //微信朋友圈
                                MyApplication.runOnWorkerThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (ClubUtils.isWxInstall(mContext)) {
                                            try {
                                                ShareBean shareBean = new ShareBean();
                                                shareBean.setTitle(SPUtils.getSharedStringData(MyApplication.getContext(), "userName") + "医生向您推荐" + name);
                                                shareBean.setUrl(data.getLinkUrl());
                                                shareBean.setDrawable(R.drawable.old_logo_icon);
                                                ClubUtils.justShare(mContext, shareBean, WechatMoments.NAME);
                                            } catch (Exception e) {
                                                ToastUitl.showShort(e.getMessage());
                                            }
                                        } else {
                                            ToastUitl.show("未安装微信客户端", Toast.LENGTH_SHORT);
                                        }
                                    }
                                });

                                break;
                            default:
                                break;
                        }

                    }
                });

            }

        });
    }

    /**
     * Clicks on these four ids reach here through the binding class, which sets a listener on
     * each.
     */
    @OnClick({R.id.image_left, R.id.set_agreement_tv, R.id.tv_right, R.id.confirm_fangan_tv})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.image_left:
                finish();
                break;
            case R.id.set_agreement_tv:
                //设置协定方
                AgreementPrescribeActivity.startActivity(mContext, "");
                break;
            case R.id.tv_right:
                //说明
                new AskDialogContext.Builder()
                        .title("协定方说明")
                        .context("1、设置协定方后，可以直接分享给您的患者或微信好友及朋友圈。\n2、患者收到即可购买，购买后，您仅需确认处方，药房即可备货发药；超24小时未确认，系统将为患者自动发起退款。")
                        .rightBtnText("我知道了").setRightTextColor(Color.parseColor("#434649"))
                        .setLeftButtonIsGone(true)
                        .setButtonLineIsGone(true)
                        .setCanCloseTouchOutSide(false)
                        .build()
                        .show(getSupportFragmentManager());
                break;
            case R.id.confirm_fangan_tv:
                // The banner leads to the list of prescriptions awaiting confirmation.
                AgreementListActivity.startActivity(mContext);
                break;
            default:
                break;
        }
    }
}
