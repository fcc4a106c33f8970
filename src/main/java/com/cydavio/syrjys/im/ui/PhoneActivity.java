/*
 * Shows a patient's avatar and name taken from intent extras and, when the button is tapped, posts
 * a signed request asking the server to connect a call between the signed-in doctor and that
 * patient. A success code starts a java.util.Timer that ticks once a second on its own thread.
 * Each tick bumps times and posts to a main-thread Handler, which restores the button after the
 * 30th tick. The button stays disabled while the countdown runs, and onDestroy cancels any timer
 * still alive.
 */
package com.cydavio.syrjys.im.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.im.bean.SimpleResultBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PhoneActivity extends BaseActivity {


    @BindView(R.id.im_phone_title_bar)
    NormalTitleBar imPhoneTitleBar;
    @BindView(R.id.im_phone_huanzhe_heaimg)
    ImageView imPhoneHuanzheHeaimg;
    @BindView(R.id.im_phone_huanzhe_name_tv)
    TextView imPhoneHuanzheNameTv;
    @BindView(R.id.im_phone_yaoshijianjie_tv)
    TextView imPhoneYaoshijianjieTv;
    @BindView(R.id.im_phone_jianjie_tv)
    TextView imPhoneJianjieTv;
    @BindView(R.id.im_phone_ok_btn)
    Button imPhoneOkBtn;
    @BindView(R.id.im_phone_tv1)
    TextView imPhoneTv1;
    @BindView(R.id.im_phone_tv2)
    TextView imPhoneTv2;
    @BindView(R.id.im_phone_tv3)
    TextView imPhoneTv3;
    /**
     * Read from the "patientid" extra in initView and sent as patientId with each call request.
     */
    private String patientId;

    /**
     * Created for each successful request and set back to null when the countdown ends or the
     * activity is destroyed, so null means no countdown is running.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Seconds counted since the current countdown began; reset to 0 on reaching 30.
     */
    int times = 0;
    // Re-enables the call button once 30 seconds have passed since the call was requested
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The first tick comes 1 s after scheduling and then one every 1 s, so times reaches
            // 30 about 30 s after the request succeeded.
            if (times == 30) {
                imPhoneOkBtn.setEnabled(true);
                imPhoneOkBtn.setBackgroundResource(R.drawable.shape_color_da0428_corner_6dp);
                imPhoneOkBtn.setText("拨打患者电话");
                times = 0;
                // A cancelled Timer cannot be scheduled again, so the next successful request
                // builds new ones, and onDestroy's null checks skip these.
                timerTask.cancel();
                timer.cancel();
                timerTask = null;
                timer = null;
            }

        }
    };


    @Override
    public void initView() {
        imPhoneTitleBar.setTitleText("电话沟通");
        // A tap anywhere on the title bar closes the screen.
        imPhoneTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        patientId = getIntent().getStringExtra("patientid");
        // A missing "name" extra yields null, which string concatenation prints as "null".
        imPhoneHuanzheNameTv.setText("患者  " + getIntent().getStringExtra("name"));

        // The "imgurl" extra is loaded as a circular image, with head_male_default passed as the
        // default drawable.
        ImageLoaderUtils.displayCircle(this, imPhoneHuanzheHeaimg,
                getIntent().getStringExtra("imgurl"), R.drawable.head_male_default);
    }

    @Override
    public void initData() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_phone;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer thread, which would otherwise keep posting ticks to the
        // handler after the activity is gone.
        if (timerTask!=null)
        timerTask.cancel();
        if (timer!=null)
        timer.cancel();

        timerTask = null;
        timer = null;
    }

    @OnClick(R.id.im_phone_ok_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_phone_ok_btn:
                Map<String, String> map = new HashMap<>();
                // The doctor id comes from shared preferences under "id"; both the signature
                // params and the raw map go into the POST.
                map.put("doctorId", SPUtils.getSharedStringData(this, "id"));
                map.put("patientId", patientId);

                Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);

                OkGo.<BaseResponse<SimpleResultBean>>post(AppConstant.URL.SALECALLDOCPATIENT).params(paramsSign).params(map)
                        .execute(new DialogCallback<BaseResponse<SimpleResultBean>>(mContext) {
                            @Override
                            public void onSuccess(Response<BaseResponse<SimpleResultBean>> response) {
                                // Only a respCode of 1001 starts the countdown; any other code
                                // just shows the server's respMsg.
                                if (response.body().respCode == 1001) {
                                    timer = new Timer();
                                    timerTask = new TimerTask() {
                                        @Override
                                        public void run() {
                                            times++;
                                            handler.sendEmptyMessage(1);
                                        }
                                    };
                                    timer.schedule(timerTask, 1000, 1000);

                                    ToastUitl.show("请准备接听电话", Toast.LENGTH_SHORT);
                                    // A disabled button ignores taps, so a second request cannot
                                    // replace timer and timerTask while a countdown still runs.
                                    imPhoneOkBtn.setEnabled(false);
                                    imPhoneOkBtn.setText("连线中, 请耐心等待......");
                                    imPhoneOkBtn.setBackgroundResource(R.drawable.phone_btn_bg);
                                } else {
                                    ToastUitl.show(response.body().respMsg, Toast.LENGTH_SHORT);
                                }
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                            }
                        });
                break;
        }
    }
}
