/*
 * Shows a read-only questionnaire in a RecyclerView where each row is either a choice or text
 * question (TestOptionBean) or a photo request (SmtBean). getItemViewType maps every item to a
 * type from 1 to 4, and onCreateViewHolder inflates the matching layout. onBindViewHolder first
 * writes the numbered title through onBindBaseViewHolder, then hands the row to a binder for its
 * type. Choice rows hold a nested OptionsAdapter that lists lettered options. Photo rows show
 * either a grid of uploaded pictures, which opens a preview dialog on tap, or an upload prompt.
 */
package com.cydavio.syrjys.im.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.im.bean.IM_MuBan_Details_List_Bean;
import com.cydavio.syrjys.im.bean.SmtBean;
import com.cydavio.syrjys.im.view.CustomGridView;
import com.cydavio.syrjys.im.view.PicShowDialog;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class IM_WenZhenDanListPlusAdapter extends RecyclerView.Adapter<IM_WenZhenDanListPlusAdapter.BaseViewHolder> {
    private Context context;
    /**
     * Letter labels for options, indexed by an option's position in its question, so option 0
     * shows "A:" and option 2 shows "C:".
     */
    String[] strings = {"A:", "B:", "C:", "D:", "E:", "F:", "G:", "H:", "I:",
            "J:", "K:", "L:", "M:", "N:", "O:", "P:", "Q:", "R:", "S:", "T:",
            "U:", "V:", "W:", "X:", "Y:", "Z:"};
    /**
     * Mixed list of TestOptionBean and SmtBean items. getItemViewType treats anything that is not
     * a TestOptionBean as type 4, and onBindViewHolder then casts it to SmtBean.
     */
    private List<Object> data;

    public IM_WenZhenDanListPlusAdapter(Context context, List<Object> data) {
        this.context = context;
        this.data = data;
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing.
        if (data == null) {
            this.data = new ArrayList<>();
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1 and 2 share the choice layout, 3 uses the text layout and 4 the picture layout;
        // any other type leaves holder null.
        BaseViewHolder holder = null;

        ///1：单选 2：多选
        switch (viewType) {
            case 1:
            case 2:
                //单选、多选
                View view1 = LayoutInflater.from(context).inflate(R.layout.im_wenzhendan_item_list, parent, false);
                holder = new ListViewHolder(view1);

                break;
            case 3:
                //图文文本
                View view3 = LayoutInflater.from(context).inflate(R.layout.im_wenzhendan_item_text, parent, false);
                holder = new TextViewHolder(view3);
                break;
            case 4:
                //图文图片
                View view4 = LayoutInflater.from(context).inflate(R.layout.im_wenzhendan_image_item, parent, false);

                holder = new ImageViewHolder(view4);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The title is bound for every row before the type-specific part, because every holder
        // extends BaseViewHolder.
        onBindBaseViewHolder(holder, data.get(position), position);
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case 1:
            case 2:
                onBindListViewHolder((ListViewHolder) holder, (IM_MuBan_Details_List_Bean.TestOptionBean) data.get(position));
                break;
            case 3:
                onBindTextViewHolder((TextViewHolder) holder, (IM_MuBan_Details_List_Bean.TestOptionBean) data.get(position));
                break;
            case 4:
                onBindImageViewHolder(((ImageViewHolder) holder), (SmtBean) data.get(position));
                break;
        }
    }

    /**
     * Binds a photo request. With pictures present it shows the grid, and without them it shows
     * the upload prompt. The two states toggle the same four views in opposite directions, so a
     * recycled row never keeps the visibility left by its previous item.
     */
    private void onBindImageViewHolder(ImageViewHolder holder, SmtBean smtBean) {
        // The SmtBean payload is cast to a list of picture paths. A null or empty list falls
        // through to the prompt branch.
        List<IM_MuBan_Details_List_Bean.PicPathBean> picPath = (List<IM_MuBan_Details_List_Bean.PicPathBean>) smtBean.getObject();
        if (picPath != null && picPath.size() > 0) {
            //显示Gridview
            holder._gv.setVisibility(View.VISIBLE);
            //隐藏提示信息
            holder.tv_default_message.setVisibility(View.GONE);
            holder.rl_zhao.setVisibility(View.VISIBLE);
            holder.updata_ziliao.setVisibility(View.GONE);
            // The bound list is kept on the grid's tag so the click listener, which is created
            // once per holder, reads the pictures of whichever item is currently bound.
            holder._gv.setTag(picPath);
            ((IM_WenZhenDan_ImagesGV_Adapter) holder._gv.getAdapter()).setData(picPath);
        } else {
            //隐藏Gridview
            holder._gv.setVisibility(View.GONE);
            //显示提示信息
            holder.tv_default_message.setVisibility(View.VISIBLE);
            holder.rl_zhao.setVisibility(View.GONE);
            holder.updata_ziliao.setVisibility(View.VISIBLE);

            // Picks the hint text from the request type. A type outside 1 to 3 sets no text, so a
            // recycled row keeps its old hint.
            if (smtBean.getType() == 1 && smtBean.getType() == 2 && smtBean.getType() == 3) {
                holder.tv_content.setText("患者可上传舌照、正面照或患部照片、其他资料");
            } else if (smtBean.getType() == 1 && smtBean.getType() == 2) {
                holder.tv_content.setText("患者可上传舌照、正面照或患部照片");
            } else if (smtBean.getType() == 1 && smtBean.getType() == 3) {
                holder.tv_content.setText("患者可上传舌照、其他资料");
            } else if (smtBean.getType() == 2 && smtBean.getType() == 3) {
                holder.tv_content.setText("患者可上传正面照或患部照片、其他资料");
            } else if (smtBean.getType() == 1) {
                holder.tv_content.setText("患者可上传舌照");
            } else if (smtBean.getType() == 2) {
                holder.tv_content.setText("患者可上传正面照或患部照片");
            } else if (smtBean.getType() == 3) {
                holder.tv_content.setText("患者可上传其他资料");
            }

        }
    }

    /**
     * Shows a text-description answer. The question must have at least one option, since only the
     * name of option 0 is read as the answer text.
     */
    private void onBindTextViewHolder(TextViewHolder holder, IM_MuBan_Details_List_Bean.TestOptionBean data) {
        IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean optionsBean = data.getOptions().get(0);
        if (!TextUtils.isEmpty(optionsBean.getOptionName())) {
            //复用的条目可能曾被隐藏
            holder.shuoyishuo.setVisibility(View.VISIBLE);
            // Concatenating with an empty string turns the option name into a String before it is
            // set.
            holder.shuoyishuo.setText("" + optionsBean.getOptionName());
        } else {
            //隐藏
            holder.shuoyishuo.setVisibility(View.GONE);
        }
    }

    //1：单选 2：多选
    private void onBindListViewHolder(ListViewHolder holder, IM_MuBan_Details_List_Bean.TestOptionBean data) {
        //给Adapter添加数据
        ((OptionsAdapter) holder.im_wenzhendan_list_list.getAdapter()).setData(data);
    }

    /**
     * Builds "Q" plus the 1-based position, two spaces, then the question title and a type label.
     * For example, position 0 with title "Sleep" and optionType 1 gives "Q1  Sleep(单选)". A photo
     * row at position 4 with type 1 gives "Q5  舌照".
     */
    private void onBindBaseViewHolder(BaseViewHolder holder, Object data, int position) {
        String title = "";
        if (position > 8) {
            title = "Q" + (position + 1);
        } else {
            title = "Q" + (position + 1);
        }

        title = title + "  ";

        if (data instanceof IM_MuBan_Details_List_Bean.TestOptionBean) {
            IM_MuBan_Details_List_Bean.TestOptionBean testOptionBean = (IM_MuBan_Details_List_Bean.TestOptionBean) data;

            //optionType 选项类型   1：单选 2：多选 3：图文描述
            int optionType = testOptionBean.getOptionType();

            // An optionType outside 1 to 3 leaves the label empty, so only the number and title
            // show.
            String lixing = "";
            switch (optionType) {
                case 1:
                    //单选
                    lixing = "(单选)";
                    break;
                case 2:
                    //多选
                    lixing = "(多选)";
                    break;
                case 3:
                    //简述
                    lixing = "(简述)";
                    break;
            }

            // A null title adds only the type label, so the number is never followed by the text
            // "null".
            if (testOptionBean.getTitleName() != null) {
                title += testOptionBean.getTitleName() + lixing;
            } else {
                //当主题为空的时候
                title += lixing;
            }

        } else if (data instanceof SmtBean) {

            SmtBean smtBean = (SmtBean) data;

            int type = smtBean.getType();
            if (type == 1) {
                title += "舌照";
            } else if (type == 2) {
                title += "面照";
            } else if (type == 3) {
                title += "其他资料";
            }
        }

        // Every row layout needs an im_wenzhendan_title view, since this runs for all four types.
        holder.im_wenzhendan_title.setText(title);
    }


    @Override
    public int getItemCount() {
        // The count comes from the current list, which setNewData may have replaced.
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A question's optionType is returned as is (1 single choice, 2 multiple choice, 3 text).
        // Every other item is a photo row of type 4, so optionType 3 selects TextViewHolder and an
        // SmtBean selects ImageViewHolder.
        int viewType = 1;

        Object o = data.get(position);

        /*
         * optionType   1：单选 2：多选 3：图文描述
         */
        if (o instanceof IM_MuBan_Details_List_Bean.TestOptionBean) {

            viewType = ((IM_MuBan_Details_List_Bean.TestOptionBean) o).getOptionType();
        } else {
            //图片
            viewType = 4;
        }

        return viewType;
    }

    /**
     * The given list replaces the reference without being copied, and every row is redrawn. Later
     * changes to that list show up only after another notify call.
     */
    public void setNewData(List<Object> list) {
        this.data = list;
        //刷新
        notifyDataSetChanged();
    }

    /**
     * 适配测试模块的Item
     */
    class ListViewHolder extends IM_WenZhenDanListPlusAdapter.BaseViewHolder {

        /**
         * Each holder owns one OptionsAdapter, created here with an empty question. Binding only
         * swaps its data, so no adapter is made per bind.
         */
        public RecyclerView im_wenzhendan_list_list;

        public ListViewHolder(View item) {
            super(item);
            im_wenzhendan_list_list = (RecyclerView) item.findViewById(R.id.im_wenzhendan_list_list);
            im_wenzhendan_list_list.setAdapter(new OptionsAdapter(new IM_MuBan_Details_List_Bean.TestOptionBean()));
            im_wenzhendan_list_list.setLayoutManager(new LinearLayoutManager(context));

            // Nested scrolling is turned off so the option list does not scroll on its own inside
            // the outer list.
            im_wenzhendan_list_list.setNestedScrollingEnabled(false);

        }
    }

    class TextViewHolder extends IM_WenZhenDanListPlusAdapter.BaseViewHolder {

        public TextView shuoyishuo;

        public TextViewHolder(View item) {
            super(item);
            shuoyishuo = (TextView) item.findViewById(R.id.shuoyishuo);

        }
    }

    class ImageViewHolder extends IM_WenZhenDanListPlusAdapter.BaseViewHolder {

        /**
         * tv_default_message and updata_ziliao belong to the no-pictures state, while _gv and
         * rl_zhao belong to the pictures state.
         */
        public TextView tv_default_message;
        public TextView tv_content;
        public CustomGridView _gv;
        public RelativeLayout updata_ziliao;
        public RelativeLayout rl_zhao;


        public ImageViewHolder(View item) {
            super(item);
            tv_default_message = (TextView) item.findViewById(R.id.tv_default_message);
            tv_content = (TextView) item.findViewById(R.id.tv_content);
            _gv = (CustomGridView) item.findViewById(R.id.im_wenzhendan_image_gv);
            updata_ziliao = (RelativeLayout) item.findViewById(R.id.updata_ziliao);
            rl_zhao = (RelativeLayout) item.findViewById(R.id.rl_zhao);

            // The grid starts with an empty list. onBindImageViewHolder fills it through setData
            // on each bind.
            IM_WenZhenDan_ImagesGV_Adapter adapter = new IM_WenZhenDan_ImagesGV_Adapter(context, new ArrayList<>(), R.layout.item_muban_image_item);
            this._gv.setAdapter(adapter);
            this._gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    //跳转大图
                    List<IM_MuBan_Details_List_Bean.PicPathBean> picPathUrlsList = (List<IM_MuBan_Details_List_Bean.PicPathBean>) _gv.getTag();
                    List<ImageItem> imageItems = new ArrayList<>();
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = picPathUrlsList.get(position).getPicPathUrl();
                    imageItem.height = 200;
                    imageItem.width = 200;
                    imageItems.add(imageItem);

                    PicShowDialog picShowDialog = new PicShowDialog(AppManager.getAppManager().currentActivity(), imageItems, position);
                    picShowDialog.show();
                }
            });
        }

    }

    /**
     * Lists the options of one question. testOptionBean is replaced by setData each time the
     * owning row is bound.
     */
    class OptionsAdapter extends RecyclerView.Adapter<IM_WenZhenDanListPlusAdapter.OptionsAdapter.BaseViewHolder> {
        private IM_MuBan_Details_List_Bean.TestOptionBean testOptionBean;

        public OptionsAdapter(IM_MuBan_Details_List_Bean.TestOptionBean testOptionBean) {
            this.testOptionBean = testOptionBean;
        }

        @Override
        public IM_WenZhenDanListPlusAdapter.OptionsAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View item = LayoutInflater.from(context).inflate(R.layout.wenzhen_options_item_only_show, parent, false);

            return new IM_WenZhenDanListPlusAdapter.OptionsAdapter.BaseViewHolder(item);

        }

        @Override
        public void onBindViewHolder(IM_WenZhenDanListPlusAdapter.OptionsAdapter.BaseViewHolder holder, int position) {
            // Each row shows its option name and the letter from strings at the same position, so
            // the third option reads "C:".
            IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean optionsBean = testOptionBean.getOptions().get(position);
            holder.mDuoxuanDaan.setText(optionsBean.getOptionName());

            //optionType 选项类型   1：单选 2：多选 3：描述
            int pos = getItemViewType(position);
            switch (pos) {
                case 1:
                    context.getResources().getDrawable(R.drawable.muban_danxuan_style);
                    break;
                case 2:
                    context.getResources().getDrawable(R.drawable.muban_duoxuan_style);
                    break;
            }
            //选项字母
            holder.tv.setText(strings[position]);
        }

        @Override
        public int getItemCount() {

            // A missing question or option list yields no rows.
            if (testOptionBean != null && testOptionBean.getOptions() != null) {
                return testOptionBean.getOptions().size();
            } else {
                return 0;
            }

        }

        /**
         * Every option row reports the question's optionType, so all rows of one question share
         * one view type.
         */
        @Override
        public int getItemViewType(int position) {
            //optionType 选项类型   1：单选 2：多选 3：描述
            return testOptionBean.getOptionType();
        }

        /**
         * Replaces the shown question and redraws every option row. It is called from
         * onBindListViewHolder for each bind of a choice row.
         */
        public void setData(IM_MuBan_Details_List_Bean.TestOptionBean testOptionBean) {
            this.testOptionBean = testOptionBean;
            //刷新adapter
            notifyDataSetChanged();
        }

        /**
         * Holds the option letter in tv and the option text in mDuoxuanDaan.
         */
        class BaseViewHolder extends RecyclerView.ViewHolder {

            //A,B,C,D 单选框
            public TextView tv;
            public TextView mDuoxuanDaan;

            public BaseViewHolder(View item) {
                super(item);
                tv = item.findViewById(R.id.tv);
                mDuoxuanDaan = item.findViewById(R.id.duoxuan_daan);
            }
        }
    }

    /**
     * Base holder for all outer rows. It carries the title view that onBindBaseViewHolder fills.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {

        public TextView im_wenzhendan_title;

        public BaseViewHolder(View item) {
            super(item);
            im_wenzhendan_title = item.findViewById(R.id.im_wenzhendan_title);
        }
    }
}
