/*
 * Shows hospital evaluation records in a list whose row layout is picked per record.
 * getItemViewType turns a record's sign into the view type, and onCreateViewHolder inflates a gift
 * row for 1 or a comment row for 2. convert fills the parts both layouts share: read tint, name,
 * time, text, a five-star rating and a horizontal image strip. Only comment rows also get tags,
 * the reply line, a back button and the symptom text. Tags and images are drawn by two small
 * nested adapters that are built anew on each bind, and back-button clicks go to the listener
 * given to setOnClickItemListener.
 */
package com.cydavio.syrjys.hospital.adapter;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.bean.Evaluate_Biaoqian;
import com.cydavio.syrjys.hospital.bean.Evaluate_JinQi_Bean;
import com.cydavio.syrjys.hospital.bean.Hospital_Evaluate_List_Bean;
import com.cydavio.syrjys.widgets.FlowLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：医院评价列表数据适配器
 */
public class Hospital_Evaluate_List_Adapter extends BaseQuickAdapter<Hospital_Evaluate_List_Bean> {

    /**
     * Set only through setOnClickItemListener; comment rows call it from their back-button click
     * handlers.
     */
    onckick listener;


    @Override
    public int getItemViewType(int position) {
        // Only a base type of 0 is swapped for the record's sign, so any other type from the base
        // adapter passes through unchanged.
        int itemViewType = super.getItemViewType(position);
        if (itemViewType == 0) {
            // For example, a record with sign 2 gets type 2 and is then inflated and bound as a
            // comment row.
            return mData.get(position).get_sign();
        }
        return itemViewType;
    }


    public Hospital_Evaluate_List_Adapter(List<Hospital_Evaluate_List_Bean> data) {
        // A null list becomes an empty one, so getItemViewType can read mData without a null
        // check.
        super(data == null ? new ArrayList<Hospital_Evaluate_List_Bean>() : data);

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // mContext is stored here because convert, the image-strip layout manager and
        // initTagFlowLayout all read it later.
        mContext = parent.getContext();

        // Types 1 and 2 get their own layouts; any other type is left to the base adapter.
        switch (viewType) {
            case 1:
                return new SongXinYiViewHolder(LayoutInflater.from(mContext).inflate(R.layout.hospital_evaluate_list__songxinyi_item, parent, false));

            case 2:
                return new CommentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.hospital_evaluate_list_item, parent, false));
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * 送心意ViewHolder
     */
    class SongXinYiViewHolder extends BaseViewHolder {

        protected SongXinYiViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 评论ViewHolder
     */
    class CommentViewHolder extends BaseViewHolder {

        protected CommentViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Hospital_Evaluate_List_Bean item) {

        // Both branches set a background, so a recycled row never keeps the tint of the record it
        // showed before.
        if(item.getIsRead() ==1){
            helper.itemView.setBackgroundColor(Color.parseColor("#FCF4F5"));
        }else{
            helper.itemView.setBackgroundResource(R.color.white);
        }

        // Name and time are written only when non-empty; otherwise those views are left untouched.
        if (!TextUtils.isEmpty(item.getRealname())) {
            helper.setText(R.id.pingjia_name, item.getRealname());
        }

        if (!TextUtils.isEmpty(item.getWzDate())) {
            helper.setText(R.id.pingjia_time, TimeUtil.getCustomTiem(item.getWzDate(), TimeUtil.dateFormatYMDHMS));
        }
        TextView tv = helper.getView(R.id.pingjia_content);
        // The literal text "null" counts as no content, and the content view is then hidden.
        if(!TextUtils.isEmpty(item.getEvaluate_note()) &&!item.getEvaluate_note().equals("null")){
            tv.setVisibility(View.VISIBLE);
            tv.setText(item.getEvaluate_note());
        }else{
            tv.setVisibility(View.GONE);
        }

        ImageView star1 = helper.getView(R.id.hospital_evaluate_star1);
        ImageView star2 = helper.getView(R.id.hospital_evaluate_star2);
        ImageView star3 = helper.getView(R.id.hospital_evaluate_star3);
        ImageView star4 = helper.getView(R.id.hospital_evaluate_star4);
        ImageView star5 = helper.getView(R.id.hospital_evaluate_star5);
        List<ImageView> listImg = new ArrayList<>();

        // initStar adds the five star views to listImg in display order, then paints them from the
        // record's level.
        initStar(listImg, star1, star2, star3, star4, star5, item.getEvaluateLevel());

        RecyclerView hospital_evaluate_img = helper.getView(R.id.hospital_evaluate_img);
        // Each bind builds a new horizontal layout manager and image adapter for this row's strip.
        // For example, "2;a.png,1;b.png" yields two beans, shown as images a.png and b.png with
        // counts "×2" and "×1".
        if (!TextUtils.isEmpty(item.getJqimgs())) {
            hospital_evaluate_img.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            hospital_evaluate_img.setLayoutManager(linearLayoutManager);
            String s = item.getJqimgs();
            // 每项格式为 "数量;图片地址"，多项以逗号分隔
            String[] num_str = s.split(",");
            List<Evaluate_JinQi_Bean> bean_am = new ArrayList<>();
            for (int i = 0; i < num_str.length; i++) {
                String[] num_str1 = num_str[i].split(";");
                Evaluate_JinQi_Bean evaluate_jinQi_bean = new Evaluate_JinQi_Bean();
                evaluate_jinQi_bean.setNum(num_str1[0]);
                evaluate_jinQi_bean.setStr(num_str1[1]);
                bean_am.add(evaluate_jinQi_bean);
            }
            myImgAdapter imgAdapter = new myImgAdapter(R.layout.hospital_evaluate_img_item, bean_am);
            hospital_evaluate_img.setAdapter(imgAdapter);
            imgAdapter.notifyDataSetChanged();
        } else {
            hospital_evaluate_img.setVisibility(View.GONE);
        }



        // Tags, reply, back button and symptom views are handled only in comment rows; gift rows
        // get just the shared fields above.
        if (helper instanceof CommentViewHolder) {
            RecyclerView biaoqian = helper.getView(R.id.pingjia_biaoqian);

            String str = item.getLabelNames();

            if (!TextUtils.isEmpty(str)) {
                biaoqian.setVisibility(View.VISIBLE);
                // Labels are split on commas, so "A,B" gives two tags, A then B, kept in that
                // order.
                String[] num_str = str.split(",");
                List<String> biaoqianList = new ArrayList<>();
                for (int i = 0; i < num_str.length; i++) {
                    Evaluate_Biaoqian evaluate_biaoqian = new Evaluate_Biaoqian();
                    evaluate_biaoqian.setName(num_str[i]);
                    biaoqianList.add(num_str[i]);
                }
                initTagFlowLayout(biaoqian, biaoqianList);
            } else {
                biaoqian.setVisibility(View.GONE);
            }

            TextView pingjia_wodehuifu = helper.getView(R.id.pingjia_wodehuifu);
            // A reply counts only if it is non-blank after trimming; its text is appended after a
            // grey "我的回复：" prefix and parsed as HTML.
            if(item.getExplain()!=null && !"".equals(item.getExplain().trim())){
                pingjia_wodehuifu.setVisibility(View.VISIBLE);
                pingjia_wodehuifu.setText(Html.fromHtml("<font color='#666666' size=\"16\">我的回复："+"</font>"+item.getExplain()));
                // With a reply the back button reports OnckickDelete, and without one it reports
                // OnckickDelete1. Both branches set a handler, so a recycled view always carries
                // the one that matches its current record.
                helper.getView(R.id.hospital_evaluate_back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.OnckickDelete(view, item);
                    }
                });

            }else{
                pingjia_wodehuifu.setVisibility(View.GONE);
                helper.getView(R.id.hospital_evaluate_back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.OnckickDelete1(view, item);
                    }
                });
            }


            // The symptom line is shown with its fixed label only when a diagnosis name exists,
            // and is hidden otherwise.
            if (!TextUtils.isEmpty(item.getDiagonsticName())){
                helper.getView(R.id.pingjia_zhengzhuangmiaoshu).setVisibility(View.VISIBLE);
                helper.setText(R.id.pingjia_zhengzhuangmiaoshu,"「症状描述」："+item.getDiagonsticName());
            }else{
                helper.getView(R.id.pingjia_zhengzhuangmiaoshu).setVisibility(View.GONE);
            }

        }

    }


    /**
     * 初始化评价标签的流式布局
     */
    private void initTagFlowLayout(RecyclerView flowLayout, List<String> biaoqianList) {
        // Each call replaces the layout manager and adapter and turns item animations off; a null
        // or empty list leaves the view as it was.
        if (biaoqianList != null && biaoqianList.size() > 0) {
            ItemDrugAdapter itemDrugAdapter = new ItemDrugAdapter(biaoqianList);
            flowLayout.setLayoutManager(new FlowLayoutManager(mContext, false));
            flowLayout.setItemAnimator(null);
            flowLayout.setAdapter(itemDrugAdapter);
        }
    }


    /**
     * Fills listImg with the five star views in display order and hands painting to setImageStar.
     */
    private void initStar(List<ImageView> listImg, ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5, int evaluateLevel) {
        listImg.add(star1);
        listImg.add(star2);
        listImg.add(star3);
        listImg.add(star4);
        listImg.add(star5);
        setImageStar(evaluateLevel, listImg);
    }

    /**
     * All five stars are first reset to empty, then the first indexs stars are filled. Level 3
     * fills stars 1 to 3 and leaves 4 and 5 empty, and a level of 0 or less leaves all five empty.
     */
    private void setImageStar(int indexs, List<ImageView> stars) {
        for (int i = 0; i < 5; i++) {
            stars.get(i).setImageResource(R.drawable.evalua_star);
        }
        for (int i = 1; i <= indexs; i++) {
            stars.get(i - 1).setImageResource(R.drawable.evalua_starchecked);
        }
    }


    /**
     * Plain RecyclerView adapter that shows one text_tag view per label string, in list order.
     */
    class ItemDrugAdapter extends RecyclerView.Adapter<ItemDrugAdapter.ItemDrugViewHolder> {

        private List<String> drugBeanList;

        public ItemDrugAdapter(List<String> drugBeanList) {
            this.drugBeanList = drugBeanList;
        }

        @Override
        public ItemDrugViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_ping_jia, parent, false);
            return new ItemDrugViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemDrugViewHolder holder, int position) {
            String text = drugBeanList.get(position);
            holder.textView.setText(text);
        }

        @Override
        public int getItemCount() {
            return drugBeanList.size();
        }

        class ItemDrugViewHolder extends RecyclerView.ViewHolder {
            public TextView textView;

            public ItemDrugViewHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.text_tag);
            }
        }
    }

    public void setOnClickItemListener(onckick listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids follow positions rather than records.
        return position;
    }

    /**
     * Callbacks for a comment row's back button: OnckickDelete for records with a reply,
     * OnckickDelete1 for records without one.
     */
    public interface onckick {
        public void OnckickDelete(View view, Hospital_Evaluate_List_Bean item);

        public void OnckickDelete1(View view, Hospital_Evaluate_List_Bean item);
    }


    /**
     * Adapter for the image strip. Each bean shows its image from str, with default_png as the
     * placeholder, and its count prefixed with "×".
     */
    class myImgAdapter extends BaseQuickAdapter<Evaluate_JinQi_Bean> {

        public myImgAdapter(int layoutResId, List<Evaluate_JinQi_Bean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Evaluate_JinQi_Bean item) {
            ImageView imageView = helper.getView(R.id.evaluate_list_img);
            TextView num = helper.getView(R.id.evaluate_list_img_num);
            num.setText("×" + item.getNum());
            ImageLoaderUtils.display(mContext, imageView, item.getStr(), R.drawable.default_png);
        }
    }


}
