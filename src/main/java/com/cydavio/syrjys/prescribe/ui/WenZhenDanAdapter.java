/*
 * Shows a grid of photos and lets the user view them full screen and save one to the gallery. The
 * constructor converts each DangAnImageBean into an ImageItem once, and the adapter then reads
 * only that copied list. Binding sizes each cell and loads its image. A tap opens
 * PicProgressDialog over the whole list. A long press in that dialog downloads the original file
 * through Glide on a worker thread and inserts it into the system image store.
 */
package com.cydavio.syrjys.prescribe.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.im.view.PicProgressDialog;
import com.lzy.imagepicker.adapter.ImageDownAdapter;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class WenZhenDanAdapter extends RecyclerView.Adapter<WenZhenDanAdapter.ViewHolder>{
    private List<ImageItem> list=new ArrayList<>();
    /**
     * Items are copied once, in order; later changes to d are not seen by the adapter.
     */
    public WenZhenDanAdapter(List<DangAnImageBean> d){
        list.clear();
        for (DangAnImageBean bean:d) {
            ImageItem item=new ImageItem();
            item.path=bean.getUrl();
            // Every item gets the same fixed 200 by 200 size, whatever the real image is.
            item.height = 200;
            item.width = 200;
            item.addTime= bean.getTime();
            list.add(item);
        }
    }
    @Override
    public WenZhenDanAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.item_photo_prescribe_layout2,parent,false);
        return new WenZhenDanAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WenZhenDanAdapter.ViewHolder viewHolder, int i) {
        // The bound position is stored under the glide_image_tag id instead of the view's plain
        // tag.
        viewHolder.iv_photo.setTag(R.id.glide_image_tag, i);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.iv_photo.getLayoutParams();
        // The cell height is a quarter of the screen width minus 75 sp turned into pixels, using
        // integer division. For example, a width of 1080 px with 75 sp = 225 px gives (1080 - 225)
        // / 4 = 213.
        layoutParams.height = (Utils.getDeviceWidth(MyApplication.getContext()) - Utils.sp2px(MyApplication.getContext(), 75)) / 4;
        viewHolder.iv_photo.setLayoutParams(layoutParams);
        ImageLoaderUtils.display(MyApplication.getContext(), viewHolder.iv_photo, list.get(i).path);
        viewHolder.iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getPosition() is read when the tap happens, not from the bound index i. The
                // whole list is passed so the dialog can show every photo, starting at that one.
                new PicProgressDialog(AppManager.getAppManager().currentActivity(), list, viewHolder.getPosition(), new ImageDownAdapter.PhotoViewLongClickListener() {
                    @Override
                    public void onOnLongClickListener(View view, final ImageItem imageItem) {
                        MyApplication.runOnWorkerThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // get() blocks until the download ends, which is why this runs
                                    // through runOnWorkerThread. SIZE_ORIGINAL requests the
                                    // full-size file instead of a scaled copy.
                                    File file = Glide.with(MyApplication.getContext()).load(imageItem.path).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                                    String absolutePath = file.getAbsolutePath();
                                    Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(file));
                                    // The image is inserted with an empty title and an empty
                                    // description.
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
                        });
                    }
                }).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Gives the list size, and 0 for an empty list.
        return list.size()>0?list.size():0;
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_photo;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_photo= (ImageView)  itemView.findViewById(R.id.iv_photo);
        }
    }
}
