/*
 * Binds each image record into a card: a time label whose first two characters are drawn larger, a
 * service tag, and a nested horizontal RecyclerView that lists the record's picture URLs through
 * the inner ImgAdapter. A new layout manager, ImgAdapter and empty view are created on every bind,
 * so the nested list always shows the current record. Scrolling the nested list updates a pager
 * label with the 1-based position of the first visible picture over the total count.
 */
package com.cydavio.syrjys.hospital.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.bean.Hospital_Paitent_Img_Bean;

import java.util.ArrayList;
import java.util.List;

public class Hospital_Paitent_Img_Adapter extends BaseQuickAdapter<Hospital_Paitent_Img_Bean> {

    public Hospital_Paitent_Img_Adapter(int layoutResId, List<Hospital_Paitent_Img_Bean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Hospital_Paitent_Img_Bean bean) {
        if (bean.getTime() != null && !bean.getTime().equals("null")) {
            Spannable timeSpan = null;
            if (bean.getTime() != null) {
                timeSpan = new SpannableString(bean.getTime() + "");
                // Characters 0–1 are set to 56 px and characters 2–4 to 28 px, so the time text
                // needs at least five characters or setSpan throws.
                timeSpan.setSpan(new AbsoluteSizeSpan(56), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                timeSpan.setSpan(new AbsoluteSizeSpan(28), 2, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            helper.setText(R.id.paitent_img_time1, timeSpan);
        }
        if (bean.getServerName() != null) {
            helper.setText(R.id.paitent_img_tag, bean.getServerName());
        }
        RecyclerView viewPager = helper.getView(R.id.paitent_img_viewpager);
        List<String> list = new ArrayList<>();
        // getImgs must not be null; each image adds its picPathUrl in order, and an empty list
        // makes the empty view appear.
        for (int i = 0; i < bean.getImgs().size(); i++) {
            list.add(bean.getImgs().get(i).getPicPathUrl());
        }
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mContext);
        linearLayoutManager1.setOrientation(OrientationHelper.HORIZONTAL);
        viewPager.setLayoutManager(linearLayoutManager1);
        ImgAdapter  imgAdapter = new ImgAdapter(R.layout.item_img_recyc_viewpage, list);
        viewPager.setAdapter(imgAdapter);
        // The empty view is inflated with the nested list's parent only to get layout params, not
        // attached to it; the first label is GONE and takes no space, while the second is
        // INVISIBLE and still keeps its space.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.club_nodata_list, (ViewGroup) viewPager.getParent(), false);
        ImageView ima = (ImageView) rootView.findViewById(R.id.club_list_no_doctor_img);
        TextView textView = rootView.findViewById(R.id.club_list_no_doctor_tv);
        TextView textView1 = rootView.findViewById(R.id.club_list_no_doctor);
        textView1.setVisibility(View.GONE);
        ima.setImageResource(R.drawable.nodata_wu);
        textView.setVisibility(View.INVISIBLE);
        imgAdapter.setEmptyView(rootView);

        // This sets the single scroll listener, replacing the one left by the record this recycled
        // view showed before.
        viewPager.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //获取第一个可见view的位置
                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                // Example: first visible position 2 with 5 items gives "3/5". RecyclerView also
                // calls onScrolled with dx and dy of 0 after a layout that changes the visible
                // range, so the label can update without a scroll gesture.
                String position = firstItemPosition + 1 + "/" + layoutManager.getItemCount();
                // Uses the list captured at bind time; with no pictures the label reads "0/0".
                if (list != null && list.size() != 0) {
                    helper.setText(R.id.paitent_pager, position);
                } else {
                    helper.setText(R.id.paitent_pager, "0/0");
                }
            }
        });
    }

    /**
     * Loads each picture URL into item_viewpage_img through ImageLoaderUtils; mList holds the same
     * list reference that is passed to the base adapter.
     */
    class ImgAdapter  extends  BaseQuickAdapter<String>{

        private List<String> mList = new ArrayList<>();
        public ImgAdapter(int resource, List<String> list) {
            super(resource, list);
            mList=list;
        }

        @Override
        protected void convert(BaseViewHolder holder, String picPath) {
            ImageView viewById = holder.getView(R.id.item_viewpage_img);
            ImageLoaderUtils.display(mContext, viewById, picPath);
        }
    }


}
