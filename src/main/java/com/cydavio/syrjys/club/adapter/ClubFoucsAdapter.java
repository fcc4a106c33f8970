/*
 * Binds club article items into list rows: each row shows the doctor's name, avatar, title and
 * hospital, the article title and cleaned text, its read count and publish time, an optional
 * image, comma-separated tags, and follow, collect, like, comment and share controls.
 * BaseQuickAdapter calls convert for each bound row, and convert fills the views from the item and
 * installs new click listeners that forward to the one OnClickItemListener set through
 * setOnClickItemListener. Collect, like, follow and share taps first check the shared preference
 * "type" and stop with a toast unless it equals "1". Each row's tags are parsed and handed to
 * setFlowLayoutData, which installs a TagAdapter on that row's TagFlowLayout.
 */
package com.cydavio.syrjys.club.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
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
 * The only state kept outside the rows is the listener, the inflater and the last tag list, so
 * every visible value is rewritten in convert each time a recycled row is rebound.
 */
public class ClubFoucsAdapter extends BaseQuickAdapter<ClubAricleListBean.KnowledgelistBean> {

    /**
     * This is the single receiver for every row's taps; while it is null, taps do nothing beyond
     * the local checkbox revert and the verification toast.
     */
    private OnClickItemListener listener;
    /**
     * This is reset from mContext on each setFlowLayoutData call, and the TagAdapter reads it
     * later, when the flow layout asks for tag views.
     */
    protected LayoutInflater inflater;

    public ClubFoucsAdapter(int layoutResId, List<ClubAricleListBean.KnowledgelistBean> data) {
        super(layoutResId, data);
    }

    public ClubFoucsAdapter(List<ClubAricleListBean.KnowledgelistBean> data) {
        super(data);
    }

    public ClubFoucsAdapter(View contentView, List<ClubAricleListBean.KnowledgelistBean> datas) {
        super(contentView, datas);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final ClubAricleListBean.KnowledgelistBean item) {
        // The image view is recycled with the row, so every branch sets its visibility: type 4
        // loads the image URL with a default drawable, type 2 loads the video preview URL with no
        // placeholder, and any other type hides the view.
        ImageView imgContent = baseViewHolder.getView(R.id.club_foucs_content_img);
        if (item.getType() == 2 || item.getType() == 4) {
            imgContent.setVisibility(View.VISIBLE);
            if (item.getType() == 4) {
                ImageLoaderUtils.display(mContext, imgContent, item.getImgUrl(), R.drawable.club_default_img);
            } else if (item.getType() == 2) {
                ImageLoaderUtils.display(mContext, imgContent, item.getVideoShowUrl());
            }
        } else {
            imgContent.setVisibility(View.GONE);
        }
        TextView docnameTv = baseViewHolder.getView(R.id.club_foucs_doctor_name_tv);
        docnameTv.setText(item.getDocName() == null ? "" : item.getDocName());
        ImageView docHeadImg = baseViewHolder.getView(R.id.club_foucs_header_img);
        ImageLoaderUtils.displayCircle(mContext, docHeadImg, item.getDocUrl(), R.drawable.head_doctor_default);
        TextView doctorTitle = baseViewHolder.getView(R.id.club_foucs_doctor_title_tv);
        doctorTitle.setText(item.getDocPosition() == null ? "" : item.getDocPosition());
        TextView clutitle = baseViewHolder.getView(R.id.club_arititletitle_tv);
        clutitle.setText(item.getTitle() == null ? "" : item.getTitle());
        TextView hosName = baseViewHolder.getView(R.id.club_foucs_hospital_title_tv);
        hosName.setText(item.getHosName() == null ? "" : item.getHosName());
        TextView readNumtv = baseViewHolder.getView(R.id.club_foucs_readnum_tv);
        // Counts get their suffix by concatenation, so a read count of 12 shows as 12阅读; the
        // collect, like, share and comment counts below are labelled the same way.
        readNumtv.setText(item.getReadNum() + "阅读");
        TextView realesetime = baseViewHolder.getView(R.id.club_realsetime_tv);
        // createTime goes through three TimeUtil steps: it is formatted to a yyyy-MM-dd HH:mm
        // string, parsed back into a date with the same pattern, and formatted again by
        // TimeUtil.format before the 发布 suffix is added.
        String dateStr = TimeUtil.format(TimeUtil.getDateByFormat(TimeUtil.formatData("yyyy-MM-dd HH:mm", item.getCreateTime()), "yyyy-MM-dd HH:mm"));
        realesetime.setText(dateStr + "发布");
        TextView cluContent = baseViewHolder.getView(R.id.club_arititlecontent_tv);
        // Every &nbsp; entity is removed before ClubUtils.delHTMLTag runs; getContent() is
        // dereferenced directly, so each item bound here needs non-null content.
        cluContent.setText(ClubUtils.delHTMLTag(item.getContent().replace("&nbsp;", "")) + "");
        final TagFlowLayout flowLayout1 = baseViewHolder.getView(R.id.club_foucs_flowlayout1);
        // Only a non-null, non-empty label string shows the tag row; otherwise the row is hidden,
        // so a recycled row drops the previous item's tags.
        if (item.getLabelNames() != null && item.getLabelNames().length() != 0) {
            flowLayout1.setVisibility(View.VISIBLE);
            tempList = new LinkedList<>();
            // String.split drops trailing empty pieces, so "a,b," yields two tags, while "a,,b"
            // yields three, the middle one with an empty name.
            String[] split = item.getLabelNames().split(",");
            for (int j = 0; j < split.length; j++) {
                CommSearchBean b = new CommSearchBean();
                b.setName(split[j]);
                tempList.add(b);
            }
            // keep this row's tags; the field is overwritten when other rows are bound
            final LinkedList<CommSearchBean> rowTags = tempList;
            setFlowLayoutData(flowLayout1, tempList);
            // A new listener replaces the row's previous one on each bind, so a tap at position p
            // reports the p-th tag of the item now bound.
            flowLayout1.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    if (listener != null) {
                        listener.onTagClick(rowTags.get(position));
                    }
                    return true;
                }
            });
        } else {
            flowLayout1.setVisibility(View.GONE);
        }
        final TextView isfoucs = baseViewHolder.getView(R.id.club_nofoucs_tv);
        // Appending "" turns the follow value into a string, so 2 and "2" both count as followed,
        // while null becomes "null" and does not; followed rows get grey 已关注 text and the others
        // red +关注.
        if ("2".equals(item.getFollow() + "")) {
            isfoucs.setText("已关注");
            isfoucs.setTextColor(0xff999999);
        } else {
            isfoucs.setText("+关注");
            isfoucs.setTextColor(0xffcc0422);
        }
        final CheckBox collticon = baseViewHolder.getView(R.id.club_fpucs_colltion_tv);
        collticon.setText(item.getCollectNum() + "收藏");
        // Collect and, below, praise use the same "2" rule; the checked state is set here, before
        // this bind's click listeners are attached.
        if (TextUtils.equals("2", item.getCollect() + "")) {
            collticon.setChecked(true);
        } else {
            collticon.setChecked(false);
        }
        final CheckBox givelike = baseViewHolder.getView(R.id.club_fpucs_givelike_tv);
        givelike.setText(item.getPointNum() + "点赞");
        if (TextUtils.equals("2", item.getPraise() + "")) {
            givelike.setChecked(true);
        } else {
            givelike.setChecked(false);
        }

        TextView shareTv = baseViewHolder.getView(R.id.club_foucs_sharenum_tv);
        shareTv.setText(item.getShareNum() + "分享");

        final TextView replay = baseViewHolder.getView(R.id.club_fpucs_reply_tv);
        replay.setText(item.getReplyNum() + "评论");
        // Tapping the comment count goes to onItemClick, the same callback as tapping the whole
        // row; the view argument lets the receiver tell the two apart.
        replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //评论
                if (listener != null) {
                    listener.onItemClick(baseViewHolder.getPosition(), view, item);
                }
            }
        });

        collticon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // CompoundButton toggles itself before calling this listener, so this line
                // restores the state shown before the tap; the callback then receives that prior
                // state, and any visible change is left to the receiver.
                collticon.setChecked(!collticon.isChecked());
                // The verification check runs after the revert, so a blocked tap leaves the
                // checkbox as it was and only shows the toast.
                if (!"1".equals(SPUtils.getSharedStringData(mContext, "type"))) {
                    ToastUitl.showShort("请先通过认证");
                    return;
                }
                //收藏
                if (listener != null) {
                    listener.onColltionClick(baseViewHolder.getPosition(), view, item, collticon.isChecked());
                }
            }
        });
        givelike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This uses the same revert-then-check order as the collect box and reports the
                // like state from before the tap.
                givelike.setChecked(!givelike.isChecked());
                if (!"1".equals(SPUtils.getSharedStringData(mContext, "type"))) {
                    ToastUitl.showShort("请先通过认证");
                    return;
                }
                //点赞
                if (listener != null) {
                    listener.onGiveLikeClick(baseViewHolder.getPosition(), view, item, givelike.isChecked());
                }
            }
        });
        // Follow and share have no checkbox, so they apply the check directly and pass only the
        // position or view and the item.
        isfoucs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!"1".equals(SPUtils.getSharedStringData(mContext, "type"))) {
                    ToastUitl.showShort("请先通过认证");
                    return;
                }
                //点击关注
                if (listener != null) {
                    listener.onNoFoucs(baseViewHolder.getPosition(), view, item);
                }
            }
        });
        shareTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!"1".equals(SPUtils.getSharedStringData(mContext, "type"))) {
                    ToastUitl.showShort("请先通过认证");
                    return;
                }
                //分享
                if (listener != null) {
                    listener.onShareClick(view, item);
                }
            }
        });
        // A tap anywhere else on the row opens detail through onItemClick; getPosition() is read
        // at tap time, not bind time, so it reflects the row's current place in the list.
        baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //查看详情
                if (listener != null) {
                    listener.onItemClick(baseViewHolder.getPosition(), view, item);
                }
            }
        });
    }

    /**
     * This scratch list is reassigned for each row that has tags, so after binding it holds only
     * the most recently bound row's tags.
     */
    LinkedList<CommSearchBean> tempList;

    /**
     * Any earlier listener is replaced, and rows that are already bound use the new one, because
     * their handlers read the field when tapped.
     */
    public void setOnClickItemListener(OnClickItemListener l) {
        this.listener = l;
    }

    /**
     * In these callbacks, position comes from getPosition at tap time, and the boolean in the
     * collect and like callbacks is the checkbox state before the tap.
     */
    public interface OnClickItemListener {
        public void onItemClick(int position, View view, ClubAricleListBean.KnowledgelistBean item);

        public void onColltionClick(int position, View view, ClubAricleListBean.KnowledgelistBean item, boolean b);

        public void onReply(View view, ClubAricleListBean.KnowledgelistBean item);

        public void onGiveLikeClick(int position, View view, ClubAricleListBean.KnowledgelistBean item, boolean b);

        public void onNoFoucs(int position, View view, ClubAricleListBean.KnowledgelistBean item);

        public void onShareClick(View view, ClubAricleListBean.KnowledgelistBean item);

        public void onTagClick(CommSearchBean bean);
    }

    /**
     * Each tag becomes a TextView inflated from club_foucs_tag against the flow layout without
     * being attached, so that layout's parameters apply; a tag with a null or empty name keeps the
     * layout's default text.
     */
    private void setFlowLayoutData(final TagFlowLayout flowLayout, List<CommSearchBean> list) {
        inflater = LayoutInflater.from(mContext);
        flowLayout.setAdapter(new TagAdapter<CommSearchBean>(list) {
            @Override
            public View getView(FlowLayout parent, int position, CommSearchBean s) {
                TextView tv = (TextView) inflater.inflate(R.layout.club_foucs_tag, flowLayout, false);
                if (s.getName() != null && s.getName().length() > 0) {
                    tv.setText(s.getName());
                }
                return tv;
            }
        });
    }
}
