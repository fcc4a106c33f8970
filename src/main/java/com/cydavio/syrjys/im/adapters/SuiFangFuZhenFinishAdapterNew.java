/*
 * Shows a finished follow-up revisit form in a RecyclerView, one row per entry of a mixed Object
 * list, with answers printed as plain text. TestOptionBean rows of types 1 and 2 list the names of
 * their checked options, and type 3 shows a free-text answer. SmtBean rows show a picture grid
 * titled by the bean's type. setNewData also gathers the pictures of all SmtBean rows into one
 * shared list, which the grid click handler uses to open a viewer over all pictures, starting at
 * the clicked one. Long-pressing a picture in that viewer downloads it on a worker thread and
 * saves it to the device gallery.
 */
package com.cydavio.syrjys.im.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.im.bean.IM_MuBan_Details_List_Bean;
import com.cydavio.syrjys.im.bean.IM_MuBan_Details_List_Bean.TestOptionBean;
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

/**
 * desc   随访复诊单  完成之后的   adapter
 */
public class SuiFangFuZhenFinishAdapterNew extends RecyclerView.Adapter<SuiFangFuZhenFinishAdapterNew.BaseViewHolder> {

    private Context context;
    private List<Object> data;
    /**
     * Holds all pictures of all SmtBean rows in data order. It is filled only in setNewData, so
     * until that runs, a grid click finds no items and returns.
     */
    private List<IM_MuBan_Details_List_Bean.PicPathBean> list = new ArrayList<>();

    public SuiFangFuZhenFinishAdapterNew(Context context, List<Object> data) {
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
        // Types 1–3 share one text layout; any other type leaves holder null.
        switch (viewType) {
            case 1:
            case 2:
            case 3:
                View view = LayoutInflater.from(context).inflate(R.layout.chufang_suifang_fuzhen_item_list1, viewGroup, false);
                holder = new ListViewHolder(view);
                break;
            case 4:
                View view4 = LayoutInflater.from(context).inflate(R.layout.chufang_suifang_wenzhendan_finish_image_item1, viewGroup, false);
                holder = new ImageViewHolder(view4);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        onBindBaseViewHolder(holder, data.get(position), position);
        int type = getItemViewType(position);
        switch (type) {
            case 1:
            case 2:
                onBindListViewHolder((ListViewHolder) holder, (TestOptionBean) data.get(position));
                break;
            case 3:
                // Type-3 rows reuse ListViewHolder because they share the list layout's text view.
                onBindTextViewHolder((ListViewHolder) holder, (TestOptionBean) data.get(position));
                break;
            case 4:
                onBindImageViewHolder((ImageViewHolder) holder, (SmtBean) data.get(position));
                break;
        }
    }

    private void onBindImageViewHolder(ImageViewHolder holder, SmtBean bean) {
        // The picture list sits in the bean's object field; null or empty shows the default
        // message.
        List<IM_MuBan_Details_List_Bean.PicPathBean> list = (List<IM_MuBan_Details_List_Bean.PicPathBean>) bean.getObject();
        if (list != null && list.size() > 0) {
            holder._gv.setVisibility(View.VISIBLE);
            holder.tv_default_message.setVisibility(View.GONE);
            holder._gv.setTag(list);
            ((IM_WenZhenDan_ImagesGV_Adapter) holder._gv.getAdapter()).setData(list);
        } else {
            holder._gv.setVisibility(View.GONE);
            holder.tv_default_message.setVisibility(View.VISIBLE);
        }
    }

    private void onBindTextViewHolder(ListViewHolder holder, TestOptionBean optionBean) {
        TestOptionBean.OptionsBean optionsBean = optionBean.getOptions().get(0);
        if (!TextUtils.isEmpty(optionsBean.getOptionName())) {
            // Color, text and hint are all set on both paths, because a recycled holder may carry
            // the previous row's styling.
            holder.im_wenzhendan_text.setTextColor(Color.parseColor("#333333"));
            holder.im_wenzhendan_text.setText(optionsBean.getOptionName());
        } else {
            holder.im_wenzhendan_text.setTextColor(Color.parseColor("#999999"));
            holder.im_wenzhendan_text.setText("");
            holder.im_wenzhendan_text.setHint("患者未填写");
        }
    }

    /**
     * Checked names are joined with a trailing space each. For example, checked "A" and "B" give
     * "A B ", and no checked option gives empty text.
     */
    private void onBindListViewHolder(ListViewHolder holder, TestOptionBean optionBean) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < optionBean.getOptions().size(); i++) {
            if (optionBean.getOptions().get(i).getChecked() == 1) {
                builder.append(optionBean.getOptions().get(i).getOptionName());
                builder.append(" ");
            }
        }
        holder.im_wenzhendan_text.setText(builder.toString());
    }

    private void onBindBaseViewHolder(BaseViewHolder holder, Object o, int position) {
        String indexStr = null;
        if (o instanceof TestOptionBean) {
            // Both branches give the same form, so position 0 yields "1.   " followed by the
            // title.
            indexStr = position > 8 ? (position + 1) + ". " : (position + 1) + ". ";
            indexStr = indexStr + "  ";
            TestOptionBean t = ((TestOptionBean) o);
            if (t.getTitleName() != null) {
                indexStr = indexStr + t.getTitleName();
            }
            String yiwei = "";
            // The grey marker is added only when no option has checked == 1; an empty options list
            // adds nothing.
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
            if (o instanceof SmtBean) {
                SmtBean bean = (SmtBean) o;
                // The title comes from the SmtBean type, 1 to 3, and not from the row's position.
                if (bean.getType() == 1) {
                    indexStr = "* 舌照";
                } else if (bean.getType() == 2) {
                    indexStr = "* 正面照或患部照片";
                } else if (bean.getType() == 3) {
                    indexStr = "* 其他资料";
                }
            }
        }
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
            return ((TestOptionBean) o).getOptionType();
        } else {//图片
            return 4;
        }
    }

    public void setNewData(List<Object> data) {
        // A null argument becomes an empty list before the combined picture list is rebuilt from
        // scratch.
        this.data = data != null ? data : new ArrayList<>();
        list.clear();
        if (this.data != null && this.data.size() > 0) {
            for (Object object : this.data) {
                if (object instanceof SmtBean) {
                    SmtBean smtBean = (SmtBean) object;
                    List<IM_MuBan_Details_List_Bean.PicPathBean> picList = (List<IM_MuBan_Details_List_Bean.PicPathBean>) smtBean.getObject();
                    if (picList != null && picList.size() > 0) {
                        // Pictures are appended in row order, which sets their order in the
                        // viewer.
                        list.addAll(picList);
                    }

                }
            }
        }
        notifyDataSetChanged();
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {
        public TextView im_wenzhendan_title;

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
            this.im_wenzhendan_title = itemView.findViewById(R.id.im_wenzhendan_title);
        }
    }

    class ListViewHolder extends BaseViewHolder {
        public TextView im_wenzhendan_text;

        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
            this.im_wenzhendan_text = itemView.findViewById(R.id.im_wenzhendan_text);
        }
    }

    class ImageViewHolder extends BaseViewHolder {
        public CustomGridView _gv;
        public TextView tv_default_message;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_default_message = itemView.findViewById(R.id.tv_default_message);
            _gv = itemView.findViewById(R.id.im_wenzhendan_image_gv);
            IM_WenZhenDan_ImagesGV_Adapter adapter = new IM_WenZhenDan_ImagesGV_Adapter(context, new ArrayList<>(), R.layout.item_muban_image_item);
            _gv.setAdapter(adapter);
            _gv.setOnItemClickListener((parent, view, position, id) -> {
                // The tag gives this row's pictures; it is used only to find the clicked bean in
                // the combined list.
                List<IM_MuBan_Details_List_Bean.PicPathBean> images = (List<IM_MuBan_Details_List_Bean.PicPathBean>) _gv.getTag();
                List<ImageItem> imageItems = new ArrayList<>();

                // Show all pictures of the form, starting at the clicked one
                for (IM_MuBan_Details_List_Bean.PicPathBean picPathBean : list) {
                    ImageItem item = new ImageItem();
                    item.path = picPathBean.getPicPathUrl();
                    item.addTime = picPathBean.getCreateTime();
                    item.thumbnailPath = item.path + "?x-oss-process=image/resize,p_10";
                    item.height = 200;
                    item.width = 200;
                    imageItems.add(item);
                }

                // With no pictures collected, the click does nothing.
                if (imageItems.size() <= 0) {
                    return;
                }
                // Worked example: the first picture row has 2 pictures and the second has 3;
                // clicking position 1 in the second row finds index 3. An index of -1 falls back
                // to the first picture.
                int index = list.indexOf(images.get(position));
                if (index < 0) {
                    index = 0;
                }
                showDialogPic(imageItems, index);
            });
        }
    }

    private void showDialogPic(List<ImageItem> imageItems, int index) {
        // The viewer opens on the current activity from AppManager, and the listener handles long
        // presses on a shown picture.
        PicProgressDialog showDialog = new PicProgressDialog(AppManager.getAppManager().currentActivity(), imageItems, index, new ImageDownAdapter.PhotoViewLongClickListener() {
            @Override
            public void onOnLongClickListener(View view, ImageItem imageItem) {
                // The work runs on a worker thread because futureTarget.get() blocks until the
                // download finishes.
                MyApplication.runOnWorkerThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // SIZE_ORIGINAL downloads the full-size file rather than a scaled
                            // copy.
                            FutureTarget<File> futureTarget = Glide.with(MyApplication.getContext())
                                    .load(imageItem.path)
                                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                            File file = futureTarget.get();
                            Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(file));
                            // The decoded bitmap is inserted into the gallery with an empty title
                            // and description.
                            MediaStore.Images.Media.insertImage(MyApplication.getContext()
                                            .getContentResolver(), bitmap, "",
                                    "");
                            ToastUitl.show("保存成功", Toast.LENGTH_SHORT);
                        } catch (ExecutionException e) {
                            // A failed download or a missing file only prints the stack trace, and
                            // no success toast is shown.
                            e.printStackTrace();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        showDialog.show();
    }
}
