/*
 * Shows a centered plain Dialog with a close icon and one action leading to service settings.
 * onCreate inflates the layout at the device's width with wrapped height over a transparent window
 * background. The action opens either a web page taken from stored settings or the
 * Hospital_service_set screen. It then posts the signed doctor id to the CLOSESERVICETIPS endpoint
 * and dismisses the dialog. The close icon only dismisses.
 */
package com.cydavio.syrjys.widgets;

import android.app.Dialog;
import android.content.Context;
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

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.hospital.ui.Hospital_service_set;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

public class RztgDialog extends Dialog {
    private Context mContext;

    public RztgDialog(@NonNull Context context) {
        super(context);
        this.mContext=context;
    }

    public RztgDialog(Context context, int themeResId) {
        super(context, R.style.dialog);
        this.mContext=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.rztg_dialog, null);
        int deviceWidth = Utils.getDeviceWidth(mContext);
        // Width is the full device width in pixels, and height follows the content.
        setContentView(inflate, new ViewGroup.LayoutParams(deviceWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.CENTER);
            // A transparent window background lets only the layout's own drawn shape show.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }


        // Both lookups work after setContentView, whether done on the dialog or on the inflated
        // view.
        ImageView close=findViewById(R.id.close);
        TextView qukaiqi=inflate.findViewById(R.id.qukaiqi);
        qukaiqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The web page is opened only when jumpHtml is exactly "1" and a serverSet address
                // is stored. A missing or empty address falls back to the native settings screen.
                if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml"))&&!TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(),"serverSet"))) {
                    AdwareWebActivity2.startActivity(getContext(), Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(),"serverSet")));
                }else {
                    Intent intent = new Intent(getContext(), Hospital_service_set.class);
                    getContext().startActivity(intent);
                }
                //点击设置并保存后不再重新提醒
                Map<String, String> params = new HashMap<>();
                // The doctor id comes from the stored "id" value. The signature is computed over
                // this map before either map is attached to the request.
                params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
                Map<String, String> sign = ParamsSignUtils.getParamsSign(params);
                ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(AppConstant.URL.CLOSESERVICETIPS).params(sign)).params(params)).tag(this)).execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {

                    }

                });
                // The dialog closes as soon as the request is issued, without waiting for the
                // reply, whose result the callback ignores.
                dismiss();
            }

        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
}
