/*
 * Shows a list of article replies. getView binds each ClubArticleReplyBean to a recycled row with
 * avatar, name, text and time, and nests a FillListView of that reply's sub-replies, driven by a
 * fresh ReplyAdapterYes. A row click passes the reply to
 * OnItemNameAdaClickListener.onListItemListener, and a sub-reply click passes the chosen
 * PlcontentBean to onItemLongClick. The datas list is held by reference, not copied. Both click
 * handlers call the listener directly, so setOnItemNameAdaClickListener has to be called before
 * rows are tapped.
 */
package com.cydavio.syrjys.club.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavio.mylibrary.baseview.FillListView;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.bean.ClubArticleReplyBean;
import com.cydavio.syrjys.common.adapter.CommonAdaper;

import java.util.List;

public class ClubArticeReaplyAdapter extends BaseAdapter {
    private Context mContext;
    private List<ClubArticleReplyBean> datas;
    private OnItemNameAdaClickListener onItemNameAdaClickListener;

    public List<ClubArticleReplyBean> getDatas() {
        return datas;
    }

    /**
     * Replaces the list without refreshing the view, so callers must call notifyDataSetChanged
     * themselves.
     */
    public void setDatas(List<ClubArticleReplyBean> datas) {
        this.datas = datas;
    }

    /**
     * Appends into the current list and refreshes only when that list already holds at least one
     * item; with a null or empty list the new items are not added.
     */
    public void addDatas(List<ClubArticleReplyBean> datas) {
        if (this.datas != null && this.datas.size() > 0) {
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    public ClubArticeReaplyAdapter(List<ClubArticleReplyBean> datas, Context context) {
        this.datas = datas;
        this.mContext = context;

    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows instead of being dereferenced.
        return datas != null ? datas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final ClubArticleReplyBean bean = datas.get(position);
        // On first use of a row view, the layout is inflated and its children are cached in a
        // ViewHolder stored as the tag. Recycled views reuse that holder, so each bind below must
        // reset every child's text, image and visibility, or the row shows the previous reply.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.club_article_reply_item, null);
            viewHolder.headerImg = convertView.findViewById(R.id.club_details_heard_img);
            viewHolder.nameTv = convertView.findViewById(R.id.club_details_name_tv);
            viewHolder.replayTv = convertView.findViewById(R.id.club_details_message_tv);
            viewHolder.timesTv = convertView.findViewById(R.id.club_details_times_tv);
            viewHolder.listView = convertView.findViewById(R.id.club_details_replylist);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // Appending "" turns the flag into text whatever its type, so an Integer 3 or a String "3"
        // both pick the first placeholder; null becomes "null" and gets the default one.
        if ("3".equals(bean.getFlag() + "")) {
            ImageLoaderUtils.displayCircle(
                    mContext,
                    viewHolder.headerImg,
                    bean.getHeadicon(),
                    R.drawable.pingtaizhuliheard);
        } else {
            ImageLoaderUtils.displayCircle(
                    mContext,
                    viewHolder.headerImg,
                    bean.getHeadicon(),
                    R.drawable.head_doctor_default);
        }
        // A missing name or content falls back to fixed placeholder text, and a missing time to an
        // empty string, so a recycled row never keeps old text.
        viewHolder.nameTv.setText(bean.getRealname() == null ? "匿名" : bean.getRealname());
        viewHolder.replayTv.setText(bean.getContent() == null ? "无内容" : bean.getContent());
        viewHolder.timesTv.setText(bean.getTimes() != null ? bean.getTimes() : "");
        final List<ClubArticleReplyBean.PlcontentBean> plcontentBeanList = bean.getPlcontent();
        LogUtils.e("789", "aaaa" + (plcontentBeanList != null ? plcontentBeanList.size() : 0));
        // A new ReplyAdapterYes is built on every bind; a null or empty sub-reply list hides the
        // nested list instead.
        if (plcontentBeanList != null && plcontentBeanList.size() > 0) {
            ReplyAdapterYes replyAdapterYes = new ReplyAdapterYes(mContext, plcontentBeanList, R.layout.reply_item_xiao);
            viewHolder.listView.setAdapter(replyAdapterYes);
            replyAdapterYes.notifyDataSetChanged();
            // The handler captures this row's sub-reply list, so position indexes the sub-replies
            // of the reply bound here, not the outer list.
            viewHolder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onItemNameAdaClickListener.onItemLongClick(plcontentBeanList.get(position));
                }
            });
            viewHolder.listView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.listView.setVisibility(View.GONE);
        }

        // Set again on each bind so that a recycled row reports the reply it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemNameAdaClickListener.onListItemListener(bean);

            }
        });

        return convertView;
    }


    /**
     * 回复回复的adapter
     */
    class ReplyAdapterYes extends CommonAdaper<ClubArticleReplyBean.PlcontentBean> {


        public ReplyAdapterYes(Context context, List<ClubArticleReplyBean.PlcontentBean> datas, int resourceId) {
            super(context, datas, resourceId);
        }


        @Override
        public void convert(com.cydavio.syrjys.common.adapter.ViewHolder holder, ClubArticleReplyBean.PlcontentBean replyBean) {
                TextView nameTv = (TextView) holder.getView(R.id.reply_name);
                TextView recallNameTv = (TextView) holder.getView(R.id.reply_reply_name);
                TextView contentTv = (TextView) holder.getView(R.id.reply_content);

                if(replyBean.getRealname()!=null&&replyBean.getRealname().length()!=0){
                    nameTv.setText(replyBean.getPlname() + " 回复 ");
                    recallNameTv.setText(replyBean.getRealname() + " : ");
                    contentTv.setText(replyBean.getPlcontent());
                }else{
                    nameTv.setText("" + replyBean.getPlname());
                    recallNameTv.setText(" : ");
                    contentTv.setText(replyBean.getPlcontent());
                }


        }
    }

    /**
     * Per-row cache of child views, looked up once at inflation and kept in the row's tag.
     */
    class ViewHolder {

        private ImageView headerImg;
        private TextView nameTv;
        private TextView timesTv;
        private FillListView listView;
        private TextView replayTv;
    }

    public void setOnItemNameAdaClickListener(OnItemNameAdaClickListener onItemNameAdaClickListener) {
        this.onItemNameAdaClickListener = onItemNameAdaClickListener;
    }

    public interface OnItemNameAdaClickListener {

        /**
         * 一级发言
         *
         * @param item
         */
        void onListItemListener(ClubArticleReplyBean item);


        /**
         * 回复二级回复
         *
         * @param item
         */
        void onItemLongClick(ClubArticleReplyBean.PlcontentBean item);


    }
}
