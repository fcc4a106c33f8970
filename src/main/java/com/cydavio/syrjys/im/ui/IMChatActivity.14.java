package com.cydavio.syrjys.im.ui;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.ui.Hospital_Patient_Activity;
import com.cydavio.syrjys.im.adapters.ChatAdapter;
import com.cydavio.syrjys.im.bean.MessageBean;
import com.cydavio.syrjys.imutils.ImSdkUtils;
import com.cydavio.syrjys.main.bean.IMPatientBean;
import com.cydavio.syrjys.widgets.ZhaiWebActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.presentation.viewfeatures.ChatView;
import com.tencent.qcloud.ui.ChatInput;
import com.tencent.qcloud.ui.ChatInput2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMChatActivity extends BaseActivity implements ChatView, SwipeRefreshLayout.OnRefreshListener {

    private String doctorId;
    private String patientId;
    public ChatInput chatInput;//普通模式输入框
    public ChatInput2 chatInput2;//发送传递体征的输入框
    private List<MessageBean> messageList = new ArrayList<>();
    private ChatAdapter<MessageBean> adapter;
    private IMPatientBean mPatientBean;
    public static boolean hasCheck;//多选操作标识
    MessageBean hotMessageBean;

    private boolean isSendImage = false;//标识正在发送图片


    @Override
    public int getLayoutId() {
        return R.layout.activity_im_chat;
    }

    @Override
    public void initData() {

    }

    @Override
    public void sending() {

    }

    @Override
    public void sendVideo(String srcPath) {

    }

    @Override
    public void addNewfriend() {

    }

    @Override
    public void clearAllMessage() {

    }

    @Override
    public void sendFile() {

    }

    @Override
    public void videoAction() {

    }

    @Override
    public void openDialog() {

    }

    @Override
    public void closeDialog() {

    }

    /**
     * The server delete request is made first, and the local list is updated whatever its result.
     */
    public void removeMsg(final String msgId) {
        requestDeleteMsg(msgId);
        for (int i=0;i<messageList.size();i++){
            if (msgId.equals(messageList.get(i).getId())) {
                // Custom message 117 is sent to the patient side only for the first message in the
                // list, and only when the patient type is not "1".
                if (i==0 && !"1".equals(mPatientBean.getType())) {//需要发送IM通知患者端
                    sendCustom("","",msgId,117);
                }
                messageList.remove(i);
                adapter.setData(messageList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void hotItemClick(String id,String content) {
        switch (id) {
            case "关闭":
                try {
                    isCloseHot = true;
                    messageList.remove(hotMessageBean);
                    adapter.getListData().remove(hotMessageBean);
                    adapter.setData(messageList);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:

                Map<String, String> params = new HashMap<>();
                params.put("doctorId",doctorId);
                params.put("assistantId",patientId);
                params.put("id",id);
                // The signature is computed from params, then both the signed map and the raw
                // params are posted.
                Map<String,String> map = ParamsSignUtils.getParamsSign(params);

                OkGo.<BaseResponse<HotBeanContent>>post(AppConstant.URL.QUERYHOTTOPICINFOBYID)
                        .params(map)
                        .params(params)
                        .tag(this)
                        .execute(new JsonCallback<BaseResponse<HotBeanContent>>() {
                            @Override
                            public void onSuccess(Response<BaseResponse<HotBeanContent>> response) {
                                if (response.body().data!=null){
                                    HotBeanContent content = response.body().data;
                                    try {
                                        // Only msgType 3 opens anything; every other type is
                                        // ignored.
                                        switch (content.getMsgType()){
                                            case 3:
                                                // Closing </p> tags are stripped from the content
                                                // before it is shown in the web page.
                                                ZhaiWebActivity.startActivity(mContext,response.body().data.getContent().replace("</p>",""),"");
                                                break;
                                            default:
                                                break;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                }
                            }
                        });

                break;
        }
    }

    public void longReportMessage(String msgId) {
        // 1114 is the request code for the report screen's result.
        MessageReportActivity.startActivity(this,msgId,patientId,1114);
    }

    public void transferMessage(String msgId) {
        Intent intent = new Intent(this, Hospital_Patient_Activity.class);
        intent.putExtra("msgId",msgId);
        intent.putExtra("patientId",patientId);
        intent.putExtra("isShowTab",false);
        startActivity(intent);
    }

    //每一条消息的长按操作菜单
    public void longImageMessage() {
        chatInput.updateView(ChatInput.InputMode.PREVIEW,false);
        chatInput2.updateView(ChatInput2.InputMode.PREVIEW,false);
        // hasCheck is static, so the multi-select flag is shared by every instance of this
        // activity.
        hasCheck = true;
        adapter.notifyDataSetChanged();
    }

    /**
     * 复制到剪切板
     */
    public void copyMessage(String content) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cmb.setPrimaryClip(ClipData.newPlainText("Label", content));
            ToastUitl.showShort("成功复制消息到剪贴板");
    }

    /**
     * 撤回消息
     */
    public void backMessage(V2TIMMessage v2TIMMessage, final String msgId) {
        ImSdkUtils.revokeMessage(v2TIMMessage, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtils.e("msgId=" + msgId);
                // Patients of type "1" get no recall notice; everyone else gets custom message 31.
                if (!"1".equals(mPatientBean.getType())) {
                    sendCustom("","",msgId,31);
                }
                // 将被撤回的消息标记为撤回类型并刷新列表
                for (int i = 0; i < messageList.size(); i++) {
                    if (messageList.get(i).getMsgId().equals(msgId)) {
                        // Every list entry with a matching msgId is marked, not just the first.
                        messageList.get(i).setMsgType(666);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                // Every error code shows the same two-minute message.
                ToastUitl.show("发送时间超过2分钟,不能撤回", Toast.LENGTH_SHORT);
            }
        });
    }


    /**
     * 发送图片消息
     * @param file 文件
     */
    private void sendImageMessage(final File file, final boolean size) {
        if (file.exists()) {
            // The flag is set before the worker thread starts, and nothing in this method clears
            // it.
            isSendImage = true;
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // This only reads the image dimensions into options, without allocating
                    // pixels, so checking that the file decodes costs little.
                    options.inJustDecodeBounds = true;
                    String compressPath;
                    // The compressed image is written back over the original file and the same
                    // path is returned, so the file that gets sent is always the input file
                    // itself.
                    compressPath = compressBitmap(file,1024);
                    File compressedFile = new File(compressPath);
                    BitmapFactory.decodeFile(compressedFile.getPath(), options);
                    // The image counts as missing only when the file is empty and it also yields
                    // no width.
                    if (compressedFile.length() == 0 && options.outWidth == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(IMChatActivity.this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if (compressedFile.length() > 10 * 1024 * 1024) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(IMChatActivity.this, getString(R.string.chat_file_too_large), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        // This runs on the worker thread, not the UI thread.
                        sendMessage(V2TIMManager.getMessageManager().createImageMessage(compressedFile.getPath()));
                    }
                }
            }.start();

        } else {
            Toast.makeText(this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
        }
    }

    public String compressBitmap(File input, int maxSizeKb) {
        if(input.exists()){
            try {
                FileInputStream fileInputStream = new FileInputStream(input.getPath());
                Bitmap bitmap = BitmapFactory.decodeStream(fileInputStream);
                // The pixels are rotated here because the JPEG re-encoded by Bitmap.compress
                // carries no EXIF orientation tag. Without this step, camera photos would show
                // sideways.
                bitmap = rotateBitmapByDegree(bitmap,getBitmapDegree(input.getAbsolutePath()));//处理手机拍照图片的旋转问题
                int quality = 100;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos) ;
                // The size is truncated to whole kilobytes, so anything under 1025 KB passes a
                // 1024 KB limit.
                int size = baos.toByteArray().length / 1024;
                // Each pass lowers the quality by 10 (100, 90, 80, ...) and re-encodes from the
                // same bitmap until the result fits.
                while (size > maxSizeKb) { // 将Bitmap压缩至指定大小
                    quality -= 10;
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    size = baos.toByteArray().length / 1024;
                }
                // This overwrites the source file in place.
                FileOutputStream out = new FileOutputStream(input);
                out.write(baos.toByteArray());
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // If the file is missing or any step throws, the unchanged original path is still
        // returned.
        return input.getAbsolutePath();
    }

    
    /**
     * 判断图片角度
     */
    private int getBitmapDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // A missing tag reads as normal, and mirrored or transposed orientations also give 0
            // degrees.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return degree;
    }

    public void showZengSongTiWen() {
        chatInput2.showZengSongTiWen();
    }

    /**
     * 处理判断网络变化的广播接收器
     */
    public class WifiBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager netWorkInfo = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = netWorkInfo.getActiveNetworkInfo();
            // The flag starts true, so the first broadcast received only clears it. After that,
            // any broadcast with an active network reloads the IM login and the last order.
            if (info != null && !WifiBroadcastStatus) {
                getIMLoginData();
                requestQueryLastOrder();
                return;
            }
            // Nothing here sets this flag back to true.
            WifiBroadcastStatus = false;
        }
    }

    private boolean WifiBroadcastStatus = true;
    boolean isCloseHot =false;
}
