/*
 * Shows a list of picked images as a three-column grid of rounded thumbnails, or a placeholder
 * image when the list is empty or null. newInstance stores the list in the arguments, onCreate
 * reads it back, and initView sets up the grid before calling refreshList, which creates the
 * adapter once and afterwards only notifies it. The adapter reads the fragment's imageList field
 * directly, so setImageList changes what the grid shows; it must run after initView, because
 * refreshList uses the views found there. Tapping a thumbnail opens a dialog over the whole list
 * at that image's position.
 */
package com.cydavio.syrjys.hospital.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.im.view.PicShowDialog;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NineImageFragment extends BaseFragment {

    private List<ImageItem> imageList;
    private ImageView iv_nothing;
    private RecyclerView rv_photos;
    private PhotosAdapter photosAdapter;

    /**
     * The list goes into the arguments as a Serializable, so it must itself implement Serializable
     * (an ArrayList does) or the cast throws ClassCastException.
     */
    public static NineImageFragment newInstance(List<ImageItem> imageList) {
        NineImageFragment fragment = new NineImageFragment();
        Bundle args = new Bundle();
        args.putSerializable("imageList", (Serializable) imageList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as when the fragment is built directly rather than through
        // newInstance, an empty list is used, so the grid starts empty and the placeholder shows.
        if (getArguments() != null) {
            imageList = (List<ImageItem>) getArguments().getSerializable("imageList");
        } else {
            imageList = new ArrayList<>();
        }
    }

    @Override
    public void initView() {
        iv_nothing = rootView.findViewById(R.id.iv_nothing);
        rv_photos = rootView.findViewById(R.id.rv_photos);
        // Three columns per row, so nine images fill three full rows and seven leave a last row
        // holding one image.
        rv_photos.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        refreshList();
    }

    private void refreshList() {
        // The adapter is attached to the grid only on the first call; later calls just make it
        // redraw every row from imageList.
        if (photosAdapter == null) {
            photosAdapter = new PhotosAdapter();
            rv_photos.setAdapter(photosAdapter);
        } else {
            photosAdapter.notifyDataSetChanged();
        }
        if (imageList != null && imageList.size() > 0) {
            iv_nothing.setVisibility(View.GONE);
            rv_photos.setVisibility(View.VISIBLE);
        } else {
            iv_nothing.setVisibility(View.VISIBLE);
            rv_photos.setVisibility(View.GONE);
        }
    }

    public void setImageList(List<ImageItem> imageList) {
        this.imageList = imageList;
        refreshList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nine_image;
    }

    @Override
    public void initData() {

    }

    class PhotosAdapter extends RecyclerView.Adapter<PhotosAdapter.PhotosViewHolder> {

        @Override
        public PhotosViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_photo_prescribe_layout, parent, false);
            return new PhotosViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PhotosViewHolder holder, int position) {
            // The bound position is stored on the image view so the click listener, set once per
            // holder in its constructor, can tell which item a recycled view shows now; for
            // example, the third cell carries position 2.
            holder.iv_photo.setTag(R.id.glide_image_tag, position);
            ImageLoaderUtils.displayRound(getContext(), holder.iv_photo, imageList.get(position).path, 2);
        }

        @Override
        public int getItemCount() {
            return imageList == null ? 0 : imageList.size();
        }

        class PhotosViewHolder extends RecyclerView.ViewHolder {

            private ImageView iv_photo;

            public PhotosViewHolder(View itemView) {
                super(itemView);
                iv_photo = itemView.findViewById(R.id.iv_photo);
                iv_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag(R.id.glide_image_tag);
                        PicShowDialog dialog = new PicShowDialog(getActivity(), imageList, position);
                        dialog.show();
                    }
                });
            }
        }
    }

}
