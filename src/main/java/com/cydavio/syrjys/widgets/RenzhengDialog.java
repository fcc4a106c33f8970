/*
 * Shows a centered plain Dialog with a close icon and one action that sends the user on according
 * to a stored flag. onCreate inflates the layout at the device's width with wrapped height over a
 * transparent window background. The close icon only dismisses, and the action calls toRZ. toRZ
 * opens CertificationActivity with extras when the stored isNewDocApply value is "0", otherwise
 * opens the basic-information web page in AdwareWebActivity2, and dismisses the dialog in both
 * cases.
 */
package com.cydavio.syrjys.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.personal.ui.CertificationActivity;

public class RenzhengDialog extends Dialog {
    /**
     * The context given at construction. It inflates the layout and starts the next screen.
     */
    private Context mContext;
    private ImageView mClose;
    private TextView mRenzheng;

    public RenzhengDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public RenzhengDialog(Context context, int themeResId) {
        super(context, R.style.dialog);
        this.mContext = context;
    }


    protected RenzhengDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.renzheng_dialog, null);
        int deviceWidth = Utils.getDeviceWidth(mContext);
        // Width is the full device width in pixels, and height follows the content.
        setContentView(inflate, new ViewGroup.LayoutParams(deviceWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.CENTER);
            // A transparent window background lets only the layout's own drawn shape show.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        mRenzheng = findViewById(R.id.renzheng);
        mClose = findViewById(R.id.close);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mRenzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //1是暂不认证不是新版医生，跳转web
                //0是新版本医生，跳转认证

                toRZ();
            }
        });

    }

    public void toRZ() {
        // TextUtils.equals treats a missing stored value as not equal to "0", so a user without
        // the flag gets the web page.
        if (TextUtils.equals("0", SPUtils.getSharedStringData(MyApplication.getContext(), "isNewDocApply"))) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 4);
            bundle.putString("source_page", "医馆页");
            Intent intent = new Intent();
            intent.setClass(mContext, CertificationActivity.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else {
            // The page address is the constant passed through Utils.editUrl before being opened.
            AdwareWebActivity2.startActivity(mContext, Utils.editUrl(AppConstant.WebUrlClass.BASIC_INFORMATION_FILLING_HTML));
        }
        // The dialog dismisses after either screen is started.
        dismiss();
    }

}
