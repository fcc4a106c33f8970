/*
 * Shows a filled-in consultation form as a list that mixes question rows (TestOptionBean) and
 * picture-group rows (SmtBean). getItemViewType picks a view type for each item: option type 1 or
 * 2 gives a row listing the checked option names, 3 gives a free-text row, and any non-question
 * item gives a picture grid. setNewData gathers the pictures of picture groups found in the first
 * three positions into one combined list. Tapping a picture in any grid then opens a full-screen
 * viewer that pages across all of those groups. Long-pressing a picture in the viewer saves it to
 * the device gallery on a worker thread.
 */
package com.cydavio.syrjys.im.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.im.bean.IM_MuBan_Details_List_Bean;
import com.cydavio.syrjys.im.bean.SmtBean;
import com.cydavio.syrjys.im.view.CustomGridView;
import com.cydavio.syrjys.im.view.PicProgressDialog;
import com.lzy.imagepicker.adapter.ImageDownAdapter;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class IM_WenZhenDanListPlusAdapterNew extends RecyclerView.Adapter<IM_WenZhenDanListPlusAdapterNew.BaseViewHolder> {

    private Context context;
    /**
     * Each entry is either a TestOptionBean or, for picture rows, an SmtBean whose getObject()
     * holds a list of PicPathBean.
     */
    private List<Object> data;
    /**
     * Number of SmtBean entries among the first three items, recounted from zero by each
     * setNewData call.
     */
    private int smCount=0;

    /**
     * Pictures of the leading SmtBean groups, joined in item order; the grid click handler looks a
     * tapped picture up here to find where the viewer starts.
     */
    private List<IM_MuBan_Details_List_Bean.PicPathBean> list = new ArrayList<>();

    public IM_WenZhenDanListPlusAdapterNew(Context context, List<Object> data) {

        this.context = context;
        this.data = data;

        // A null argument leaves an empty list in place, and setNewData then returns early without
        // notifying.
        if (data == null) {
            this.data = new ArrayList<>();
        }
        setNewData(data);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // View types come from getItemViewType: 1 and 2 share the checked-names layout, 3 uses the
        // text layout and 4 the picture grid.
        switch (viewType) {
            case 1:
            case 2:
            {
                View v = LayoutInflater.from(context).inflate(R.layout.im_wenzhendan_item_listnew, parent, false);
                holder = new ListViewHolder(v);
            }
            break;
            case 3:
            {
                View v = LayoutInflater.from(context).inflate(R.layout.im_wenzhendan_item_textnew, parent, false);
                holder = new TextViewHolder(v);
            }
                break;
            case 4:
            {
                View v = LayoutInflater.from(context).inflate(R.layout.im_wenzhendan_image_itemnew, parent, false);
                holder = new ImageViewHolder(v);
            }
            break;
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        // The shared title is bound first; then the item is cast to the bean its view type
        // implies, since types 1 to 3 are only returned for TestOptionBean.
        onBindBaseViewHolder(holder, data.get(position),position);

        switch (getItemViewType(position)) {
            case 1:
            case 2:
                onBindListViewHolder((ListViewHolder) holder, (IM_MuBan_Details_List_Bean.TestOptionBean) data.get(position));
                break;
            case 3:
                onBindTextViewHolder((TextViewHolder) holder, (IM_MuBan_Details_List_Bean.TestOptionBean) data.get(position));
                break;

            case 4:
                onBindImageViewHolder((ImageViewHolder) holder, (SmtBean) data.get(position));
                break;

        }
    }

    private void onBindImageViewHolder(ImageViewHolder holder, SmtBean item) {

        // This local list is only the group's own pictures; it shadows the combined field of the
        // same name.
        List<IM_MuBan_Details_List_Bean.PicPathBean> list = (List<IM_MuBan_Details_List_Bean.PicPathBean>) item.getObject();

        if (list != null && list.size() > 0) {

            holder._gv.setVisibility(View.VISIBLE);
            holder.tv_default_message.setVisibility(View.GONE);
            // The tag carries this row's own list, so the click handler, which is made once per
            // holder, reads the group that the recycled holder currently shows.
            holder._gv.setTag(list);

            // The cast holds because the ImageViewHolder constructor installs this adapter type on
            // the grid.
            IM_WenZhenDan_ImagesGV_AdapterNew gridAdapter= (IM_WenZhenDan_ImagesGV_AdapterNew) holder._gv.getAdapter();
            gridAdapter.setData(list);

        } else {
            holder._gv.setVisibility(View.GONE);
            holder.tv_default_message.setVisibility(View.VISIBLE);
        }

    }

    private void onBindTextViewHolder(TextViewHolder holder, IM_MuBan_Details_List_Bean.TestOptionBean item) {
        List<IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean> list = item.getOptions();

        // Shows the first option's name as the answer, or a fixed placeholder when the name is
        // empty; the options list must hold at least one entry here.
        IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean options=  list.get(0);
        if (!TextUtils.isEmpty(options.getOptionName())) {
            holder.shuoyishuo.setText(""+options.getOptionName());
        } else {
            holder.shuoyishuo.setText("说一说。。。");
        }

    }

    /**
     * Joins the names of options whose checked flag is 1, each followed by two spaces: for options
     * A, B and C with only B unchecked the text is "A  C  ". With no checked option a fixed
     * fallback text is shown, and a null item or empty option list gives an empty string.
     */
    private void onBindListViewHolder(ListViewHolder holder, IM_MuBan_Details_List_Bean.TestOptionBean item) {
        String checkedNames = "";

        if (item != null && item.getOptions() != null && item.getOptions().size() > 0) {
            for (IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean option : item.getOptions()) {
                if (option.getChecked()==1) {

                    checkedNames = checkedNames + (option.getOptionName() + "  ");
                }
            }
            if (TextUtils.isEmpty(checkedNames)){
                checkedNames = "患者未填写";
            }

            holder.tv_content.setText(checkedNames);
        } else {
            holder.tv_content.setText("");
        }

    }

    private void onBindBaseViewHolder(BaseViewHolder holder, Object item,int position) {


        // A question's title is its title name; a picture group's title is a fixed string chosen
        // by its type 1, 2 or 3. Any other type, or a question with no title name, leaves title
        // null.
        String title = null;
        if (item instanceof IM_MuBan_Details_List_Bean.TestOptionBean) {
            IM_MuBan_Details_List_Bean.TestOptionBean mListItem = (IM_MuBan_Details_List_Bean.TestOptionBean) item;
            if (mListItem != null && mListItem.getTitleName() != null) {
                title = mListItem.getTitleName();

            }
        } else if (item instanceof  SmtBean) {
            SmtBean smtBean = (SmtBean) item;
            if (smtBean.getType() == 1) {
                title = "舌照";
            } else if (smtBean.getType() == 2) {
                title = "面照";
            }
            else if (smtBean.getType() == 3) {
                title = "其他资料";
            }
        }

        holder.im_wenzhendan_title.setText(title);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    @Override
    public int getItemViewType(int position) {
        Object object = data.get(position);
        if (object instanceof IM_MuBan_Details_List_Bean.TestOptionBean) {
            return ((IM_MuBan_Details_List_Bean.TestOptionBean) object).getOptionType();
        }
        return 4;
    }

    /**
     * Replaces the items, then rebuilds the combined picture list and smCount before notifying.
     * Only positions 0, 1 and 2 are checked, so picture groups further down are counted in
     * neither. Example: groups with 2, 0 and 3 pictures at positions 0 to 2 give a combined list
     * of 5 and smCount 3.
     */
    public void setNewData(List<Object> data) {
        if (data==null){
            return;
        }

        this.data=data;
        // Cleared first so that repeated calls do not add the same pictures twice.
        list.clear();
        smCount = 0;

        if (this.data.size()>0&&this.data.get(0) instanceof SmtBean){
            if (((List<IM_MuBan_Details_List_Bean.PicPathBean>)((SmtBean) this.data.get(0)).getObject())!= null&& ((List<IM_MuBan_Details_List_Bean.PicPathBean>)((SmtBean) this.data.get(0)).getObject()).size()>0){
                list.addAll(((List<IM_MuBan_Details_List_Bean.PicPathBean>)((SmtBean) this.data.get(0)).getObject()));
            }
            smCount++;
        }
        if (this.data.size()>1&& this.data.get(1) instanceof SmtBean){
            if (((List<IM_MuBan_Details_List_Bean.PicPathBean>)((SmtBean) this.data.get(1)).getObject())!= null&& ((List<IM_MuBan_Details_List_Bean.PicPathBean>)((SmtBean) this.data.get(1)).getObject()).size()>0){
                list.addAll(((List<IM_MuBan_Details_List_Bean.PicPathBean>)((SmtBean) this.data.get(1)).getObject()));
            }
            smCount++;
        }
        if (this.data.size()>2&& this.data.get(2) instanceof  SmtBean){
            if (((List<IM_MuBan_Details_List_Bean.PicPathBean>)((SmtBean) this.data.get(2)).getObject())!= null&& ((List<IM_MuBan_Details_List_Bean.PicPathBean>)((SmtBean) this.data.get(2)).getObject()).size()>0){
                list.addAll(((List<IM_MuBan_Details_List_Bean.PicPathBean>)((SmtBean) this.data.get(2)).getObject()));
            }
            smCount++;
        }
        notifyDataSetChanged();

    }

    /**
     * Base for all three row holders; the title view is looked up by the same id in each row
     * layout.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {
        public TextView im_wenzhendan_title;

        public BaseViewHolder(View itemView) {
            super(itemView);

            im_wenzhendan_title = itemView.findViewById(R.id.im_wenzhendan_title);
        }
    }


    class ImageViewHolder extends BaseViewHolder {
        public CustomGridView _gv;
        public TextView tv_default_message;


        public ImageViewHolder(View itemView) {
            super(itemView);
            tv_default_message = itemView.findViewById(R.id.tv_default_message);
            _gv = itemView.findViewById(R.id.im_wenzhendan_image_gv);
            // Each holder gets its own grid adapter, which starts empty; onBindImageViewHolder
            // later feeds it through setData.
            IM_WenZhenDan_ImagesGV_AdapterNew gridAdapter = new IM_WenZhenDan_ImagesGV_AdapterNew(context, new ArrayList<>(), R.layout.item_muban_image_itemnew);
            _gv.setAdapter(gridAdapter);
            //设置监听事件
            _gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // rowPicList is the tapped row's own pictures, taken from the tag. The viewer
                    // is built from the combined list of all groups, so a tapped picture can be
                    // paged past into the other groups.
                    List<IM_MuBan_Details_List_Bean.PicPathBean> rowPicList=(List<IM_MuBan_Details_List_Bean.PicPathBean>)_gv.getTag();

                    // Viewer items come from the combined field list, not the row's list. Each
                    // gets a thumbnail URL made by appending a fixed query suffix to the picture
                    // URL, and a fixed 200 by 200 size.
                    List<ImageItem> itemlist = new ArrayList<>();
                    for (IM_MuBan_Details_List_Bean.PicPathBean picPath:list) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.path = picPath.getPicPathUrl();
                        imageItem.thumbnailPath = picPath.getPicPathUrl() + "?x-oss-process=image/resize,p_10";
                        imageItem.height = 200;
                        imageItem.addTime=picPath.getCreateTime();
                        imageItem.width = 200;
                        itemlist.add(imageItem);
                    }
                    // The start index comes from an equality lookup of the tapped picture in the
                    // combined list. With 2 pictures in the first group, none in the second and 3
                    // in the third, tapping the second picture of the third group opens at 3. A
                    // picture that isn't found starts the viewer at 0.
                    int index=list.indexOf(rowPicList.get(i));
                    if (index<0){
                        index=0;
                    }
                   showDialogPic(itemlist,index);
                }
            });

        }
    }

    /**
     * Opens the viewer over the activity that AppManager reports as current, at the given
     * position; the list parameter shadows the combined field.
     */
    private void showDialogPic(final List<ImageItem> list, int position) {
        PicProgressDialog dialog = new PicProgressDialog(AppManager.getAppManager().currentActivity(),list, position, new ImageDownAdapter.PhotoViewLongClickListener() {
            @Override
            public void onOnLongClickListener(View var1, final ImageItem imageItem) {
                // Glide's get() blocks until the file is downloaded, so the save runs on a worker
                // thread. The file is decoded to a bitmap and inserted into the media store, then
                // a toast confirms. Execution, interruption and missing-file errors are only
                // printed, so no toast appears for them.
                Runnable runnable = new Runnable() {
                    public void run() {
                        try {
                            File f=      Glide.with(MyApplication.getContext()).load(imageItem.path).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();

                            FileInputStream fis = new FileInputStream(f);

                            Bitmap bitmap = BitmapFactory.decodeStream(fis);

                           MediaStore.Images.Media.insertImage(MyApplication.getContext().getContentResolver(), bitmap, "", "");

                            ToastUitl.show("保存成功", Toast.LENGTH_SHORT);
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }

                    }
                };
                MyApplication.runOnWorkerThread(runnable);


            }
        });
        dialog.show();
    }

    class ListViewHolder extends BaseViewHolder {
        public TextView tv_content;

        public ListViewHolder(View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * Lists one question's options as checkboxes; setData swaps the question and redraws. Every
     * position reports the question's option type as its view type, and that type picks the
     * checkbox background.
     */
    class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.BaseViewHolder> {
        private IM_MuBan_Details_List_Bean.TestOptionBean testOptionBean;

        public OptionsAdapter(IM_MuBan_Details_List_Bean.TestOptionBean testOptionBean) {

            this.testOptionBean = testOptionBean;

        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            View view = LayoutInflater.from(context).inflate(R.layout.wenzhen_options_item_only_show, viewGroup, false);

            return new BaseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {

            IM_MuBan_Details_List_Bean.TestOptionBean.OptionsBean optionsBean = testOptionBean.getOptions().get(i);

            baseViewHolder.mDuoxuanDaan.setText(optionsBean.getOptionName());

            // Types other than 1 and 2 keep this null, which removes any background from the
            // checkbox.
            Drawable background = null;
            switch (getItemViewType(i)) {
                case 1:
                    background = context.getResources().getDrawable(R.drawable.muban_danxuan_style);
                    break;
                case 2:
                    background = context.getResources().getDrawable(R.drawable.muban_duoxuan_style);
                    break;
                default:
                    break;
            }

            baseViewHolder.mRadio1.setBackground(background);

            // Flag 1 ticks the box and 2 clears it; any other value leaves whatever state the
            // recycled view last had.
            if (optionsBean.getChecked()==1){
                baseViewHolder.mRadio1.setChecked(true);
            }else if(optionsBean.getChecked()==2) {
                baseViewHolder.mRadio1.setChecked(false);
            }

        }

        @Override
        public int getItemCount() {
            // Zero when the question or its options are null.
            return testOptionBean != null && testOptionBean.getOptions() != null ? testOptionBean.getOptions().size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            return testOptionBean.getOptionType();
        }

        public void setData(IM_MuBan_Details_List_Bean.TestOptionBean testOptionBean) {
            this.testOptionBean = testOptionBean;
            notifyDataSetChanged();
        }

        class BaseViewHolder extends RecyclerView.ViewHolder {
            public CheckBox mRadio1;
            public TextView mDuoxuanDaan;

            public BaseViewHolder(View itemView) {
                super(itemView);

                mRadio1 = itemView.findViewById(R.id.radio1);
                mDuoxuanDaan = itemView.findViewById(R.id.duoxuan_daan);
            }
        }

    }

    class TextViewHolder extends BaseViewHolder {
        public TextView shuoyishuo;

        public TextViewHolder(View itemView) {
            super(itemView);
            shuoyishuo= itemView.findViewById(R.id.shuoyishuo);
        }
    }




}
