package com.cydavio.syrjys.im.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.permissions.PermissionListener;
import com.cydavio.mylibrary.permissions.PermissionsUtil;
import com.cydavio.syrjys.im.bean.LastOrderBean;
import com.cydavio.syrjys.im.bean.MessageBean;
import com.cydavio.syrjys.im.utils.FileUtil;
import com.cydavio.syrjys.main.bean.IMPatientBean;
import com.cydavio.syrjys.widgets.NoticeDialog;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSoundElem;
import com.tencent.imsdk.v2.V2TIMTextElem;
import com.tencent.qcloud.presentation.viewfeatures.ChatView;
import com.tencent.qcloud.ui.ChatInput;
import com.tencent.qcloud.ui.ChatInput2;
import java.io.File;
import java.util.List;

public class IMChatActivity extends BaseActivity implements ChatView, SwipeRefreshLayout.OnRefreshListener {

    private IMPatientBean mPatientBean;
    private Uri fileUri = null;
    private File photoFile = null;
    private LastOrderBean mLastOrderBean;
    /**
     * Copies one received IM message into the MessageBean used by the chat list. The branch
     * depends on the element type. When _gson is 6, text, image and sound messages are all stored
     * as type 666 instead of 1, 2 or 3. Custom messages never become 666.
     */
    private void createShowMessageInIMChat2(final int _gson, V2TIMMessage data, final MessageBean bean) {
        switch (data.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                V2TIMTextElem elem = data.getTextElem();
                if (_gson == 6) {
                    bean.setMsgType(666);
                } else {
                    bean.setMsgType(1);
                }
                bean.setContent(elem.getText());
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                final V2TIMCustomElem elem11 = data.getCustomElem();
                // A custom message carries a JSON MessageBean in its byte payload. Every field the
                // list shows is read from this parsed copy, bean11.
                String _gson1 = new String(elem11.getData());
                LogUtils.e("_gson=" + _gson1);
                Gson gson = new Gson();
                MessageBean bean11 = gson.fromJson(_gson1, MessageBean.class);

                bean.setId(bean11.getMsgId());
                if (bean11.getMsgType() == 19) {
                    bean.setBigPictureUrl(bean11.getBigPictureUrl());
                    bean.setOriginalUrl(bean11.getOriginalUrl());
                    bean.setShrinkingMapUrl(bean11.getShrinkingMapUrl());
                    bean.setWidth(bean11.getWidth());
                    bean.setHeight(bean11.getHeight());
                    bean.setDataId(bean11.getDataId());
                    bean.setArticleChannel(bean11.getArticleChannel());
                    bean.setSaleArticleUrl(bean11.getSaleArticleUrl());
                } else if (bean11.getMsgType() == 20) {
                    bean.setBigPictureUrl(bean11.getBigPictureUrl());
                    bean.setOriginalUrl(bean11.getOriginalUrl());
                    bean.setShrinkingMapUrl(bean11.getShrinkingMapUrl());
                } else if (bean11.getMsgType() == 16) {
                    // Created on demand so the getServerId and getPaymentStatus calls below never
                    // run on null. mPatientBean must already be set here.
                    if (mLastOrderBean == null) {
                        mLastOrderBean = new LastOrderBean();
                    }
                    // Both chat inputs are then given the same patient type, server id and payment
                    // status, so they stay consistent. The values passed are whatever
                    // mLastOrderBean holds at this moment.
                    requestQueryLastOrder();
                    chatInput.setChatType(mPatientBean.getType(), mLastOrderBean.getServerId(), mLastOrderBean.getPaymentStatus());
                    chatInput2.setChatType(mPatientBean.getType(), mLastOrderBean.getServerId(), mLastOrderBean.getPaymentStatus());
                } else if (bean11.getMsgType() == 23) {
                    if (mLastOrderBean == null) {
                        mLastOrderBean = new LastOrderBean();
                    }
                    requestQueryLastOrder();
                    // The order number and server id from the message are stored before
                    // setChatType, so both inputs receive this message's server id. getServerId()
                    // + "" turns the number into a string.
                    mLastOrderBean.setOrderNo(bean11.getServerOrderNo());
                    mLastOrderBean.setServerId(bean11.getServerId() + "");
                    chatInput.setChatType(mPatientBean.getType(), mLastOrderBean.getServerId(), mLastOrderBean.getPaymentStatus());
                    chatInput2.setChatType(mPatientBean.getType(), mLastOrderBean.getServerId(), mLastOrderBean.getPaymentStatus());
                } else if (bean11.getMsgType() == 12) {
                    bean.setOrderNo(bean11.getOrderNo());
                    bean.setDataId(bean11.getDataId());
                    bean.setJsonContent(bean11.getJsonContent());
                } else if (bean11.getMsgType() == 8 || bean11.getMsgType() == 115) {
                    bean.setRise(bean11.getRise());
                    bean.setDataId(bean11.getDataId());
                    bean.setOrderNo(bean11.getOrderNo());
                } else if (bean11.getMsgType() == 10) {
                    bean.setDataId(bean11.getDataId());
                    bean.setOrderNo(bean11.getOrderNo());
                } else if (bean11.getMsgType() == 3) {
                    bean.setDataId(bean11.getDataId());
                    bean.setOrderNo(bean11.getOrderNo());
                    bean.setSecond(bean11.getSecond());
                    bean.setMsgType(3);
                    if (!TextUtils.isEmpty(bean11.getDoctorAccount())) {
                        bean.setFrom_account(bean11.getDoctorAccount());
                    }
                } else if (bean11.getMsgType() == 18) {
                    bean.setDataId(bean11.getDataId());
                    bean.setOrderNo(bean11.getOrderNo());
                    bean.setSecond(bean11.getSecond());
                    bean.setMsgType(18);
                } else if (bean11.getMsgType() == 26) {
                    bean.setDataId(bean11.getDataId());
                    bean.setOrderNo(bean11.getOrderNo());
                    bean.setSecond(bean11.getSecond());
                    bean.setMsgType(26);
                } else if (bean11.getMsgType() == 122) {
                    bean.setDataId(bean11.getDataId());
                    bean.setOrderNo(bean11.getOrderNo());
                    bean.setSecond(bean11.getSecond());
                    bean.setMsgType(122);
                } else if (bean11.getMsgType() == 7) {
                    bean.setDataId(bean11.getDataId());
                    bean.setOrderNo(bean11.getOrderNo());
                    bean.setSecond(bean11.getSecond());
                    bean.setMsgType(7);
                    bean.setSymptomBean(bean11.getSymptomBean());
                } else if (bean11.getMsgType() == 28) {
                    bean.setDataId(bean11.getDataId());
                    bean.setOrderNo(bean11.getOrderNo());
                    bean.setSecond(bean11.getSecond());
                    bean.setMsgType(28);
                } else if (bean11.getMsgType() == 29) {
                    bean.setDataId(bean11.getDataId());
                    bean.setOrderNo(bean11.getOrderNo());
                    bean.setSecond(bean11.getSecond());
                    bean.setMsgType(29);
                } else if (bean11.getMsgType() == 27) {
                    bean.setDataId(bean11.getDataId());
                    bean.setOrderNo(bean11.getOrderNo());
                    bean.setSecond(bean11.getSecond());
                    bean.setMsgType(27);
                } else if (bean11.getMsgType() == 17) {
                    bean.setDataId(bean11.getDataId());
                    bean.setOrderNo(bean11.getOrderNo());
                    bean.setSecond(bean11.getSecond());
                    bean.setMsgType(17);
                } else if (bean11.getMsgType() == 88) {
                    bean.setDataId(bean11.getDataId());
                    bean.setOrderNo(bean11.getOrderNo());
                    bean.setSecond(bean11.getSecond());
                    bean.setMsgType(88);
                } else if (bean11.getMsgType() == 89) {
                    bean.setDataId(bean11.getDataId());
                    bean.setOrderNo(bean11.getOrderNo());
                    bean.setSecond(bean11.getSecond());
                    bean.setMsgType(89);
                } else if (bean11.getMsgType() == 90) {
                    bean.setDataId(bean11.getDataId());
                    bean.setOrderNo(bean11.getOrderNo());
                    bean.setSecond(bean11.getSecond());
                    bean.setMsgType(90);
                } else if (bean11.getMsgType() == 95) {
                    bean.setDataId(bean11.getDataId());
                    bean.setOrderNo(bean11.getOrderNo());
                    bean.setSecond(bean11.getSecond());
                    bean.setMsgType(95);
                } else if (bean11.getMsgType() == 98) {
                    bean.setDataId(bean11.getDataId());
                    bean.setOrderNo(bean11.getOrderNo());
                    bean.setSecond(bean11.getSecond());
                    bean.setMsgType(98);
                } else if (bean11.getMsgType() == 30) {
                    bean.setDataId(bean11.getDataId());
                    bean.setOrderNo(bean11.getOrderNo());
                    bean.setSecond(bean11.getSecond());
                    bean.setMsgType(30);
                } else if (bean11.getMsgType() == 59) {
                    bean.setMsgType(59);
                    try {
                        // 内容以 "||" 分隔，取第一段作为图片地址
                        String[] split = bean11.getContent().split("\\|\\|");
                        String url = split[0];
                        bean.setOriginalUrl(url);
                        bean.setBigPictureUrl(url);
                        bean.setShrinkingMapUrl(url);
                        bean.setContent(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bean.setOrderNo(bean11.getOrderNo());
                    bean.setDataId(bean11.getDataId());
                    bean.setSecond(bean11.getSecond());
                    bean.setId(bean11.getMsgId());
                    // Type 59 returns early to skip the common assignments below. Otherwise
                    // setContent would replace the extracted first segment with the full
                    // "||"-joined text.
                    return;
                } else if (bean11.getMsgType() == 42) {
                    //无需额外处理
                } else if (bean11.getMsgType() == 93) {
                    bean.setPhone(bean11.getPhone());
                } else if (bean11.getMsgType() == 99) {
                    bean.setHighlight(bean11.getHighlight());
                } else if (bean11.getMsgType() == 43) {
                    bean.setVisitDataId(bean11.getVisitDataId());
                } else if (bean11.getMsgType() == 121 || bean11.getMsgType() == 114 || bean11.getMsgType() == 91
                        || bean11.getMsgType() == 46 || bean11.getMsgType() == 47
                        || bean11.getMsgType() == 60 || bean11.getMsgType() == 61 || bean11.getMsgType() == 62 || bean11.getMsgType() == 63 || bean11.getMsgType() == 64 || bean11.getMsgType() == 65 || bean11.getMsgType() == 66 || bean11.getMsgType() == 67
                        || bean11.getMsgType() == 68 || bean11.getMsgType() == 69 || bean11.getMsgType() == 70 || bean11.getMsgType() == 71 || bean11.getMsgType() == 72
                        || bean11.getMsgType() == 73 || bean11.getMsgType() == 74 || bean11.getMsgType() == 75 || bean11.getMsgType() == 76 || bean11.getMsgType() == 77
                        || bean11.getMsgType() == 78 || bean11.getMsgType() == 79 || bean11.getMsgType() == 80 || bean11.getMsgType() == 81) {
                    // These types keep the whole raw JSON payload rather than selected fields, so
                    // every field of the message stays available.
                    bean.setSuperNb(_gson1);
                } else if (bean11.getMsgType() == 21) {
                    bean.setListSiting(bean11.getListSiting());
                } else if (bean11.getMsgType() == 116 || bean11.getMsgType() == 9 || bean11.getMsgType() == 41) {
                    bean.setInterrogation(bean11.getInterrogation());
                } else if (bean11.getMsgType() == 123) {
                    bean.setSaleArticleUrl(bean11.getSaleArticleUrl());
                } else if (bean11.getMsgType() == 2) {
                    // For a custom image message, the content string serves as the original, large
                    // and thumbnail URL. The common block below also keeps it as content.
                    bean.setOriginalUrl(bean11.getContent());
                    bean.setBigPictureUrl(bean11.getContent());
                    bean.setShrinkingMapUrl(bean11.getContent());

                } else if (bean11.getMsgType() == 133) {
                    bean.setScenarioName(bean11.getScenarioName());
                }
                // These six assignments run for every custom type except 59. They overwrite any
                // dataId, orderNo, second, msgType, id or content set in the branches above, so
                // the per-branch copies of these fields have no lasting effect.
                bean.setDataId(bean11.getDataId());
                bean.setOrderNo(bean11.getOrderNo());
                bean.setSecond(bean11.getSecond());
                bean.setMsgType(bean11.getMsgType());
                bean.setId(bean11.getMsgId());
                bean.setContent(bean11.getContent());
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                final V2TIMImageElem elem1 = data.getImageElem();
                if (_gson == 6) {
                    bean.setMsgType(666);
                } else {
                    bean.setMsgType(2);
                }
                if (elem1 != null) {
                    // 图片类型，原图：0 缩略图：1 大图：2
                    List<V2TIMImageElem.V2TIMImage> imgList = elem1.getImageList();
                    // Width and height are taken only from the original image (type 0) and are
                    // stored as strings. Image types other than 0, 1 and 2 are ignored.
                    for (V2TIMImageElem.V2TIMImage img : imgList) {
                        if (img.getType() == 0) {
                            bean.setOriginalUrl(img.getUrl());
                            bean.setWidth(img.getWidth() + "");
                            bean.setHeight(img.getHeight() + "");
                        } else if (img.getType() == 2) {
                            bean.setBigPictureUrl(img.getUrl());
                        } else if (img.getType() == 1) {
                            bean.setShrinkingMapUrl(img.getUrl());
                        }
                    }
                }

                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                final V2TIMSoundElem elem2 = data.getSoundElem();
                final File tempAudio = FileUtil.getTempFile(FileUtil.FileType.AUDIO);
                // The download runs asynchronously, so this method returns before it finishes.
                // uuid holds the local file path only after onSuccess. A failed download is only
                // logged and leaves uuid unset.
                elem2.downloadSound(tempAudio.getAbsolutePath(), new V2TIMDownloadCallback() {

                    @Override
                    public void onError(int code, String msg) {
                        LogUtils.e("TAG", "下载失败+++++" + msg);
                    }

                    @Override
                    public void onSuccess() {
                        bean.setUuid(tempAudio.getAbsolutePath());
                    }

                    @Override
                    public void onProgress(V2TIMElem.V2ProgressInfo i) {

                    }
                });


                // Duration and content are set right away from the element itself, independent of
                // the download result.
                bean.setSecond(elem2.getDuration() + "");
                if (_gson == 6) {
                    bean.setMsgType(666);
                } else {
                    bean.setMsgType(3);
                }
                bean.setContent(elem2.getPath());
                break;
        }
    }

    public ChatInput chatInput;
    public ChatInput2 chatInput2;

    @Override
    public void onSendMessageSuccess(V2TIMMessage msg) {
        // Only messages sent by this user are added to the list here.
        if (msg.isSelf()) {
            showMessage(msg);
        }
    }

    @Override
    public void onSendMessageFail(int code, String desc, V2TIMMessage msg) {
        LogUtils.i("发送消息失败 :" + desc);
    }


    @Override
    public void sendImage() {
        showImageDialog();
    }

    @Override
    public void sendPhoto() {
        // When Utils.afterM() is true, camera and storage are granted at run time, so they are
        // checked first. Otherwise the camera opens directly.
        if (Utils.afterM()) {
            cameraPermission();
        } else {
            startCamera();
        }
    }

    /**
     * Opens the system camera so it writes the photo to a temp file. photoFile and fileUri are
     * kept in fields, where the result handler for request code 100 can find the image. If no app
     * can handle the capture intent, nothing happens.
     */
    void startCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 确保有摄像头处理意图
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // 创建将保存照片的文件
            photoFile = FileUtil.getTempFile(FileUtil.FileType.IMG);
            if (photoFile != null) {
                // 保存文件, 使用FileProvider
                fileUri = FileProvider.getUriForFile(this,
                        getPackageName() + ".fileprovider",
                        photoFile);
            }
            // The camera app writes through a content URI rather than a file path. The authority
            // string must match the FileProvider declared in the manifest.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(takePictureIntent, 100);
        }
    }


    /**
     * Opens the camera once both camera and storage permission are held. Otherwise it asks for
     * camera first, then storage inside the granted callback, so the prompts appear one after
     * another. Denying either one ends the flow without opening the camera.
     */
    private void cameraPermission() {
        if (PermissionsUtil.hasPermission(this, Manifest.permission.CAMERA) &&
                PermissionsUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //判断是否有相机权限和读写权限
            startCamera();
        } else {
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                        @Override
                        public void permissionGranted(String[] permissions) {
                            PermissionsUtil.requestPermission(IMChatActivity.this, new PermissionListener() {
                                @Override
                                public void permissionGranted(String[] permissions) {
                                    startCamera();
                                }

                                @Override
                                public void permissionDenied(String[] permissions) {
                                }
                            }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, true, new PermissionsUtil.TipInfo("无法访问储存权限", "请在手机系统-设置-应用管理中，允许康安助手访问储存权限", "取消", "去设置"));
                        }

                        @Override
                        public void permissionDenied(String[] permissions) {

                        }
                    }, new String[]{Manifest.permission.CAMERA}, true
                    , new PermissionsUtil.TipInfo("无法访问相机权限", "请在手机系统-设置-应用管理中，允许康安助手访问相机权限", "取消", "去设置"));
        }

    }

    /**
     * Asks for microphone first, then camera, one at a time. The confirmation dialog appears only
     * once both are granted, and a denial at either step stops the flow.
     */
    private void cameraPermission(boolean flag) {
        if (PermissionsUtil.hasPermission(this, Manifest.permission.RECORD_AUDIO) &&
                PermissionsUtil.hasPermission(this, Manifest.permission.CAMERA)) {
            //判断是否有麦克风权限和相机权限
            callPatientDialog();
        } else {
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                        @Override
                        public void permissionGranted(String[] permissions) {
                            PermissionsUtil.requestPermission(IMChatActivity.this, new PermissionListener() {
                                @Override
                                public void permissionGranted(String[] permissions) {
                                    callPatientDialog();
                                }

                                @Override
                                public void permissionDenied(String[] permissions) {
                                }
                            }, new String[]{Manifest.permission.CAMERA}, true, new PermissionsUtil.TipInfo("无法访问相机权限", "请在手机系统-设置-应用管理中，允许康安助手访问相机权限", "取消", "去设置"));
                        }

                        @Override
                        public void permissionDenied(String[] permissions) {

                        }
                    }, new String[]{Manifest.permission.RECORD_AUDIO}, true
                    , new PermissionsUtil.TipInfo("无法访问麦克风权限", "请在手机系统-设置-应用管理中，允许康安助手访问麦克风权限", "取消", "去设置"));
        }
    }

    /**
     * The video call starts only after the user confirms with the right button. Cancelling does
     * nothing.
     */
    private void callPatientDialog() {
        new NoticeDialog.Builder()
                .leftBtnText("取消")
                .content("确定向患者发起视频吗？")
                .rightBtnText("确认")
                .rightClickListener(new NoticeDialog.OnRightClickListener() {

                    @Override
                    public void onClick() {
                        getAppointmentTime(true);
                    }
                })
                .build().show(getSupportFragmentManager());
    }


    @Override
    public void onRefresh() {
        // A pull-to-refresh gesture reloads the message list.
        getMessageList();
    }
}
