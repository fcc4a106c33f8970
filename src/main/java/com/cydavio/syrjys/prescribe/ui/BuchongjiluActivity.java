/*
 * Screen for writing a supplementary record for one patient: three text inputs for symptom,
 * diagnosis and treatment, up to nine photos and a date, all sent to the server by one POST. The
 * save click first compresses every photo whose path lacks the server upload folder on a worker
 * thread, then upLoadHeadImg sends those files one per request in a recursive chain. Each returned
 * URL lands in imgUrls, and save() finally merges them with the server paths already in the
 * adapter's list into picInfo. The adapter's photoList, imgUrls, uploadIndex and the year, month
 * and day fields are the state these steps share.
 */
package com.cydavio.syrjys.prescribe.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.permissions.PermissionListener;
import com.cydavio.mylibrary.permissions.PermissionsUtil;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.common.view.ShareDialog4;
import com.cydavio.syrjys.hospital.bean.PatientManageBean;
import com.cydavio.syrjys.order.PermissionManager;
import com.cydavio.syrjys.personal.view.LoadingView;
import com.cydavio.syrjys.prescribe.bean.BuChongJiLuBean;
import com.cydavio.syrjys.view.InputWithCounterView;
import com.cydavio.syrjys.widgets.AskDialog;
import com.cydavio.syrjys.widgets.OvImageview;
import com.cydavio.syrjys.widgets.SelectTimeDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.nanchen.compresshelper.CompressHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads these intent extras: "patientsBean" (required), "fileTime", "fileId", "symptom",
 * "diagnostic", "treatment" and "picInfo". A non-empty "fileId" makes save send an "id" so the
 * server edits that record rather than adding one.
 */
public class BuchongjiluActivity extends BaseActivity {
    private InputWithCounterView editZhengzhuangmiaoshu;
    private InputWithCounterView editZhenduan;
    private InputWithCounterView editZhiliao;
    /**
     * Set once in initView from the "patientsBean" extra and read again by save for the patient
     * id. The code below dereferences it without a null check, so callers must always pass it.
     */
    private PatientManageBean.PatientsBean mPatientsBean;
    private String ageText;
    private TextView baocun;

    private RecyclerView recyclerView;
    /**
     * Request code for the picker opened straight into the camera. onActivityResult appends its
     * result to the current photos, while the gallery launch uses the literal code 1 and replaces
     * them.
     */
    private static int Request_Take_Photo = 9002;
    private static final int REQUEST_WRITE = 10001;
    private static final int CHOOSE_IMG = 10002;
    private PermissionManager permissionManager;
    /**
     * Server URLs from successful uploads, in upload order. save pairs them with the local photos
     * in list order, and a non-empty list also makes the back handlers ask before leaving. Photos
     * that were picked but not yet uploaded are not counted here.
     */
    private List<String> imgUrls = new ArrayList<>();
    /**
     * Upload progress as text, built from the fraction times 100 in uploadProgress.
     */
    private String loadProgress;
    /**
     * Starts at 0 as a field default. It is the index into the compressed file list being
     * uploaded, and it is also used as the RecyclerView child index to find the cell whose overlay
     * shows progress or failure.
     */
    private int uploadIndex;
    private RelativeLayout title;
    private ImageView imageLeft;
    private View line2;
    private TextView time;
    /**
     * One-based month, unlike Calendar.MONTH. Together with year and day it starts as today or as
     * the "fileTime" extra, changes when a date is picked, and is formatted into fileTime by save.
     */
    private int year;
    private int month;
    private int day;
    private PhotosAdapter photosAdapter;
    private ArrayList<String> imageList;

    @Override
    public int getLayoutId() {
        return R.layout.buchongjilulayout;
    }

    @Override
    public void initView() {
        // Must run before the age and name text below, which read fields of this bean.
        mPatientsBean = (PatientManageBean.PatientsBean) getIntent().getSerializableExtra("patientsBean");
        initImagePicker();
        permissionManager = new PermissionManager(this);
        TextView name = findViewById(R.id.name);
        // Example: age 3 with ageMonth 5 gives "3岁 5月". An empty or null ageMonth gives just "3岁".
        if (!TextUtils.isEmpty(mPatientsBean.getAgeMonth())) {
            ageText = mPatientsBean.getAge() + "岁 " + mPatientsBean.getAgeMonth() + "月";
        } else {
            ageText = mPatientsBean.getAge() + "岁";
        }
        name.setText("患者信息     " + mPatientsBean.getPatientName() + "     " + mPatientsBean.getPatientSex() + "     " + ageText);
        baocun = findViewById(R.id.save);
        recyclerView = findViewById(R.id.photo);

        title = findViewById(R.id.title);
        imageLeft = findViewById(R.id.image_left);
        line2 = findViewById(R.id.line2);
        editZhengzhuangmiaoshu = findViewById(R.id.edit_zhengzhuangmiaoshu);
        editZhenduan = findViewById(R.id.edit_zhenduan);
        time = findViewById(R.id.time);
        editZhiliao = findViewById(R.id.edit_zhiliao);
        imageLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Leaving asks for confirmation when any of the three inputs has text or any
                // upload has returned a URL. The dialog's right button finishes the activity, and
                // with nothing entered the activity finishes at once.
                if (editZhenduan.getContent().length() > 0 || editZhengzhuangmiaoshu.getContent().length() > 0 || editZhiliao.getContent().length() > 0 || imgUrls.size() > 0) {
                    AskDialog dialog = new AskDialog.Builder().title("返回后，您的记录将不会保存").leftBtnText("取消").rightBtnText("确认返回").setLine_IsShow(false).rightClickListener(new AskDialog.OnRightClickListener() {
                        @Override
                        public void onClick() {
                            finish();
                        }
                    }).build();
                    dialog.show(getSupportFragmentManager());
                } else {
                    finish();
                }
            }
        });
        TextView genggaishijian = findViewById(R.id.genggaishijian);
        // Calendar.MONTH counts from 0, so 1 is added to match the one-based month that the date
        // dialog and save use.
        final Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // A missing extra reads as 0, which keeps today. Any other value replaces year, month and
        // day, each parsed from its own TimeUtil pattern.
        long starttime = getIntent().getLongExtra("fileTime", 0);
        if (starttime != 0) {
            year = Integer.parseInt(TimeUtil.formatData("yyyy", starttime));
            month = Integer.parseInt(TimeUtil.formatData("M", starttime));
            day = Integer.parseInt(TimeUtil.formatData("d", starttime));
        }
        LogUtils.e("year = " + year + "month=" + month + "day=" + day);
        // Months and days below 10 show here without a leading zero. save pads them when it builds
        // the timestamp string.
        time.setText("添加时间     " + year + "-" + month + "-" + day);

        baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no photos the request is sent at once. Otherwise the photo work runs first
                // and save is reached only at the end of the upload chain.
                if (photosAdapter.photoList != null && photosAdapter.photoList.size() != 0) {
                    // compressToFile decodes and rewrites every image, so the loop runs on the
                    // worker thread and not on the UI thread.
                    MyApplication.runOnWorkerThread(new Runnable() {
                        @Override
                        public void run() {
                            List<File> imgs = new ArrayList<File>();
                            for (ImageItem item : photosAdapter.photoList) {
                                // only local images still need uploading
                                if (!item.path.contains("/uploadFiles/drugPhoto/")) {
                                    File file = compressImage(item.path);
                                    imgs.add(file);
                                }
                            }
                            // When every photo already carries a server path there is nothing to
                            // upload, and save builds picInfo from those paths alone.
                            if (imgs.size() > 0)
                                upLoadHeadImg(imgs);
                            else
                                save();
                        }
                    });

                } else {
                    save();
                }
            }
        });

        genggaishijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the date currently held. onSelect stores the chosen parts
                // and shows the dialog's own formatted string instead of rebuilding the label.
                SelectTimeDialog selectTimeDialog = new SelectTimeDialog(mContext, year, month, day);
                selectTimeDialog.show();
                selectTimeDialog.setOnSelectTime(new SelectTimeDialog.OnSelectTime() {
                    @Override
                    public void onSelect(String timeStr, int year_, int month_, int day_) {
                        time.setText(timeStr);
                        year = year_;
                        month = month_;
                        day = day_;
                    }
                });
            }
        });
        // initRecyclerView creates photosAdapter. refreshList and the save click read
        // photosAdapter.photoList, so they need the adapter to exist first.
        initTextChangeListener();
        initRecyclerView();
    }

    @Override
    public void onBackPressed() {
        // Same confirmation rule as the title bar's back arrow. With nothing to lose it falls
        // through to the default back handling.
        if (editZhenduan.getContent().length() > 0 || editZhengzhuangmiaoshu.getContent().length() > 0 || editZhiliao.getContent().length() > 0 || imgUrls.size() > 0) {
            AskDialog dialog = new AskDialog.Builder().title("返回后，您的记录将不会保存").leftBtnText("取消").rightBtnText("确认返回").setLine_IsShow(false).rightClickListener(new AskDialog.OnRightClickListener() {
                @Override
                public void onClick() {
                    finish();
                }
            }).build();
            dialog.show(getSupportFragmentManager());
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The picker is configured as a shared singleton: several photos can be picked per trip,
     * nothing is cropped, and at most 9 are picked, matching the adapter's cap of nine cells.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(true);//多选
        imagePicker.setCrop(false);
        imagePicker.setSelectLimit(9);
    }

    /**
     * Returns the compressed copy as a File. upLoadHeadImg deletes each copy after its upload
     * succeeds, and a copy whose upload fails stays in the cache directory.
     */
    private File compressImage(String path) {
        // Writes a JPEG copy at quality 80 into the app's private cache directory. The file name
        // carries the current time in milliseconds, so repeated compressions do not share a name.
        return new CompressHelper.Builder(mContext)
                .setQuality(80)
                .setFileName("kaifang_" + System.currentTimeMillis())
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(mContext.getCacheDir().getAbsolutePath())
                .build()
                .compressToFile(new File(path));
    }

    /**
     * Each of the three listeners recolours the save button from the new text of its own field
     * plus getContent of the other two. It uses the red-backed drawable when any field has text
     * and the grey one otherwise. Photos are not considered here, whereas refreshList counts them.
     */
    private void initTextChangeListener() {
        editZhengzhuangmiaoshu.setOnTextChangeListener(new InputWithCounterView.OnTextChangerListener() {
            @Override
            public void onTextChnage(String content) {
                if (content.length() > 0 || editZhenduan.getContent().length() > 0 || editZhiliao.getContent().length() > 0) {
                    baocun.setBackgroundResource(R.drawable.radius_2_bg_c92b31);
                } else {
                    baocun.setBackgroundResource(R.drawable.radius_2_bg_c7c7c7);
                }
            }
        });
        editZhenduan.setOnTextChangeListener(new InputWithCounterView.OnTextChangerListener() {
            @Override
            public void onTextChnage(String content) {
                if (content.length() > 0 || editZhengzhuangmiaoshu.getContent().length() > 0 || editZhiliao.getContent().length() > 0) {
                    baocun.setBackgroundResource(R.drawable.radius_2_bg_c92b31);
                } else {
                    baocun.setBackgroundResource(R.drawable.radius_2_bg_c7c7c7);
                }
            }
        });
        editZhiliao.setOnTextChangeListener(new InputWithCounterView.OnTextChangerListener() {
            @Override
            public void onTextChnage(String content) {
                if (content.length() > 0 || editZhengzhuangmiaoshu.getContent().length() > 0 || editZhenduan.getContent().length() > 0) {
                    baocun.setBackgroundResource(R.drawable.radius_2_bg_c92b31);
                } else {
                    baocun.setBackgroundResource(R.drawable.radius_2_bg_c7c7c7);
                }
            }
        });
    }

    /**
     * Pre-fills the screen when an existing record is opened. picInfo is split on commas into
     * ImageItems holding the stored paths. String.split drops trailing empty strings, so "a,b," as
     * written by save gives two items, not three.
     */
    @Override
    public void initData() {
        String symptom = getIntent().getStringExtra("symptom");
        editZhengzhuangmiaoshu.setContent(symptom);
        String diagnostic = getIntent().getStringExtra("diagnostic");
        editZhenduan.setContent(diagnostic);
        String treatment = getIntent().getStringExtra("treatment");
        editZhiliao.setContent(treatment);
        String picInfo = getIntent().getStringExtra("picInfo");
        if (!TextUtils.isEmpty(picInfo)) {
            String[] sourceStrArray = picInfo.split(",");
            List<ImageItem> sourceList = new ArrayList<>();
            for (String picPath : sourceStrArray) {
                ImageItem item = new ImageItem();
                item.setPath(picPath);
                sourceList.add(item);
            }
            refreshList(sourceList);
        }
    }

    /**
     * Four photo cells per row. The adapter starts with an empty list, so at first only the add
     * cell shows.
     */
    public void initRecyclerView() {
        imageList = new ArrayList<>();
        imageList.add("");
        photosAdapter = new PhotosAdapter(new ArrayList<ImageItem>());
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(photosAdapter);
    }

    /**
     * Replaces the adapter's list rather than merging into it, then recolours the save button.
     * Unlike the text listeners, a non-empty photo list alone is enough for the active colour
     * here.
     */
    private void refreshList(List<ImageItem> imageItemList) {
        photosAdapter.setImageData(imageItemList);
        if (editZhiliao.getContent().length() > 0 || editZhengzhuangmiaoshu.getContent().length() > 0 || editZhenduan.getContent().length() > 0 || photosAdapter.photoList.size() > 0) {
            baocun.setBackgroundResource(R.drawable.radius_2_bg_c92b31);
        } else {
            baocun.setBackgroundResource(R.drawable.radius_2_bg_c7c7c7);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_WRITE:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    writeToSdCard();
                }
                break;
        }
    }

    /**
     * Creates the picture folder under AppConstant.SAVE_MEDAR.PIC_PATH when it does not exist. It
     * returns a File named by the current milliseconds plus ".JPG" and does not create that file
     * itself.
     */
    private File writeToSdCard() {
        File imagePathDir = new File(AppConstant.SAVE_MEDAR.PIC_PATH);
        if (!imagePathDir.exists()) {
            imagePathDir.mkdirs();
        }
        return new File(AppConstant.SAVE_MEDAR.PIC_PATH, System.currentTimeMillis() + ".JPG");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                if (data != null) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    if (images.size() > 0) {
                        refreshList(images);
                    }
                }
            }
        } else if (requestCode == Request_Take_Photo) {
            if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                if (data != null) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    if (images.size() > 0) {
                        // addAll changes the adapter's current list in place. refreshList then
                        // hands back the same list, so the change reaches the grid through
                        // notifyDataSetChanged.
                        List<ImageItem> photos = photosAdapter.photoList;
                        photos.addAll(images);
                        refreshList(photos);
                    }
                }
            }
        } else if (requestCode == PhotoPreViewActivity.Photo_Preview_Request) {
            if (resultCode == RESULT_OK) {
                List<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("imageList");
                refreshList(images);
            }
        }
    }

    /**
     * Grid adapter that shows the photos followed by one add cell while there are fewer than nine.
     * Example: 3 photos give 4 items with the add cell at position 3, and 9 photos give 9 items
     * with no add cell.
     */
    class PhotosAdapter extends RecyclerView.Adapter<PhotosAdapter.PhotosViewHolder> {

        /**
         * View type of the trailing add cell, which shows the upload drawable in place of a photo.
         */
        private static final int Photo_Type_Bt = 1;
        private static final int Photo_Type_Iv = 2;
        /**
         * Assigned wholesale by setImageData, which stores the list it is given. The activity
         * reads and mutates it directly for uploading, saving and launching the picker.
         */
        private List<ImageItem> photoList;



        public PhotosAdapter(List<ImageItem> photoList) {
            this.photoList = photoList;

        }

        @Override
        public PhotosViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_photo_prescribe_layout1, parent, false);
            return new PhotosViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final PhotosViewHolder holder, final int position) {
            // The bound position is kept as a tag so the click listener made in the holder's
            // constructor can find out which cell it is on.
            holder.iv_photo.setTag(R.id.glide_image_tag, position);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.iv_photo.getLayoutParams();
            // The cell is square, with a side of (device width minus sp2px(75)) / 4. The same
            // params object is set on the progress overlay so that it covers the photo exactly.
            layoutParams.width = (Utils.getDeviceWidth(mContext) - Utils.sp2px(mContext, 75)) / 4;
            layoutParams.height = (Utils.getDeviceWidth(mContext) - Utils.sp2px(mContext, 75)) / 4;
            holder.iv_photo.setLayoutParams(layoutParams);
            holder.iv_load_bg.setLayoutParams(layoutParams);

            int itemViewType = getItemViewType(position);
            switch (itemViewType) {
                case Photo_Type_Bt:
                    holder.iv_photo.setImageResource(R.drawable.shangchuanzhaopian);
                    break;
                case Photo_Type_Iv:
                    // Loads either a local file path or a stored server path with rounded corners
                    // of radius 5.
                    ImageLoaderUtils.displayRound(mContext, holder.iv_photo, photoList.get(position).path, 5);
                    break;
            }


        }

        @Override
        public int getItemViewType(int position) {

            // The add cell sits only at index photoList.size(), and only while fewer than 9 photos
            // exist.
            if (photoList.size() < 9 && position == photoList.size()) {
                return Photo_Type_Bt;
            }
            return Photo_Type_Iv;
        }

        @Override
        public int getItemCount() {

            // Caps the grid at nine cells. Below that, one extra cell is left for the add button.
            if (photoList.size() > 8) {
                return 9;
            }
            return photoList.size() + 1;
        }

        class PhotosViewHolder extends RecyclerView.ViewHolder {

            private OvImageview iv_photo;
            private LoadingView iv_load_bg;

            public PhotosViewHolder(View itemView) {
                super(itemView);
                iv_photo = itemView.findViewById(R.id.iv_photo);
                iv_load_bg = itemView.findViewById(R.id.iv_load_bg);
                iv_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The add cell opens the camera/gallery chooser. Any photo opens the
                        // preview with the whole list and its position, and the edited list
                        // returns through onActivityResult under
                        // PhotoPreViewActivity.Photo_Preview_Request.
                        int position = (int) view.getTag(R.id.glide_image_tag);
                        if (photoList.size() < 9 && position == photoList.size()) {
                            showDialog();
                        } else {
                            PhotoPreViewActivity.startActivityForResult(BuchongjiluActivity.this, photoList, position, "处方预览");
                        }
                    }
                });
            }
        }


        /**
         * Keeps the caller's list object rather than a copy, then redraws every cell.
         */
        public void setImageData(List<ImageItem> imageItems) {
            photoList = imageItems;
            notifyDataSetChanged();
        }


    }

    /**
     * One step of the upload chain. Each success deletes the uploaded copy, advances uploadIndex
     * and calls this method again. Once uploadIndex passes the last file, save runs. Example with
     * 2 files: index 0 uploads, then index 1, then 2 > 1 calls save. A failure stops the chain
     * without calling save and leaves uploadIndex where it was.
     */
    private void upLoadHeadImg(final List<File> ppFiles) {
        if (uploadIndex > ppFiles.size() - 1) {
            save();
            return;
        }
        //多文件上传统一使用集合处理
        List<File> fileList = new ArrayList<>();
        // Only the file at uploadIndex goes into this request, so each photo gets its own request
        // and its own response URL.
        fileList.add(ppFiles.get(uploadIndex));

        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        params.put("dirName", "drugPhoto");
        // Both the map returned by ParamsSignUtils.getParamsSign and the unsigned map are attached
        // to the request.
        Map<String, String> param = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.PHOTO_KF_IMG2)
                .params(param)
                .params(params)
                .addFileParams("multipartFiles", fileList)  //多文件上传
                .tag(this)
                .execute(new JsonCallback<BaseResponse<CommStringBean>>() {
                    @Override
                    public void uploadProgress(Progress progress) {
                        super.uploadProgress(progress);
                        // The overlay is looked up by RecyclerView child index, which is the same
                        // number as the index into the compressed file list.
                        final LoadingView loadingView = (LoadingView) recyclerView.getChildAt(uploadIndex).findViewById(R.id.iv_load_bg);
                        // Example: a fraction of 1.0 gives "100.0", which substring(0, 3) trims to
                        // "100" and shows as "100%". The shortest possible text, "0.0" for a
                        // fraction of 0, still has the three characters that substring needs.
                        loadProgress = progress.fraction * 100 + "";
                        loadingView.showLoading();
                        loadingView.setVisibility(View.VISIBLE);
                        loadingView.setText(loadProgress.substring(0, 3) + "%");
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        // Only respCode 1001 continues the chain. Any other code stops here and
                        // shows the fail state on the cell.
                        if (response.body().respCode == 1001) {
                            // An empty or missing result adds no URL, so imgUrls can end up
                            // shorter than the number of uploaded files. save then leaves out the
                            // local photos that lack a URL.
                            CommStringBean data = response.body().data;
                            if (data != null && !TextUtils.isEmpty(data.getResult())) {
                                imgUrls.add(data.getResult());
                            }
                            final LoadingView loadingView = (LoadingView) recyclerView.getChildAt(uploadIndex).findViewById(R.id.iv_load_bg);
                            loadingView.setVisibility(View.GONE);
                            ppFiles.get(uploadIndex).delete();
                            uploadIndex++;
                            upLoadHeadImg(ppFiles);
                        } else {
                            final LoadingView loadingView = (LoadingView) recyclerView.getChildAt(uploadIndex).findViewById(R.id.iv_load_bg);
                            loadingView.showFail();
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.setText("上传失败");
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<CommStringBean>> response) {
                        // A transport or parse error shows the same failed state as a non-1001
                        // code. The chain stops, and the user has to tap save again.
                        super.onFinish();
                        final LoadingView loadingView = (LoadingView) recyclerView.getChildAt(uploadIndex).findViewById(R.id.iv_load_bg);
                        loadingView.showFail();
                        loadingView.setVisibility(View.VISIBLE);
                        loadingView.setText("上传失败");

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Two gates. With all three texts empty, at least one photo is needed. With any text present,
     * no field may exceed its input's getMaxLength.
     */
    private void save() {
        if (editZhiliao.getContent().length() <= 0 && editZhengzhuangmiaoshu.getContent().length() <= 0 && editZhenduan.getContent().length() <= 0) {
            if (photosAdapter.photoList == null || photosAdapter.photoList.size() == 0) {
                ToastUitl.showCenter("本页中至少填写一项或上传照片");
                return;
            }
        } else {
            if (editZhiliao.getContent().length() > editZhiliao.getMaxLength() || editZhengzhuangmiaoshu.getContent().length() > editZhengzhuangmiaoshu.getMaxLength() ||
                    editZhenduan.getContent().length() > editZhenduan.getMaxLength()) {
                ToastUitl.showShort("已超过最大字数");
                return;
            }
        }
        // A non-empty "fileId" makes the server update that record. Without it a new record is
        // created.
        String id = getIntent().getStringExtra("fileId");
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(id)) {
            params.put("id", getIntent().getStringExtra("fileId"));
        }
        params.put("doctorId", SPUtils.getSharedStringData(BuchongjiluActivity.this, "id"));
        params.put("patientId", mPatientsBean.getPatientId());
        try {
            // Tab characters are stripped from all three texts before they are sent.
            params.put("symptomDescribe", editZhengzhuangmiaoshu.getContent().replaceAll("\t", ""));
            params.put("diagnostic", editZhenduan.getContent().replaceAll("\t", ""));
            params.put("treatmentPlan", editZhiliao.getContent().replaceAll("\t", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // picInfo is sent when an upload returned a url or an existing record is being edited.
        if (imgUrls.size() > 0 || !TextUtils.isEmpty(id)) {
            StringBuilder builder = new StringBuilder();
            // Walks the photos in order. Example: a local A, a server path S and a local B, with
            // imgUrls holding u1 and u2, give "u1,S,u2," with a trailing comma, which initData's
            // split tolerates.
            int urlIndex = 0;
            // local images take the uploaded urls in order, server images keep their path
            for (ImageItem item : photosAdapter.photoList) {
                if (!item.path.contains("/uploadFiles/drugPhoto/")) {
                    if (urlIndex < imgUrls.size()) {
                        builder.append(imgUrls.get(urlIndex)).append(",");
                        urlIndex++;
                    }
                } else {
                    builder.append(item.path).append(",");
                }
            }
            params.put("picInfo", builder.toString());
        }
        // Zero-pads the month and day and fixes the time at noon. Example: month 3 and day 7
        // become "-03-07 12:00:00". The result is sent as whole seconds.
        params.put("fileTime", StringToTimestamp(year + "-" + (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day) + " 12:00:00").toString());
        // The signature is computed over params after every field is set. The three texts are then
        // written again into the signed map, and both maps go out with the request.
        Map<String, String> parameMap = ParamsSignUtils.getParamsSign(params);
        try {
            parameMap.put("symptomDescribe", editZhengzhuangmiaoshu.getContent().replaceAll("\t", ""));
            parameMap.put("diagnostic", editZhenduan.getContent().replaceAll("\t", ""));
            parameMap.put("treatmentPlan", editZhiliao.getContent().replaceAll("\t", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGo.<BaseResponse<BuChongJiLuBean>>post(AppConstant.URL.ADDSUPPLEMENTFIELS)
                .params(parameMap)
                .params(params)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<BuChongJiLuBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<BuChongJiLuBean>> response) {
                        // The saved record's id is returned to the caller under "result" with
                        // result code 222. Any open BuchongjiluXiangQingActivity is closed before
                        // this screen finishes.
                        String id = response.body().data.getResult();
                        ToastUitl.showShort("补充记录已保存");
                        Intent intent = new Intent();
                        setResult(222, intent.putExtra("result", id));
                        if (AppManager.getAppManager().isOpenActivity(BuchongjiluXiangQingActivity.class)) {
                            AppManager.getAppManager().finishActivity(BuchongjiluXiangQingActivity.class);
                        }
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Timestamp.valueOf parses "yyyy-mm-dd hh:mm:ss" in the device's default time zone, and the
     * milliseconds divided by 1000 give seconds. The cast to int narrows that long to 32 bits. Any
     * parse failure is caught and returns 0.
     */
    public Integer StringToTimestamp(String time) {
        int times = 0;
        try {
            java.sql.Timestamp ts = java.sql.Timestamp.valueOf(time);
            times = (int) (ts.getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return times;
    }

    /***
     * @description: 拍照或从相册选择的对话框
     */
    public void showDialog() {
        // The index clicked in this array picks the branch below: 0 for the camera, 1 for the
        // gallery.
        String[] str = {"拍照", "从相册选择"};
        final ShareDialog4 dialog = new ShareDialog4(mContext, str);
        dialog.show();
        dialog.setOnClickListener(new ShareDialog4.OnClickMode() {
            @Override
            public void click(int i) {
                switch (i) {
                    case 0://拍照

                        // When Utils.afterM() is true, permissions are checked at run time. With
                        // both CAMERA and WRITE_EXTERNAL_STORAGE held the camera opens at once.
                        // Otherwise CAMERA is requested first and, once granted, storage is
                        // requested, and only after both does the camera open. A denial at either
                        // step does nothing.
                        if (Utils.afterM()) {
                            if (PermissionsUtil.hasPermission(mContext, Manifest.permission.CAMERA) && PermissionsUtil.hasPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                Intent intent = new Intent(mContext, ImageGridActivity.class);
                                intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true);// 是否是直接打开相机
                                startActivityForResult(intent, Request_Take_Photo);
                            } else {
                                PermissionsUtil.requestPermission(BuchongjiluActivity.this, new PermissionListener() {
                                            @Override
                                            public void permissionGranted(@NonNull String[] permission) {
                                                PermissionsUtil.requestPermission(BuchongjiluActivity.this, new PermissionListener() {
                                                            @Override
                                                            public void permissionGranted(@NonNull String[] permission) {
                                                                Intent intent = new Intent(mContext, ImageGridActivity.class);
                                                                intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true);// 是否是直接打开相机
                                                                startActivityForResult(intent, Request_Take_Photo);
                                                            }

                                                            @Override
                                                            public void permissionDenied(@NonNull String[] permission) {

                                                            }
                                                        }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, true,
                                                        new PermissionsUtil.TipInfo("无法访问储存权限", "请在手机系统-设置-应用管理中，允许青禾健康访问储存权限", "取消", "去设置"));
                                            }

                                            @Override
                                            public void permissionDenied(@NonNull String[] permission) {

                                            }
                                        },
                                        new String[]{Manifest.permission.CAMERA},
                                        true, new PermissionsUtil.TipInfo("无法访问相机权限", "请在手机系统-设置-应用管理中，允许青禾健康访问相机权限", "取消", "去设置"));
                            }
                        } else {
                            Intent intent = new Intent(mContext, ImageGridActivity.class);
                            intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true);// 是否是直接打开相机
                            startActivityForResult(intent, Request_Take_Photo);
                        }
                        break;
                    case 1:
                        if (Utils.afterM()) {
                            // The gallery gets the current photo list under EXTRA_IMAGES and
                            // request code 1, and onActivityResult replaces the list with whatever
                            // the picker returns. Only storage permission is needed here.
                            if (PermissionsUtil.hasPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                Intent intent = new Intent(mContext, ImageGridActivity.class);
                                intent.putExtra(ImageGridActivity.EXTRAS_IMAGES, (ArrayList<ImageItem>) photosAdapter.photoList);
                                intent.putExtra("TYPE", "confirm");
                                intent.putExtra("title", "处方照片选择");
                                startActivityForResult(intent, 1);
                            } else {
                                PermissionsUtil.requestPermission(BuchongjiluActivity.this, new PermissionListener() {
                                            @Override
                                            public void permissionGranted(@NonNull String[] permission) {
                                                Intent intent = new Intent(mContext, ImageGridActivity.class);
                                                intent.putExtra(ImageGridActivity.EXTRAS_IMAGES, (ArrayList<ImageItem>) photosAdapter.photoList);
                                                intent.putExtra("TYPE", "confirm");
                                                intent.putExtra("title", "处方照片选择");
                                                startActivityForResult(intent, 1);
                                            }

                                            @Override
                                            public void permissionDenied(@NonNull String[] permission) {

                                            }
                                        },
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        true, new PermissionsUtil.TipInfo("无法访问储存权限", "请在手机系统-设置-应用管理中，允许青禾健康访问储存权限", "取消", "去设置"));
                            }
                        } else {
                            // When Utils.afterM() is false, the gallery opens with the same extras
                            // and request code and no permission check.
                            Intent intent = new Intent(mContext, ImageGridActivity.class);
                            intent.putExtra(ImageGridActivity.EXTRAS_IMAGES, (ArrayList<ImageItem>) photosAdapter.photoList);
                            intent.putExtra("TYPE", "confirm");
                            intent.putExtra("title", "处方照片选择");
                            startActivityForResult(intent, 1);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
