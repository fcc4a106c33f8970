/*
 * Shows ChestRightBean items as rows with title, summary, time, author details, hospital and an
 * optional picture, in a browse mode or a selection mode chosen by isShow. getView inflates a row,
 * binds it through ViewHolder and fills it from the bean at that position. In browse mode a tap on
 * the row opens the item as a web page in AdwareWebActivity2. In selection mode a checkbox writes
 * its state back to the bean and reports it through the CheckInterface given to
 * setCheckeinterface.
 */
package com.cydavio.syrjys.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.club.view.ClubUtils;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.personal.bean.ChestRightBean;
import com.cydavio.syrjys.utils.CheckInterface;

import java.util.ArrayList;
import java.util.List;

public class ChestRight0Adapter extends BaseAdapter {
    private Context mContext;
    private List<ChestRightBean> mDatas = new ArrayList<>();
    /**
     * When true the checkbox column is shown and no row click listener is set; only the
     * constructor assigns it, so the mode is fixed for the adapter's lifetime.
     */
    private boolean isShow;
    /**
     * Must be set before any checkbox is tapped, because the checkbox click handler calls it
     * without a null check.
     */
    private CheckInterface checkInterface;

    public ChestRight0Adapter(Context mContext, List<ChestRightBean> mDatas, boolean isShow) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.isShow = isShow;
    }

    //刷新数据
    public void getData(List<ChestRightBean> data) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list appear
        // on the next redraw.
        this.mDatas = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index boxed as an Integer, not the bean at that index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setCheckeinterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so each row gets a
        // fresh holder and fresh listeners; all visible state has to come from the bean each time.
        convertView = LayoutInflater.from(mContext).inflate(
                R.layout.chest_right_wenzhang, null);
        ViewHolder viewHolder = new ViewHolder(convertView);
        convertView.setTag(viewHolder);
        viewHolder.chestRightWenzhangName.setText(mDatas.get(position).getTitle());
        // The &nbsp; entities become spaces before the other HTML tags are stripped, so the
        // summary shows plain text.
        String s = mDatas.get(position).getContent().replace("&nbsp;", " ");
        viewHolder.chestRightWenzhangJianjie.setText(ClubUtils.delHTMLTag(s));
        viewHolder.chestRightWenzhangTime.setText(mDatas.get(position).getTimesapp());
        viewHolder.chestRightWenzhangZhicheng.setText(mDatas.get(position).getDocPosition());
        viewHolder.chestRightWenzhangZuozhe.setText(mDatas.get(position).getDocName());
        viewHolder.chestRightWenzhangYiyuan.setText(mDatas.get(position).getHosName());
        // Types 1 and 3 hide the picture. Type 2 shows ivVp and loads videoShowUrl, and type 4
        // loads imgUrl, each only when its URL is non-empty. Any other type, or an empty URL,
        // leaves the picture and ivVp as the layout defines them; for example, type 2 with an
        // empty videoShowUrl changes neither.
        int type = mDatas.get(position).getType();
        if (type == 1) {
            //            0:备案医生图片; 1:默认（无图片），2:视频,3:文章，4：APP首页图片
            viewHolder.chestRightWenzhangImage.setVisibility(View.GONE);
        } else if (type == 2) { //视频
            if(!TextUtils.isEmpty(mDatas.get(position).getVideoShowUrl())){
                viewHolder.ivVp.setVisibility(View.VISIBLE);
                ImageLoaderUtils.display(mContext, viewHolder.chestRightWenzhangImage, mDatas.get(position).getVideoShowUrl(), R.mipmap.ic_chest_img);
            }
        } else if (type == 3) { //文章
            viewHolder.chestRightWenzhangImage.setVisibility(View.GONE);
        } else if (type == 4) { //APP首页图片
            if (!TextUtils.isEmpty(mDatas.get(position).getImgUrl())) {
                ImageLoaderUtils.display(mContext, viewHolder.chestRightWenzhangImage, mDatas.get(position).getImgUrl(), R.mipmap.ic_chest_img);
            }
        }
        if (isShow) {//显示选择按钮
            viewHolder.cbItem.setVisibility(View.VISIBLE);
        } else {//隐藏选择按钮
            viewHolder.cbItem.setVisibility(View.GONE);
            viewHolder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String id = mDatas.get(position).getId();
                    // Two stored settings choose the target. If "jumpHtml" equals "1" and
                    // "resetPageEssayDetail" is non-empty, id 42 opens that stored address plus
                    // "?essayId=42". Otherwise the app builds WEB_IP + "detail?id=42&port=1", and
                    // after Utils.editUrl it replaces "syrjiadoctorview" with
                    // "syrjiaKnowledgeApp".
                    if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageEssayDetail"))) {
                        AdwareWebActivity2.startActivity(
                                mContext,
                                Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageEssayDetail") + "?essayId=" + id));
                    } else {
                        AdwareWebActivity2.startActivity(
                                MyApplication.getContext(),
                                Utils.editUrl(AppConstant.URL.WEB_IP + "detail?id=" + id + "&port=1").replace("syrjiadoctorview", "syrjiaKnowledgeApp"));

                    }
                }
            });

        }
        // Restores the checkbox from the bean, since the newly inflated row holds no earlier
        // state.
        if (mDatas.get(position).isCheke()) {
            viewHolder.cbItem.setChecked(true);
        } else {
            viewHolder.cbItem.setChecked(false);
        }

        //复选框单击
        viewHolder.cbItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox cb = (CheckBox) view;
                boolean ischeck = cb.isChecked();
                // position is the index captured when this row was built. The bean is updated
                // before the callback, so a later redraw shows the same state that the callback
                // reports.
                mDatas.get(position).setCheke(ischeck);//被监听的数据setCheke为被选中 所以列表setCheke也设置为被选中
                checkInterface.getCheck(position, ischeck);
            }
        });


        return convertView;
    }

    /**
     * ChestRight0Adapter$ViewHolder_ViewBinding fills these fields when ButterKnife.bind runs in
     * the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.cb_item)
        CheckBox cbItem;
        @BindView(R.id.chest_right_wenzhang_name)
        TextView chestRightWenzhangName;
        @BindView(R.id.chest_right_wenzhang_time)
        TextView chestRightWenzhangTime;
        @BindView(R.id.chest_right_wenzhang_zuozhe)
        TextView chestRightWenzhangZuozhe;
        @BindView(R.id.chest_right_wenzhang_zhicheng)
        TextView chestRightWenzhangZhicheng;
        @BindView(R.id.chest_right_wenzhang_yiyuan)
        TextView chestRightWenzhangYiyuan;
        @BindView(R.id.chest_right_wenzhang_image)
        ImageView chestRightWenzhangImage;
        @BindView(R.id.chest_right_wenzhang_jianjie)
        TextView chestRightWenzhangJianjie;
        @BindView(R.id.rl_item)
        RelativeLayout rlItem;
        @BindView(R.id.iv_vp)
        ImageView ivVp;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
