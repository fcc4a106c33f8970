/*
 * Adapter that shows a list of picked images as rounded square thumbnails sized so four fit across
 * the screen. The constructor keeps the caller's list. onCreateViewHolder inflates one item layout
 * per row, and onBindViewHolder resizes the image view and loads the item's path into it.
 */
package com.cydavio.syrjys.prescribe.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.List;

public class DangAnImaAdapter extends RecyclerView.Adapter<DangAnImaAdapter.PhotosViewHolder> {

    /**
     * Kept by reference, so later changes to the caller's list show after a notify call.
     */
    private List<ImageItem> photoList;

    public DangAnImaAdapter(List<ImageItem> photoList) {
        this.photoList = photoList;
    }
    @Override
    public PhotosViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.item_photo_prescribe_layout1, parent, false);
        return new PhotosViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(PhotosViewHolder holder, int position) {
        holder.iv_photo.setTag(R.id.glide_image_tag,position);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.iv_photo.getLayoutParams();
        // Side is (device width − 75sp in px) / 4 with integer division. For example, 1080 px with
        // 75sp = 225 px gives 855 / 4 = 213 px. Height uses the same value to keep the cell
        // square.
        layoutParams.width = (Utils.getDeviceWidth(MyApplication.getContext()) - Utils.sp2px(MyApplication.getContext(), 75f)) / 4;
        layoutParams.height = (Utils.getDeviceWidth(MyApplication.getContext()) - Utils.sp2px(MyApplication.getContext(), 75f)) / 4;
        holder.iv_photo.setLayoutParams(layoutParams);
        ImageLoaderUtils.displayRound(MyApplication.getContext(), holder.iv_photo, photoList.get(position).path, 5);
    }

    @Override
    public int getItemCount() {
        // Returns the list size, and 0 when the list is empty.
        if (photoList.size()>0){
            return photoList.size();
        }
        return 0;
    }

    class PhotosViewHolder extends RecyclerView.ViewHolder{
        private ImageView iv_photo;
        public PhotosViewHolder(View itemView) {
            super(itemView);
            iv_photo = (ImageView)itemView.findViewById(R.id.iv_photo);
        }
    }
}
