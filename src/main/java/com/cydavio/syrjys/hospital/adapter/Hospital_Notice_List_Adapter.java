/*
 * Shows the doctor's notices with send time, content and a status badge set from each notice's
 * state, and wires edit, row and delete clicks. Edit and row clicks first need network, then read
 * shared preferences. When "jumpHtml" is "1" and the matching page address is stored,
 * AdwareWebActivity2 opens that address with the notice id appended; otherwise a native screen
 * opens with the notice's fields as extras. The row click picks the editor or the reader from the
 * badge text that the state switch wrote during the same bind. Deleting goes through a confirm
 * dialog and a signed POST, and relies on the activity passed to setactivity for the dialog and
 * the empty-list callback.
 */
package com.cydavio.syrjys.hospital.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.hospital.bean.Hospital_Notice_Bean;
import com.cydavio.syrjys.hospital.bean.Hospital_Notice_ListBean;
import com.cydavio.syrjys.hospital.ui.Hospital_Notice_Activity;
import com.cydavio.syrjys.hospital.ui.Hospital_Notice_Content;
import com.cydavio.syrjys.hospital.ui.Hospital_Notice_Edit_Activity;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.widgets.NoticeDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Hospital_Notice_List_Adapter extends BaseQuickAdapter<Hospital_Notice_ListBean> {

    /**
     * Set only through setactivity. It supplies the fragment manager for the delete dialog and is
     * told through yinCangBut when the last notice is removed.
     */
    private Hospital_Notice_Activity hospital_notice_activity;


    public Hospital_Notice_List_Adapter(int layoutResId, List<Hospital_Notice_ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Hospital_Notice_ListBean item) {
        TextView hosital_notice_weitongguo = helper.getView(R.id.hosital_notice_weitongguo);
        ImageView tanhao = helper.getView(R.id.tanhao);
        TextView hospital_notice_caogao = helper.getView(R.id.hospital_notice_caogao);
        TextView hosital_notice_time = helper.getView(R.id.hosital_notice_time);
        TextView hospital_notice_bianji = helper.getView(R.id.hospital_notice_bianji);
        TextView hospital_notice_delete = helper.getView(R.id.hospital_notice_delete);
        TextView hospital_notice_img = helper.getView(R.id.hospital_notice_img);
        final RelativeLayout gonggao_shenhe = helper.getView(R.id.gonggao_shenhe);

        // The literal text "null" is treated like a missing send time, and then the time view is
        // cleared.
        if (item.getSendtime() != null && !item.getSendtime().equals("null")) {
            // The date part is removed only when the formatted text contains today's date in
            // dateFormatYMD2 form, so older notices keep their full text; any remaining "-" is
            // then shown as "/".
            String s = TimeUtil.getCustomTiem(item.getSendtime(), TimeUtil.dateFormatYMDHMS);
            SimpleDateFormat sdf = new SimpleDateFormat(TimeUtil.dateFormatYMD2);
            String date = sdf.format(new Date(System.currentTimeMillis()));
            // 当天发布的只显示时间
            if (s.contains(date)) {
                s = s.replace(date, "").trim();
            }
            if (s.contains("-")) {
                s = s.replaceAll("-", "/");
            }
            hosital_notice_time.setText(s);
        } else {
            hosital_notice_time.setText("");
        }

        // The content follows a fixed run of spaces; a null content shows as the text "null"
        // because of string concatenation.
        helper.setText(R.id.hospital_notice_details, "                 " + item.getContent());

        // Edit button: it uses the same destination rules as a rejected row's click below, but
        // works in every state whose edit button is visible.
        helper.getView(R.id.hospital_notice_bianji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without network only a toast is shown and nothing opens.
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return;
                }
                // The web page is used only when "jumpHtml" is exactly "1" and "noticeNoticeEdit"
                // holds an address. When "jumpHtml" is "1" but no address is stored, the native
                // editor opens instead.
                if (TextUtils.equals(SPUtils.getSharedStringData(MyApplication.getContext(),"jumpHtml"),"1")) {
                    if(TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(),"noticeNoticeEdit"))){
                        Intent it = new Intent(mContext, Hospital_Notice_Edit_Activity.class);
                        Bundle bundle = new Bundle();
                        // Every extra is a string built with + "", so a null field arrives as the
                        // text "null"; "weitongguo" carries the rejection reason with its label
                        // already attached.
                        bundle.putString("id", item.getId() + "");
                        bundle.putString("doctorId", item.getDoctorId() + "");
                        bundle.putString("content", item.getContent() + "");
                        bundle.putString("state", item.getState() + "");
                        bundle.putString("isMass", item.getIsMass() + "");
                        bundle.putString("weitongguo", "审核未通过原因：" + item.getFailNote());
                        it.putExtras(bundle);
                        mContext.startActivity(it);
                    }else{
                        AdwareWebActivity2.startActivity(MyApplication.getContext(), Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(),"noticeNoticeEdit") + "?id=" + item.getId()));
                    }

                   // Returning here keeps the native editor below for the case where "jumpHtml" is
                   // not "1".
                   return;
                }
                Intent it = new Intent(mContext, Hospital_Notice_Edit_Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", item.getId() + "");
                bundle.putString("doctorId", item.getDoctorId() + "");
                bundle.putString("content", item.getContent() + "");
                bundle.putString("state", item.getState() + "");
                bundle.putString("isMass", item.getIsMass() + "");
                bundle.putString("weitongguo", "审核未通过原因：" + item.getFailNote());
                it.putExtras(bundle);
                mContext.startActivity(it);
            }
        });


        // Row click: it opens the editor for rejected notices and the reader for all others, with
        // the same network check and preference rules as the edit button.
        helper.getView(R.id.hospital_notice_list_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return;
                }
                // The badge text is "未通过" only after the state switch ran case 5, so rejected
                // notices open the editor and every other state opens the read-only content
                // screen.
                if ("未通过".equals(hospital_notice_img.getText())) {
                    if (TextUtils.equals(SPUtils.getSharedStringData(MyApplication.getContext(),"jumpHtml"), "1")) {
                        if(TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(),"noticeNoticeEdit"))){
                            Intent it = new Intent(mContext, Hospital_Notice_Edit_Activity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", item.getId() + "");
                            bundle.putString("doctorId", item.getDoctorId() + "");
                            bundle.putString("content", item.getContent() + "");
                            bundle.putString("state", item.getState() + "");
                            bundle.putString("isMass", item.getIsMass() + "");
                            bundle.putString("weitongguo", "审核未通过原因：" + item.getFailNote());
                            it.putExtras(bundle);
                            mContext.startActivity(it);
                        }else{
                            AdwareWebActivity2.startActivity(MyApplication.getContext(),Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(),"noticeNoticeEdit")+"?id="+item.getId()));
                        }

                        return;
                    } else {
                        Intent it = new Intent(mContext, Hospital_Notice_Edit_Activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", item.getId() + "");
                        bundle.putString("doctorId", item.getDoctorId() + "");
                        bundle.putString("content", item.getContent() + "");
                        bundle.putString("state", item.getState() + "");
                        bundle.putString("isMass", item.getIsMass() + "");
                        bundle.putString("weitongguo", "审核未通过原因：" + item.getFailNote());
                        it.putExtras(bundle);
                        mContext.startActivity(it);
                    }

                } else {
                    if (TextUtils.equals(SPUtils.getSharedStringData(MyApplication.getContext(),"jumpHtml"), "1")) {
                        // The reading path checks "noticeMyNotice" instead of "noticeNoticeEdit",
                        // so the two web pages are configured separately.
                        if(TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(),"noticeMyNotice"))){
                            Intent it = new Intent(mContext, Hospital_Notice_Content.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("content", item.getContent() + "");
                            // The "time" extra is the badge label and the shown time joined by two
                            // spaces, matching what the row displays.
                            bundle.putString("time", hospital_notice_img.getText() + "  " + hosital_notice_time.getText());
                            bundle.putString("id", item.getId() + "");
                            it.putExtras(bundle);
                            mContext.startActivity(it);
                        }else{
                            AdwareWebActivity2.startActivity(MyApplication.getContext(),Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(),"noticeMyNotice")+"?id="+item.getId()));
                        }

                        return;
                    } else {
                        Intent it = new Intent(mContext, Hospital_Notice_Content.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("content", item.getContent() + "");
                        bundle.putString("time", hospital_notice_img.getText() + "  " + hosital_notice_time.getText());
                        bundle.putString("id", item.getId() + "");
                        it.putExtras(bundle);
                        mContext.startActivity(it);
                    }

                }

            }
        });

        // Delete button: it needs network, then asks for confirmation before any request is sent.
        helper.getView(R.id.hospital_notice_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return;
                }
                // Only the right-hand confirm button is given a handler, and that handler calls
                // deleteItem for this row's notice.
                NoticeDialog noticeDialog = new NoticeDialog.Builder()
                        .leftBtnText("取消")
                        .content("请确认是否删除？")
                        .rightBtnText("确认")
                        .rightClickListener(new NoticeDialog.OnRightClickListener() {
                            @Override
                            public void onClick() {
                                deleteItem(item);
                            }
                        })
                        .build();
                // The dialog is shown on the fragment manager of the activity set by setactivity.
                noticeDialog.show(hospital_notice_activity.getSupportFragmentManager());
            }
        });


        // Defaults restored on every bind before the switch: the label's text, colour and badge
        // background as the layout has them, and visible edit and delete buttons. A state outside
        // 0 to 5 keeps only these defaults.
        hospital_notice_img.setText("审核中");
        hospital_notice_img.setTextColor(Color.parseColor("#333333"));
        hospital_notice_img.setBackground(mContext.getResources().getDrawable(R.drawable.yitongguo));
        hospital_notice_bianji.setVisibility(View.VISIBLE);
        hospital_notice_delete.setVisibility(View.VISIBLE);
        switch (item.getState()) {
            // State 0 keeps the default badge text and shows the draft marker together with the
            // edit button.
            case 0:
                gonggao_shenhe.setVisibility(View.GONE);
                hospital_notice_bianji.setVisibility(View.VISIBLE);
                hosital_notice_weitongguo.setVisibility(View.GONE);
                hospital_notice_caogao.setVisibility(View.VISIBLE);
                break;
            // State 1 relabels the badge and hides the edit button, leaving only delete.
            case 1:
                gonggao_shenhe.setVisibility(View.GONE);
                hosital_notice_weitongguo.setVisibility(View.GONE);
                hospital_notice_img.setText("已发布");
                hospital_notice_caogao.setVisibility(View.GONE);
                hospital_notice_bianji.setVisibility(View.GONE);
                break;
            // States 2 and 3 show the reason view with this notice's reason text.
            case 2:
                gonggao_shenhe.setVisibility(View.GONE);
                hosital_notice_weitongguo.setVisibility(View.VISIBLE);
                hosital_notice_weitongguo.setText("审核未通过原因：" + item.getFailNote());
                hospital_notice_caogao.setVisibility(View.GONE);
                hospital_notice_bianji.setVisibility(View.GONE);
                break;
            case 3:
                gonggao_shenhe.setVisibility(View.GONE);
                hosital_notice_weitongguo.setVisibility(View.VISIBLE);
                hosital_notice_weitongguo.setText("审核未通过原因：" + item.getFailNote());
                hospital_notice_caogao.setVisibility(View.GONE);
                hospital_notice_bianji.setVisibility(View.GONE);
                break;
            // State 4 relabels and recolours the badge and hides both the reason and the edit
            // button.
            case 4:
                gonggao_shenhe.setVisibility(View.GONE);
                hosital_notice_weitongguo.setVisibility(View.GONE);
                hospital_notice_caogao.setVisibility(View.GONE);
                hospital_notice_bianji.setVisibility(View.GONE);
                hospital_notice_img.setText("待审核");
                hospital_notice_img.setTextColor(Color.parseColor("#BD6E18"));
                hospital_notice_img.setBackground(mContext.getResources().getDrawable(R.drawable.daishenhe));
                break;
            // State 5 is the only state that shows the review layout, the reason and the edit
            // button together. Its badge text is also what the row click tests for.
            case 5:
                gonggao_shenhe.setVisibility(View.VISIBLE);
                hospital_notice_caogao.setVisibility(View.GONE);
                hospital_notice_bianji.setVisibility(View.VISIBLE);
                hosital_notice_weitongguo.setVisibility(View.VISIBLE);
                hosital_notice_weitongguo.setText("审核未通过原因：" + item.getFailNote());
                hospital_notice_img.setText("未通过");
                hospital_notice_img.setTextColor(Color.parseColor("#DA0428"));
                hospital_notice_img.setBackground(mContext.getResources().getDrawable(R.drawable.weitongguo));

                break;
        }
    }

    /**
     * Sends the notice id to the delete endpoint. The id map is passed through ParamsSignUtils and
     * the signed map is added to the request, then the plain id map is added as well. Only success
     * is handled here: a toast shows, the item is removed from the data by equality, the whole
     * list is redrawn, and the activity is told when no notice is left.
     */
    public void deleteItem(final Hospital_Notice_ListBean item) {
        Map<String, String> params = new HashMap<>();
        params.put("id", item.getId());
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<Hospital_Notice_Bean>> params1 = OkGo.<BaseResponse<Hospital_Notice_Bean>>post(AppConstant.URL.HOSPITAL_NOTICE_DELETE).params(paramsSign);
        params1.params(params);
        params1.execute(new DialogCallback<BaseResponse<Hospital_Notice_Bean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<Hospital_Notice_Bean>> response) {
                ToastUitl.showShort("删除成功");
                Hospital_Notice_List_Adapter.this.getData().remove(item);
                Hospital_Notice_List_Adapter.this.notifyDataSetChanged();
                // True when the data list is null or empty, which is the case after the last
                // notice was removed; the activity then runs yinCangBut.
                if (Hospital_Notice_List_Adapter.this.getData() == null || (Hospital_Notice_List_Adapter.this.getData() != null && Hospital_Notice_List_Adapter.this.getData().size() == 0)) {
                    hospital_notice_activity.yinCangBut();
                }
            }
        });
    }

    /**
     * Must be called before a delete button is pressed, since both the dialog and the success
     * callback use this activity.
     */
    public void setactivity(Hospital_Notice_Activity hospital_notice_activity) {
        this.hospital_notice_activity = hospital_notice_activity;
    }
}
