/*
 * Feeds picture thumbnails into a RecyclerView and builds a parallel list of ImageItem objects for
 * the full-screen viewer. convert loads each picture, applies a rule that caps how many thumbnails
 * are visible, and makes each one open PicProgressDialog at its own position. A long press inside
 * that dialog downloads the full image through Glide on a worker thread, decodes it and inserts it
 * into the device's media store.
 */
package com.cydavio.syrjys.prescribe.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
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

public class jiluadapter extends BaseQuickAdapter<FileInfoBean.PatientSelfReportBean.PictureInfoArrBean> {
    /**
     * Viewer copy of the data, with one item per picture in the same order, so an adapter position
     * indexes straight into it.
     */
    List<ImageItem> imageItems;

    public jiluadapter(int layoutResId, List<FileInfoBean.PatientSelfReportBean.PictureInfoArrBean> data) {
        super(layoutResId, data);
        // imageItems is built once from data. Its indexes match adapter positions only while data
        // is not changed afterwards.
        imageItems = new ArrayList<>();
        imageItems.clear();
        for (FileInfoBean.PatientSelfReportBean.PictureInfoArrBean infoArrBean : data
        ) {
            ImageItem item = new ImageItem();
            item.path = infoArrBean.getPicPathUrl();
            item.thumbnailPath = infoArrBean.getPicPathUrl();
            // The viewer gets a fixed 200 by 200 size for every item, not the real image size.
            item.height =200;
            item.width = 200;
            item.addTime =infoArrBean.getStatusDate();
            imageItems.add(item);
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, FileInfoBean.PatientSelfReportBean.PictureInfoArrBean item) {
        ImageView ima = helper.getView(R.id.ima);
        View margin = helper.getView(R.id.margin);

        // The thumbnail is loaded for every row, including rows hidden by the rule below.
        ImageLoaderUtils.display(mContext, ima, item.getPicPathUrl());

        // Visibility follows the item count. With exactly 15, or fewer than 15, every image shows
        // and every margin view stays hidden. With 20, positions 0 to 12 show the image only,
        // position 13 shows the image and its margin view, and positions 14 to 19 hide both.
        if (imageItems.size() == 15) {
            margin.setVisibility(View.GONE);
            ima.setVisibility(View.VISIBLE);
        } else if (imageItems.size() > 15) {
            if (helper.getPosition() > 13) {
                margin.setVisibility(View.GONE);
                ima.setVisibility(View.GONE);
            } else if (helper.getPosition() == 13) {
                margin.setVisibility(View.VISIBLE);
                ima.setVisibility(View.VISIBLE);
            } else {
                margin.setVisibility(View.GONE);
                ima.setVisibility(View.VISIBLE);
            }
        } else {
            margin.setVisibility(View.GONE);
            ima.setVisibility(View.VISIBLE);
        }
        ima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is hosted by the activity that AppManager reports as current. It
                // opens at the holder's position read at tap time, so the viewer starts on the
                // tapped picture.
                PicProgressDialog picDialog = new PicProgressDialog(AppManager.getAppManager().currentActivity(), imageItems, helper.getPosition(), new ImageDownAdapter.PhotoViewLongClickListener() {
                    @Override
                    public void onOnLongClickListener(View view, ImageItem imageItem) {
                        // FutureTarget.get blocks until the download finishes, so this work runs
                        // on a worker thread rather than the UI thread.
                        MyApplication.runOnWorkerThread(new Runnable() {
                            @Override
                            public void run() {
                                FutureTarget<File> target = Glide.with(MyApplication.getContext())
                                        .load(imageItem.path)
                                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                                try {
                                    File file = target.get();
                                    file.getAbsolutePath();
                                    Bitmap bm = BitmapFactory.decodeStream(new FileInputStream(file));
                                    // The image is inserted with an empty title and description.
                                    MediaStore.Images.Media.insertImage(MyApplication.getContext().getContentResolver(), bm, "", "");
                                    // The toast appears only after the insert returns.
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
                });
                picDialog.show();

            }
        });

    }
}
