package com.cydavio.syrjys.im.ui;
import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.permissions.PermissionListener;
import com.cydavio.mylibrary.permissions.PermissionsUtil;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.common.view.ShareDialog4;
import com.cydavio.syrjys.im.adapters.ChatAdapter;
import com.cydavio.syrjys.im.adapters.ImChatPhraseAdapter;
import com.cydavio.syrjys.im.bean.MessageBean;
import com.cydavio.syrjys.im.bean.PhraseBean;
import com.cydavio.syrjys.im.utils.FileUtil;
import com.cydavio.syrjys.im.view.CyyActivity;
import com.cydavio.syrjys.imutils.ImSdkUtils;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.main.bean.IMPatientBean;
import com.cydavio.syrjys.personal.bean.ChestGoodsBean;
import com.cydavio.syrjys.personal.bean.ChestRightBean;
import com.cydavio.syrjys.prescribe.ui.PrescribeActivity;
import com.cydavio.syrjys.prescribe.ui.SuiFangWenZhenDetaillActivity;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.presentation.viewfeatures.ChatView;
import com.tencent.qcloud.ui.ChatInput;
import com.tencent.qcloud.ui.ChatInput2;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Chat screen for one patient. It serves the ChatView callbacks and pull-to-refresh, and each
 * screen it opens reports back through a request code handled in onActivityResult.
 */
public class IMChatActivity extends BaseActivity implements ChatView, SwipeRefreshLayout.OnRefreshListener {


    /**
     * Static, so it is shared by every instance of this screen. startKaifang does nothing while it
     * is null.
     */
    public static QueryIsFan queryIsFan;
    public ChatInput chatInput;//文本框输入
    public ChatInput2 chatInput2;//发消息界面

    private List<MessageBean> messageList = new ArrayList<>();//消息列表
    private ChatAdapter<MessageBean> adapter;
    private String serverId;
    /**
     * 医嘱短语相关内容
     */
    private List<PhraseBean> mPhraseList;
    private ImChatPhraseAdapter mPhraseAdapter;

    private IMPatientBean mPatientBean;
    private String patientId;


    /**
     * Opens the web page only when "jumpHtml" is stored as "1" and "appSffzDetail" is non-empty,
     * with patientId appended as a query parameter. Otherwise it opens the native screen with
     * isSendSuiFang set. Both paths read mPatientBean, so it must already be set.
     */
    @Override
    public void sendSuiFangFuZ() {

        if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml")) && !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "appSffzDetail"))) {
            AdwareWebActivity2.startActivity(mContext, Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "appSffzDetail") + "?patientId=" + mPatientBean.getPatientId()));
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isSendSuiFang", true);
            bundle.putString("patientId", mPatientBean.getPatientId());
            startActivity(SuiFangWenZhenDetaillActivity.class, bundle);
        }
    }

    /**
     * Uses types "1" and request 1002. The chosen template comes back in the 1002 branch of
     * onActivityResult.
     */
    @Override
    public void startWenzhendan() {
        //问诊单
        Intent intent = new Intent(this, IM_MuBan_Activity.class);
        intent.putExtra("type", "1");
        intent.putExtra("types", "1");
        intent.putExtra("patientId", patientId);
        intent.putExtra("ServerId", serverId);
        startActivityForResult(intent, 1002);
    }

    /**
     * Uses types "2" and request 1004.
     */
    @Override
    public void startFuzhendan() {
        //复诊单
        Intent intent = new Intent(this, IM_MuBan_Activity.class);
        intent.putExtra("type", "1");
        intent.putExtra("types", "2");
        intent.putExtra("patientId", patientId);
        intent.putExtra("ServerId", serverId);
        startActivityForResult(intent, 1004);
    }

    /**
     * Stops when fuHeEndDialog() returns true. A result of 0 opens the prescription screen for
     * result code 1003, with the patient id passed twice. Any other result starts it without a
     * request code, using the member id, so case 1003 never sees that path.
     */
    public void startKaifang() {

        if (fuHeEndDialog()){
            return;
        }

        if (queryIsFan != null) {
            if (queryIsFan.getResult() == 0) {
                PrescribeActivity.startActivityForResult(IMChatActivity.this, mPatientBean.getPatientId(),
                        mPatientBean.getPatientId(), mPatientBean.getName(),
                        mPatientBean.getSex(), mPatientBean.getAge(), mPatientBean.getAgeMonth(), "1", 1003);
            } else {
                PrescribeActivity.startActivityFromZJ(mContext, 4,
                        "", queryIsFan.getMemberId(),
                        mPatientBean.getName(),
                        mPatientBean.getSex(),
                        mPatientBean.getAge(),
                        mPatientBean.getAgeMonth(),"");
            }
        }

    }



    @Override
    public void refreshPhraseDatas() {
        if (mPhraseAdapter != null) {
            mPhraseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * CyyActivity is started first, and the phrase it returns lands in case 8372. The adapter is
     * created only once. The second check re-attaches it when this ListView has none. Exceptions
     * are printed and swallowed.
     */
    @Override
    public void bindingPhraseDatas(ListView lv) {
        startActivityForResult(CyyActivity.class, 8372);

        try {
            if (mPhraseAdapter == null) {
                mPhraseAdapter = new ImChatPhraseAdapter(this, mPhraseList, R.layout.item_im_chat_phrase);
                lv.setAdapter(mPhraseAdapter);
            }
            if (lv.getAdapter() == null) {
                lv.setAdapter(mPhraseAdapter);
            }
            requestPhrase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty id means a new phrase; any other id edits an existing one. The id must not be null,
     * because equals is called on it.
     */
    @Override
    public void savePhrase(String id, String content) {
        if (id.equals("")) {
            addPhrase(content);
        } else {
            modifyPhrase(id, content);
        }
    }

    /**
     * The text is written into both inputs before sendText(), so whichever input it reads holds
     * the phrase.
     */
    @Override
    public void sendPhrase(String id, String content) {
        if (id.equals("")) {
            addPhrase(content);
        } else {
            modifyPhrase(id, content);
        }
        chatInput.setText(content);
        chatInput2.setText(content);
        sendText();
    }

    private Uri fileUri = null;
    private File photoFile = null;//点击拍照以后拿到的图片

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // fileUri only gates the send; photoFile is the file actually sent.
            case 100: //拍照
                if (resultCode == RESULT_OK && fileUri != null) {
                    ProgressUtils.show(mContext, "图片发送中");
                    sendImageMessage(photoFile, false);
                }
                break;
            case 1: //相册
                // The image picker reports success with result code 1004, not RESULT_OK, and
                // returns its items under "extra_result_items".
                if (resultCode == 1004 && data != null) {
                    final List<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (images.size() > 0) {
                        // Images are sent off the main thread, one message per image, in the order
                        // they were picked.
                        MyApplication.runOnWorkerThread(new Runnable() {
                            @Override
                            public void run() {
                                for (ImageItem imageItem : images) {
                                    File file = new File(imageItem.path);
                                    sendImageMessage(file, false);
                                }
                            }
                        });
                    }
                }
                break;

            case 200: //指定文件
                if (resultCode == RESULT_OK && data != null) {
                    ProgressUtils.show(mContext, "图片发送中");
                    // FileUtil turns the returned content Uri into a file path before sending.
                    sendImageMessage(new File(FileUtil.getFilePath(this, data.getData())), false);
                }
                break;
            case 300: //文件
                if (resultCode == RESULT_OK) {
                    sendFile(FileUtil.getFilePath(this, data.getData()));
                }
                break;
            // Case 400 comes from showImagePreview. The "isOri" flag is passed through unchanged
            // to sendImageMessage.
            case 400: //预览图片
                if (resultCode == RESULT_OK) {
                    boolean isOri = data.getBooleanExtra("isOri", false);
                    String imagePath = data.getStringExtra("path");
                    sendImageMessage(new File(imagePath), isOri);
                }
                break;
            case 500:
                break;
            case 1001:
                // Result code 1 carries ChestRightBean items, sent as message type 19. Result code
                // 2 carries ChestGoodsBean items, sent as type 20. Any other code sends nothing.
                if (data != null && data.hasExtra("chest")) {
                    if (resultCode == 1) {
                        List<ChestRightBean> list = (ArrayList<ChestRightBean>) data.getSerializableExtra("chest");
                        for (int i = 0; i < list.size(); i++) {
                            MessageBean bean = list.get(i).toMessageBean();
                            bean.setMsgType(19);
                            sendCustomWithMessageBean(bean);
                        }
                    } else if (resultCode == 2) {
                        List<ChestGoodsBean> list = (ArrayList<ChestGoodsBean>) data.getSerializableExtra("chest");
                        for (int i = 0; i < list.size(); i++) {
                            MessageBean bean = list.get(i).toMessageBean();
                            bean.setMsgType(20);
                            sendCustomWithMessageBean(bean);
                        }
                    }
                }
                break;
            case 1002:

                if (data != null && data.hasExtra("testId")) {
                    String testId = data.getStringExtra("testId");
                    String orderNo = data.getStringExtra("orderNo");
                    String type = data.getStringExtra("type");

                    // "1" sends type 8 with departId and title2. "2" sends type 10. "3" sends type
                    // 115 with title2. Any other value sends nothing.
                    switch (type) {
                        case "1":
                            String departId = data.getStringExtra("departId");
                            sendCustom(orderNo, testId, 8, data.getStringExtra("title2"), departId);
                            break;
                        case "2":
                            sendCustom(orderNo, "", testId, 10);
                            break;

                        case "3":
                            sendCustom(orderNo, testId, 115, data.getStringExtra("title2"));
                            break;
                    }
                }

                break;
            case 1004:
                if (data != null && data.hasExtra("testId")) {
                    String testId = data.getStringExtra("testId");
                    String orderNo = data.getStringExtra("orderNo");
                }
                break;
            case 1003:
                if (resultCode == RESULT_OK&&data!=null){
                    if (data.hasExtra("orderNo")&&data.hasExtra("price")){
                        String orderNo = data.getStringExtra("orderNo");
                        String price = data.getStringExtra("price");
                    }
                }

                break;
            // Contact pick. One dialog is built for each phone number the contact has, so a
            // contact with three numbers opens three dialogs at once.
            case 0:
                if (resultCode == RESULT_OK) {
                    //获得手机通讯录信息
                    ContentResolver reContentResolverol = getContentResolver();
                    Cursor cursor = managedQuery(data.getData(), null, null, null, null);
                    cursor.moveToFirst();
                    String username = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    //获得联系人电话
                    Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                    + " = " + contactId, null, null);
                    while (phone.moveToNext()) {
                        final String usernumber = phone.getString(phone
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        final  NormalDialog dialog = new NormalDialog(this);
                        dialog.style(1);
                        dialog.contentTextSize(16f);
                        dialog.content(usernumber).show();
                        dialog.btnText("取消", "呼叫");
                        dialog.setOnBtnClickL(new OnBtnClickL() {
                                                  @Override
                                                  public void onBtnClick() {
                                                      dialog.dismiss();
                                                  }
                                              },
                                new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        //用intent启动拨打电话
                                        if (ContextCompat.checkSelfPermission(IMChatActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                            if (ActivityCompat.shouldShowRequestPermissionRationale(IMChatActivity.this, Manifest.permission.CALL_PHONE)) {
                                                Toast.makeText(IMChatActivity.this, "请授权！", Toast.LENGTH_LONG).show();
                                                //跳转到应用详情设置页
                                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                                startActivity(intent);

                                            } else {
                                                ActivityCompat.requestPermissions(IMChatActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 2);
                                            }
                                        } else {

                                                Intent intent2 = new Intent();
                                                intent2.setAction(Intent.ACTION_CALL);
                                                intent2.setData(Uri.parse("tel:" + usernumber));
                                                startActivity(intent2);
                                                dialog.dismiss();
                                        }

                                    }
                                });
                    }
                    phone.close();

                }

                break;
            // Reopens the keyboard after 300 ms on whichever input is visible. chatInput2 is
            // checked first.
            case 7899:
                if (resultCode == RESULT_OK) {
                    if (chatInput2.getVisibility() == View.VISIBLE) {
                        chatInput2.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                chatInput2.isShowSoftKeyboard(true);
                            }
                        },300);
                    } else if (chatInput.getVisibility() == View.VISIBLE) {
                        chatInput.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                chatInput.isShowSoftKeyboard(true);
                            }
                        },300);
                    }
                }
                break;
            // The returned phrase goes only into chatInput2. The keyboard is shown 200 ms later,
            // and any exception is ignored.
            case 8372:
                //常用语
                if (resultCode == RESULT_OK) {

                    try {
                        String content = data.getStringExtra("content");
                        chatInput2.setText(content);
                        chatInput2.getEditText().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Utils.showKeyboard(mContext, chatInput2.getEditText());
                            }
                        },200);

                    } catch (Exception e) {

                    }
                }

                break;
            case 1114:
                //举报
                if (resultCode == RESULT_OK) {
                    ToastUitl.showCenter("您的举报已上传");
                }

                break;
        }
    }


    /**
     * Both preview overloads ignore null and use request 400, whose result must carry "path" and
     * "isOri".
     */
    private void showImagePreview(String path) {
        if (path == null) {
            return;
        }
        Intent intent = new Intent(this, MyImagePreviewActivity.class);
        intent.putExtra("path", path);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, 400);
    }

    private void showImagePreview(Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(this, MyImagePreviewActivity.class);
        intent.putExtra("fileUri", uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, 400);
    }

    /**
     * The limit is 10 * 1024 * 1024 = 10,485,760 bytes. A file of exactly that size is still sent.
     * A null path does nothing, and a missing file only shows a toast.
     */
    private void sendFile(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            if (file.length() > 10 * 1024 * 1024) {
                Toast.makeText(this, getString(R.string.chat_file_too_large), Toast.LENGTH_SHORT).show();
            } else {
                sendMessage(V2TIMManager.getMessageManager().createFileMessage(path, "文件"));
            }
        } else {
            Toast.makeText(this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only request code 1 is handled here. On grant it opens the same picker as the album option
     * in showImageDialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent3 = new Intent(this, ImageGridActivity.class);
                intent3.putExtra("TYPE", "send");
                startActivityForResult(intent3, 1);

            } else {
                showToast("权限被禁止");
            }
        }
    }

    /**
     * Position 0 takes a photo and position 1 opens the album. The album needs
     * WRITE_EXTERNAL_STORAGE, and a denial does nothing.
     */
    public void showImageDialog() {


        String[] data = {"拍照", "从相册选择"};
        final ShareDialog4 qr = new ShareDialog4(mContext, data);
        qr.show();
        qr.setOnClickListener(new ShareDialog4.OnClickMode() {
            @Override
            public void click(int position) {
                switch (position) {
                    case 0:
                        sendPhoto();
                        //拍照
                        break;
                    case 1:
                        if (PermissionsUtil.hasPermission(IMChatActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Intent intent3 = new Intent(IMChatActivity.this, ImageGridActivity.class);
                            intent3.putExtra("TYPE", "send");
                            startActivityForResult(intent3, 1);
                        } else {
                            PermissionsUtil.requestPermission(IMChatActivity.this, new PermissionListener() {
                                @Override
                                public void permissionGranted(@NonNull String[] permissions) {
                                    Intent intent3 = new Intent(IMChatActivity.this, ImageGridActivity.class);
                                    intent3.putExtra("TYPE", "send");
                                    startActivityForResult(intent3, 1);
                                }

                                @Override
                                public void permissionDenied(@NonNull String[] permissions) {

                                }
                            }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, true, new PermissionsUtil.TipInfo("无法访问储存权限", "请在手机系统-设置-应用管理中，允许示例应用访问储存权限", "取消", "去设置"));
                        }
                        break;
                }
            }
        });
    }

    /**
     * The same timMessageListener instance must be passed to removeTimListener, or it stays
     * registered.
     */
    void initTimListener() {
        ImSdkUtils.setMessageListener(timMessageListener);
    }

    void removeTimListener() {
        ImSdkUtils.removeMessageListener(timMessageListener);
    }

    /**
     * Marks the conversation with patientId as read. Success and failure are both ignored.
     */
    void allMessageRead() {
        ImSdkUtils.readMessage(patientId, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }


    /**
     * A hidden strip taller than 200 px is treated as an open keyboard. The root is then scrolled
     * so the bottom of scrollToView meets the visible bottom. Example: rect.bottom 1200, root
     * height 2000, so 800 px are hidden. With scrollToView at y 1100 and 150 px tall, the scroll
     * is 1250 - 1200 = 50. Each call adds another listener, and none is removed.
     */
    private void controlKeyboardLayout(final View root, final View scrollToView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect);
                int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;

                if (rootInvisibleHeight > 200) {
                    int[] location = new int[2];
                    scrollToView.getLocationInWindow(location);

                    int srollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
                    root.scrollTo(0, srollHeight);
                } else {
                    root.scrollTo(0, 0);
                }
            }
        });
    }


    /**
     * The message is deleted in the cloud first. The server request and the local list change
     * happen only on success; a failure is only logged. Removing the first message in the list for
     * a patient whose type is not "1" also sends a type 117 message carrying msgId.
     */
    public void removeMsg(V2TIMMessage timMessage, String msgId) {
        //删除云端信息
        List<V2TIMMessage> list = new ArrayList<>();
        list.add(timMessage);
        ImSdkUtils.deleteMessages(list, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {

                LogUtils.e("code=" + code + "~~~desc=" + desc);
            }

            @Override
            public void onSuccess() {
                requestDeleteMsg(msgId);

                for (int i = 0; i < messageList.size(); i++) {
                    if (msgId.equals(messageList.get(i).getId())) {

                        if (i == 0 && !"1".equals(mPatientBean.getType())) {
                            sendCustom("", "", msgId, 117);
                        }

                        messageList.remove(i);
                        adapter.setData(messageList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }


}
