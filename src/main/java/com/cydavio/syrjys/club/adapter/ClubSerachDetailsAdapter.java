/*
 * Fills each search-result row from a ClubSearchBean: an optional image by type, publish time,
 * title, author fields, content with HTML removed, counts, and comma-separated labels as tags. It
 * also places a header section once. The public counters flag and flag1 let only the first row
 * bound with typesearch 2, and later rebinds of that same position, show noDataLayout and
 * searchRl. If that row is position 0, zanwuTv replaces noDataLayout. Share, collect and like need
 * the saved "type" preference to equal "1", while reply and row taps go straight to onItemClick.
 * All taps reach one OnClickHotItemListener2, read at tap time.
 */
package com.cydavio.syrjys.club.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.bean.ClubSearchBean;
import com.cydavio.syrjys.club.view.ClubUtils;
import com.cydavio.syrjys.goods.bean.CommSearchBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.LinkedList;
import java.util.List;

public class ClubSerachDetailsAdapter extends BaseQuickAdapter<ClubSearchBean> {


    public ClubSerachDetailsAdapter(int layoutResId, List<ClubSearchBean> data) {
        super(layoutResId, data);
    }

    public ClubSerachDetailsAdapter(List<ClubSearchBean> data) {
        super(data);
    }

    public ClubSerachDetailsAdapter(View contentView, List<ClubSearchBean> data) {
        super(contentView, data);
    }

    /**
     * Starts at 1 and rises each time the header is placed. Once it is above 1, only position
     * flag1 can show the header again. Nothing here resets it, so a new data set keeps the old
     * placement unless it is reset from outside.
     */
    public int flag = 1;
    /**
     * Position where the header was last placed. It is -1 until then, which matches no holder
     * position.
     */
    public int flag1 = -1;
    /**
     * Rebuilt on each bind that has labels and handed straight to the tag adapter; no tap handler
     * reads it later.
     */
    LinkedList<CommSearchBean> tempList;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final ClubSearchBean clubSearchDetailBean) {
        LinearLayout  noDataLayout= (LinearLayout)baseViewHolder.getView(R.id.club_search_details_no_tv);
        TextView  zanwuTv= (TextView)baseViewHolder.getView(R.id.club_search_zanwu);
        RelativeLayout   searchRl= (RelativeLayout)baseViewHolder.getView(R.id.club_search_rl);
        ImageView contentImg= baseViewHolder.getView(R.id.club_search_content_img);
        // Type 4 uses getImgUrl with a placeholder, and type 2 uses getVideoShowUrl without one.
        // Other types hide the image so recycled rows drop old pictures.
        if(clubSearchDetailBean.getType()==2||clubSearchDetailBean.getType()==4){
            contentImg.setVisibility(View.VISIBLE);
            if(clubSearchDetailBean.getType()==4){
                ImageLoaderUtils.display(mContext, contentImg, ""+clubSearchDetailBean.getImgUrl(), R.drawable.club_default_img);
            }else if(clubSearchDetailBean.getType()==2){
                ImageLoaderUtils.display(mContext, contentImg,""+ clubSearchDetailBean.getVideoShowUrl());
            }
        }else{
            contentImg.setVisibility(View.GONE);
        }


        // A recycled holder may still show the header views from another row, so all three are
        // hidden before the decision below. The visibility checks don't change the result.
        if (zanwuTv.getVisibility()==View.VISIBLE){
            zanwuTv.setVisibility(View.GONE);
        }
        if (noDataLayout.getVisibility()==View.VISIBLE){
            noDataLayout.setVisibility(View.GONE);
        }
        if (searchRl.getVisibility()==View.VISIBLE){
            searchRl.setVisibility(View.GONE);
        }
         // && binds tighter than ||. Example: rows 0 to 4 bound in order, with typesearch 2 on
         // rows 3 and 4. Row 3 passes the first test, shows the header, and sets flag to 2 and
         // flag1 to 3. Row 4 fails both tests. Rebinding row 3 passes the second test, and flag
         // keeps climbing.
         if (flag<=1&&clubSearchDetailBean.getTypesearch()==2 ||flag1==baseViewHolder.getPosition()&&clubSearchDetailBean.getTypesearch()==2){
            noDataLayout.setVisibility(View.VISIBLE);
             searchRl.setVisibility(View.VISIBLE);
             flag++;
             flag1=baseViewHolder.getPosition();
        }

         // When the header falls on row 0, zanwuTv takes the place of noDataLayout, while searchRl
         // stays visible.
         if(baseViewHolder.getPosition()==0&&clubSearchDetailBean.getTypesearch()==2){
             zanwuTv.setVisibility(View.VISIBLE);
             noDataLayout.setVisibility(View.GONE);
         }










        TextView   startTimeTv = baseViewHolder.getView(R.id.club_serach_detail_item_starttimetv);
        // createTime is formatted as "yyyy-MM-dd HH:mm", parsed back with the same pattern, passed
        // through TimeUtil.format, and followed by a fixed suffix.
        startTimeTv.setText(TimeUtil.format(TimeUtil.getDateByFormat(TimeUtil.formatData("yyyy-MM-dd HH:mm", clubSearchDetailBean.getCreateTime()), "yyyy-MM-dd HH:mm")) + "发布");

        TextView   titleTv = baseViewHolder.getView(R.id.club_serach_detail_item_titletv);
        titleTv.setText(clubSearchDetailBean.getTitle()==null?"":clubSearchDetailBean.getTitle());

        TextView   docNameTv = baseViewHolder.getView(R.id.club_serach_detail_item_docnametv);
        docNameTv.setText(clubSearchDetailBean.getDocName()==null?"":clubSearchDetailBean.getDocName());
        TextView   docPositionTv = baseViewHolder.getView(R.id.club_serach_detail_item_doctitletv);
        // The +"" turns a non-null position value into text.
        docPositionTv.setText(clubSearchDetailBean.getDocPosition()==null?"":clubSearchDetailBean.getDocPosition()+"");
        TextView   hosNameTv = baseViewHolder.getView(R.id.club_serach_detail_item_hosnametv);
        hosNameTv.setText(clubSearchDetailBean.getHosName()==null?"":clubSearchDetailBean.getHosName());

        TextView   contentTv = baseViewHolder.getView(R.id.club_serach_detail_item_contenttv);
        // Null content shows as empty. "&nbsp;" is removed before the tags are stripped.
        contentTv.setText(clubSearchDetailBean.getContent()==null?"": ClubUtils.delHTMLTag(clubSearchDetailBean.getContent().replace("&nbsp;","")));



        TextView   readNumTv = baseViewHolder.getView(R.id.club_serach_detail_item_readnumtv);

        readNumTv.setText(clubSearchDetailBean.getReadNum()+"阅读");

        final CheckBox   collictionTv = baseViewHolder.getView(R.id.club_serach_detail_item_contenttv_collectiontv);
        collictionTv.setText(clubSearchDetailBean.getCollectNum()+"收藏");


        final CheckBox   giveLikeTv = baseViewHolder.getView(R.id.club_serach_detail_item_giveliketv);
        giveLikeTv.setText(clubSearchDetailBean.getPointNum()+"点赞");


        TextView   shareTv = baseViewHolder.getView(R.id.club_serach_detail_item_sharetv);
        shareTv.setText(clubSearchDetailBean.getShareNum()+"分享");



        TextView   replyTv = baseViewHolder.getView(R.id.club_serach_detail_item_replytv);
        replyTv.setText(clubSearchDetailBean.getReplyNum()+"评论");

        // ""+value makes the test work for numeric or string getters. A null becomes "null" and
        // leaves the box unchecked.
        if("2".equals(""+clubSearchDetailBean.getCollect())){
            collictionTv.setChecked(true);
        } else {
            collictionTv.setChecked(false);
        }



        if ("2".equals(""+clubSearchDetailBean.getPraise())){
            giveLikeTv.setChecked(true);
        }else {
            giveLikeTv.setChecked(false);
        }

        final TagFlowLayout mFlowLayout = (TagFlowLayout) baseViewHolder.getView(R.id.club_search_flowlayout1);

        if(clubSearchDetailBean.getLabelNames() == null|| clubSearchDetailBean.getLabelNames().length() == 0)
        {
            mFlowLayout.setVisibility(View.GONE);
        }else {
            mFlowLayout.setVisibility(View.VISIBLE);
            tempList = new LinkedList<>();
            String names = clubSearchDetailBean.getLabelNames();
            // Empty middle entries, as in "a,,b", become blank tags. Trailing empty entries are
            // dropped by split.
            final String[] nameArray = names.split(",");
            for(int i = 0; i<nameArray.length;i++)
            {
                CommSearchBean bean = new CommSearchBean();
                bean.setName(nameArray[i]);
                tempList.add(bean);
            }


            setFlowLayoutData(mFlowLayout,tempList);
        }

        shareTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // This adapter has no state check, so share, collect and like depend only on the
                // saved preference.
                if (!"1".equals(SPUtils.getSharedStringData(mContext,"type"))){
                    ToastUitl.showShort("请先通过认证");
                    return;
                }
                if(listener != null)
                {
                    listener.onShareClick(v,clubSearchDetailBean);

                }
            }
        });

        collictionTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // CompoundButton toggles before this listener runs, so this restores the pre-tap
                // state. The listener receives that pre-tap value, whether or not the preference
                // check passes.
                collictionTv.setChecked(!collictionTv.isChecked());
                if (!"1".equals(SPUtils.getSharedStringData(mContext,"type"))){
                    ToastUitl.showShort("请先通过认证");
                    return;
                }
                if(listener != null)
                {
                    // Position is taken at tap time, not at bind time.
                    listener.onColltionClick(baseViewHolder.getPosition(),v,clubSearchDetailBean,collictionTv.isChecked());

                }
            }
        });


        giveLikeTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Same reversal as collect: onGiveLikeClick gets the state from before the tap.
                giveLikeTv.setChecked(!giveLikeTv.isChecked());
                if (!"1".equals(SPUtils.getSharedStringData(mContext,"type"))){
                    ToastUitl.showShort("请先通过认证");
                    return;
                }
                if(listener != null)
                {
                    listener.onGiveLikeClick(baseViewHolder.getPosition(),v,clubSearchDetailBean,giveLikeTv.isChecked());

                }
            }
        });

        replyTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Reply taps reuse onItemClick with no preference check, exactly like a tap on the
                // row.
                if(listener != null)
                {
                    listener.onItemClick(baseViewHolder.getPosition(),v,clubSearchDetailBean);

                }
            }
        });

        baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null)
                {
                    listener.onItemClick(baseViewHolder.getPosition(),view,clubSearchDetailBean);

                }
            }
        });

    }


    private void setFlowLayoutData(final TagFlowLayout mFlowLayout,List<CommSearchBean > datas)
    {
        // The inflater is a local captured by this TagAdapter, so each adapter keeps the one
        // created for its own bind.
        final  LayoutInflater inflater  = LayoutInflater.from(mContext);
        mFlowLayout.setAdapter(new TagAdapter<CommSearchBean >(datas)
        {
            @Override
            public View getView(FlowLayout parent, int position, CommSearchBean bean)
            {
                TextView tv = (TextView) inflater.inflate(R.layout.club_foucs_tag,mFlowLayout,false);
                if (bean.getName()!=null&&bean.getName().length()>0){
                    tv.setText(bean.getName());
                }

                return tv;
            }
        });

    }




    /**
     * Only one listener is kept; a later call replaces it, and null silences every tap.
     */
    public void setListener(OnClickHotItemListener2 listener) {
        this.listener = listener;
    }

    private OnClickHotItemListener2 listener;
    public interface OnClickHotItemListener2 {

        public void onReply(View view, ClubSearchBean model);

        /**
         * 未关注.
         */
        public void onNoFoucs(View view, ClubSearchBean model);


        /**
         * 点击分享.
         */
        public void onShareClick(View view, ClubSearchBean mClubSearchMode);


        /***
         * 收藏.
         *
         */
        public void onColltionClick(int position,View v, ClubSearchBean mClubSearchMode,boolean ischeck);


        /***
         * 点赞.
         *
         */
        public void onGiveLikeClick(int position,View v, ClubSearchBean mClubSearchMode, boolean ischeck);

        public void onItemClick(int position,View v, ClubSearchBean mClubSearchMode);



    }


}
