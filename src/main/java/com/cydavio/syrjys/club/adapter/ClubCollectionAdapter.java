/*
 * Binds each KnowledgelistBean to an article card: author avatar, position and hospital, title,
 * HTML-stripped content, an optional image chosen by type, counts with follow, collect and like
 * states, and tag chips split from getLabelNames. Clicks go to a
 * ClubHotAdapter.OnClickHotItemListener. Share, follow, collect and like first require the
 * SharedPreferences value under "type" to be "1" and otherwise show a toast. Comment count, tags
 * and the whole card forward without that check. The tempList and inflater fields are rewritten on
 * every bind, so handlers read the values captured at bind time.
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

public class ClubCollectionAdapter extends BaseQuickAdapter<ClubAricleListBean.KnowledgelistBean> {

    /**
     * May stay null; each click handler below checks it before calling.
     */
    public ClubHotAdapter.OnClickHotItemListener listener;
    /**
     * Scratch list holding the tags of the row bound most recently.
     */
    LinkedList<CommSearchBean> tempList;
    protected LayoutInflater inflater;

    public void setOnClickItemListener(ClubHotAdapter.OnClickHotItemListener listener) {
        this.listener = listener;

    }

    public ClubCollectionAdapter(int layoutResId, List<ClubAricleListBean.KnowledgelistBean> data) {
        super(layoutResId, data);
    }

    public ClubCollectionAdapter(List<ClubAricleListBean.KnowledgelistBean> data) {
        super(data);
    }

    public ClubCollectionAdapter(View contentView, List<ClubAricleListBean.KnowledgelistBean> data) {
        super(contentView, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final ClubAricleListBean.KnowledgelistBean knowledgelistBean) {
        TextView docName = baseViewHolder.getView(R.id.club_hot_docname_tv);
        docName.setText(knowledgelistBean.getDocName() == null ? "" : knowledgelistBean.getDocName());
        ImageView docHeader = baseViewHolder.getView(R.id.club_hot_doctorhead_img);
        // Appending "" passes the text "null" rather than null to the loader when the avatar URL
        // is missing.
        ImageLoaderUtils.displayCircle(
                mContext,
                docHeader,
                knowledgelistBean.getDocUrl() + "",
                R.drawable.head_doctor_default);
        TextView docTitle = baseViewHolder.getView(R.id.club_hot_doctitle_tv);
        docTitle.setText(knowledgelistBean.getDocPosition() == null ? "" : (knowledgelistBean.getDocPosition() + ""));
        TextView paperTitle = baseViewHolder.getView(R.id.club_hot_titile_tv);
        paperTitle.setText(knowledgelistBean.getTitle() + "");
        TextView hosTitle = baseViewHolder.getView(R.id.club_hot_hospital_title_tv);
        hosTitle.setText(knowledgelistBean.getHosName() == null ? "" : knowledgelistBean.getHosName());
        TextView contentTt = baseViewHolder.getView(R.id.club_hot_arititlecontent_tv);
        // getContent() must not be null here. &nbsp; entities are removed before the text is
        // passed to ClubUtils.delHTMLTag.
        String content = knowledgelistBean.getContent().replace("&nbsp;", "");
        contentTt.setText(ClubUtils.delHTMLTag(content) + "");
        ImageView img1 = baseViewHolder.getView(R.id.club_hot_content_img);
        // Type 4 shows getImgUrl with a default drawable, type 2 shows getVideoShowUrl with no
        // placeholder, and any other type hides the image.
        if (knowledgelistBean.getType() == 2 || knowledgelistBean.getType() == 4) {
            img1.setVisibility(View.VISIBLE);
            if (knowledgelistBean.getType() == 4) {
                ImageLoaderUtils.display(mContext, img1, knowledgelistBean.getImgUrl() + "",
                        R.drawable.club_default_img);
            } else if (knowledgelistBean.getType() == 2) {
                ImageLoaderUtils.display(mContext, img1, knowledgelistBean.getVideoShowUrl() + "");
            }

        } else {
            img1.setVisibility(View.GONE);
        }
        TextView foucsTv = baseViewHolder.getView(R.id.club_hot_yesfoucs_tv);
        // A follow value of 2, as number or string, shows the followed label in grey. Anything
        // else, including null, shows the follow prompt in the accent color.
        if ("2".equals(knowledgelistBean.getFollow() + "")) {
            foucsTv.setText("已关注");
            foucsTv.setTextColor(0xff999999);
        } else {
            foucsTv.setText("+关注");
            foucsTv.setTextColor(0xffCC0422);
        }
        CheckBox collticon = baseViewHolder.getView(R.id.club_hot_collection_tv);
        // Each count is shown with a fixed suffix, so a collect count of 5 reads "5收藏".
        collticon.setText(knowledgelistBean.getCollectNum() + "收藏");
        CheckBox giveLike = baseViewHolder.getView(R.id.club_hot_givelike_tv);
        giveLike.setText(knowledgelistBean.getPointNum() + "点赞");
        TextView readNum = baseViewHolder.getView(R.id.club_hot_replynum_tv);
        readNum.setText(knowledgelistBean.getReplyNum() + "评论");
        TextView shareNum = baseViewHolder.getView(R.id.club_hot_sharenum_tv);
        shareNum.setText(knowledgelistBean.getShareNum() + "分享");
        // The checked state is set in both branches because the recycled CheckBox may still show
        // another article's state.
        if ("2".equals(knowledgelistBean.getCollect() + "")) {//已收藏
            collticon.setChecked(true);
        } else {
            collticon.setChecked(false);
        }
        if ("2".equals(knowledgelistBean.getPraise() + "")) {//已点赞
            giveLike.setChecked(true);
        } else {
            giveLike.setChecked(false);
        }
        TagFlowLayout tagFlowLayout = baseViewHolder.getView(R.id.club_hot_flowlayout1);
        // Comma-separated labels such as "a,b" become two CommSearchBean entries, one chip each.
        // Null or empty labels hide the layout.
        if (knowledgelistBean.getLabelNames() == null || knowledgelistBean.getLabelNames().length() == 0) {
            tagFlowLayout.setVisibility(View.GONE);
        } else {
            tagFlowLayout.setVisibility(View.VISIBLE);
            tempList = new LinkedList<>();
            String[] s = knowledgelistBean.getLabelNames().split(",");
            for (int i = 0; i < s.length; i++) {
                CommSearchBean searchBean = new CommSearchBean();
                searchBean.setName(s[i]);
                tempList.add(searchBean);
            }
            // each item keeps its own tag list; the field is overwritten by later rows
            final List<CommSearchBean> itemTags = tempList;
            tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    if (listener != null) {
                        listener.onTagClick(itemTags.get(position));
                    }
                    // Returning true consumes the tag tap.
                    return true;
                }
            });
            setFlowLayoutData(tagFlowLayout, tempList);
        }
        shareNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a stored "type" of "1" lets the share through; follow, collect and like use
                // the same check.
                if (!"1".equals(SPUtils.getSharedStringData(mContext, "type"))) {
                    ToastUitl.showShort("请先通过认证");
                } else {
                    if (listener != null) {
                        listener.onShareClick(v, knowledgelistBean);

                    }
                }
            }
        });

        foucsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"1".equals(SPUtils.getSharedStringData(mContext, "type"))) {
                    ToastUitl.showShort("请先通过认证");
                } else {
                    if (listener != null) {
                        // getPosition is read at tap time, not bind time, so it gives the holder's
                        // position at that moment.
                        listener.onNoFoucs(baseViewHolder.getPosition(), v, knowledgelistBean);

                    }
                }
            }
        });
        collticon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before its click listener runs, so this line undoes
                // that toggle. The box keeps its old state until the caller updates the data.
                // isChecked() below therefore reports the state from before the tap, for example
                // true when the article was already collected.
                collticon.setChecked(!collticon.isChecked());
                if (!"1".equals(SPUtils.getSharedStringData(mContext, "type"))) {
                    ToastUitl.showShort("请先通过认证");
                } else {
                    if (listener != null) {
                        listener.onColltionClick(baseViewHolder.getPosition(), v, knowledgelistBean, ((CheckBox) v).isChecked());

                    }
                }
            }
        });
        giveLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same revert as for collect, so the listener receives the like state from before
                // the tap.
                giveLike.setChecked(!giveLike.isChecked());
                if (!"1".equals(SPUtils.getSharedStringData(mContext, "type"))) {
                    ToastUitl.showShort("请先通过认证");
                } else {
                    if (listener != null) {
                        listener.onGiveLikeClick(baseViewHolder.getPosition(), v, knowledgelistBean, ((CheckBox) v).isChecked());

                    }
                }
            }
        });
        // Tapping the comment count does the same as tapping the whole card.
        readNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(baseViewHolder.getPosition(), v, knowledgelistBean);
                }
            }
        });
        baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(baseViewHolder.getPosition(), v, knowledgelistBean);
                }
            }
        });
    }

    /**
     * Sets a new TagAdapter for the given list. It inflates one club_foucs_tag TextView per entry
     * with attachToRoot false, leaving the flow layout to add each view.
     */
    private void setFlowLayoutData(TagFlowLayout tagFlowLayout, final List<CommSearchBean> tempList) {
        inflater = LayoutInflater.from(mContext);
        tagFlowLayout.setAdapter(new TagAdapter<CommSearchBean>(tempList) {
            @Override
            public View getView(FlowLayout parent, int position, CommSearchBean bean) {
                TextView tv = (TextView) inflater.inflate(R.layout.club_foucs_tag, tagFlowLayout, false);
                // A null or empty name leaves the text as it was inflated from the layout.
                if (bean.getName() != null && bean.getName().length() > 0) {
                    tv.setText(bean.getName());
                }
                return tv;
            }
        });

    }
}
