/*
 * Renders a finished follow-up revisit form as RecyclerView rows, one row per entry of a mixed
 * Object list. TestOptionBean entries are laid out by their option type: types 1 and 2 get a
 * nested list of options, and type 3 gets a free-text answer. Any other entry is cast to a list of
 * picture beans and shown in a grid. getItemViewType picks the layout and onCreateViewHolder
 * inflates it. onBindViewHolder first sets the shared title through onBindBaseViewHolder and then
 * calls the binder for that type. Picture rows take their titles from their place among the last
 * three entries of data.
 */
package com.cydavio.syrjys.im.adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.im.bean.IM_MuBan_Details_List_Bean;
import com.cydavio.syrjys.im.bean.IM_MuBan_Details_List_Bean.TestOptionBean;
import com.cydavio.syrjys.im.view.CustomGridView;
import com.cydavio.syrjys.im.view.PicShowDialog;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * desc   随访复诊单  完成之后的   adapter
 */
public class SuiFangFuZhenFinishAdapter extends RecyclerView.Adapter<SuiFangFuZhenFinishAdapter.BaseViewHolder> {

    private Context context;
    private List<Object> data;

    /**
     * A null list is replaced by an empty one, so getItemCount returns 0 instead of failing.
     */
    public SuiFangFuZhenFinishAdapter(Context context, List<Object> data) {
        this.context = context;
        this.data = data;
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        BaseViewHolder holder = null;
        // Types 1 and 2 share the option-list layout; a type outside 1–4 leaves holder null.
        switch (viewType) {
            case 1:
            case 2:
                View view = LayoutInflater.from(context).inflate(R.layout.suifang_fuzhen_item_list, viewGroup, false);
                holder = new ListViewHolder(view);
                break;
            case 3:
                View view3 = LayoutInflater.from(context).inflate(R.layout.suifang_fuzhen_item_text, viewGroup, false);
                holder = new TextViewHolder(view3);
                break;
            case 4:
                View view4 = LayoutInflater.from(context).inflate(R.layout.suifang_wenzhendan_finish_image_item, viewGroup, false);
                holder = new ImageViewHolder(view4);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The title is bound first for every row, then the content binder chosen by the same view
        // type that picked the holder.
        onBindBaseViewHolder(holder, data.get(position), position);
        int type = getItemViewType(position);
        switch (type) {
            case 1:
            case 2:
                // These casts mirror getItemViewType: type 1–3 rows are TestOptionBean, while type
                // 4 rows are any other object, taken as a list of PicPathBean.
                onBindListViewHolder((ListViewHolder) holder, (TestOptionBean) data.get(position));
                break;
            case 3:
                onBindTextViewHolder((TextViewHolder) holder, (TestOptionBean) data.get(position));
                break;
            case 4:
                onBindImageViewHolder((ImageViewHolder) holder, (List<IM_MuBan_Details_List_Bean.PicPathBean>) data.get(position));
                break;
        }
    }

    private void onBindImageViewHolder(ImageViewHolder holder, List<IM_MuBan_Details_List_Bean.PicPathBean> list) {
        // An empty picture list hides the grid and shows the default message in its place.
        if (list.size() > 0) {
            holder._gv.setVisibility(View.VISIBLE);
            holder.tv_default_message.setVisibility(View.GONE);
            // The tag carries the row's current pictures to the click listener set up in
            // ImageViewHolder, because a recycled holder may have shown a different row before.
            holder._gv.setTag(list);
            ((IM_WenZhenDan_ImagesGV_Adapter) holder._gv.getAdapter()).setData(list);
        } else {
            holder._gv.setVisibility(View.GONE);
            holder.tv_default_message.setVisibility(View.VISIBLE);
        }
    }

    private void onBindTextViewHolder(TextViewHolder holder, TestOptionBean optionBean) {
        // Type-3 rows read only the first option, whose name is the typed answer, so the options
        // list must have at least one entry.
        TestOptionBean.OptionsBean optionsBean = optionBean.getOptions().get(0);
        if (!TextUtils.isEmpty(optionsBean.getOptionName())) {
            holder.shuoyishuo.setText("" + optionsBean.getOptionName());
        } else {
            // Text is cleared before the hint is set, because a recycled holder may still show the
            // previous row's answer.
            holder.shuoyishuo.setText("");
            holder.shuoyishuo.setHint("未上传");
        }
    }

    /**
     * The nested adapter filters the options itself in createData before showing them.
     */
    private void onBindListViewHolder(ListViewHolder holder, TestOptionBean optionBean) {
        ((OptionsAdapter) holder.im_wenzhendan_list_list.getAdapter()).setData(optionBean);
    }

    private void onBindBaseViewHolder(BaseViewHolder holder, Object o, int position) {
        // Worked example: position 0 gives "Q01", position 8 gives "Q09" and position 9 gives
        // "Q10"; two spaces and the title follow.
        String indexStr = position > 8 ? "Q" + (position + 1) : "Q0" + (position + 1);
        indexStr = indexStr + "  ";

        if (o instanceof TestOptionBean) {
            TestOptionBean t = ((TestOptionBean) o);
            if (t.getTitleName() != null) {
                indexStr = indexStr + t.getTitleName();
            }
            String yiwei = "";
            // For choice types the grey marker is appended unless some option has checked == 1:
            // options checked [2,2] get the marker, [2,1] do not, and an empty options list leaves
            // it empty.
            if (t.getOptionType() == 1 || t.getOptionType() == 2) {
                yiwei = "";
                for (TestOptionBean.OptionsBean i : t.getOptions()) {
                    if (i.getChecked() == 1) {
                        yiwei = "";
                        break;
                    } else {
                        yiwei = "<font color='#999999' size=\"14\">(未填写)</font>";
                    }

                }
            }
            indexStr = indexStr + yiwei;
        } else {
            // Picture rows are matched by reference against the third-last, second-last and last
            // entries; with 10 entries, index 7 becomes "舌照". A picture row elsewhere keeps its
            // "Qnn" prefix.
            if (data.get(data.size() - 3) == o) {
                indexStr = "舌照";
            } else if (data.get(data.size() - 2) == o) {
                indexStr = "正面照或患部照片";
            } else if (data.get(data.size() - 1) == o) {
                indexStr = "其他资料";
            }
        }
        // Html.fromHtml turns the font tag into styled grey text.
        holder.im_wenzhendan_title.setText(Html.fromHtml(indexStr));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object o = data.get(position);
        if (o instanceof TestOptionBean) {//文本列表
            // The option type is used directly as the view type, so it must be 1, 2 or 3 for a
            // layout to exist.
            return ((TestOptionBean) o).getOptionType();
        } else {//图片
            return 4;
        }
    }

    public void setNewData(List<Object> data) {
        // The caller's list is kept by reference, and notifyDataSetChanged redraws all rows.
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Each row layout must contain R.id.im_wenzhendan_title, since every holder looks it up here.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {
        public TextView im_wenzhendan_title;

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
            this.im_wenzhendan_title = itemView.findViewById(R.id.im_wenzhendan_title);
        }
    }

    class ListViewHolder extends BaseViewHolder {
        public RecyclerView im_wenzhendan_list_list;

        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
            this.im_wenzhendan_list_list = itemView.findViewById(R.id.im_wenzhendan_list_list);
            // Each holder gets its own options adapter, seeded with an empty bean;
            // onBindListViewHolder swaps its content on every bind.
            this.im_wenzhendan_list_list.setAdapter(new OptionsAdapter(new TestOptionBean()));
            this.im_wenzhendan_list_list.setLayoutManager(new LinearLayoutManager(context));
            // With nested scrolling off, the inner list moves with the outer list instead of
            // scrolling by itself.
            this.im_wenzhendan_list_list.setNestedScrollingEnabled(false);
        }
    }

    class TextViewHolder extends BaseViewHolder {
        public TextView shuoyishuo;

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            this.shuoyishuo = itemView.findViewById(R.id.shuoyishuo);
        }
    }

    class ImageViewHolder extends BaseViewHolder {
        public CustomGridView _gv;
        public TextView tv_default_message;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_default_message = itemView.findViewById(R.id.tv_default_message);
            _gv = itemView.findViewById(R.id.im_wenzhendan_image_gv);
            // The grid adapter starts empty and is refilled in onBindImageViewHolder.
            IM_WenZhenDan_ImagesGV_Adapter adapter = new IM_WenZhenDan_ImagesGV_Adapter(context, new ArrayList<>(), R.layout.item_muban_image_item);
            _gv.setAdapter(adapter);
            _gv.setOnItemClickListener((parent, view, position, id) -> {
                // The list read here is the tag set at bind time, so it belongs to the row the
                // user tapped.
                List<IM_MuBan_Details_List_Bean.PicPathBean> list = (List<IM_MuBan_Details_List_Bean.PicPathBean>) _gv.getTag();
                List<ImageItem> items = new ArrayList<>();

                // Only the clicked picture is wrapped, at a fixed 200 by 200 size, and the grid
                // position is passed along as the start index.
                ImageItem imageItem = new ImageItem();
                imageItem.path = list.get(position).getPicPathUrl();
                imageItem.height = 200;
                imageItem.width = 200;
                items.add(imageItem);
                // The dialog is attached to the current activity from AppManager, not to the
                // adapter's context.
                new PicShowDialog(AppManager.getAppManager().currentActivity(), items, position).show();
            });
        }
    }

    /**
     * The inner class uses the outer adapter's context to inflate its rows.
     */
    class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.BaseViewHolder> {

        private List<TestOptionBean.OptionsBean> list;

        public OptionsAdapter(TestOptionBean data) {
            createData(data);
        }

        @NonNull
        @Override
        public OptionsAdapter.BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.suifang_wenzhen_options_item_only_show, viewGroup, false);
            return new BaseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull OptionsAdapter.BaseViewHolder viewHolder, int i) {
            TestOptionBean.OptionsBean optionsBean = list.get(i);
            viewHolder.mDuoxuanDaan.setText(optionsBean.getOptionName());
            // A value of 1 ticks the box and 2 clears it; any other value leaves whatever state
            // the recycled holder last had.
            if (optionsBean.getChecked() == 1) {
                viewHolder.mRadio1.setChecked(true);
            } else if (optionsBean.getChecked() == 2) {
                viewHolder.mRadio1.setChecked(false);
            }
        }

        @Override
        public int getItemCount() {
            if (list == null) {
                return 0;
            }
            return list.size();
        }

        class BaseViewHolder extends RecyclerView.ViewHolder {
            public CheckBox mRadio1;
            public TextView mDuoxuanDaan;

            public BaseViewHolder(@NonNull View itemView) {
                super(itemView);
                mRadio1 = itemView.findViewById(R.id.radio1);
                mDuoxuanDaan = itemView.findViewById(R.id.duoxuan_daan);
            }
        }

        // Keeps only the checked options; if none are checked, shows the unchecked ones instead
        private void createData(TestOptionBean data) {
            // iterator.remove edits a copy of the list returned by getOptions. Options with checked
            // == 2 move into otherList.
            this.list = data.getOptions() == null ? null : new ArrayList<>(data.getOptions());
            List<TestOptionBean.OptionsBean> otherList = new ArrayList<>();
            if (this.list != null && this.list.size() > 0) {
                Iterator<TestOptionBean.OptionsBean> iterator = this.list.iterator();
                while (iterator.hasNext()) {
                    TestOptionBean.OptionsBean next = iterator.next();
                    // Worked example: options checked [1,2,0] keep the 1 and the 0; options [2,2]
                    // all move out and leave the list empty.
                    if (next.getChecked() == 2) {
                        otherList.add(next);
                        iterator.remove();
                    }
                }
                // When nothing remains, the moved options are shown instead, so an unanswered
                // question still lists its choices.
                if (this.list.size() <= 0) {
                    this.list = otherList;
                }
            } else {
                // A null or empty options list ends as an empty list, never null.
                this.list = new ArrayList<>();
            }
        }

        /**
         * Called on each bind of a type 1 or 2 row; it rebuilds the filtered list and redraws it.
         */
        public void setData(TestOptionBean data) {
            createData(data);
            notifyDataSetChanged();
        }
    }
}
