/*
 * Shows one patient chat message (text, image or voice) taken from the intent, lets the user add
 * up to nine photos in a grid and type a reason, then submits a report. Tapping the report button
 * with photos present compresses, on a worker thread, every photo whose path lacks the server
 * report folder. upLoadHeadImg then sends those files one per request, advancing the shared
 * uploadIndex and collecting the returned URLs in imgUrls. After the last file, or when nothing
 * needs uploading, report() posts the form. report() rebuilds the picture list by walking
 * photosAdapter.photoList in the same order, so grid order and imgUrls order must stay aligned.
 * Voice playback goes through the MediaUtil singleton, whose voice and frameAnimation fields are
 * shared by every voice view.
 */
package com.cydavio.syrjys.im.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.permissions.PermissionListener;
import com.cydavio.mylibrary.permissions.PermissionsUtil;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.common.view.ShareDialog4;
import com.cydavio.syrjys.im.bean.MessageBean;
import com.cydavio.syrjys.im.utils.MediaUtil;
import com.cydavio.syrjys.im.view.PicProgressDialog;
import com.cydavio.syrjys.personal.view.LoadingView;
import com.cydavio.syrjys.prescribe.ui.PhotoPreViewActivity;
import com.cydavio.syrjys.view.InputWithCounterView;
import com.cydavio.syrjys.widgets.OvImageview;
import com.lzy.imagepicker.adapter.ImageDownAdapter;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.nanchen.compresshelper.CompressHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * 消息举报
 * <p/>
 */
public class MessageReportActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Label that initData fills with the message kind.
     */
    private TextView text_type;
    private MessageBean bean;
    /**
     * Container that initData fills with the view built for the message type: a text view, a
     * thumbnail or a voice row.
     */
    private RelativeLayout message_rly_bg;

    private RecyclerView recyclerView;//照片列表

    /**
     * Request code for the camera picker; onActivityResult matches it as the literal 9002, so the
     * two must change together.
     */
    private static int Request_Take_Photo = 9002;//拍照

    private PhotosAdapter photosAdapter;
    private InputWithCounterView edit_report_reason;
    /**
     * URLs the server returned for the uploaded photos, in upload order; report() takes them by
     * position, and nothing in the shown code clears this list.
     */
    private List<String> imgUrls = new ArrayList<>();//服务器保存图片路径

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_report;
    }

    @Override
    public void initView() {
        // Declared final so the touch listener below can use it.
        final NestedScrollView scroll_view = findViewById(R.id.scroll_view);
        text_type = (TextView) findViewById(R.id.text_type);
        message_rly_bg = (RelativeLayout) findViewById(R.id.message_rly_bg);
        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.report_btn).setOnClickListener(this);
        recyclerView = findViewById(R.id.photo);
        edit_report_reason = findViewById(R.id.edit_report_reason);
        // While the reason input can scroll, the outer scroll view is told not to intercept, so a
        // drag scrolls the text rather than the page; on ACTION_UP interception is handed back.
        // Returning false lets the input still handle the touch itself.
        edit_report_reason.getmEtInput().setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (canVerticalScroll(edit_report_reason.getmEtInput())) {
                    scroll_view.requestDisallowInterceptTouchEvent(true);
                    // Masking with ACTION_MASK drops the pointer index bits, so the UP check also
                    // matches multi-touch events.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            scroll_view.requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Compares the full text layout height with the visible content height. Example: layout 500
     * px, view 300 px, paddings 20 and 20, gives visible 260 and range 240; at scrollY 0, 0 < 239,
     * so true. With text shorter than the view, say layout 100, the range is -160 and scrollY 0
     * gives false.
     */
    private boolean canVerticalScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (scrollRange == 0) {
            return false;
        }
        return scrollY > 0 || scrollY < scrollRange - 1;
    }

    @Override
    public void initData() {
        // The extra holds the message as JSON, put there by startActivity below; patientId is read
        // next and later sent as reportedId.
        bean = GsonUtils.parseData(getIntent().getStringExtra("messageBean"), MessageBean.class);
        patientId = getIntent().getStringExtra("patientId");
        // Type 1 is text, 2 is image, 3 is voice; any other value adds nothing to the message
        // area, and only the photo grid is set up.
        switch (bean.getMsgType()) {
            case 1:
                text_type.setText("患者文字消息");
                // 12.5 sp converted to pixels and used as all four margins around the text.
                int padding = Utils.sp2px(MyApplication.getContext(), 12.5f);
                RelativeLayout.LayoutParams params =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                TextView textView = new TextView(MyApplication.getContext());
                textView.setLineSpacing(3, 1.0f);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setTextColor(MyApplication.getContext().getResources().getColor(R.color.black));
                params.leftMargin = padding;
                params.rightMargin = padding;
                params.topMargin = padding;
                params.bottomMargin = padding;
                textView.setText(bean.getContent());
                textView.setLayoutParams(params);
                message_rly_bg.addView(textView);
                break;
            case 2:
                text_type.setText("患者图片消息");
                //显示缩略图
                ImageView imgView = new ImageView(MyApplication.getContext());
                imgView.setScaleType(ImageView.ScaleType.FIT_XY);
                // If either size fails to parse, the thumbnail falls back to 200 by 200 pixels.
                int width, height;
                try {
                    width = Integer.parseInt(bean.getWidth());
                    height = Integer.parseInt(bean.getHeight());
                } catch (Exception e) {
                    width = 200;
                    height = 200;
                }
                // The height-to-width ratio is kept when the image is shrunk. Example: a 1080 px
                // screen gives a 360 px cap; a 720 by 540 image has ratio 0.75 and is shown at 360
                // by 270.
                float multiple = (float) height / width;
                // Images no wider than a third of the screen keep their own pixel size.
                if (width <= Math.round(ImageLoaderUtils.getScreenWidth(MyApplication.getContext()) / 3)) {
                    imgView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
                } else {
                    width = Math.round(ImageLoaderUtils.getScreenWidth(MyApplication.getContext()) / 3);
                    height = Math.round(width * multiple);
                    imgView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
                }
                imgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showImagePre();
                    }
                });
                // Only the thumbnail URL is loaded here; a tap opens the original through
                // showImagePre.
                ImageLoaderUtils.display(MyApplication.getContext(), imgView, bean.getShrinkingMapUrl());
                message_rly_bg.setPadding(30, 16, 30, 16);
                message_rly_bg.addView(imgView);
                break;
            case 3:
                text_type.setText("患者语音消息");
                message_rly_bg.setPadding(30, 16, 30, 16);
                View view = generateVoiceView();
                message_rly_bg.addView(view);
                break;
        }

        // The adapter starts with an empty list, so the three-column grid shows only the add cell.
        photosAdapter = new PhotosAdapter(new ArrayList());
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(photosAdapter);
    }

    /**
     * 刷图片表
     *
     * @param list
     */
    private void refreshList(List<ImageItem> list) {
        // Hands the list itself to the adapter, which keeps that reference and redraws the grid.
        photosAdapter.setImageData(list);
    }

    /**
     * Builds a one-item list holding the original URL and the thumbnail with a fixed 400 by 400
     * size, and shows it in a PicProgressDialog opened at index 0 on the current activity. A long
     * press on the picture saves it to the gallery.
     */
    private void showImagePre() {
        //预览原图
        List<ImageItem> imageItemList = new ArrayList<>();
        ImageItem media = new ImageItem();

        media.path = bean.getOriginalUrl();
        media.thumbnailPath = bean.getShrinkingMapUrl();
        media.height = 400;
        media.width = 400;
        imageItemList.add(media);
        final PicProgressDialog dialog = new PicProgressDialog(AppManager.getAppManager().currentActivity(), imageItemList, 0, new ImageDownAdapter.PhotoViewLongClickListener() {
            @Override
            public void onOnLongClickListener(View view, final ImageItem imageItem) {
                // Glide's get() blocks until the download ends, so the save runs on a worker
                // thread.
                MyApplication.runOnWorkerThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Downloads the full-size file into Glide's cache and waits for it.
                            File file = Glide.with(MyApplication.getContext()).load(imageItem.path).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                            String path = file.getAbsolutePath();
                            Bitmap bt = BitmapFactory.decodeStream(new FileInputStream(file));
                            // Decodes the file and inserts the bitmap into the system image store
                            // with an empty title and description.
                            MediaStore.Images.Media.insertImage(MyApplication.getContext().getContentResolver(), bt, "", "");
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
        dialog.show();
    }

    /**
     * Builds a row with a speaker icon, whose background is a frame animation, and a duration
     * label such as 12''. Tapping the row starts or stops playback through MediaUtil.
     */
    private LinearLayout generateVoiceView() {
        LinearLayout linearLayout = new LinearLayout(MyApplication.getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        final ImageView img = new ImageView(MyApplication.getContext());
        img.setBackgroundResource(R.drawable.left_voice_black);
        final AnimationDrawable frameAnimatio = (AnimationDrawable) img.getBackground();
        TextView tv = new TextView(MyApplication.getContext());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(MyApplication.getContext().getResources().getColor(R.color.black));
        tv.setText(bean.getSecond() + "''");
        // The icon is 14 dp wide and 18 dp high, converted to pixels with the display metrics.
        int px_h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, MyApplication.getContext().getResources().getDisplayMetrics());
        int px_w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, MyApplication.getContext().getResources().getDisplayMetrics());
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        img.setLayoutParams(new LinearLayout.LayoutParams(px_w, px_h));
        linearLayout.addView(img);
        // getSecond() must parse as an integer here. The seconds are raised to at least 5, and the
        // label's left margin is (seconds / 5) * 20 px with integer division: 3 s gives 20 px, 12
        // s gives 40 px, 27 s gives 100 px.
        int lin = Integer.parseInt(bean.getSecond());
        if (lin < 5) {
            lin = 5;
        }
        ll.setMargins((lin / 5) * 20, 0, 0, 0);
        tv.setLayoutParams(ll);
        linearLayout.addView(tv);
        linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Stops whichever animation the singleton last started, which may belong to
                // another voice view, and resets it to its first frame.
                if (MediaUtil.getInstance().frameAnimation != null) {
                    MediaUtil.getInstance().frameAnimation.stop();
                    MediaUtil.getInstance().frameAnimation.selectDrawable(0);
                }
                // A second tap on the same message while it is still playing only stops it;
                // messages are matched by their content string.
                if (MediaUtil.getInstance().voice.equals(bean.getContent()) && MediaUtil.getInstance().getPlayer().isPlaying()) {
                    MediaUtil.getInstance().stop();
                } else {
                    MediaUtil.getInstance().voice = bean.getContent();
                    // A non-empty uuid is treated as a local file path and played through
                    // playVoice; otherwise the content is played as a network source. If the file
                    // cannot be opened, playVoice throws before the animation starts, and the
                    // empty catch leaves the icon still.
                    if (bean.getUuid() != null && bean.getUuid().length() > 0) {
                        try {
                            MediaUtil.getInstance().frameAnimation = frameAnimatio;
                            MediaUtil.getInstance().stop();
                            playVoice();
                            frameAnimatio.start();
                            // The listener puts the icon back on its first frame when MediaUtil
                            // reports that playback stopped.
                            MediaUtil.getInstance().setEventListener(new MediaUtil.EventListener() {
                                @Override
                                public void onStop() {
                                    frameAnimatio.stop();
                                    frameAnimatio.selectDrawable(0);
                                }
                            });
                        } catch (Exception e) {
                        }
                    } else {
                        // 播放网络资源
                        playAudio(frameAnimatio);
                    }
                }
            }
        });
        return linearLayout;
    }

    /**
     * 播放本地音频
     *
     * @throws FileNotFoundException
     */
    protected void playVoice() throws FileNotFoundException {
        // Opens the file named by the message's uuid and hands the stream to MediaUtil; a missing
        // file surfaces as FileNotFoundException to the caller.
        FileInputStream fis;
        fis = new FileInputStream(new File(bean.getUuid()));
        MediaUtil.getInstance().play(fis);
    }

    /**
     * 播放网络音频
     *
     * @param frameAnimatio
     */
    private void playAudio(final AnimationDrawable frameAnimatio) {
        // Same sequence as the local branch, but the content string is given to playNetSource; any
        // exception is only logged.
        try {
            MediaUtil.getInstance().frameAnimation = frameAnimatio;
            MediaUtil.getInstance().stop();
            MediaUtil.getInstance().playNetSource(MyApplication.getContext(), bean.getContent());
            frameAnimatio.start();
            MediaUtil.getInstance().setEventListener(new MediaUtil.EventListener() {
                @Override
                public void onStop() {
                    frameAnimatio.stop();
                    frameAnimatio.selectDrawable(0);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv://返回
                finish();
                break;
            case R.id.report_btn:
                // With no photos the report is posted straight away on the main thread.
                if (photosAdapter.photoList == null || photosAdapter.photoList.size() == 0) {//无图，直接上传数据
                    report();
                } else {//有图，把图片上传至服务器
                    // Compression runs off the main thread; upLoadHeadImg and report() are then
                    // called from that worker thread.
                    MyApplication.runOnWorkerThread(new Runnable() {
                        @Override
                        public void run() {
                            List<File> imageFileList = new ArrayList();//待上传的本地图片
                            for (ImageItem imageItem : photosAdapter.photoList) {
                                // Paths containing the server report folder are treated as already
                                // uploaded and are skipped, so only local photos get a compressed
                                // copy.
                                if (!imageItem.path.contains("/uploadFiles/report/")) {
                                    imageFileList.add(compressImage(imageItem.path));
                                }
                            }
                            // If every photo already has a server path, the report is posted
                            // without any upload.
                            if (imageFileList.size() > 0) {
                                upLoadHeadImg(imageFileList);//上传举报图片
                            } else {
                                report();
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * This compresses to JPEG at quality 80 in the app's private cache folder. The name uses the
     * current time in milliseconds, so repeated calls give distinct names unless they fall in the
     * same millisecond.
     */
    private File compressImage(String path) {
        return new CompressHelper.Builder(mContext)
                .setQuality(80)
                .setFileName("report_" + System.currentTimeMillis())//压缩后的图片名字
                .setCompressFormat(Bitmap.CompressFormat.JPEG) //压缩的格式
                .setDestinationDirectoryPath(mContext.getCacheDir().getAbsolutePath())
                .build()
                .compressToFile(new File(path));
    }

    /**
     * Uploads imageFileList one file per request, starting at uploadIndex. On success the
     * compressed copy is deleted, the index moves on and the method calls itself; on failure the
     * chain stops. Since uploadIndex is not reset, a later tap rebuilds the full list and resumes
     * at the file that failed, keeping the URLs already collected.
     */
    private void upLoadHeadImg(final List<File> imageFileList) {
        // Example with three files: indexes 0, 1 and 2 are sent in turn, then index 3 is past the
        // last file and the report is posted.
        if (uploadIndex > (imageFileList.size() - 1)) {//全部上传完成后提交举报
            report();
            return;
        }
        List<File> files = new ArrayList<>();
        files.add(imageFileList.get(uploadIndex));
        Map<String, String> body = new HashMap<>();
        // The body carries the doctor id from shared preferences and the folder name;
        // ParamsSignUtils builds a signed map from it, and both maps are sent.
        body.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        body.put("dirName", "report");
        Map<String, String> map = ParamsSignUtils.getParamsSign(body);
        // The single file goes in the multipart field multipartFiles.
        PostRequest request = OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.PHOTO_KF_IMG2)
                .params(map)
                .params(body)
                .addFileParams("multipartFiles", files);
        request
                .tag(this)
                .execute(new JsonCallback<BaseResponse<CommStringBean>>() {
                    @Override
                    public void uploadProgress(Progress progress) {
                        super.uploadProgress(progress);
                        // The grid child at uploadIndex is used as the cell for the file being
                        // sent.
                        LoadingView iv_load_bg = recyclerView.getChildAt(uploadIndex).findViewById(R.id.iv_load_bg);
                        // The fraction times 100 is cut to three characters plus a percent sign:
                        // 1.0 gives 100.0 and shows 100%, 0.05 gives 5.0 and shows 5.0%.
                        String showText = progress.fraction * 100 + "";
                        iv_load_bg.showLoading();
                        iv_load_bg.setVisibility(View.VISIBLE);
                        iv_load_bg.setText(showText.substring(0, 3) + "%");
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        // Only code 1001 counts as success. Any other code neither advances the
                        // index nor submits the report, and shows the fail state on the cell.
                        if (response.body().respCode == 1001) {
                            CommStringBean commStringBean = response.body().data;
                            if (commStringBean != null && !TextUtils.isEmpty(commStringBean.getResult())) {
                                // Only a non-empty result is kept, so imgUrls can end up shorter
                                // than the number of uploaded files; report() skips photos that
                                // have no URL left.
                                imgUrls.add(commStringBean.getResult());
                            }
                            LoadingView iv_load_bg = recyclerView.getChildAt(uploadIndex).findViewById(R.id.iv_load_bg);
                            iv_load_bg.setVisibility(View.GONE);
                            // The compressed copy in the cache folder is no longer needed once the
                            // server has it.
                            imageFileList.get(uploadIndex).delete();
                            uploadIndex = uploadIndex + 1;
                            upLoadHeadImg(imageFileList);
                        } else {
                            LoadingView iv_load_bg = recyclerView.getChildAt(uploadIndex).findViewById(R.id.iv_load_bg);
                            iv_load_bg.showFail();
                            iv_load_bg.setVisibility(View.VISIBLE);
                            iv_load_bg.setText("上传失败");
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<CommStringBean>> response) {
                        // A network or parse error marks the cell as failed and stops the chain,
                        // the same as a response code other than 1001.
                        super.onFinish();
                        LoadingView iv_load_bg = recyclerView.getChildAt(uploadIndex).findViewById(R.id.iv_load_bg);
                        iv_load_bg.showFail();
                        iv_load_bg.setVisibility(View.VISIBLE);
                        iv_load_bg.setText("上传失败");
                    }
                });
    }

    //上传举报数据
    private void report() {
        // An empty reason stops here with a toast; on the upload path the photos are already
        // uploaded by then, and their URLs stay in imgUrls for the next tap.
        if (TextUtils.isEmpty(edit_report_reason.getContent())) {
            ToastUitl.showCenter("请输入举报原因");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The optional fileId extra is sent as id only when it is present and non-empty.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("fileId"))) {
            params.put("id", getIntent().getStringExtra("fileId"));
        }
        // The reporter id comes from shared preferences, the reported id is the patient id from
        // the intent, and msgId is taken from the parsed message.
        params.put("reportId", SPUtils.getSharedStringData(this, "id"));
        params.put("reportedId", patientId);
        params.put("msgId", bean.getMsgId());
        try {
            // Tab characters are removed from the reason before it is sent.
            params.put("content", edit_report_reason.getContent().replaceAll("\t", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // pics is sent only when at least one URL was collected, so a grid holding only server
        // paths sends no pics field.
        if (imgUrls.size() > 0) {
            StringBuilder sbImg = new StringBuilder();
            int urlIndex = 0;
            // This walks the photos in grid order. Each new photo takes the next URL from
            // imgUrls in order, and each server photo keeps its own path. The list ends with a
            // trailing comma, and imgUrls is kept for a retried report.
            for (ImageItem imageItem : photosAdapter.photoList) {
                // Example: the grid holds new photo A, server photo S and new photo B, and imgUrls
                // holds uA and uB; pics becomes uA,S,uB, with the trailing comma.
                if (!imageItem.path.contains("/uploadFiles/report/")) {
                    if (urlIndex < imgUrls.size()) {
                        sbImg.append(imgUrls.get(urlIndex)).append(",");
                        urlIndex++;
                    }
                } else {
                    sbImg.append(imageItem.path).append(",");
                }
            }
            params.put("pics", sbImg.toString());
        }
        // The signature is computed over the finished params map, so every field must be added
        // before this line; both maps are then posted.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest request = OkGo.<BaseResponse<Object>>post(AppConstant.URL.IM_REPORT).params(paramsSign).params(params);
        request.tag(this).execute(new DialogCallback<BaseResponse<Object>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<Object>> response) {
                // Returns RESULT_OK to the activity that opened this screen through startActivity
                // below, then closes.
                MessageReportActivity.this.setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }


    /**
     * Offers camera or album. On Android M and later the camera needs CAMERA and
     * WRITE_EXTERNAL_STORAGE; if either is missing, camera is requested first and storage only
     * after camera is granted. The album needs storage only and uses request code 1.
     */
    private void showDialog() {
        final String[] arrayMode = {"拍照", "从相册选择"};
        final ShareDialog4 dialog = new ShareDialog4(mContext, arrayMode);
        dialog.show();
        dialog.setOnClickListener(new ShareDialog4.OnClickMode() {
            @Override
            public void click(int value) {
                switch (value) {
                    case 0://拍照
                        // Below Android M no runtime permission check is made and the picker opens
                        // at once.
                        if (Utils.afterM()) {
                            final String[] permission;
                            permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            if (PermissionsUtil.hasPermission(mContext, permission[0]) && PermissionsUtil.hasPermission(mContext,
                                    permission[1])) {
                                Intent intent = new Intent(mContext, ImageGridActivity.class);
                                intent.putExtra("TAKE", true);
                                startActivityForResult(intent, Request_Take_Photo);
                            } else {
                                // A denial at either step does nothing, so the picker simply does
                                // not open.
                                PermissionsUtil.requestPermission(
                                        MessageReportActivity.this,
                                        new PermissionListener() {
                                            @Override
                                            public void permissionGranted(@NonNull String[] permissions) {
                                                final String[] permission;
                                                permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                                PermissionsUtil.requestPermission(
                                                        MessageReportActivity.this,
                                                        new PermissionListener() {
                                                            @Override
                                                            public void permissionGranted(@NonNull String[] permissions) {
                                                                Intent intent = new Intent(mContext, ImageGridActivity.class);
                                                                intent.putExtra("TAKE", true);
                                                                startActivityForResult(intent, Request_Take_Photo);
                                                            }

                                                            @Override
                                                            public void permissionDenied(@NonNull String[] permissions) {

                                                            }
                                                        },
                                                        permission,
                                                        true,
                                                        new PermissionsUtil.TipInfo("无法访问储存权限",
                                                                "请在手机系统-设置-应用管理中，允许康途访问储存权限",
                                                                "取消",
                                                                "去设置")
                                                );
                                            }

                                            @Override
                                            public void permissionDenied(@NonNull String[] permissions) {

                                            }
                                        },
                                        new String[]{Manifest.permission.CAMERA},
                                        true,
                                        new PermissionsUtil.TipInfo("无法访问相机权限",
                                                "请在手机系统-设置-应用管理中，允许康途访问相机权限",
                                                "取消",
                                                "去设置")
                                );
                            }
                        } else {
                            Intent intent = new Intent(mContext, ImageGridActivity.class);
                            intent.putExtra("TAKE", true);
                            startActivityForResult(intent, Request_Take_Photo);
                        }
                        break;
                    case 1://相册
                        if (Utils.afterM()) {
                            final String[] permission;
                            permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            if (PermissionsUtil.hasPermission(mContext, permission[0])) {
                                Intent intent = new Intent(mContext, ImageGridActivity.class);
                                // The current selection is passed to the picker, whose album
                                // result then replaces the whole list in onActivityResult.
                                intent.putExtra("IMAGES", (ArrayList) photosAdapter.photoList);
                                intent.putExtra("TYPE", "confirm");
                                intent.putExtra("title", "处方照片选择");
                                startActivityForResult(intent, 1);
                            } else {
                                PermissionsUtil.requestPermission(
                                        MessageReportActivity.this,
                                        new PermissionListener() {
                                            @Override
                                            public void permissionGranted(@NonNull String[] permissions) {
                                                Intent intent = new Intent(mContext, ImageGridActivity.class);
                                                intent.putExtra("IMAGES", (ArrayList) photosAdapter.photoList);
                                                intent.putExtra("TYPE", "confirm");
                                                intent.putExtra("title", "处方照片选择");
                                                startActivityForResult(intent, 1);
                                            }

                                            @Override
                                            public void permissionDenied(@NonNull String[] permissions) {

                                            }
                                        },
                                        permission,
                                        true,
                                        new PermissionsUtil.TipInfo("无法访问储存权限",
                                                "请在手机系统-设置-应用管理中，允许康途访问储存权限",
                                                "取消",
                                                "去设置")
                                );
                            }
                        } else {
                            Intent intent = new Intent(mContext, ImageGridActivity.class);
                            intent.putExtra("IMAGES", (ArrayList) photosAdapter.photoList);
                            intent.putExtra("TYPE", "confirm");
                            intent.putExtra("title", "处方照片选择");
                            startActivityForResult(intent, 1);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The album returns result code 1004 with the full selection, which replaces the grid
            // list; an empty selection leaves the grid as it was.
            case 1:
                switch (resultCode) {
                    case 1004:
                        if (data != null) {
                            List<ImageItem> images = (ArrayList<ImageItem>) data.
                                    getSerializableExtra("extra_result_items");
                            if (images.size() > 0) {
                                refreshList(images);
                            }
                        }
                        break;
                }
                break;
            // Code 9001 expects RESULT_OK with an imageList extra, which replaces the grid list.
            case 9001:
                if (resultCode == Activity.RESULT_OK) {
                    List<ImageItem> images = (List<ImageItem>) data.getSerializableExtra("imageList");
                    refreshList(images);
                }
                break;
            // Camera results with code 1004 are appended to the adapter's own list in place and
            // the grid is redrawn; getItemCount still shows at most nine cells.
            case 9002:
                switch (resultCode) {
                    case 1004:
                        if (data != null) {
                            List<ImageItem> images = (ArrayList<ImageItem>) data.
                                    getSerializableExtra("extra_result_items");
                            if (images.size() > 0) {
                                List<ImageItem> photoList = photosAdapter.photoList;
                                photoList.addAll(images);
                                refreshList(photoList);
                            }
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Grid of the chosen photos, followed by an add cell while there are fewer than nine photos.
     * The activity reads and changes photoList directly as well.
     */
    private class PhotosAdapter extends RecyclerView.Adapter<PhotosAdapter.PhotosViewHolder> {

        private static final int Photo_Type_Bt = 1;
        private static final int Photo_Type_Iv = 2;

        /**
         * The same list the activity reads when uploading and building pics, so its order sets the
         * order of the uploads and of the URLs.
         */
        private List<ImageItem> photoList;

        public PhotosAdapter(List<ImageItem> photoList) {
            this.photoList = photoList;
        }

        @NonNull
        @Override
        public PhotosAdapter.PhotosViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_photo_prescribe_layout1, parent, false);
            return new PhotosAdapter.PhotosViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PhotosAdapter.PhotosViewHolder holder, int position) {
            // The position is stored on the view so the holder's click listener can tell which
            // cell was tapped.
            holder.iv_photo.setTag(R.id.glide_image_tag, position);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.iv_photo.getLayoutParams();
            // Each cell is a square of (device width minus 75 sp in pixels) divided by 3; for
            // example 1080 px with 75 sp at 225 px gives 855 / 3, about 285 px.
            lp.width = (Utils.getDeviceWidth(mContext) - Utils.sp2px(mContext, 75)) / 3;
            lp.height = (Utils.getDeviceWidth(mContext) - Utils.sp2px(mContext, 75)) / 3;
            holder.iv_photo.setLayoutParams(lp);
            holder.iv_load_bg.setLayoutParams(lp);
            switch (getItemViewType(position)) {
                case Photo_Type_Bt:
                    holder.iv_photo.setImageResource(R.drawable.shangchuanzhaopian);
                    break;
                case Photo_Type_Iv:
                    ImageLoaderUtils.displayRound(mContext, holder.iv_photo, photoList.get(position).path, 5);
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The add cell is the slot right after the last photo and exists only while the list
            // holds fewer than nine photos.
            if (photoList.size() < 9 && position == photoList.size()) {
                return Photo_Type_Bt;
            } else {
                return Photo_Type_Iv;
            }
        }

        @Override
        public int getItemCount() {
            // 0 photos give 1 cell, the add button; 5 give 6 cells; 9 or more give 9 cells and no
            // add button.
            if (photoList.size() > 8) {
                return 9;
            } else {
                return photoList.size() + 1;
            }
        }

        /**
         * Keeps the given list by reference, so later changes to it also show in the grid after
         * the next refresh.
         */
        public void setImageData(List<ImageItem> photoList) {
            this.photoList = photoList;
            notifyDataSetChanged();
        }

        class PhotosViewHolder extends RecyclerView.ViewHolder {
            private OvImageview iv_photo;
            private LoadingView iv_load_bg;

            public PhotosViewHolder(@NonNull View itemView) {
                super(itemView);
                iv_photo = itemView.findViewById(R.id.iv_photo);
                iv_load_bg = itemView.findViewById(R.id.iv_load_bg);
                iv_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The add cell opens the camera or album dialog; any other cell opens the
                        // preview screen for the whole list at that position.
                        int position = (int) v.getTag(R.id.glide_image_tag);
                        if (photoList.size() < 9 && position == photoList.size()) {//选择照片的 “+”号
                            showDialog();
                        } else {
                            PhotoPreViewActivity.startActivityForResult(MessageReportActivity.this, photoList, position, "图片预览");
                        }
                    }
                });
            }
        }
    }


    /**
     * messageBean is the message as a JSON string that initData parses; type is used as the
     * request code, so the caller gets RESULT_OK back under that code after a successful report.
     */
    public static void startActivity(Activity activity, String messageBean, String patientId, int type) {
        Intent intent = new Intent(activity, MessageReportActivity.class);
        intent.putExtra("messageBean", messageBean);
        intent.putExtra("patientId", patientId);
        activity.startActivityForResult(intent, type);
    }

    private String patientId;
    /**
     * Index of the next file to upload in upLoadHeadImg; it starts at 0 and keeps its value across
     * taps of the report button.
     */
    private int uploadIndex;
}
