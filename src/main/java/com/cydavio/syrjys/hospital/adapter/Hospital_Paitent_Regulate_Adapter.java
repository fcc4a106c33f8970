/*
 * Binds each conditioning-prescription record into a card: a time label whose first two characters
 * are drawn larger, a service tag, a patient line joining name, sex and age with bar separators, a
 * grid of diagnosis terms split from one comma-separated string, and a vertical list of conditions
 * handed to Hospital_Patient_TLT_Adapter. A new GridAdapter and a new list adapter are built on
 * every bind, so the nested views show only the current record.
 */
package com.cydavio.syrjys.hospital.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.baseview.FillGridView;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.common.adapter.CommonAdaper;
import com.cydavio.syrjys.common.adapter.ViewHolder;
import com.cydavio.syrjys.hospital.bean.Hospital_Paitent_Regulate_Bean;

import java.util.ArrayList;
import java.util.List;

//调理方
public class Hospital_Paitent_Regulate_Adapter extends BaseQuickAdapter<Hospital_Paitent_Regulate_Bean> {

    public Hospital_Paitent_Regulate_Adapter(int layoutResId, List<Hospital_Paitent_Regulate_Bean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Hospital_Paitent_Regulate_Bean item) {
        if (item.getTime() != null) {
            Spannable timeSpan = null;
            if (item.getTime() != null) {
                timeSpan = new SpannableString(item.getTime() + "");
                // Characters 0–1 are set to 56 px and characters 2–4 to 28 px; a time text shorter
                // than five characters makes setSpan throw.
                timeSpan.setSpan(new AbsoluteSizeSpan(56), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                timeSpan.setSpan(new AbsoluteSizeSpan(28), 2, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            helper.setText(R.id.paitent_tiaoli_time, timeSpan);
        }
        if (item.getServerName() != null) {
            helper.setText(R.id.paitent_tiaoli_tag, item.getServerName() + "");
        }
        if (item.getServerName() != null || item.getPatientSex() != null) {
            // String concatenation turns each Html.fromHtml result into its plain text, so the row
            // reads name, sex and age separated by spaces and a "|" character.
            helper.setText(R.id.tiaolifang_name,
                    item.getPatientName() + "    " + Html.fromHtml("<font color='#DEE0E2'>|</font>")
                            + "     " + item.getPatientSex() + "      " + Html.fromHtml("<font color='#DEE0E2'>|</font>")
                            + "     " + item.getAge());
        }

        RecyclerView etc_recyclerview;
        etc_recyclerview = helper.getView(R.id.tiaolifang_bingzheng_recyclerview);
        FillGridView gridView=helper.getView(R.id.tiaolifang_bingzheng_item_gridView);
        // getDiagnostics must not be null; "a,b" fills two grid cells, trailing empty pieces are
        // dropped by split, and an empty string still produces one empty cell.
        String arr[] = item.getDiagnostics().split(",");
        List<String> titleList = new ArrayList<>();
        for (int j = 0; j < arr.length; j++) {
            titleList.add(arr[j]);
        }
        GridAdapter categoryAdapter = new GridAdapter(mContext, titleList, R.layout.hospital_tiaolifang);
        gridView.setAdapter(categoryAdapter);
        categoryAdapter.notifyDataSetChanged();
        LinearLayoutManager etcManager = new LinearLayoutManager(mContext);
        etc_recyclerview.setLayoutManager(etcManager);
        DividerItemDecoration line =
                new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        line.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.recyclerview_line)); //设置分割线的风格

        // The record's condition list is passed straight to the nested adapter, which renders it
        // under the vertical LinearLayoutManager set above.
        Hospital_Patient_TLT_Adapter listAdapter1 = new Hospital_Patient_TLT_Adapter(item.getContidionlist());
        etc_recyclerview.setAdapter(listAdapter1);
        listAdapter1.notifyDataSetChanged();
    }

    /**
     * Puts each diagnosis term into the select_item_item_name text of one grid cell.
     */
    class GridAdapter extends CommonAdaper<String> {
        public GridAdapter(Context context, List<String> datas, int layoutId) {
            super(context, datas, layoutId);
        }
        @Override
        public void convert(ViewHolder holder, String item) {
            holder.setText(R.id.select_item_item_name, item);
            TextView text=holder.getView(R.id.select_item_item_name);

        }
    }

}
