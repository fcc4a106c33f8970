/*
 * Shows a horizontally scrolling strip of photo tiles backed by mDatas. An entry with an empty URL
 * is drawn as the camera tile and opens a take-photo/album chooser, and any other entry opens
 * PhotoActivity. New photos arrive through addData(PhotoBean): BitmapCompress compresses the file,
 * and on success successListener inserts the saved bean at index, so added photos keep their order
 * ahead of the camera tile. Capturing and album picking go to the host's StartCameraListener,
 * which gets this view along with the request. getDatas returns copies of the real photos only.
 */
package com.cydavio.syrjys.order.view;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.BitmapCompress;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.order.bean.PhotoBean;
import com.cydavio.syrjys.order.ui.PhotoActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class HorizontalPhotoView extends FrameLayout implements BitmapCompress.OnCompressSuccessListener {

    private RecyclerView recyclerView;

    private MyAdapter adapter;

    private Context context;

    /**
     * Backing list of the adapter, which reads it directly, so every change here is followed by
     * notifyDataSetChanged.
     */
    private LinkedList<PhotoBean> mDatas = new LinkedList<>();

    private StartCameraListener startCameraListener;


    /**
     * Appends an entry with an empty URL, which onBindViewHolder draws as the camera tile; being
     * last, it stays after photos inserted at index. Relies on the constructor having created
     * adapter.
     */
    public void addFirstCamera(){
        PhotoBean bean = new PhotoBean();
        bean.setUrl("");
        mDatas.addLast(bean);
        adapter.notifyDataSetChanged();
    }
    /**
     * Appends the beans as given, without compression and without moving index, so when called
     * after addFirstCamera they land after the camera tile.
     */
    public void addData(LinkedList<PhotoBean> list){
        mDatas.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * photoBean holds the bean waiting for compression to finish; index is the slot for the next
     * compressed photo, i.e. the count of photos inserted ahead of the camera tile.
     */
    private PhotoBean photoBean;
    private int index = 0;

    /**
     * Inserts the pending bean at index and advances it, so photos keep the order they were added:
     * starting from [camera] with index 0, two successes give [p1, p2, camera] with index 2.
     */
    @Override
    public void successListener(String url) {
        if(photoBean!=null){
            mDatas.add(index,photoBean);
            index++;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The bean is stored before compression starts so the success callback can insert it; a second
     * call before that callback replaces the stored bean.
     */
    public void addData(PhotoBean bean){
        photoBean = bean;
        BitmapCompress compress = new BitmapCompress();
        compress.setOnCompressSuccessListener(this);
        compress.compressFile(bean.getUrl());
    }

    /**
     * Removes by adapter position without touching index; the delete button handler adjusts index
     * after calling this.
     */
    public void removeData(int position){
        mDatas.remove(position);
        adapter.notifyDataSetChanged();
    }


    public HorizontalPhotoView(Context context) {
        this(context, null);
    }
    public HorizontalPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * Inflates view_horizontal_photo into this layout and attaches a horizontal
     * LinearLayoutManager and the adapter, so adapter exists before any add method can run.
     */
    public HorizontalPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_horizontal_photo, this);
        recyclerView = view.findViewById(R.id.image_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
    }


    /**
     * Builds new beans holding only the delete flag and URL of each entry, then drops those with
     * an empty URL: [p1, p2, camera] yields copies of p1 and p2, and changing them leaves the
     * strip as it is.
     */
    public List<PhotoBean> getDatas(){
        LinkedList<PhotoBean> datas = new LinkedList<>();
        for(int i=0;i<mDatas.size();i++){
            PhotoBean photoBean = new PhotoBean();
            photoBean.setDelete(mDatas.get(i).isDelete());
            photoBean.setUrl(mDatas.get(i).getUrl());
            datas.add(photoBean);
        }
        Iterator<PhotoBean> iterator = datas.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getUrl().equals("")) {
                iterator.remove();
            }
        }
        return datas;
    }


    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder>{
        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.maintenance_details_image_item, null));
        }
        @Override
        public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
            // Captured as final so the click handler below chooses between chooser and viewer from
            // the URL at bind time.
            final String photoUrl = mDatas.get(position).getUrl();
            if (photoUrl.equals("")) {
                Picasso.get().load(R.drawable.camare_default).into(myViewHolder.imageView);
                myViewHolder.deleteBtn.setVisibility(GONE);
            } else {
                if (!photoUrl.equals("") && photoUrl.length() > 0) {
                    // Only http: and https: prefixes are loaded over the network with default_png
                    // as placeholder and error image; anything else is read as a local file path.
                    if (photoUrl.startsWith("http:") || photoUrl.startsWith("https:")) {
                        Picasso.get().load(photoUrl).placeholder(R.drawable.default_png)//加载过程中显示的图片
                                .error(R.drawable.default_png).into(myViewHolder.imageView);
                    } else {
                        File file = new File(photoUrl);
                        Picasso.get().load(file).error(R.drawable.default_png).into(myViewHolder.imageView);
                    }
                } else {
                    Picasso.get().load(R.drawable.default_png).into(myViewHolder.imageView);
                }

                // The delete button appears only for photos whose bean has the delete flag set;
                // the camera tile always hides it.
                if(mDatas.get(position).isDelete()){
                    myViewHolder.deleteBtn.setVisibility(VISIBLE);
                }else{
                    myViewHolder.deleteBtn.setVisibility(GONE);
                }
            }
            myViewHolder.imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (photoUrl.equals("")) {
                        showDialog();
                    } else {
                        // Sends the whole list under "list" and the tapped position under "ID";
                        // the camera entry is in that list too, so positions match mDatas.
                        Intent intent = new Intent(context, PhotoActivity.class);
                        intent.putExtra("list", mDatas);
                        intent.putExtra("ID", position);
                        context.startActivity(intent);
                    }
                }
            });

            myViewHolder.deleteBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A delete in front of index lowers it by one, so it stays at the same
                    // insertion point used by successListener.
                    removeData(position);
                    if (position < index) {
                        index--;
                    }
                }
            });



        }
        @Override
        public int getItemCount() {
            return mDatas.size();
        }
        class MyViewHolder extends RecyclerView.ViewHolder{
            ImageView imageView;
            Button deleteBtn;
            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.maintenance_details_imag);
                deleteBtn = itemView.findViewById(R.id.item_grida_bt);

            }
        }
    }


    /**
     * onCameraListener receives a freshly created empty file and onSelectPhotoAlbum an album
     * request; both get this view so the host knows which strip the result belongs to.
     */
    public interface StartCameraListener {
        void onCameraListener(File file, HorizontalPhotoView horizontalPhoto);
        void onSelectPhotoAlbum(HorizontalPhotoView horizontalPhoto);
    }


    /**
     * 弹出选择拍照
     */
    public void showDialog() {
        // Item 0 makes a file through photo(); item 1 goes to the listener's album callback; the
        // dialog is dismissed after either.
        final String[] stringItems = {"拍照", "相册"};
        final ActionSheetDialog dialog = new ActionSheetDialog(context, stringItems, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    photo();
                } else if (position == 1) {
                    if (startCameraListener != null) {
                        startCameraListener.onSelectPhotoAlbum(HorizontalPhotoView.this);
                    }
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 调用照相机返回图片文件
     *
     */
    public void photo() {
        try {
            File filePath = null;
            // A file is made only when external storage reports MEDIA_MOUNTED; otherwise filePath
            // stays null and the listener is not called.
            String state = Environment.getExternalStorageState();
            String PIC_PATH = AppConstant.SAVE_MEDAR.PIC_PATH;
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                File path = new File(PIC_PATH);
                if (!path.exists()) {
                    path.mkdirs();
                }
                // Names the file after the current time in milliseconds: a reading of 123456 gives
                // 123456.JPG under PIC_PATH.
                filePath = new File(PIC_PATH, System.currentTimeMillis() + ".JPG");
            }
            if (filePath != null && !filePath.exists()) {
                // The empty file exists before the listener hears of it; an exception here is
                // caught below and printed, and no callback follows.
                filePath.createNewFile();
                if (startCameraListener != null) {
                    startCameraListener.onCameraListener(filePath, HorizontalPhotoView.this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * With no listener set, the camera choice still creates the empty file but nothing is told of
     * it, and the album choice does nothing.
     */
    public void setStartCameraListener(StartCameraListener startCameraListener) {
        this.startCameraListener = startCameraListener;
    }

}
