/*
 * Displays a numbered questionnaire in a RecyclerView whose rows are either question beans or
 * picture lists. getItemViewType turns each TestOptionBean into its option type (1, 2 or 3) and
 * anything else into 4. onCreateViewHolder picks a layout and holder from that type.
 * onBindViewHolder first writes the numbered title on every row, then fills in the part that
 * depends on the type. Single- and multiple-choice rows each own a nested OptionsAdapter, built
 * once per holder and pointed at the current question on every bind. setNewData swaps the backing
 * list and redraws all rows.
 */
package com.cydavio.syrjys.prescribe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.im.adapters.IM_WenZhenDan_ImagesGV_Adapter;
import com.cydavio.syrjys.im.bean.IM_MuBan_Details_List_Bean;

import java.util.ArrayList;
import java.util.List;

public class SuiFangFuZhenAdapter extends RecyclerView.Adapter<SuiFangFuZhenAdapter.BaseViewHolder> {
    private Context context;
    /**
     * Mixed list: TestOptionBean entries are questions; any other entry is treated as a List of
     * PicPathBean photo items when bound.
     */
    private List<Object> data;

    public SuiFangFuZhenAdapter(Context context, List<Object> data) {
        this.context = context;
        this.data = data;
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
        if (null == data) this.data = new ArrayList<>();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = null;
        View v = null;
        switch (viewType) {
            // Single choice (1) and multiple choice (2) share one layout; they differ only in the
            // grey suffix that onBindBaseViewHolder adds to the title.
            case 1:
            case 2:
                v = LayoutInflater.from(context).inflate(R.layout.suifang_fuzhen_item_list, parent, false);
                baseViewHolder = new ListViewHolder(v);
                break;
            case 3:
                v = LayoutInflater.from(context).inflate(R.layout.suifang_fuzhen_item_text, parent, false);
                baseViewHolder = new TextViewHolder(v);
                break;
            case 4:
                v = LayoutInflater.from(context).inflate(R.layout.suifang_wenzhendan_image_item, parent, false);
                baseViewHolder = new ImageViewHolder(v);
                break;
        }
        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The shared title is bound before the type-specific part, for every row type.
        onBindBaseViewHolder(holder, data.get(position), position);
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:
            case 2:
                // These casts depend on getItemViewType: types 1 to 3 come only from
                // TestOptionBean entries, and type 4 comes from any other object.
                onBindListViewHolder((ListViewHolder) holder, (IM_MuBan_Details_List_Bean.TestOptionBean) data.get(position));
                break;
            case 3:
                onBindTextViewHolder((TextViewHolder) holder, (IM_MuBan_Details_List_Bean.TestOptionBean) data.get(position));
                break;
            case 4:
                onBindImageViewHolder((ImageViewHolder) holder, (List<IM_MuBan_Details_List_Bean.PicPathBean>) data.get(position));
                break;
        }

    }

    private void onBindImageViewHolder(ImageViewHolder holder, List<IM_MuBan_Details_List_Bean.PicPathBean> list) {
    }

    private void onBindTextViewHolder(TextViewHolder holder, IM_MuBan_Details_List_Bean.TestOptionBean item) {

        // The question title is wrapped in a patient prompt and drawn grey (#999999), so it reads
        // as a hint and not as an answer.
        holder.shuoyishuo.setText("患者在此输入" + item.getTitleName() + "...");
        holder.shuoyishuo.setTextColor(Color.parseColor("#999999"));
    }

    private void onBindListViewHolder(ListViewHolder holder, IM_MuBan_Details_List_Bean.TestOptionBean item) {
        // Reuses the OptionsAdapter that the ListViewHolder constructor installed; setData swaps
        // the question and refreshes the inner list.
        OptionsAdapter adapter = (OptionsAdapter) holder.im_wenzhendan_list_list.getAdapter();
        adapter.setData(item);
    }

    private void onBindBaseViewHolder(BaseViewHolder holder, Object o, int position) {
        String title = "";
        // Numbering is 1-based and padded to two digits: position 0 gives "Q01", position 8 gives
        // "Q09", position 9 gives "Q10".
        title = position > 8 ? "Q" + (position + 1) : "Q0" + (position + 1);
        title += "  ";
        String dxdzHtml = "";
        if (o instanceof IM_MuBan_Details_List_Bean.TestOptionBean) {
            IM_MuBan_Details_List_Bean.TestOptionBean bean = (IM_MuBan_Details_List_Bean.TestOptionBean) o;
            int optionType = bean.getOptionType();
            // The suffix is a grey HTML font tag labelling single choice, multiple choice or short
            // answer; any other option type gets no suffix.
            switch (optionType) {
                case 1:
                    dxdzHtml = "<font color='#999999' size=\"14\">" + "(单选)" + "</font>";
                    break;
                case 2:
                    dxdzHtml = "<font color='#999999' size=\"14\">" + "(多选)" + "</font>";
                    break;
                case 3:
                    dxdzHtml = "<font color='#999999' size=\"14\">" + "(简述)" + "</font>";
                    break;
            }

            // A null title is left out, so only the number and the suffix show.
            if (bean.getTitleName() != null) {
                title = title + bean.getTitleName() + dxdzHtml;
            } else {
                title = title + dxdzHtml;
            }

        } else {

            // Non-question rows are identified by reference (==) against the last three entries:
            // third-from-last gets the tongue-photo label, second-from-last the face-photo label,
            // and the last replaces the whole title, number included, with the upload-photos
            // label. Any other non-question row keeps just its number.
            if (data.get(data.size() - 3) == o)
                title += "舌照";
            else if (data.get(data.size() - 2) == o)
                title += "面照";
            else if (data.get(data.size() - 1) == o)
                title = "上传照片";
        }

        // Html.fromHtml is needed so the font tag shows as coloured text and not as literal
        // markup.
        holder.im_wenzhendan_title.setText(Html.fromHtml(title));

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry that is not a question defaults to the picture row type.
        int type = 4;
        Object o = data.get(position);
        if (o instanceof IM_MuBan_Details_List_Bean.TestOptionBean) {
            // The option type itself is the view type; onCreateViewHolder has layouts only for 1,
            // 2 and 3.
            type = ((IM_MuBan_Details_List_Bean.TestOptionBean) o).getOptionType();
        }
        return type;
    }

    public void setNewData(List<Object> list) {
        this.data = list;
        this.notifyDataSetChanged();
    }

    /**
     * Every row layout must contain im_wenzhendan_title, because the title is bound for all types.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {
        public TextView im_wenzhendan_title;

        public BaseViewHolder(View view) {
            super(view);
            im_wenzhendan_title = view.findViewById(R.id.im_wenzhendan_title);
        }
    }

    class ListViewHolder extends BaseViewHolder {
        public RecyclerView im_wenzhendan_list_list;

        public ListViewHolder(View view) {
            super(view);
            im_wenzhendan_list_list = view.findViewById(R.id.im_wenzhendan_list_list);
            // Starts with an empty question, so the inner list shows 0 rows until
            // onBindListViewHolder supplies real data.
            OptionsAdapter optionsAdapter = new OptionsAdapter(new IM_MuBan_Details_List_Bean.TestOptionBean());
            im_wenzhendan_list_list.setAdapter(optionsAdapter);
            im_wenzhendan_list_list.setLayoutManager(new LinearLayoutManager(context));
            // Nested scrolling is turned off so the inner options list moves with the outer list
            // and does not scroll on its own.
            im_wenzhendan_list_list.setNestedScrollingEnabled(false);
        }
    }

    class TextViewHolder extends BaseViewHolder {
        public TextView shuoyishuo;

        public TextViewHolder(View view) {
            super(view);
            shuoyishuo = (TextView) view.findViewById(R.id.shuoyishuo);
        }
    }

    class ImageViewHolder extends BaseViewHolder {
        public TextView tv_default_message;

        public ImageViewHolder(View view) {
            super(view);
            tv_default_message = view.findViewById(R.id.tv_default_message);

            IM_WenZhenDan_ImagesGV_Adapter images_gv_adapter = new IM_WenZhenDan_ImagesGV_Adapter(
                    context, new ArrayList<>(), R.layout.item_muban_image_item);

        }
    }

    /**
     * An inner (non-static) class, so it can use the outer adapter's context to inflate option
     * rows.
     */
    class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.BaseViewHolder> {

        private IM_MuBan_Details_List_Bean.TestOptionBean testOptionBean;

        public OptionsAdapter(IM_MuBan_Details_List_Bean.TestOptionBean testOptionBean) {
            this.testOptionBean = testOptionBean;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(context).inflate(R.layout.suifang_wenzhen_options_item_only_show, parent, false);
            return new BaseViewHolder(v);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {

            // Checked value 1 ticks the box and 2 clears it; any other value leaves the recycled
            // CheckBox in its previous state.
            IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean optionsBean = testOptionBean.getOptions().get(position);
            holder.mDuoxuanDaan.setText(optionsBean.getOptionName());
            if (optionsBean.getChecked() == 1) {
                holder.mRadio1.setChecked(true);
            } else if (optionsBean.getChecked() == 2) {
                holder.mRadio1.setChecked(false);
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 rows when the question or its options list is null.
            return null != testOptionBean && null != testOptionBean.getOptions() ? testOptionBean.getOptions().size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Every option row reports the question's type; there is only one row layout, so the
            // value does not change inflation.
            return testOptionBean.getOptionType();
        }

        /**
         * Replaces the whole question and redraws all option rows.
         */
        public void setData(IM_MuBan_Details_List_Bean.TestOptionBean testOptionBean) {
            this.testOptionBean = testOptionBean;
            this.notifyDataSetChanged();
        }

        class BaseViewHolder extends RecyclerView.ViewHolder {
            public CheckBox mRadio1;
            public TextView mDuoxuanDaan;

            public BaseViewHolder(View view) {
                super(view);
                mRadio1 = view.findViewById(R.id.radio1);
                mDuoxuanDaan = view.findViewById(R.id.duoxuan_daan);
            }
        }
    }
}
