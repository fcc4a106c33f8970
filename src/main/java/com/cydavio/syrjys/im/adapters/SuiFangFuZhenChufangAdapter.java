/*
 * Shows a completed questionnaire as a RecyclerView over a mixed list. Question beans use their
 * optionType (1 and 2 for choice, 3 for text) as the view type, and lists of picture beans appear
 * as type 4 image grids. onBindViewHolder first sets the title for every row, then dispatches to a
 * per-type binder for the same position. The last three list entries get fixed photo-section
 * titles, matched by identity. Tapping a thumbnail opens PicShowDialog on the current activity,
 * and setNewData swaps the list and redraws every row.
 */
package com.cydavio.syrjys.im.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.im.bean.IM_MuBan_Details_List_Bean;
import com.cydavio.syrjys.im.view.CustomGridView;
import com.cydavio.syrjys.im.view.PicShowDialog;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SuiFangFuZhenChufangAdapter extends RecyclerView.Adapter<SuiFangFuZhenChufangAdapter.BaseViewHolder> {

    private Context context;
    /**
     * Holds questions and picture lists together; the constructor and setNewData never leave it
     * null.
     */
    private List<Object> data;


    public SuiFangFuZhenChufangAdapter(Context context, List<Object> data) {
        this.context = context;
        this.data = data;
        // A null list becomes empty here, as in setNewData.
        if (null == data) {
            this.data = new ArrayList<>();
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only view types 1 to 4 get a holder, so every question must carry optionType 1, 2 or 3;
        // any other value reaches the return as null.
        BaseViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case 1:
            case 2:
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.chufang_suifang_fuzhen_item_list, parent, false);
                viewHolder = new ListViewHolder(view);

                break;
            case 4:
                view = LayoutInflater.from(context).inflate(R.layout.chufang_suifang_wenzhendan_finish_image_item, parent, false);
                viewHolder = new ImageViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {

        // Title binding runs first for every type. The switch then casts the item to whatever
        // onCreateViewHolder built for this view type.
        onBindBaseViewHolder(holder, data.get(position), position);
        switch (getItemViewType(position)) {
            case 1:
            case 2:
                onBindListViewHolder((ListViewHolder) holder, (IM_MuBan_Details_List_Bean.TestOptionBean) (data.get(position)));
                break;
            case 3:
                onBindTextViewHolder((ListViewHolder) holder, (IM_MuBan_Details_List_Bean.TestOptionBean) (data.get(position)));
                break;
            case 4:
                // Non-question items are cast without a check, so they must be lists of
                // PicPathBean.
                onBindImageViewHolder((ImageViewHolder) holder, (List<IM_MuBan_Details_List_Bean.PicPathBean>) (data.get(position)));
                break;
        }

    }

    /**
     * 具体的各个viewholder绑定数据
     * 图片资料，单独绑定
     */
    private void onBindImageViewHolder(ImageViewHolder holder, List<IM_MuBan_Details_List_Bean.PicPathBean> data) {
        // An empty picture list hides the grid and shows the default message instead.
        if (data.size() > 0) {
            holder._gv.setVisibility(View.VISIBLE);
            holder.tv_default_message.setVisibility(View.GONE);
            // The tag keeps the current list on the grid. The click listener is fixed once in the
            // holder constructor, so it must read whichever row the holder is bound to now.
            holder._gv.setTag(data);
            ((IM_WenZhenDan_ImagesGV_Adapter) (holder._gv.getAdapter())).setData(data);
        } else {
            holder._gv.setVisibility(View.GONE);
            holder.tv_default_message.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 具体的各个viewholder绑定数据
     * 文本题，单独绑定
     */
    private void onBindTextViewHolder(ListViewHolder holder, IM_MuBan_Details_List_Bean.TestOptionBean data) {
        IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean optionsBean;
        // A text answer lives in the first option, so the question needs at least one option or
        // get(0) throws.
        optionsBean = data.getOptions().get(0);
        if (!TextUtils.isEmpty(optionsBean.getOptionName())) {
            holder.im_wenzhendan_text.setTextColor(Color.parseColor("#333333"));
            holder.im_wenzhendan_text.setText(optionsBean.getOptionName());
        } else {
            // For a blank answer the text is cleared so the grey hint shows in its place.
            holder.im_wenzhendan_text.setTextColor(Color.parseColor("#999999"));
            holder.im_wenzhendan_text.setText("");
            holder.im_wenzhendan_text.setHint("患者未填写");
        }

    }

    /**
     * 具体的各个viewholder绑定数据
     * TYPE1,和TYPE2是TestOptionBean类型的单选题和多选题
     */
    private void onBindListViewHolder(ListViewHolder holder, IM_MuBan_Details_List_Bean.TestOptionBean data) {
        StringBuilder builder = new StringBuilder();
        // Joins the names of checked options, each followed by a space, giving for example "A B ";
        // with none checked the text is empty.
        for (int i = 0; i < data.getOptions().size(); i++) {
            if (data.getOptions().get(i).getChecked() == 1) {
                builder.append(data.getOptions().get(i).getOptionName());
                builder.append(" ");
            }
        }
        holder.im_wenzhendan_text.setText(builder.toString());
    }

    /**
     * 所有类型的viewHolder绑定数据
     */
    private void onBindBaseViewHolder(BaseViewHolder holder, Object data, int position) {

        String title = "";
        if (data instanceof IM_MuBan_Details_List_Bean.TestOptionBean) {
            IM_MuBan_Details_List_Bean.TestOptionBean testOptionBean = (IM_MuBan_Details_List_Bean.TestOptionBean) data;
            if (null != testOptionBean.getTitleName()) {
                title = title + testOptionBean.getTitleName();
            }
            String noRead = "";
            // A choice question with no checked option gets a grey (未填写) marker. Each unchecked
            // option sets the marker, and the first checked one clears it and stops, so
            // [unchecked, checked] ends with no marker. An empty options list and text questions
            // get no marker.
            if (testOptionBean.getOptionType() == 1 || testOptionBean.getOptionType() == 2) {
                for (IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean bean : testOptionBean.getOptions()) {
                    if (bean.getChecked() == 1) {
                        noRead = "";
                        break;
                    }
                    noRead = "<font color='#999999' size=\"14\">" + "(未填写)" + "</font>";
                }
            }
            title = title + noRead;
        } else {

            // Picture lists are titled by reference against the last three entries. The list
            // therefore needs at least three items, and the picture lists must be those final
            // entries: tongue photo, front or affected-area photo, then other materials.
            if (data == this.data.get(this.data.size() - 3)) {
                title = title + "舌照";
            } else if (data == this.data.get(this.data.size() - 2)) {
                title = title + "正面照或患部照片";
            } else if (data == this.data.get(this.data.size() - 1)) {
                title = title + "其他资料";
            }
        }
        // Html.fromHtml renders the font tag, so the marker appears grey after the title.
        holder.im_wenzhendan_title.setText(Html.fromHtml(title));

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {        //通过分析数据的类型来返回布局的类型 从而在onCreateViewHolder来加载不同布局
        Object o = data.get(position);
        // A question reports its own optionType as its view type; any other item is treated as a
        // picture list.
        if (o instanceof IM_MuBan_Details_List_Bean.TestOptionBean) {
            return ((IM_MuBan_Details_List_Bean.TestOptionBean) o).getOptionType();
        } else {
            return 4;
        }


    }


    class BaseViewHolder extends RecyclerView.ViewHolder {
        public TextView im_wenzhendan_title;

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both item layouts must contain im_wenzhendan_title, since every holder binds a
            // title.
            im_wenzhendan_title = itemView.findViewById(R.id.im_wenzhendan_title);
        }

    }

    /**
     * 单选题、多选题和文本题viewholder
     */
    class ListViewHolder extends BaseViewHolder {
        public TextView im_wenzhendan_text;

        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
            im_wenzhendan_text = itemView.findViewById(R.id.im_wenzhendan_text);
        }

    }

    /**
     * 图片资料viewholder
     */
    class ImageViewHolder extends BaseViewHolder {
        public TextView tv_default_message;
        public CustomGridView _gv;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_default_message = itemView.findViewById(R.id.tv_default_message);
            _gv = itemView.findViewById(R.id.im_wenzhendan_image_gv);
            // Each image holder owns one grid adapter, created empty and refilled through setData
            // in onBindImageViewHolder.
            IM_WenZhenDan_ImagesGV_Adapter adapter = new IM_WenZhenDan_ImagesGV_Adapter(context, new ArrayList<>(), R.layout.item_muban_image_item);
            _gv.setAdapter(adapter);
            _gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    List<IM_MuBan_Details_List_Bean.PicPathBean> data = (List<IM_MuBan_Details_List_Bean.PicPathBean>) _gv.getTag();
                    // Builds a one-element list holding the tapped picture at 200×200 and opens it
                    // with the grid position as the start index.
                    List<ImageItem> items = new ArrayList();
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = data.get(position).getPicPathUrl();
                    imageItem.height = 200;
                    imageItem.width = 200;
                    items.add(imageItem);
                    // The dialog is shown on the activity that AppManager reports as current, not
                    // on the adapter's context.
                    new PicShowDialog(AppManager.getAppManager().currentActivity(), items, position).show();
                }
            });
        }

    }


    public void setNewData(List<Object> newData) {
        // Replaces the list reference itself and redraws all rows, without item-level change
        // events.
        this.data = newData != null ? newData : new ArrayList<>();
        notifyDataSetChanged();
    }

}
