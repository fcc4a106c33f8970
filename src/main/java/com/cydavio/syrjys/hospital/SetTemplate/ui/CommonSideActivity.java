/*
 * Shows one saved common prescription (name, time and text taken from the launch intent) and
 * offers delete, copy and edit. Delete opens a confirmation dialog and, once confirmed and online,
 * posts a delete request and closes the screen on success. Copy and edit both open
 * KaiFang_Activity with type "1": copy sends the whole bean in a list together with its name, and
 * edit sends only the id. Every action that leaves the screen also finishes it, so the list screen
 * underneath is what the user returns to.
 */
package com.cydavio.syrjys.hospital.SetTemplate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.SetTemplate.bean.ChangYongFang_Bean;
import com.cydavio.syrjys.hospital.SetTemplate.bean.MuBan_Bean;
import com.cydavio.syrjys.prescribe.view.BaseConfirmDialogFragment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommonSideActivity extends BaseActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_common_side;
    }

    @Override
    public void initData() {

    }

    @BindView(R.id.classical_prescription_item_details_bar)
    NormalTitleBar normalTitleBar;
    @BindView(R.id.ssssss)
    TextView tvNameLabel;
    @BindView(R.id.huan_zhe_xm)
    TextView huanZheXm;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tttttt)
    TextView tvTimeLabel;
    @BindView(R.id.attending_tv)
    TextView attendingTv;
    /**
     * The id, name, time and text all come from intent extras. id is the testId used for both
     * delete and edit.
     */
    private String id;
    private String name;
    private String time;
    private String text;
    /**
     * Parcelable prescription from the "bean" extra, used only by the copy action.
     */
    private ChangYongFang_Bean bean;

    @Override
    public void initView() {


        normalTitleBar.setTitleText("我的常用方");
        normalTitleBar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        Intent intent = getIntent();
        if (null != intent) {
            id = getIntent().getStringExtra("id");
            name = getIntent().getStringExtra("name");
            time = getIntent().getStringExtra("time");
            text = getIntent().getStringExtra("text");
            bean =  getIntent().getParcelableExtra("bean");
        }
        normalTitleBar.setRightImagSrc(R.mipmap.delete_clear);
        normalTitleBar.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BaseConfirmDialogFragment confirmDialogFragment = new BaseConfirmDialogFragment();
                confirmDialogFragment.setBaseData("删除常用方",
                        "是否确定删除此常用方？", "取消", "确认");
                confirmDialogFragment.setBaseConfirmListener(new BaseConfirmDialogFragment.BaseConfirmListener() {
                    @Override
                    public void onChangeConfirm() {
                        // The network check comes before the dialog's request, so when offline
                        // only a toast is shown and nothing is sent.
                        if (!NetworkUtil.isNetworkAvailable(mContext)) {
                            ToastUitl.showShort("网络拥堵，请稍后再试");
                        } else {

                            Map<String, String> param = new HashMap<>();
                            param.put("testId", id);
                            // type "2" is sent with the testId in the delete request; the signed
                            // map and the raw parameters are both posted.
                            param.put("type", "2");
                            Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(param);

                            PostRequest<BaseResponse<MuBan_Bean>> post =
                                    OkGo.<BaseResponse<MuBan_Bean>>post(AppConstant.URL.MUBAN_LIST_DELETE)
                                            .params(paramsSign)
                                            .params(param);
                            // JsonCallback has no progress dialog, and only the success path is
                            // handled here, so a failed delete leaves the screen open with no
                            // message from this code.
                            post.execute(new JsonCallback<BaseResponse<MuBan_Bean>>() {
                                @Override
                                public void onSuccess(Response<BaseResponse<MuBan_Bean>> response) {
                                    ToastUitl.showShort("删除成功");
                                    finish();
                                }
                            });
                        }
                    }
                    @Override
                    public void onChangeCancel() {
                    }
                });

                // The dialog is shown through a fade transaction under the tag "del_common".
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                confirmDialogFragment.show(transaction, "del_common");
            }
        });
        // These extras are shown only once, in initView; nothing refreshes them later.
        huanZheXm.setText(name);
        tvTime.setText(time);
        attendingTv.setText(text);


    }
    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Copy and edit share this handler and are told apart by the clicked view's id.
     */
    @OnClick({R.id.rl_copy, R.id.rl_edit})
    public void onViewClicked(View view) {

        Intent intent = new Intent(mContext, KaiFang_Activity.class);
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_copy:
                //复制
                ArrayList<ChangYongFang_Bean> be = new ArrayList<>();
                be.add(bean);
                intent.putExtras(bundle);
                intent.putExtra("type", "1");
                intent.putExtra("copy", "copy");
                intent.putExtra("copyName", bean.getName());
                intent.putExtra("be", be);
                startActivity(intent);
                finish();
                break;
            case R.id.rl_edit:
                //编辑
                bundle.putString("id",id);
                intent.putExtras(bundle);
                intent.putExtra("editType","editType");
                intent.putExtra("type", "1");
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }
}
