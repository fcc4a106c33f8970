/*
 * Shows a splash advertisement fetched from the server, counts it down, and then sends the user to
 * the main screen or to login. getLayoutData posts a signed request, copies the ad's fields into
 * this activity and starts the handler countdown, whether the request succeeds or fails. The
 * handler first counts seconds down to skipSeconds. It then enables the skip button and counts
 * skipSeconds down to zero before calling entryApp. Tapping the ad opens a target chosen by
 * linkType, and a later onResume closes this screen in favour of main or login.
 */
package com.cydavio.syrjys.login.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.club.ui.ClubArticleActivity;
import com.cydavio.syrjys.goods.ui.GoodsDetailsActivity;
import com.cydavio.syrjys.login.bean.AdwareBean;
import com.cydavio.syrjys.main.ui.ActivityDetailsActivity;
import com.cydavio.syrjys.main.ui.MainActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.Map;

/**进入广告页
 * 
 */
public class AdwareActivity extends BaseActivity {
    private RelativeLayout rlAdware;
    private ImageView adware_image;
    private TextView tvCountdown;
    private LinearLayout llBottom;

    /**
     * Message codes for the handler: the first drives the countdown before skipping is allowed,
     * the second the countdown after it.
     */
    private static final int COUNT_DOWN_TIME = 0x01;//用来控制跳过时间
    private static final int NEXT_COUNT_DOWN_TIME = 0x02;//时间变了之后跳过按钮显示的时间

    private String name;
    private String data;
    private String url;
    private int linkType;
    /**
     * Both come from the server; with no ad data they stay 0, so the first message finds them
     * equal and entry happens almost at once.
     */
    private int seconds;
    private int skipSeconds;
    /**
     * Lets the first onResume pass, so only a later resume, such as returning from an ad target,
     * triggers navigation.
     */
    private boolean isFirst = true;
    String open_screen_action = "";

    /**
     * Guards entryApp so navigation and finish run once, even though the second countdown message
     * keeps re-posting itself after reaching zero.
     */
    private boolean isFirstE = true;

    @Override
    public void initView() {
        initId();
        // Keeps the countdown background fully opaque, and the button stays disabled until the
        // handler reaches the skip point.
        tvCountdown.getBackground().setAlpha(255);//0~255透明度值
        tvCountdown.setEnabled(false);
    }

    private void initId() {
        rlAdware = findViewById(R.id.rl_adware);
        adware_image = findViewById(R.id.adware_image);
        tvCountdown = findViewById(R.id.tv_countdown);
        llBottom = findViewById(R.id.ll_bottom);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Sizing runs here rather than in initView because the bottom bar's height is only
        // measured after layout.
        setImgWidthAndHeight();
    }

    /**
     * 设置广告图的宽高
     */
    private void setImgWidthAndHeight() {
        //获取底部文字的高度
        int height = llBottom.getHeight();

        //获取屏幕的宽高
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        //设置广告图的宽高
        ViewGroup.LayoutParams lp = adware_image.getLayoutParams();
        lp.width = screenWidth;
        // The image fills the screen above the bottom bar; for example, a 1920 px screen height
        // minus a 200 px bar gives 1720 px.
        lp.height = screenHeight - height;
        adware_image.setLayoutParams(lp);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_adware;
    }

    @Override
    public void initData() {
        getLayoutData();
    }

    @SuppressWarnings("unchecked")
    private void getLayoutData() {
        Map paramsSign = ParamsSignUtils.getParamsSign();

        PostRequest postRequest = OkGo.post(AppConstant.URL.APP_QUERY_ADDVERTISING);
        postRequest.params(paramsSign).tag(this).execute(new JsonCallback<BaseResponse<AdwareBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<AdwareBean>> response) {
                // Only respCode 1001 with data counts as an ad; any other reply still starts the
                // countdown, with seconds and skipSeconds left at 0.
                if (response.body().respCode == 1001 && response.body().data != null) {
                    AdwareBean adwareBean = response.body().data;
                    if (adwareBean != null) {
                        String imageUrl = adwareBean.getImageUrl();
                        name = adwareBean.getName();

                        seconds = adwareBean.getSeconds();
                        skipSeconds = adwareBean.getSkipSeconds();
                        linkType = adwareBean.getLinkType();
                        url = adwareBean.getUrl();
                        data = adwareBean.getData();

                        if (!TextUtils.isEmpty(imageUrl)) {
                            Glide.with(mContext).load(imageUrl)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .into(adware_image);
                        }

                        handler.sendEmptyMessage(COUNT_DOWN_TIME);
                    }
                } else {
                    handler.sendEmptyMessage(COUNT_DOWN_TIME);
                }
            }

            @Override
            public void onError(Response<BaseResponse<AdwareBean>> response) {
                handler.sendEmptyMessage(COUNT_DOWN_TIME);
            }
        });

    }

    private Handler handler = new Handler() {

        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case COUNT_DOWN_TIME:
                    //减到我们要显示跳过的时间的时候，让跳过按钮可以点击
                    if (seconds == skipSeconds) {
                        handler.removeMessages(COUNT_DOWN_TIME);

                        tvCountdown.setEnabled(true);
                        tvCountdown.setText("跳过");
                        // Hands over at once to the second phase, which counts skipSeconds down to
                        // zero.
                        handler.sendEmptyMessage(NEXT_COUNT_DOWN_TIME);
                    } else {
                        //否则就显示剩余的时间
                        tvCountdown.setText(seconds + "秒");

                        seconds--;
                        handler.removeMessages(COUNT_DOWN_TIME);
                        handler.sendEmptyMessageDelayed(COUNT_DOWN_TIME, 1000);
                    }
                    break;
                case NEXT_COUNT_DOWN_TIME:
                    // Continuing the example, skipSeconds goes 3, 2, 1 in one-second steps, and
                    // entry happens on the message that sees 0, so the ad lasts 5 seconds in
                    // total.
                    if (skipSeconds == 0) {
                        entryApp();
                    }
                    skipSeconds--;

                    // Removing before re-posting keeps at most one pending message of this type.
                    handler.removeMessages(NEXT_COUNT_DOWN_TIME);
                    handler.sendEmptyMessageDelayed(NEXT_COUNT_DOWN_TIME, 1000);
                    break;
            }
        }
    };

    @OnClick({R.id.rl_adware, R.id.tv_countdown})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_adware:
                // A non-empty saved "id" serves as the logged-in check throughout this class.
                String id = SPUtils.getSharedStringData(mContext, "id");
                open_screen_action = "跳转";
                if (!TextUtils.isEmpty(id)) {
                    // For known link types, entrySwitch opens the target and clears the countdown
                    // but leaves this activity open; onResume finishes it when the user comes
                    // back. For any other linkType nothing opens and the countdown keeps running.
                    entrySwitch(linkType);
                } else {
                    // Cleared before leaving so that no pending tick reaches entryApp during the
                    // finish.
                    handler.removeCallbacksAndMessages(null);
                    startActivity(LoginActivity.class);
                    finish();
                }
                break;
            case R.id.tv_countdown:
                handler.removeCallbacksAndMessages(null);
                open_screen_action = "跳过";
                entryApp();
                break;
        }
    }

    private void entrySwitch(int linkType) {
        Bundle bundle = new Bundle();
        switch (linkType) {
            case 1:
                // Articles open as a web page when the saved "jumpHtml" flag is "1" and a base
                // page URL is stored, with the id appended as essayId; otherwise the native
                // article screen receives the id as "articlid".
                if (TextUtils.equals("1", SPUtils.getSharedStringData(MyApplication.getContext(), "jumpHtml")) &&
                        !TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageEssayDetail"))) {
                    AdwareWebActivity2.startActivity(mContext, Utils.editUrl(SPUtils.getSharedStringData(MyApplication.getContext(), "resetPageEssayDetail") + "?" + "essayId=" + data));
                } else {
                    bundle.putString("articlid", data);
                    startActivity(ClubArticleActivity.class, bundle);
                }
                // Each handled case clears the countdown so the ad screen does not navigate on its
                // own while the target is shown.
                handler.removeCallbacksAndMessages(null);
                break;
            case 2://活动
                bundle.putString("id", data);
                startActivity(ActivityDetailsActivity.class, bundle);
                handler.removeCallbacksAndMessages(null);
                break;
            case 3://商品详情
                bundle.putString("goodsIds", data);
                startActivity(GoodsDetailsActivity.class, bundle);
                handler.removeCallbacksAndMessages(null);
                break;
            // Without a name the web screen falls back to the loaded page's own title.
            case 5://跳转链接
                if (!TextUtils.isEmpty(name)) {
                    bundle.putString("title", name);
                }
                bundle.putString("url", url);
                startActivity(AdwareWebActivity.class,bundle);
                handler.removeCallbacksAndMessages(null);
                break;
        }
    }

    private void entryApp() {
        // The first call picks main when a saved "id" exists and login otherwise, then finishes;
        // the flag is cleared in every case, so repeat calls do nothing.
        if (isFirstE) {
            String id = SPUtils.getSharedStringData(mContext, "id");
            if (!TextUtils.isEmpty(id)) {
                startActivity(MainActivity.class);
            } else {
                startActivity(LoginActivity.class);
            }
            finish();
        }
        isFirstE = false;
    }

    @Override
    protected void onDestroy() {
        // Clears pending ticks so none run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        String id = SPUtils.getSharedStringData(mContext, "id");
        // Any resume after the first, such as coming back from a target opened by entrySwitch,
        // sends the user to main or login and closes the ad screen.
        if (!isFirst){
            if (!TextUtils.isEmpty(id)) {
                startActivity(MainActivity.class);
            } else {
                startActivity(LoginActivity.class);
            }
            finish();
        }else {
            isFirst = false;
        }


    }
}
