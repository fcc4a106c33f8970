/*
 * Fills each list row from a ClubMyarticleBean: the title, the content with HTML tags removed, an
 * image picked by type, comma-separated labels shown as tappable tags, and counts for collect,
 * like, reply and share. Every tap goes to a single OnClickMyItemListener set through setListener.
 * Before share, collect, like and the right image do anything, the saved preference "type" must
 * equal "1". Share, collect and like are also blocked while state is 4. Click handlers read the
 * listener and the holder position when tapped, so setListener may be called after rows are bound.
 */
package com.cydavio.syrjys.club.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.bean.ClubMyarticleBean;
import com.cydavio.syrjys.club.view.ClubUtils;
import com.cydavio.syrjys.goods.bean.CommSearchBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.LinkedList;
import java.util.List;

/**
 * BaseQuickAdapter calls convert for each bound position. Holders are recycled, so every
 * visibility and checked state is set on both branches; otherwise a row would show leftovers from
 * the item it held before.
 */
public class ClubMyArrticleAdapter extends BaseQuickAdapter<ClubMyarticleBean>  {

    /**
     * Reassigned from mContext on every setFlowLayoutData call before the TagAdapter is installed,
     * so getView always finds it set.
     */
    protected LayoutInflater inflater;


    public ClubMyArrticleAdapter(int layoutResId, List<ClubMyarticleBean> data) {
        super(layoutResId, data);
    }

    public ClubMyArrticleAdapter(List<ClubMyarticleBean> data) {
        super(data);
    }

    public ClubMyArrticleAdapter(View contentView, List<ClubMyarticleBean> data) {
        super(contentView, data);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final ClubMyarticleBean clubMyarticleBean) {

        TextView myTitleTv= baseViewHolder.getView(R.id.club_my_title_tv);
        myTitleTv.setText(clubMyarticleBean.getTitle()==null?"":clubMyarticleBean.getTitle());


        TextView myContentTv= baseViewHolder.getView(R.id.club_my_content_tv);
        // Null content shows as empty. "&nbsp;" is removed before ClubUtils.delHTMLTag runs, so
        // the entity never reaches the text view.
        myContentTv.setText(clubMyarticleBean.getContent()==null?"": ClubUtils.delHTMLTag(clubMyarticleBean.getContent().replace("&nbsp;","")));

        ImageView contentImg= baseViewHolder.getView(R.id.club_myaricle_content_img);
        // Type 4 loads getImgUrl with club_default_img as the placeholder, and type 2 loads
        // getVideoShowUrl with no placeholder. Any other type hides the image so a recycled row
        // drops its old picture.
        if(clubMyarticleBean.getType()==2||clubMyarticleBean.getType()==4){
            contentImg.setVisibility(View.VISIBLE);
            if(clubMyarticleBean.getType()==4){
                ImageLoaderUtils.display(mContext, contentImg, ""+clubMyarticleBean.getImgUrl(), R.drawable.club_default_img);
            }else if(clubMyarticleBean.getType()==2){
                ImageLoaderUtils.display(mContext, contentImg,""+ clubMyarticleBean.getVideoShowUrl());
            }
        }else{
            contentImg.setVisibility(View.GONE);
        }



        ImageView rightImg= baseViewHolder.getView(R.id.club_myaricle_right_img);
        // State 4 hides the right image. The same value makes share, collect and like show a toast
        // instead of calling the listener.
        if (clubMyarticleBean.getState()==4){
            rightImg.setVisibility(View.GONE);
        }else {
            rightImg.setVisibility(View.VISIBLE);
        }



        final TagFlowLayout mFlowLayout = (TagFlowLayout) baseViewHolder.getView(R.id.club_myaricle_flowlayout1);

        if(clubMyarticleBean.getLabelNames() == null|| clubMyarticleBean.getLabelNames().length() == 0)
        {
            mFlowLayout.setVisibility(View.GONE);
        }else {
            mFlowLayout.setVisibility(View.VISIBLE);
            tempList = new LinkedList<>();
            String names = clubMyarticleBean.getLabelNames();
            // Split on commas: "a,b" gives two tags, and "a,,b" gives three, with a blank middle
            // tag. A trailing comma adds nothing because split drops trailing empty strings.
            final String[] nameArray = names.split(",");
            for(int i = 0; i<nameArray.length;i++)
            {
                CommSearchBean bean = new CommSearchBean();
                bean.setName(nameArray[i]);
                tempList.add(bean);
            }

            // keep this row's tags; the field is replaced when other rows are bound
            final List<CommSearchBean> rowTags = tempList;
            mFlowLayout.setOnTagClickListener(new  TagFlowLayout.OnTagClickListener(){
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent)
                {
                    if(listener!=null){
                        listener.onTagClick(rowTags.get(position));
                    }
                    return true;
                }
            });
            setFlowLayoutData(mFlowLayout,tempList);
        }


        final CheckBox   collticon = baseViewHolder.getView(R.id.club_my_collection_tv);
        collticon.setText(clubMyarticleBean.getCollectNum()+"收藏");

        final  CheckBox   giveLike = baseViewHolder.getView(R.id.club_my_givelike_tv);
        giveLike.setText(clubMyarticleBean.getPointNum()+"点赞");

        TextView   replyTv = baseViewHolder.getView(R.id.club_my_replynum_tv);
        replyTv.setText(clubMyarticleBean.getReplyNum()+"评论");

        TextView   shareTv = baseViewHolder.getView(R.id.club_my_sharenum_tv);
        shareTv.setText(clubMyarticleBean.getShareNum()+"分享");

        // Comparing against ""+value works whether the getter returns a number or a string. A null
        // becomes "null" and leaves the box unchecked; only 2 counts as checked.
        if("2".equals(""+clubMyarticleBean.getCollect())){
            collticon.setChecked(true);
        } else {
            collticon.setChecked(false);
        }



        if (TextUtils.equals("2",""+clubMyarticleBean.getPraise())){
            giveLike.setChecked(true);
        }else {
            giveLike.setChecked(false);
        }


        shareTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Without the saved "type" equal to "1", a toast is shown and the tap ends here.
                if (!"1".equals(SPUtils.getSharedStringData(mContext,"type"))){
                    ToastUitl.showShort("请先通过认证");
                    return;
                }
                if(clubMyarticleBean.getState()==4){
                    ToastUitl.show("文章审核中", Toast.LENGTH_SHORT);
                }else {
                    if(listener != null)
                    {
                        listener.onShareClick(v,clubMyarticleBean);
                    }

                }

            }
        });

        collticon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                // CompoundButton toggles itself before its click listener runs, so this line
                // undoes that toggle. On every path the box keeps its pre-tap state, and the
                // listener receives that pre-tap value.
                collticon.setChecked(!collticon.isChecked());
                if (!"1".equals(SPUtils.getSharedStringData(mContext,"type"))){
                    ToastUitl.showShort("请先通过认证");
                    return;
                }
                if(clubMyarticleBean.getState()==4){
                    ToastUitl.show("文章审核中", Toast.LENGTH_SHORT);
                }else {
                    if(listener != null)
                    {
                        // getPosition is read at tap time, so it reflects where the row sits then,
                        // not where it was when bound.
                        listener.onColltionClick(baseViewHolder.getPosition(),v,clubMyarticleBean,collticon.isChecked());

                    }
                }


            }
        });


        giveLike.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Same toggle reversal as collect: onGiveLikeClick gets the checked state from
                // before the tap.
                giveLike.setChecked(!giveLike.isChecked());
                if (!"1".equals(SPUtils.getSharedStringData(mContext,"type"))){
                    ToastUitl.showShort("请先通过认证");
                    return;
                }
                if(clubMyarticleBean.getState()==4){
                    ToastUitl.show("文章审核中", Toast.LENGTH_SHORT);
                }else {
                    if(listener != null)
                    {
                        listener.onGiveLikeClick(baseViewHolder.getPosition(),v,clubMyarticleBean,giveLike.isChecked());

                    }
                }

            }
        });

        replyTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Reply taps reuse onItemClick, the same callback as a tap on the row, with no
                // preference or state check.
                if(listener != null)
                {
                    listener.onItemClick(baseViewHolder.getPosition(),v,clubMyarticleBean);

                }
            }
        });


        rightImg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Only the preference check applies here; in state 4 this image is hidden, so it
                // can't be tapped.
                if (!"1".equals(SPUtils.getSharedStringData(mContext,"type"))){
                    ToastUitl.showShort("请先通过认证");
                    return;
                }
                if(listener != null)
                {
                    listener.rightImg(v,clubMyarticleBean);

                }

            }
        });

        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null)
                {
                    listener.onItemClick(baseViewHolder.getPosition(),view,clubMyarticleBean);

                }
            }
        });

    }
    /**
     * Holds the tags of the most recent row that had labels. A row without labels leaves it
     * unchanged.
     */
    LinkedList<CommSearchBean > tempList;

    /**
     * Installs a new TagAdapter on every bind. Each tag is inflated from club_foucs_tag with
     * attachToRoot false so the flow layout adds it itself. An empty or null name keeps the
     * layout's default text.
     */
    private void setFlowLayoutData(final TagFlowLayout mFlowLayout,List<CommSearchBean > datas)
    {
        inflater  = LayoutInflater.from(mContext);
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
     * Only one listener is kept: a later call replaces it, and null turns every forwarded tap into
     * a no-op.
     */
    public void setListener(OnClickMyItemListener listener) {
        this.listener = listener;
    }

    private OnClickMyItemListener listener;
    public interface OnClickMyItemListener {

        public void onReply(View view, ClubMyarticleBean model);

        /**
         * 点击标签跳转相关内容.
         */
        public void onTagClick(CommSearchBean bean);


        /**
         * 点击分享.
         */
        public void onShareClick(View view, ClubMyarticleBean mClubSearchMode);


        /***
         * 收藏.
         *
         */
        public void onColltionClick(int position, View v, ClubMyarticleBean mClubSearchMode, boolean ischeck);


        /***
         * 点赞.
         *
         */
        public void onGiveLikeClick(int position, View v, ClubMyarticleBean mClubSearchMode, boolean ischeck);

        public void onItemClick(int position,View v, ClubMyarticleBean mClubSearchMode);





        public void rightImg(View v, ClubMyarticleBean mClubSearchMode);




    }


}
