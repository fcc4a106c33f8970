/*
 * Binds each ClubSearchBean search result into a list row for BaseQuickAdapter. convert fills the
 * texts, counts and preview image and builds a TagFlowLayout from comma-separated labels. It then
 * attaches fresh click handlers on every bind. Share, collect and like taps go through only when
 * the shared-preference value under "type" is "1"; otherwise a toast is shown. Each forwarded tap
 * reaches the OnClickHotItemListener2 given to setListener, with the bound bean and, for most
 * callbacks, the holder position read at click time. setFlowLayoutData turns the label list into
 * one inflated tag view per entry.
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

public class ClubSerachDetailsHotAdapter extends BaseQuickAdapter<ClubSearchBean>{

    /**
     * Receives every forwarded tap. It stays null until setListener is called, and each handler
     * checks for null, so taps before then are dropped after any toast.
     */
    private OnClickHotItemListener2 listener;
    /**
     * Replaced on each bind that has labels and handed to the tag adapter, so it only holds the
     * labels of the row bound most recently.
     */
    LinkedList<CommSearchBean> 		   tempList;

    public void setListener(OnClickHotItemListener2 listener) {
        this.listener = listener;
    }

    /**
     * All three constructors pass straight to BaseQuickAdapter. convert casts each looked-up view
     * to a fixed widget type, so the row layout must supply those ids with matching widget types.
     */
    public ClubSerachDetailsHotAdapter(int layoutResId, List<ClubSearchBean> data) {
        super(layoutResId, data);
    }

    public ClubSerachDetailsHotAdapter(List<ClubSearchBean> data) {
        super(data);
    }

    public ClubSerachDetailsHotAdapter(View contentView, List<ClubSearchBean> list) {
        super(contentView, list);
    }

    /**
     * Runs for every bind, including recycled rows. That is why each view is set on both branches
     * (visible or gone, checked or unchecked), which clears state left by the previous item, and
     * why the listeners are replaced so they capture the current bean.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, ClubSearchBean clubSearchDetailBean) {

        LinearLayout club_search_details_no_tv=(LinearLayout) baseViewHolder.getView(R.id.club_search_details_no_tv);
        TextView club_search_zanwu=(TextView) baseViewHolder.getView(R.id.club_search_zanwu);

        RelativeLayout club_search_rl=(RelativeLayout) baseViewHolder.getView(R.id.club_search_rl);
        ImageView club_search_content_img=(ImageView) baseViewHolder.getView(R.id.club_search_content_img);

        // Type 4 loads getImgUrl with club_default_img as placeholder, type 2 loads
        // getVideoShowUrl, and any other type hides the image. Appending "" turns a null URL into
        // the text "null" instead of passing null.
        if(clubSearchDetailBean.getType() == 2 || clubSearchDetailBean.getType() == 4){
            club_search_content_img.setVisibility(View.VISIBLE);
            if( clubSearchDetailBean.getType() == 4 ){
                ImageLoaderUtils.display(mContext, club_search_content_img, clubSearchDetailBean.getImgUrl()+"",R.drawable.club_default_img);
            }else if( clubSearchDetailBean.getType() == 2 ){
                ImageLoaderUtils.display(mContext, club_search_content_img,clubSearchDetailBean.getVideoShowUrl()+"");
            }
        }else{
            club_search_content_img.setVisibility(View.GONE);
        }

        ( (TextView) baseViewHolder.getView(R.id.club_serach_detail_item_starttimetv)).setText(TimeUtil.format( TimeUtil.getDateByFormat( TimeUtil.formatData( "yyyy-MM-dd HH:mm",clubSearchDetailBean.getCreateTime()),"yyyy-MM-dd HH:mm"))+"发布");
        ( (TextView) baseViewHolder.getView(R.id.club_serach_detail_item_titletv)).
               setText( clubSearchDetailBean.getTitle() == null ? "":clubSearchDetailBean.getTitle() );
        ( (TextView) baseViewHolder.getView(R.id.club_serach_detail_item_docnametv)).
               setText( clubSearchDetailBean.getDocName() == null ? "":clubSearchDetailBean.getDocName() );
        ( (TextView) baseViewHolder.getView(R.id.club_serach_detail_item_doctitletv)).
               setText( clubSearchDetailBean.getDocPosition() == null ? "":(clubSearchDetailBean.getDocPosition()+"") );
        ( (TextView) baseViewHolder.getView(R.id.club_serach_detail_item_hosnametv)).
               setText( clubSearchDetailBean.getHosName() == null ? "":clubSearchDetailBean.getHosName());
        ( (TextView) baseViewHolder.getView(R.id.club_serach_detail_item_contenttv)).
               setText( clubSearchDetailBean.getContent() == null ? "":ClubUtils.delHTMLTag(clubSearchDetailBean.getContent().replace("&nbsp;","")));
        ( (TextView) baseViewHolder.getView(R.id.club_serach_detail_item_readnumtv)).
               setText( clubSearchDetailBean.getReadNum()+"阅读");

        // Each count is shown as the number followed by a fixed label. For example, a collect
        // count of 12 shows "12收藏".
        CheckBox collictionTv=( (CheckBox) baseViewHolder.getView(R.id.club_serach_detail_item_contenttv_collectiontv));
        collictionTv.setText( clubSearchDetailBean.getCollectNum()+"收藏");

        CheckBox giveLikeTv=( (CheckBox) baseViewHolder.getView(R.id.club_serach_detail_item_giveliketv));
        giveLikeTv.setText(clubSearchDetailBean.getPointNum()+"点赞");

        TextView shareTv=( (TextView) baseViewHolder.getView(R.id.club_serach_detail_item_sharetv));
        shareTv.setText(clubSearchDetailBean.getShareNum()+"分享");

        TextView replyTv=( (TextView) baseViewHolder.getView(R.id.club_serach_detail_item_replytv));
        replyTv.setText(clubSearchDetailBean.getReplyNum()+"评论");

        // Checked only when the value's text is exactly "2". A null becomes "null" through the
        // +"", so it and any other value such as 1 leave the box unchecked.
        if("2".equals(clubSearchDetailBean.getCollect()+"")){//是否收藏 2是
            collictionTv.setChecked( true );
        }else{
            collictionTv.setChecked( false );
        }

        if( "2".equals(clubSearchDetailBean.getPraise()+"") ){//是否点赞 2是
            giveLikeTv.setChecked( true );
        } else{
            giveLikeTv.setChecked( false );
        }

        // Null and empty label strings both hide the flow layout. Otherwise split on commas: "a,b"
        // gives two tags, "a,,b" gives three with an empty middle one, and the trailing empty
        // entry of "a,b," is dropped by split.
        TagFlowLayout mFlowLayout = baseViewHolder.getView(R.id.club_search_flowlayout1);
        if( clubSearchDetailBean.getLabelNames() == null ){
            mFlowLayout.setVisibility(View.GONE);
        }else if( clubSearchDetailBean.getLabelNames().length() == 0){
            mFlowLayout.setVisibility(View.GONE);
        }else {
        mFlowLayout.setVisibility(View.VISIBLE);
        tempList = new LinkedList<>();
        String [] temp = null;
        temp = clubSearchDetailBean.getLabelNames().split(",");
        for(int i = 0;i<temp.length ; i++){
            CommSearchBean bean = new CommSearchBean();
            bean.setName(temp[i]);
            tempList.add( bean );
            }
        setFlowLayoutData(mFlowLayout, tempList);
        }


        // Share toggles nothing; it only checks the authentication value and forwards the tap
        // without a position.
        shareTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the stored value "1" under key "type" lets the tap through. A missing or
                // different value shows the toast and returns.
                if(!"1".equals(SPUtils.getSharedStringData(mContext,"type"))){
                    ToastUitl.showShort("请先通过认证");
                    return ;
                }
                if( listener != null ){
                    listener.onShareClick(v,clubSearchDetailBean);
                }
            }
        });

        collictionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before its click listener runs, so this flip puts it
                // back to the state shown before the tap. The value passed on below is therefore
                // the pre-tap state, and the box keeps it unless the listener or a later bind
                // changes it.
                collictionTv.setChecked( !collictionTv.isChecked() );
                if(!"1".equals(SPUtils.getSharedStringData(mContext,"type"))){
                    ToastUitl.showShort("请先通过认证");
                    return ;
                }
                if( listener != null ){
                    listener.onColltionClick( baseViewHolder.getPosition(),v,clubSearchDetailBean,collictionTv.isChecked() );
                }
            }
        });

        giveLikeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same restore-then-check order as the collect box, so an unauthenticated tap
                // leaves the like box unchanged after the toast.
                giveLikeTv.setChecked( !giveLikeTv.isChecked() );
                if(!"1".equals(SPUtils.getSharedStringData(mContext,"type"))){
                    ToastUitl.showShort("请先通过认证");
                    return ;
                }
                if( listener != null ){
                    listener.onGiveLikeClick( baseViewHolder.getPosition(),v,clubSearchDetailBean,giveLikeTv.isChecked() );
                }
            }
        });

        // Reply and the whole-row click skip the authentication check and both report through
        // onItemClick.
        replyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( listener != null ){
                    listener.onItemClick( baseViewHolder.getPosition(),v,clubSearchDetailBean);
                }
            }
        });

        // getPosition is read when the tap happens rather than at bind time, so the reported
        // position follows the holder if items above it shift.
        baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( listener != null ){
                    listener.onItemClick( baseViewHolder.getPosition(),v,clubSearchDetailBean);
                }
            }
        });

    }


    /**
     * Installs a new TagAdapter on each call. The inflater is created once per call and captured
     * by getView.
     */
    private void setFlowLayoutData(TagFlowLayout tagFlowLayout,
                                   List<CommSearchBean> temp) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        tagFlowLayout.setAdapter(new TagAdapter<CommSearchBean>(temp) {


            @Override
            public View getView(FlowLayout parent, int position, CommSearchBean bean) {
                // Inflated with attachToRoot false so the flow layout adds the tag itself.
                TextView tag = (TextView) inflater.inflate(R.layout.club_foucs_tag, tagFlowLayout, false);
                // A null or empty name leaves the tag with whatever text the club_foucs_tag layout
                // provides.
                if(bean.getName() != null && bean.getName().length() > 0){//正常状态
                    tag.setText(bean.getName());
                }
                return tag;
            }

        });
    }

    /**
     * Row callbacks. onItemClick serves reply and row taps. onColltionClick and onGiveLikeClick
     * carry the position and the restored check state. onShareClick carries only the view and
     * bean.
     */
    public interface OnClickHotItemListener2{
        void onNoFoucs(View view,ClubSearchBean spec);
        void onReply(View view, ClubSearchBean spec);
        void onItemClick(int poistion,View view,ClubSearchBean spec);
        void onColltionClick(int poistion, View view, ClubSearchBean spec, boolean isCheckd);
        void onGiveLikeClick(int poistion, View view, ClubSearchBean spec, boolean isCheckd);
        void onShareClick(View view, ClubSearchBean spec);
    }
}
