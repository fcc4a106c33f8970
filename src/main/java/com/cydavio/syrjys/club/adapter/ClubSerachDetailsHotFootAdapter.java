/*
 * Binds ClubAricleListBean.KnowledgelistBean article entries into list rows, filling texts,
 * counts, a type-dependent preview image and comma-separated label tags. Handlers are reattached
 * on every bind and forward taps to the listener's Foot callbacks. Share, collect and like taps
 * first require the preference value "type" to equal "1"; reply and whole-row taps do not.
 * setFlowLayoutData gives the TagFlowLayout an adapter that inflates one tag per label.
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
import com.cydavio.syrjys.club.bean.ClubAricleListBean;
import com.cydavio.syrjys.club.view.ClubUtils;
import com.cydavio.syrjys.goods.bean.CommSearchBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.LinkedList;
import java.util.List;

public class ClubSerachDetailsHotFootAdapter extends BaseQuickAdapter<ClubAricleListBean.KnowledgelistBean>{

    /**
     * Null until setListener is called. Every handler checks it, so a tap with no listener does
     * nothing beyond the toast or check-state flip.
     */
    private OnClickHotItemListener2 listener;
    /**
     * Overwritten by each bind whose bean has labels, so after several binds it refers only to the
     * latest row's label list.
     */
    LinkedList<CommSearchBean> 		   tempList;

    public void setListener(OnClickHotItemListener2 listener) {
        this.listener = listener;
    }

    /**
     * Constructors forward to BaseQuickAdapter unchanged. The layout they use must contain the ids
     * convert reads, with widget types matching its casts.
     */
    public ClubSerachDetailsHotFootAdapter(int layoutResId, List<ClubAricleListBean.KnowledgelistBean> data) {
        super(layoutResId, data);
    }

    public ClubSerachDetailsHotFootAdapter(List<ClubAricleListBean.KnowledgelistBean> data) {
        super(data);
    }

    public ClubSerachDetailsHotFootAdapter(View contentView, List<ClubAricleListBean.KnowledgelistBean> list) {
        super(contentView, list);
    }

    /**
     * Called again whenever a row is rebound. Every visibility and check state is therefore set
     * explicitly, so a recycled row never keeps the previous item's image, labels or checks, and
     * new click listeners capture this bean.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, ClubAricleListBean.KnowledgelistBean clubSearchDetailBean) {

        LinearLayout club_search_details_no_tv=(LinearLayout) baseViewHolder.getView(R.id.club_search_details_no_tv);
        TextView club_search_zanwu=(TextView) baseViewHolder.getView(R.id.club_search_zanwu);

        RelativeLayout club_search_rl=(RelativeLayout) baseViewHolder.getView(R.id.club_search_rl);
        ImageView club_search_content_img=(ImageView) baseViewHolder.getView(R.id.club_search_content_img);

        // Only types 2 and 4 show the image: 4 uses the image URL with a default placeholder, 2
        // uses the video preview URL. For example, type 1 hides it. The +"" makes a null URL the
        // literal "null".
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

        // Counts render as number plus label, e.g. a like count of 5 becomes "5点赞".
        CheckBox collictionTv=( (CheckBox) baseViewHolder.getView(R.id.club_serach_detail_item_contenttv_collectiontv));
        collictionTv.setText( clubSearchDetailBean.getCollectNum()+"收藏");

        CheckBox giveLikeTv=( (CheckBox) baseViewHolder.getView(R.id.club_serach_detail_item_giveliketv));
        giveLikeTv.setText(clubSearchDetailBean.getPointNum()+"点赞");

        TextView shareTv=( (TextView) baseViewHolder.getView(R.id.club_serach_detail_item_sharetv));
        shareTv.setText(clubSearchDetailBean.getShareNum()+"分享");

        TextView replyTv=( (TextView) baseViewHolder.getView(R.id.club_serach_detail_item_replytv));
        replyTv.setText(clubSearchDetailBean.getReplyNum()+"评论");

        // The +"" converts any value, null included, to text before comparing. Only "2" checks the
        // box; "null", "0" or "1" leave it unchecked.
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

        // A null or zero-length label string hides the layout. Otherwise each comma-separated
        // piece becomes one CommSearchBean, e.g. "x,y,z" yields three tags, while empty pieces
        // between commas still produce a tag.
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


        shareTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unauthenticated share tap shows the toast and stops; otherwise
                // onShareFootClick receives the view and bean but no position.
                if(!"1".equals(SPUtils.getSharedStringData(mContext,"type"))){
                    ToastUitl.showShort("请先通过认证");
                    return ;
                }
                if( listener != null ){
                    listener.onShareFootClick(v,clubSearchDetailBean);
                }
            }
        });

        collictionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox has already toggled by the time onClick runs. This line reverts it,
                // so what reaches onColltionFootClick is the state before the tap, and the visible
                // check does not change on its own.
                collictionTv.setChecked( !collictionTv.isChecked() );
                if(!"1".equals(SPUtils.getSharedStringData(mContext,"type"))){
                    ToastUitl.showShort("请先通过认证");
                    return ;
                }
                if( listener != null ){
                    listener.onColltionFootClick( baseViewHolder.getPosition(),v,clubSearchDetailBean,collictionTv.isChecked() );
                }
            }
        });

        giveLikeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reverts the automatic toggle the same way before the authentication check, so a
                // refused tap leaves the like box as it was.
                giveLikeTv.setChecked( !giveLikeTv.isChecked() );
                if(!"1".equals(SPUtils.getSharedStringData(mContext,"type"))){
                    ToastUitl.showShort("请先通过认证");
                    return ;
                }
                if( listener != null ){
                    listener.onGiveLikeFootClick( baseViewHolder.getPosition(),v,clubSearchDetailBean,giveLikeTv.isChecked() );
                }
            }
        });

        // Reply needs no authentication and reuses onItemFootClick, the same callback as tapping
        // the whole row.
        replyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( listener != null ){
                    listener.onItemFootClick( baseViewHolder.getPosition(),v,clubSearchDetailBean);
                }
            }
        });

        // The row position is fetched inside the handler, at tap time, so it reflects the holder's
        // current place in the list.
        baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( listener != null ){
                    listener.onItemFootClick( baseViewHolder.getPosition(),v,clubSearchDetailBean);
                }
            }
        });

    }


    /**
     * Each call replaces the flow layout's adapter. The inflater built here is captured by getView
     * for every tag.
     */
    private void setFlowLayoutData(TagFlowLayout tagFlowLayout,
                                   List<CommSearchBean> temp) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        tagFlowLayout.setAdapter(new TagAdapter<CommSearchBean>(temp) {


            @Override
            public View getView(FlowLayout parent, int position, CommSearchBean bean) {
                // attachToRoot is false because TagFlowLayout attaches the returned view itself.
                TextView tag = (TextView) inflater.inflate(R.layout.club_foucs_tag, tagFlowLayout, false);
                // Only a non-empty name is set, so empty labels keep the default text of
                // club_foucs_tag.
                if(bean.getName() != null && bean.getName().length() > 0){//正常状态
                    tag.setText(bean.getName());
                }
                return tag;
            }

        });
    }

    /**
     * Foot callbacks. Position-bearing ones receive the holder position at tap time, and the
     * collect and like variants also receive the restored check state.
     */
    public interface OnClickHotItemListener2{
        void onNoFootFoucs(View view, ClubAricleListBean.KnowledgelistBean spec);
        void onFootReply(View view, ClubAricleListBean.KnowledgelistBean spec);
        void onItemFootClick(int poistion,View view,ClubAricleListBean.KnowledgelistBean spec);
        void onColltionFootClick(int poistion, View view, ClubAricleListBean.KnowledgelistBean spec, boolean isCheckd);
        void onGiveLikeFootClick(int poistion, View view, ClubAricleListBean.KnowledgelistBean spec, boolean isCheckd);
        void onShareFootClick(View view, ClubAricleListBean.KnowledgelistBean spec);
    }
}
