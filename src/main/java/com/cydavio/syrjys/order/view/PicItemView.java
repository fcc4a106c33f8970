/*
 * Renders one picture tile inflated from pic_item that acts either as the default add tile or as a
 * shown photo. In default mode, set by setDefault(true, …), the delete icon is hidden and the
 * label shows. Once setOnClick has installed the handler, a click on the tile opens a camera/album
 * chooser. In photo mode the delete icon sends this tile's PhotoBean and the given LinearLayout to
 * deletePic. The camera and album callbacks pass the parent cast to LinearLayout, so the tile has
 * to sit inside a LinearLayout by then.
 */
package com.cydavio.syrjys.order.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.order.bean.PhotoBean;

import java.io.File;

public class PicItemView extends FrameLayout {
    private LinearLayout linearLayout;
    private Context context;
    private ImageView imageView;
    private ImageView deleteView;
    private boolean isDefault;
    /**
     * Read only by the delete callback, which passes null if this was never set.
     */
    private PhotoBean photoBean;
    private StartCameraListener startCameraListener;


    public PhotoBean getPhotoBean() {
        return photoBean;
    }

    public void setPhotoBean(PhotoBean photoBean) {
        this.photoBean = photoBean;
    }

    /**
     * An empty path shows camare_default through an empty URL; any other path is loaded from the
     * file.
     */
    public void setImageViewUrl(File file) {
        if (TextUtils.isEmpty(file.getPath())) {
            ImageLoaderUtils.display(context, imageView, "", R.drawable.camare_default);
        } else {
            ImageLoaderUtils.display(context, imageView, file);
        }
    }

    public boolean isDefault() {
        return isDefault;
    }

    /**
     * The linearLayout passed here is what deletePic later receives, not this tile's parent.
     */
    public void setDefault(boolean aDefault, LinearLayout linearLayout) {
        isDefault = aDefault;
        if (aDefault) {
            deleteView.setVisibility(GONE);
            tv.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the label still takes its space in the layout.
            tv.setVisibility(INVISIBLE);

            deleteView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (startCameraListener != null) {
                        startCameraListener.deletePic(photoBean, linearLayout);
                    }
                }
            });

        }
    }

    public PicItemView(Context context) {
        this(context, null);
    }

    public PicItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Assigned in the three-argument constructor, which every constructor reaches, so setDefault
     * can use it once the view is built.
     */
    private TextView tv;

    public PicItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.pic_item, this);
        imageView = view.findViewById(R.id.pic_item);
        deleteView = view.findViewById(R.id.pic_item_delete);
        tv = view.findViewById(R.id.tianjiazhaopian);
    }

    /**
     * Clicks are ignored until this is called; after that only a default tile reacts, by opening
     * the chooser.
     */
    public void setOnClick() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDefault) {
                    showDialog();
                }
            }
        });
    }

    /**
     * 弹出选择拍照
     */
    public void showDialog() {
        final String[] stringItems = {"拍照", "相册"};
        final ActionSheetDialog dialog = new ActionSheetDialog(context, stringItems, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item 0 goes through the permission check in photo(); item 1 passes the parent
                // layout to the album callback.
                if (position == 0) {
                    photo();
                } else if (position == 1) {
                    if (startCameraListener != null) {
                        startCameraListener.onSelectPhotoAlbum((LinearLayout) PicItemView.this.getParent());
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
            // From API 23 writing needs a runtime grant; without it the grant is requested and no
            // file is made, so the user must choose again after granting. The cast needs an
            // Activity context, otherwise the ClassCastException is caught below and printed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //检测是否有写的权限
                int permission = ContextCompat.checkSelfPermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // 没有写的权限，去申请写的权限，会弹出对话框
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                            , 10086);
                } else {
                    writeSd();
                }
            } else {
                writeSd();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates PIC_PATH if missing and, only when storage is mounted, an empty .JPG named after the
     * current milliseconds, then hands it to the listener; exceptions propagate to photo().
     */
    private void writeSd() throws Exception {
        File filePath = null;
        String state = Environment.getExternalStorageState();
        String PIC_PATH = AppConstant.SAVE_MEDAR.PIC_PATH;
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File path = new File(PIC_PATH);
            if (!path.exists()) {
                path.mkdirs();
            }
            filePath = new File(PIC_PATH, System.currentTimeMillis() + ".JPG");
        }

        if (filePath != null && !filePath.exists()) {
            filePath.createNewFile();
            if (startCameraListener != null) {
                startCameraListener.onCameraListener(filePath, (LinearLayout) PicItemView.this.getParent());
            }
        }
    }

    public void setStartCameraListener(StartCameraListener startCameraListener, LinearLayout linearLayout) {
        this.startCameraListener = startCameraListener;
    }

    public interface StartCameraListener {
        void onCameraListener(File file, LinearLayout linearLayout);

        void onSelectPhotoAlbum(LinearLayout linearLayout);

        void deletePic(PhotoBean photoBean, LinearLayout linearLayout);
    }
}
