/*
 * Shows one notice passed in through intent extras and lets the doctor delete it. startActivity
 * packs the content, time and id. initView copies them into the text views and the id field, and
 * sets up the title bar. The title bar's "delete" action opens a confirmation dialog, and
 * confirming calls deleteItem. deleteItem posts the signed id to the delete endpoint, then shows a
 * toast and closes the screen on success.
 */
package com.cydavio.syrjys.hospital.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.bean.Hospital_Notice_Bean;
import com.cydavio.syrjys.widgets.NoticeDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class Hospital_Notice_Content extends BaseActivity {

    /**
     * The extra keys "content", "time" and "id" must match the keys read back in initView.
     */
    public static void startActivity(Activity activity, String content, String time, String id) {
        Intent intent = new Intent(activity, Hospital_Notice_Content.class);
        intent.putExtra("content", content);
        intent.putExtra("time", time);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.hospital_notice_content;
    }

    @BindView(R.id.hospital_notice_content_titlenar)
    NormalTitleBar TitleBars;
    @BindView(R.id.hospital_notice_content)
    LinearLayout hospitalNoticeContent;
    @BindView(R.id.notice_contene)
    TextView noticeContene;
    private TextView mTime;


    @Override
    public void initView() {
        mTime = (TextView) findViewById(R.id.time);
        doctorId = SPUtils.getSharedStringData(mContext,"id");
        Bundle bundle = getIntent().getExtras();
        // A missing content extra still enters this branch, because "".equals(null) is false. An
        // empty-string content skips it, leaving id null and both views unchanged.
        if (!"".equals(bundle.getString("content"))){
            String content = bundle.getString("content");
            id = bundle.getString("id");
            noticeContene.setText(content);
            mTime.setText(bundle.getString("time"));
        }
        TitleBars.setTitleText("我的公告");
        // The listener is on the whole title bar, so a tap anywhere on it closes the screen.
        TitleBars.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The confirmation dialog sits in front of deleteItem, so one tap cannot delete a notice.
        TitleBars.setRightTitle("删除").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NoticeDialog.Builder builder = new NoticeDialog.Builder();
                NoticeDialog dialog = builder.leftBtnText("取消")
                        .content("请确认是否删除？")
                        .rightBtnText("确认")
                        .rightClickListener(new NoticeDialog.OnRightClickListener() {
                            @Override
                            public void onClick() {
                                deleteItem();
                            }
                        }).build();

                dialog.show(getSupportFragmentManager());
            }
        });
    }
    String doctorId;
    /**
     * Set from the "id" extra in initView and sent as the only parameter of the delete request.
     */
    String id;
    /**
     * Signs the single id parameter and sends both the signature map and the raw params. The
     * screen closes only after the success callback.
     */
    public void deleteItem(){
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        Map<String,String> mapParams = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<Hospital_Notice_Bean>>post(AppConstant.URL.HOSPITAL_NOTICE_DELETE)
                .params(mapParams)
                .params(params)
                .execute(new DialogCallback<BaseResponse<Hospital_Notice_Bean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<Hospital_Notice_Bean>> response) {
                        ToastUitl.showShort("删除成功");
                        finish();
                    }
                });



    }

    /**
     * Left empty because all setup happens in initView.
     */
    @Override
    public void initData() {

    }
}
