/*
 * Binds club article items into the rows of a second layout with much the same content and
 * controls as ClubFoucsAdapter, namely doctor details, the article title and cleaned text, an
 * optional image, comma-separated tags, and follow, collect, like, comment and share controls.
 * BaseQuickAdapter calls convert for each bound row, which fills the views and installs click
 * listeners that forward to the public OnClickHotItemListener field. Collect, like, follow and
 * share taps check that the shared preference "type" equals "1" before forwarding, while comment
 * and row taps forward without that check. Tags are parsed per row and shown through
 * setFlowLayoutData, which hides tags whose names are empty.
 */
package com.cydavio.syrjys.club.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.bean.ClubAricleListBean;
import com.cydavio.syrjys.club.view.ClubUtils;
import com.cydavio.syrjys.goods.bean.CommSearchBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.LinkedList;
import java.util.List;

/**
 * 俱乐部热门的adapter
 */

public class ClubHotAdapter extends BaseQuickAdapter<ClubAricleListBean.KnowledgelistBean> {

    /**
     * This is public and also set through setOnClickItemListener; every row handler reads it at
     * tap time, and while it is null a tap does nothing beyond the checkbox revert and the toast.
     */
    public OnClickHotItemListener listener;

    public void setOnClickItemListener(OnClickHotItemListener l) {
        this.listener = l;
    }

    public ClubHotAdapter(int layoutResId, List<ClubAricleListBean.KnowledgelistBean> data) {
        super(layoutResId, data);
    }

    public ClubHotAdapter(List<ClubAricleListBean.KnowledgelistBean> data) {
        super(data);
    }

    public ClubHotAdapter(View contentView, List<ClubAricleListBean.KnowledgelistBean> datas) {
        super(contentView, datas);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final ClubAricleListBean.KnowledgelistBean kwl) {
        TextView docNmav = baseViewHolder.getView(R.id.club_hot_docname_tv);
        docNmav.setText(kwl.getDocName() == null ? "" : kwl.getDocName());
        ImageView doctorHeadimg = baseViewHolder.getView(R.id.club_hot_doctorhead_img);
        // Appending "" means a null URL reaches the image loader as the text "null";
        // head_doctor_default is the placeholder.
        ImageLoaderUtils.displayCircle(mContext, doctorHeadimg, kwl.getDocUrl() + "", R.drawable.head_doctor_default);
        TextView doctitle = baseViewHolder.getView(R.id.club_hot_doctitle_tv);
        doctitle.setText(kwl.getDocPosition() == null ? "" : kwl.getDocPosition() + "");
        TextView title = baseViewHolder.getView(R.id.club_hot_titile_tv);
        title.setText(kwl.getTitle() + "");
        TextView hosName = baseViewHolder.getView(R.id.club_hot_hospital_title_tv);
        hosName.setText(kwl.getHosName() == null ? "" : kwl.getHosName());
        TextView contnet = baseViewHolder.getView(R.id.club_hot_arititlecontent_tv);
        ImageView contentImg = baseViewHolder.getView(R.id.club_hot_content_img);
        // &nbsp; entities are removed before delHTMLTag, as in ClubFoucsAdapter, and getContent()
        // must be non-null for this call.
        contnet.setText(ClubUtils.delHTMLTag(kwl.getContent().replace("&nbsp;", "")) + "");
        // Visibility is set in every branch because the view is recycled: type 4 shows the image
        // URL with a default drawable, type 2 shows the video preview URL, and other types hide
        // it.
        if (kwl.getType() == 2 || kwl.getType() == 4) {
            contentImg.setVisibility(View.VISIBLE);
            if (kwl.getType() == 4) {
                ImageLoaderUtils.display(mContext, contentImg, kwl.getImgUrl() + "", R.drawable.club_default_img);
            } else if (kwl.getType() == 2) {
                ImageLoaderUtils.display(mContext, contentImg, kwl.getVideoShowUrl() + "");
            }
        } else {
            contentImg.setVisibility(View.GONE);
        }

        final TextView isfoucs = baseViewHolder.getView(R.id.club_hot_yesfoucs_tv);
        // A follow value that reads "2" after concatenation, from 2 or "2", shows grey 已关注, and
        // anything else, including null, shows red +关注.
        if ("2".equals(kwl.getFollow() + "")) {
            isfoucs.setText("已关注");
            isfoucs.setTextColor(0xff999999);
        } else {
            isfoucs.setText("+关注");
            isfoucs.setTextColor(0xffcc0422);
        }
        final CheckBox collticon = baseViewHolder.getView(R.id.club_hot_collection_tv);
        // Counts are labelled by concatenation, so a collect count of 5 shows 5收藏; the checked
        // states are set further down, after the tags.
        collticon.setText(kwl.getCollectNum() + "收藏");
        final CheckBox givelikeic = baseViewHolder.getView(R.id.club_hot_givelike_tv);
        givelikeic.setText(kwl.getPointNum() + "点赞");
        TextView replaynum = baseViewHolder.getView(R.id.club_hot_replynum_tv);
        replaynum.setText(kwl.getReplyNum() + "评论");
        TextView sharenum = baseViewHolder.getView(R.id.club_hot_sharenum_tv);
        sharenum.setText(kwl.getShareNum() + "分享");
        final TagFlowLayout flowLayout1 = baseViewHolder.getView(R.id.club_hot_flowlayout1);
        // Only a non-null, non-empty label string shows the tag row; otherwise it is hidden so the
        // previous item's tags do not remain.
        if (kwl.getLabelNames() != null && kwl.getLabelNames().length() != 0) {
            flowLayout1.setVisibility(View.VISIBLE);
            tempList = new LinkedList<>();
            // Trailing empty pieces are dropped by split, so "a,b," gives two tags, while "a,,b"
            // gives three, with an empty middle tag that setFlowLayoutData hides.
            String[] split = kwl.getLabelNames().split(",");
            for (int j = 0; j < split.length; j++) {
                CommSearchBean b = new CommSearchBean();
                b.setName(split[j]);
                tempList.add(b);
            }
            // keep this row's tags; the field is overwritten when other rows are bound
            final LinkedList<CommSearchBean> rowTags = tempList;
            // Here the listener is attached before setFlowLayoutData runs; both use this row's own
            // list, so a tap at position p reports the p-th tag of this item.
            flowLayout1.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    if (listener != null) {
                        listener.onTagClick(rowTags.get(position));
                    }
                    return true;
                }
            });
            setFlowLayoutData(flowLayout1, tempList);
        } else {
            flowLayout1.setVisibility(View.GONE);
        }

        // A collect or praise value of "2" checks the box, and anything else unchecks it, so a
        // recycled row never keeps a previous item's state.
        if ("2".equals(kwl.getCollect() + "")) {
            collticon.setChecked(true);
        } else {
            collticon.setChecked(false);
        }
        if ("2".equals(kwl.getPraise() + "")) {
            givelikeic.setChecked(true);
        } else {
            givelikeic.setChecked(false);
        }
        // Share runs the verification check first and then forwards the view and item, without a
        // position.
        sharenum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //分享
                if (!"1".equals(SPUtils.getSharedStringData(mContext, "type"))) {
                    ToastUitl.showShort("请先通过认证");
                    return;
                }
                if (listener != null) {
                    listener.onShareClick(view, kwl);
                }
            }
        });
        collticon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The CheckBox has already toggled itself before this runs, so this restores the
                // state shown before the tap; that prior state is what the callback receives.
                collticon.setChecked(!collticon.isChecked());
                //收藏
                if (!"1".equals(SPUtils.getSharedStringData(mContext, "type"))) {
                    ToastUitl.showShort("请先通过认证");
                    return;
                }
                if (listener != null) {
                    listener.onColltionClick(baseViewHolder.getPosition(), view, kwl, collticon.isChecked());
                }
            }
        });
        givelikeic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This follows the collect box's revert-then-check order, so onGiveLikeClick gets
                // the like state from before the tap.
                givelikeic.setChecked(!givelikeic.isChecked());
                //点赞
                if (!"1".equals(SPUtils.getSharedStringData(mContext, "type"))) {
                    ToastUitl.showShort("请先通过认证");
                    return;
                }
                if (listener != null) {
                    listener.onGiveLikeClick(baseViewHolder.getPosition(), view, kwl, givelikeic.isChecked());
                }
            }
        });
        // Follow has no checkbox state to revert; it checks verification and passes the tap-time
        // position.
        isfoucs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击关注

                if (!"1".equals(SPUtils.getSharedStringData(mContext, "type"))) {
                    ToastUitl.showShort("请先通过认证");
                    return;
                }

                if (listener != null) {
                    listener.onNoFoucs(baseViewHolder.getPosition(), view, kwl);
                }
            }
        });
        // The comment count forwards to onItemClick, as a whole-row tap does, and is not gated by
        // the verification check.
        replaynum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //查看全部评论
                if (listener != null) {
                    listener.onItemClick(baseViewHolder.getPosition(), view, kwl);
                }
            }
        });
        // getPosition() is read when the row is tapped, so it matches the row's position at that
        // moment rather than at bind time.
        baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击条目查看详情
                if (listener != null) {
                    listener.onItemClick(baseViewHolder.getPosition(), view, kwl);
                }
            }
        });
    }

    /**
     * This is reassigned for each row with tags and, after binding, holds only the last bound
     * row's tags.
     */
    LinkedList<CommSearchBean> tempList;


    /**
     * The inflater here is a local captured by the TagAdapter, and a tag with a null or empty name
     * is set to GONE rather than shown; visibility is set in both branches because tag views are
     * built fresh each time.
     */
    private void setFlowLayoutData(final TagFlowLayout mFlowLayout, List<CommSearchBean> list) {
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        mFlowLayout.setAdapter(new TagAdapter<CommSearchBean>(list) {
            @Override
            public View getView(FlowLayout parent, int position, CommSearchBean s) {
                TextView tv = (TextView) inflater.inflate(R.layout.club_foucs_tag, mFlowLayout, false);
                if (s.getName() != null && s.getName().length() > 0) {
                    tv.setText(s.getName());
                    tv.setVisibility(View.VISIBLE);
                } else {
                    tv.setVisibility(View.GONE);
                }
                return tv;
            }
        });
    }

    /**
     * The boolean in the collect and like callbacks is the checkbox state before the tap, and
     * positions are read at tap time.
     */
    public interface OnClickHotItemListener {
        public void onItemClick(int position, View view, ClubAricleListBean.KnowledgelistBean kwl);

        public void onColltionClick(int position, View view, ClubAricleListBean.KnowledgelistBean kwl, boolean isCheck);

        public void onReply(View view, ClubAricleListBean.KnowledgelistBean item);

        public void onGiveLikeClick(int position, View view, ClubAricleListBean.KnowledgelistBean kwl, boolean isCheck);

        public void onNoFoucs(int position, View view, ClubAricleListBean.KnowledgelistBean kwl);

        public void onShareClick(View view, ClubAricleListBean.KnowledgelistBean kwl);

        public void onTagClick(CommSearchBean bean);
    }
}
