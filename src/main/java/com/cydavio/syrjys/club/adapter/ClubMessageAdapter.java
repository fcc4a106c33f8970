/*
 * Binds ClubMessageBean replies in a BaseQuickAdapter list. Each row shows the headicon avatar,
 * plName, times, the reply text with HTML tags stripped, and the title, content and image of the
 * replied article. The reply button hands the row's bean to a MessageItem set through setListener.
 * Tapping the row opens the article either as a web page or in ClubArticleActivity, depending on
 * two stored preferences.
 */
package com.cydavio.syrjys.club.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.club.bean.ClubMessageBean;
import com.cydavio.syrjys.club.ui.ClubArticleActivity;
import com.cydavio.syrjys.club.view.ClubUtils;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;

import java.util.List;

public class ClubMessageAdapter extends BaseQuickAdapter<ClubMessageBean> {
    /**
     * Dereferenced on every reply tap with no null check, so setListener must run before rows can
     * be tapped.
     */
    private MessageItem listener;

    public void setListener(MessageItem listener) {
        this.listener = listener;
    }

    public ClubMessageAdapter(int layoutResId, List<ClubMessageBean> data) {
        super(layoutResId, data);
    }

    public ClubMessageAdapter(List<ClubMessageBean> data) {
        super(data);
    }

    public ClubMessageAdapter(View headView, List<ClubMessageBean> data) {
        super(headView, data);
    }

    /**
     * BaseQuickAdapter calls this for each row. Views are fetched by id on every call and all text
     * is set each time, so recycled rows never keep old values.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, final ClubMessageBean clubMessageBean) {
        ImageView docheard_img = baseViewHolder.getView(R.id.message_docheard_img);
        TextView docname_tv = baseViewHolder.getView(R.id.message_docname_tv);
        TextView replyyime_tv = baseViewHolder.getView(R.id.message_replyyime_tv);
        TextView reply_btn = baseViewHolder.getView(R.id.message_reply_btn);
        TextView reply_content_tv = baseViewHolder.getView(R.id.message_reply_content_tv);
        ImageView aricel_img = baseViewHolder.getView(R.id.message_aricel_img);
        TextView reply_docname_tv = baseViewHolder.getView(R.id.message_reply_docname_tv);
        TextView reply_aricle_content_tv = baseViewHolder.getView(R.id.message_reply_aricle_content_tv);

        ImageLoaderUtils.displayCircle(mContext,docheard_img,clubMessageBean.getHeadicon(),R.drawable.head_doctor_default);
        // Falls back to videoShowUrl only when imgUrl is null; an empty imgUrl is passed through
        // as is.
        ImageLoaderUtils.display(mContext,aricel_img,(clubMessageBean.getImgUrl() == null? clubMessageBean.getVideoShowUrl():clubMessageBean.getImgUrl()),R.drawable.default_png);

        // A null plName or times shows as an empty string.
        docname_tv.setText((clubMessageBean.getPlName() == null ?"" : clubMessageBean.getPlName()));
        replyyime_tv.setText((clubMessageBean.getTimes() == null ?"" :clubMessageBean.getTimes()));

        reply_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnItemClick(v,clubMessageBean);
            }
        });

        // Joins the prefix, realName, one space and plContent with its HTML tags removed by
        // ClubUtils.delHTMLTag; a null part becomes empty.
        reply_content_tv.setText("回复 @" +
                (clubMessageBean.getRealName() == null ?"" : clubMessageBean.getRealName()) +
                " " + ((clubMessageBean.getPlContent()) == null ? "": ClubUtils.delHTMLTag(clubMessageBean.getPlContent())));

        reply_docname_tv.setText("@" + (clubMessageBean.getTitle() == null ?"":clubMessageBean.getTitle()));

        reply_aricle_content_tv.setText(clubMessageBean.getContent() + "" != null ?clubMessageBean.getContent():"");

        baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The web route needs jumpHtml to be exactly "1" and resetPageEssayDetail to be
                // non-empty. The URL is that preference plus "?essayId=" and the bean's id, passed
                // through Utils.editUrl; for id 42 it ends in "?essayId=42".
                if (TextUtils.equals("1",SPUtils.getSharedStringData(MyApplication.getContext(),"jumpHtml"))
                        && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(),"resetPageEssayDetail"))){
                    AdwareWebActivity2.startActivity(mContext,Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(),"resetPageEssayDetail") + "?essayId=" + clubMessageBean.getId()));
                }else {
                    // The native route identifies the article by knowId under the extra key
                    // "articlid", while the web route uses id.
                    Intent intent = new Intent(mContext, ClubArticleActivity.class);
                    intent.putExtra("articlid", clubMessageBean.getKnowId());
                    mContext.startActivity(intent);
                }

            }
        });
    }

    /**
     * Receives the tapped reply button and the bean of the row it belongs to.
     */
    public interface MessageItem{
        void OnItemClick(View v, ClubMessageBean clubMessage);
    }
}
