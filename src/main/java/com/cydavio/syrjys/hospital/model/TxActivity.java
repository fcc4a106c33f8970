/*
 * Screen that lets a doctor send one order, identified by the OrderNO intent extra, to a patient,
 * either as a WeChat webpage share or as a server-sent text message to a phone number. initView
 * wires the two entry rows. The share row builds a ShareBean and passes it through showShare to
 * share. The phone row opens a dialog whose number field can be typed into or filled from the
 * system contact picker via requestPermission and onActivityResult. Sending posts the number and
 * the order number to the server.
 */
package com.cydavio.syrjys.hospital.model;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.TextWatcherAdaper;
import com.cydavio.syrjys.club.bean.ShareBean;
import com.cydavio.syrjys.club.view.ClubUtils;
import com.cydavio.syrjys.common.view.ShareDialog5;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class TxActivity extends BaseActivity{
    /**
     * Order number read from the launching intent in initData; it goes into both the share link
     * and the text-message request.
     */
    private String OrderNO;
    /**
     * Number field of the most recently opened phone dialog. onActivityResult writes the picked
     * contact's number here, and the picker can only be launched from that dialog, so the field is
     * set by then.
     */
    private EditText etContent;
    @Override
    public void initView() {
        NormalTitleBar normalTitleBar= findViewById(R.id.toolbar);
        normalTitleBar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //分享
        findViewById(R.id.ll_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享
                ShareBean bean=new ShareBean();
                // Title and content both embed the user name saved in shared preferences under
                // "userName".
                bean.setTitle(SPUtils.getSharedStringData(TxActivity.this.mContext,"userName")+"医生为您开据的调理方案-康源堂");
                bean.setContent("点击查看"+SPUtils.getSharedStringData(TxActivity.this.mContext,"userName")+"医生为您定制的调理方案");
                bean.setImageUrl("");
                // The "/syrjia/" segment of the share base URL is collapsed to "/", so a base
                // ending in "/syrjia/" ends in "/" before the order-detail path and this order
                // number are appended.
                bean.setUrl(AppConstant.URL.SHARE_IP.replace("/syrjia/", "/")+"syrjiaPatientEnd/orderDetail?orderNo="+OrderNO);
                // Because the image URL is left empty, this nonzero drawable is what share
                // attaches as the image bitmap.
                bean.setDrawable(R.drawable.im_message_kaifang_white);
                showShare(bean);
            }
        });

        //跳转通讯录，发短信
        findViewById(R.id.ll_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhoneNumDialog();

            }
        });
    }
    private void showPhoneNumDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(TxActivity.this).create();
        View view = LayoutInflater.from(TxActivity.this).inflate(R.layout.preview_onlinekf_phone_dialog, null);
        dialog.setView(view);
        dialog.show();
        // Background and content are set on the window after show(). findViewById on the dialog
        // then resolves against this content layout, so the listeners below go to its views.
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.article_fb_bg);
        dialog.getWindow().setContentView(R.layout.preview_onlinekf_phone_dialog);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final TextView tv_input_error=dialog.findViewById(R.id.tv_input_error);
        final TextView phone_start_btn=dialog.findViewById(R.id.phone_start_btn);
        // Opens the contact picker, or first asks for the contacts permission.
        dialog.findViewById(R.id.phone_open_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermission();
            }
        });

        //输入变化时隐藏错误提示
        etContent=dialog.findViewById(R.id.phone_reply_message_et);
        etContent.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                tv_input_error.setVisibility(View.INVISIBLE);
            }
        });
        // Posting defers focus and the soft keyboard until the field is attached and laid out.
        etContent.post(new Runnable() {
            @Override
            public void run() {
                etContent.requestFocus();
                Utils.showKeyboard(TxActivity.this, etContent);
            }
        });

        phone_start_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNum=etContent.getText().toString().trim();
                // Empty input and input under 11 characters each show their own error and keep the
                // dialog open; longer input is not rejected here.
                if(TextUtils.isEmpty(phoneNum)){
                    tv_input_error.setVisibility(View.VISIBLE);
                    tv_input_error.setText("请输入11位手机号");
                    return;
                }else if(phoneNum.length()<11){
                    tv_input_error.setText("不可少于11位");
                    tv_input_error.setVisibility(View.VISIBLE);
                    return;
                }
                // The keyboard is closed before dismissing so it does not stay up over the
                // activity.
                Utils.closeKeyboard(TxActivity.this,etContent);
                sendDuanxin(phoneNum,OrderNO);
                dialog.dismiss();
            }
        });
    }

    /**
     * Posts the phone number and order number, together with the signature parameters derived from
     * them. The request is tagged with this activity, and only success is handled here, with a
     * toast.
     */
    private void sendDuanxin(String phone,String OrderNo) {
        Map<String, String> paramsPost = new HashMap<>();
        paramsPost.put("phone",phone);
        paramsPost.put("orderNo",OrderNo);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(paramsPost);
        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.ONLINE_PHONE).params(paramsSign).params(paramsPost).tag(this)
                .execute(new JsonCallback<BaseResponse<CommStringBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        ToastUitl.showShort("发送成功");
                    }
                });
    }
    /**
     * 获取读取通讯录的权限
     */
    private void requestPermission() {
        // Below API 23 the permission is granted at install, so the picker opens directly. On 23
        // and later a missing grant triggers a request with code 1, and this call returns without
        // opening the picker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkReadContactsPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS);
            if (checkReadContactsPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);return;
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
                // The picker uses request code 0; onActivityResult treats any RESULT_OK result as
                // a picked contact.
                startActivityForResult(intent, 0);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a confirmed pick is handled; a cancelled picker leaves the field unchanged.
        if(resultCode == RESULT_OK) {
            ContentResolver contentResolver = mContext.getContentResolver();
            Uri contactData = intent.getData();
            //  查询就是输入URI等参数,返回一个cursor
            Cursor cursor = managedQuery(contactData, null, null, null, null);
            // The picked contact's URI yields one row, and its _ID is used to look up that
            // contact's phone rows.
            cursor.moveToFirst();
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    new String[]{contactId},
                    null);
            // Each phone row overwrites the field after dashes and spaces are stripped. For a
            // contact with several numbers, the last row returned is kept; for example, "123-456
            // 789" becomes "123456789".
            while (phone.moveToNext()) {
                String phoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                etContent.setText(phoneNumber.replaceAll("-","").replaceAll(" ",""));
            }
            phone.close();
        }
    }

    /**
     * Shows the share chooser. Each click first requires a network connection, then an installed
     * WeChat client. Choice 0 shares to a chat, 1 shares to Moments, and 2 only closes the
     * progress indicator; other values do nothing.
     */
    public void showShare(ShareBean bean){
        final ShareDialog5 dialog5 = new ShareDialog5(mContext,true);;
        dialog5.show();
        dialog5.setOnClickListener(new ShareDialog5.OnClickMode() {
            @Override
            public void click(int resId) {
                if(!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return;
                }
                if(ClubUtils.isWxInstall(mContext)){
                    switch (resId){
                        case 0:
                            share(bean, Wechat.NAME);
                            break;
                        case 1:
                            share(bean, WechatMoments.NAME);
                            break;
                        case 2:
                            ProgressUtils.close();
                            break;
                    }
                }else{
                    ToastUitl.show("未安装微信客户端",Toast.LENGTH_SHORT);
                }
            }
        });
    }
    /**
     * Builds webpage share parameters from the bean for the named ShareSDK platform and starts the
     * share. Completion and cancel are ignored, and errors are only logged.
     */
    private void share(ShareBean bean, String name){
        Platform plat=ShareSDK.getPlatform(name);
        Platform.ShareParams sp=new Platform.ShareParams();
        sp.setTitle(bean.getTitle());
        sp.setUrl(bean.getUrl());
        sp.setText(bean.getContent());
        sp.setImageUrl(bean.getImageUrl());
        if(bean.getDrawable()!=0){
            // The raw resource stream is decoded into a bitmap that is sent as image data
            // alongside the image URL.
            Bitmap bitmap= BitmapFactory.decodeStream(mContext.getResources().openRawResource(bean.getDrawable()));
            sp.setImageData(bitmap);
        }
        sp.setShareType(Platform.SHARE_WEBPAGE);
        plat.setPlatformActionListener(new PlatformActionListener(){
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("share","onError");
            }
            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        plat.share(sp);
    }
    @Override
    public void initData() {
        // Read once at setup; it stays null if the launching intent has no "OrderNO" extra.
        OrderNO=getIntent().getStringExtra("OrderNO");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tx;
    }
}
