/*
 * Sets up a free-clinic offer, given as price, number of places and number of days, and restricts
 * it to all patients or to new patients only. Finish posts the signed values to addClinicActivity.
 * On success the screen switches to activated mode: inputs locked, share enabled, and the current
 * offer fetched from queryClinicActivity. That fetch fills the fields and starts a CountDownTimer
 * to the offer's endTime, which writes hours, minutes and seconds into three text views. initData
 * decides from the "xxx" extra whether the screen opens already activated, and that relies on
 * initView having bound every view first.
 */
package com.cydavio.syrjys.hospital.ui;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.TextWatcherAdaper;
import com.cydavio.syrjys.main.adapter.QueryClinicActivity;
import com.cydavio.syrjys.personal.ui.Yzfw_CardActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.text.DecimalFormat;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Map;

import org.wordpress.android.util.ToastUtils;

public class YzfwActivity extends BaseActivity {

    private NormalTitleBar mToolbar;
    private EditText mEtYizhenJiage;
    private EditText mEtYihznenCount;
    private TextView mTvYizhenShengyu;
    private EditText mEtYizhenTianshu;
    private TextView mTvS;
    private TextView mTvF;
    private TextView mTvM;
    private TextView mTvFinish;
    /**
     * Upper limit for the entered price, read from the "kskhsa" extra with 0 as default.
     */
    private double originalPrice;
    private CheckBox all_people_cb;
    private CheckBox part_people_cb;
    /**
     * Sent as isNewPatient: "0" means all patients, "1" means new patients only. The checkbox
     * listeners switch it.
     */
    private String isNewPatient = "0";

    private LinearLayout infoLayout;

    /**
     * Tick period in milliseconds. Default_Seconds is the length used by start().
     */
    private final long Default_Interval = 1000;
    private final int Default_Seconds = 60;
    private CountDownTimer countDownTimer;
    /**
     * A no-op by default. setListener can replace it, and ImplCountDownTimer.onFinish calls it.
     */
    private CountDownViewListener listener = new CountDownViewListener() {
        @Override
        public void onCountDownFinish() {
        }
    };

    public YzfwActivity() {
    }

    private void init(AttributeSet attrs) {
    }

    /**
     * 默认倒计时 Default_Seconds 秒
     */
    public void start() {
        start(Default_Seconds);
    }

    /**
     * 秒数
     */
    public void start(long seconds) {
        // The display is drawn at once so it does not wait for the first tick. Any running timer
        // is cancelled first so only one timer updates the views. Example: 90 s gives 90000 ms,
        // shown as "00","01","30".
        long mills = seconds * 1000;
        setText(stringForTime(mills));

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        this.countDownTimer = new ImplCountDownTimer(mills, Default_Interval);
        countDownTimer.start();
    }

    /**
     * Index 0 goes to mTvS, index 1 to mTvF and index 2 to mTvM, in the hours, minutes, seconds
     * order that stringForTime returns.
     */
    private void setText(String[] formatTime) {
        mTvS.setText(formatTime[0]);
        mTvF.setText(formatTime[1]);
        mTvM.setText(formatTime[2]);
    }


    class ImplCountDownTimer extends CountDownTimer {

        public ImplCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            String[] formatTime = stringForTime(millisUntilFinished);
            setText(formatTime);
        }

        @Override
        public void onFinish() {
            // CountDownTimer's last onTick may come before zero, so onFinish sets the zeros
            // explicitly before notifying the listener.
            String[] formatTimes = new String[]{"00", "00", "00"};
            setText(formatTimes);

            if (listener != null) {
                listener.onCountDownFinish();
            }
        }
    }

    /**
     * Finish is enabled only when all three values are non-empty. A null array or fewer than three
     * values disables it.
     */
    private void check(String... strs) {
        if (strs == null || strs.length < 3) {
            mTvFinish.setEnabled(false);
            return;
        }
        if (!TextUtils.isEmpty(strs[0]) && !TextUtils.isEmpty(strs[1]) && !TextUtils.isEmpty(strs[2])) {
            mTvFinish.setEnabled(true);
        }else {
            mTvFinish.setEnabled(false);
        }
    }

    // 格式化时间
    private String[] stringForTime(long timeMs) {
        // Example: 3725000 ms gives 3725 s, shown as "01","02","05". Hours are not wrapped, so
        // 90000 s shows "25" hours.
        long totalSeconds = timeMs / 1000;

        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;

        return new String[]{new Formatter().format("%02d", hours).toString(),
                new Formatter().format("%02d", minutes).toString(),
                new Formatter().format("%02d", seconds).toString()};

    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before teardown so no tick writes to views of a destroyed
        // activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * 定义倒计时完成的接口
     *
     */
    public interface CountDownViewListener {
        /**
         * 倒计时完成后回调这个方法，让用户自定义时间完成后的操作
         */
        void onCountDownFinish();
    }

    public void setListener(CountDownViewListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_yzfw;
    }

    @Override
    public void initView() {
        all_people_cb = findViewById(R.id.all_people_cb);
        part_people_cb = findViewById(R.id.part_people_cb);
        originalPrice = getIntent().getDoubleExtra("kskhsa",0);
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YzfwActivity.this.finish();
            }
        });

        mToolbar.setRightTitle("分享");
        mToolbar.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right-hand title opens Yzfw_CardActivity. setActivatedState shows it only
                // once the offer is active.
                startActivity(Yzfw_CardActivity.class);
            }
        });

        mEtYizhenJiage = findViewById(R.id.et_yizhen_jiage);
        mEtYizhenJiage.addTextChangedListener(new TextWatcherAdaper(){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                check(s.toString().trim(),mEtYihznenCount.getText().toString(),mEtYizhenTianshu.getText().toString());
            }
        });
        mEtYihznenCount =  findViewById(R.id.et_yihznen_count);

        mEtYihznenCount.addTextChangedListener(new TextWatcherAdaper(){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Typing "0" clears the field. The clear fires this watcher again with empty text,
                // and check then disables finish, so zero places can never be submitted.
                if ("0".equalsIgnoreCase(s.toString().trim())){
                    mEtYihznenCount.setText("");
                }else {
                    check(mEtYizhenJiage.getText().toString(),s.toString(),mEtYizhenTianshu.getText().toString());
                }
            }
        });
        mTvYizhenShengyu = findViewById(R.id.tv_yizhen_shengyu);
        mEtYizhenTianshu = findViewById(R.id.et_yizhen_tianshu);
        mEtYizhenTianshu.addTextChangedListener(new TextWatcherAdaper(){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Zero days is rejected the same way as zero places.
                if ("0".equalsIgnoreCase(s.toString().trim())){
                    mEtYizhenTianshu.setText("");
                }else {
                    check(mEtYizhenJiage.getText().toString(),mEtYihznenCount.getText().toString(),s.toString());
                }
            }
        });
        mTvS = findViewById(R.id.tv_s);
        mTvF = findViewById(R.id.tv_f);
        mTvM = findViewById(R.id.tv_m);
        mTvFinish = findViewById(R.id.tv_finish);
        mTvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Integer.parseInt accepts only whole numbers, so a price like "9.9" throws here.
                // A whole number above originalPrice shows a toast and stops: with originalPrice
                // 30.0, entering 50 is refused.
                if (originalPrice < Integer.parseInt(mEtYizhenJiage.getText().toString().trim())) {
                    ToastUtils.showToast(mContext, "义诊价格超过图文复诊原价");
                    return;
                }
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
                // The offer is posted with "5" as freeClinicType.
                paramsMap.put("freeClinicType", "5");
                paramsMap.put("freeClinicMoney", mEtYizhenJiage.getText().toString().trim());
                paramsMap.put("freeClinicNum", mEtYihznenCount.getText().toString().trim());
                paramsMap.put("freeClinicTime", mEtYizhenTianshu.getText().toString().trim());
                paramsMap.put("isNewPatient",isNewPatient);
                //自动拼接签名
                Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(paramsMap);
                PostRequest<BaseResponse> baseResponseStringPostRequest = OkGo.<BaseResponse>post(AppConstant.URL.addClinicActivity).params(paramsSign).params(paramsMap);

                baseResponseStringPostRequest.execute(new DialogCallback<BaseResponse>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        // A response that arrives while the activity is finishing is dropped so no
                        // views are touched.
                        if (isFinishing()) {
                            return;
                        }
                        setActivatedState(true);
                        loadClinicActivity();
                    }
                });
            }
        });
        infoLayout = findViewById(R.id.ll_dddd);
        viewClickListener();

    }

    /**
     * Fetches this doctor's offer with freeClinicState "1" and writes it back into the form. A
     * null data body leaves the form unchanged.
     */
    private void loadClinicActivity() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        paramsMap.put("freeClinicState", "1");
        //自动拼接签名
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(paramsMap);
        PostRequest<BaseResponse<QueryClinicActivity>> queryClinicActivityPostRequest = OkGo.<BaseResponse<QueryClinicActivity>>post(AppConstant.URL.queryClinicActivity).params(paramsSign).params(paramsMap);

        queryClinicActivityPostRequest.execute(new DialogCallback<BaseResponse<QueryClinicActivity>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<QueryClinicActivity>> response) {
                if (isFinishing()) {
                    return;
                }
                QueryClinicActivity data = response.body().data;
                if (data == null) {
                    return;
                }
                // "#0.00" always shows two decimals: 5 becomes "5.00" and 0.5 becomes "0.50".
                DecimalFormat df = new DecimalFormat("#0.00");
                mEtYizhenJiage.setText(""+df.format(data.getFreeClinicMoney()));
                // The count and days are cast to int, which drops any fractional part.
                mEtYihznenCount.setText(""+(int) data.getFreeClinicNum());
                mEtYizhenTianshu.setText(""+(int)data.getYzTime());
                mTvYizhenShengyu.setText(Html.fromHtml("剩余名额：<font color='#94572B'>"+(data.getSurplusNum())+"</font>例"));

                // endTime is compared in seconds since the epoch. If it is 3600 s ahead,
                // start(3600) shows "01","00","00". An endTime already past starts no timer and
                // leaves the display as it was.
                long currentTimeSeconds = System.currentTimeMillis() / 1000;
                long endTime = data.getEndTime();
                if (endTime > currentTimeSeconds) {
                    long start = endTime - currentTimeSeconds;
                    YzfwActivity.this.start(start);
                }

                // When the server returns a value, the choice is locked. Checking all_people_cb
                // fires its listener, which unchecks part_people_cb and sets isNewPatient to "0",
                // and the label is then set from the returned value.
                if (data.getIsNewPatient()!=null){
                    all_people_cb.setChecked(true);
                    all_people_cb.setEnabled(false);
                    part_people_cb.setVisibility(View.GONE);
                    if (TextUtils.equals(data.getIsNewPatient(),"1")){
                        all_people_cb.setText("仅限新患者参与");
                    }else {
                        all_people_cb.setText("全部患者可参与");
                    }
                }

            }
        });



    }

    @Override
    public void initData() {


        // Read again here, so the limit also holds on this path, alongside the read in initView.
        originalPrice = getIntent().getDoubleExtra("kskhsa",0);
        // The "xxx" extra (default false) decides whether the screen opens in activated mode and
        // loads the current offer.
        setActivatedState(getIntent().getBooleanExtra("xxx",false));

    }

    private void viewClickListener() {

        // Checking one box unchecks the other, which keeps the two choices exclusive. Unchecking a
        // box leaves isNewPatient unchanged, so with both boxes cleared the last choice is still
        // sent.
        all_people_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    part_people_cb.setChecked(false);
                    isNewPatient = "0";
                }
            }
        });

        part_people_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    all_people_cb.setChecked(false);
                    isNewPatient = "1";
                }

            }
        });

    }

    /**
     * Activated mode shows share, the remaining-places text and the info block, hides finish,
     * locks the three inputs and reloads the offer. The inactive branch only hides share and
     * leaves the rest as the layout defines it.
     */
    private void setActivatedState(boolean activated) {
        if (activated) {
            mToolbar.setRightTitleVisibility(true);
            mTvFinish.setVisibility(View.GONE);
            mTvYizhenShengyu.setVisibility(View.VISIBLE);
            infoLayout.setVisibility(View.VISIBLE);
            mEtYizhenJiage.setEnabled(false);
            mEtYihznenCount.setEnabled(false);
            mEtYizhenTianshu.setEnabled(false);
            loadClinicActivity();
        } else {
            mToolbar.setRightTitleVisibility(false);
        }
    }
}
