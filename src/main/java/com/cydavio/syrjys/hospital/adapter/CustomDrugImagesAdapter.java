/*
 * Shows one image per string in the given list, each loaded by ImageLoaderUtils into a single
 * ImageView row. The context given to the constructor is used for every load. setHealthProImg
 * swaps the list and redraws all rows.
 */
package com.cydavio.syrjys.hospital.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.syrjys.R;

import java.util.List;

public class CustomDrugImagesAdapter extends RecyclerView.Adapter<CustomDrugImagesAdapter.Holder> {
    /**
     * Kept by reference as given. getItemCount calls size() on it, so it must not be null.
     */
    private List<String> healthProImg;
    private Context mContext;

    public CustomDrugImagesAdapter(Context context, List<String> asList) {
        healthProImg = asList;
        mContext = context;
    }

    public void setHealthProImg(List<String> healthProImg) {
        this.healthProImg = healthProImg;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_customdrug_image_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Uses the context passed to the constructor rather than the view's own context.
        ImageLoaderUtils.display(mContext, holder.iv_image, healthProImg.get(position));
    }

    @Override
    public int getItemCount() {
        return healthProImg.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        public ImageView iv_image;

        public Holder(View view) {
            super(view);
            iv_image = view.findViewById(R.id.iv_image);
        }
    }
}
