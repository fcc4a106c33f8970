/*
 * Shows image paths in a RecyclerView through ImageLoaderUtils.displayRound, one row per string in
 * the list. Tapping an image opens a PicShowDialog over every path in the list, starting at the
 * tapped one. The position travels from binding to the click through a view tag, because the click
 * listener is attached once, when the holder is created, and holders are reused for other
 * positions.
 */
package com.cydavio.syrjys.im.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.im.view.PicShowDialog;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    /**
     * Held by reference, so binding and the click handler both see the caller's current list.
     */
    private List<String> list;

    private Activity context;

    public ImageAdapter(Activity context, List<String> list) {
        this.list = list;
      this.context = context;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // Rewritten on every bind, so a recycled holder reports its current position rather than
        // the one it was created for.
        holder.imageView.setTag(R.id.glide_image_tag, position);
        ImageLoaderUtils.displayRound(context,holder.imageView,list.get(position),5);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = ((ImageView) itemView.findViewById(R.id.iv_image));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The whole list is converted on each tap, so the dialog receives every path.
                    // With paths a, b and c and the second one tapped, it gets three items and
                    // index 1.
                    List<ImageItem> items = new ArrayList<>();
                    for (String s : list) {
                        ImageItem item = new ImageItem();
                        item.path = s;
                        items.add(item);
                    }
                    new PicShowDialog(context,items,(int)view.getTag(R.id.glide_image_tag)).show();

                }
            });
        }
    }
}
