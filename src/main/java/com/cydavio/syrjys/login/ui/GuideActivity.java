/*
 * Shows a four-page swipeable guide, then sends the user on to the advertising screen or the login
 * screen. initView looks up the views, sizes the entry button, the radio-group indicator and its
 * buttons by screen-height band, installs MyPagerAdapter and attaches the page listener. initData
 * separately opens WenXinTiShiActivity. Each page's image sizes and margins come from field arrays
 * indexed by page position and computed from the screen size when the activity object is built.
 * Selecting a page checks the matching radio button, and only the last page shows the entry
 * button, whose click queries the advertising endpoint when a network is available and otherwise
 * goes straight to login.
 */
package com.cydavio.syrjys.login.ui;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.ScreenUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.login.bean.EntryAdwareBean;
import com.cydavio.syrjys.main.ui.WenXinTiShiActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.Map;

/**
 * @discription 欢迎页
 */
public class GuideActivity extends BaseActivity {

    /**
     * Pager that hosts MyPagerAdapter's pages; initView installs the adapter and page listener
     * only when it was found.
     */
    private ViewPager vpGuide;
    /**
     * Entry button shown on the last page; it is a TextView whose text size and box are set in
     * pixels in initId.
     */
    private TextView ivEntryApp;
    /**
     * Top picture for each page, used when screen height is at most 1920. Its length also sets the
     * page count in getCount and the last-page test in onPageSelected, so every per-page array
     * must have at least this many entries.
     */
    private int[] imageIds10801920 = new int[]{
            R.mipmap.main_guide1_10801920,
            R.mipmap.main_guide2_10801920,
            R.mipmap.main_guide3_10801920,
            R.mipmap.main_guide4_10801920
    };
    /**
     * Bottom text images for the same height band, in the same page order as the top pictures.
     */
    private int[] textIds10801920 = new int[]{
            R.mipmap.main_guide1_text_10801920,
            R.mipmap.main_guide2_text_10801920,
            R.mipmap.main_guide3_text_10801920,
            R.mipmap.main_guide4_text_10801920
    };
    /**
     * Top pictures used by instantiateItem when screen height is above 1920.
     */
    private int[] imageIds10802340 = new int[]{
            R.mipmap.main_guide1_10802340,
            R.mipmap.main_guide2_10802340,
            R.mipmap.main_guide3_10802340,
            R.mipmap.main_guide4_10802340
    };
    /**
     * Bottom text images for screens taller than 1920, in page order.
     */
    private int[] textIds10802340 = new int[]{
            R.mipmap.main_guide1_text_10802340,
            R.mipmap.main_guide2_text_10802340,
            R.mipmap.main_guide3_text_10802340,
            R.mipmap.main_guide4_text_10802340
    };
    /**
     * Top image widths for the band up to 1920, as fractions of screen width, evaluated once when
     * the activity object is constructed. On a 1080-wide screen the first entry is (int)(0.7963 ×
     * 1080) = 860, because the cast truncates toward zero.
     */
    private int [] TopWidthIds10801920 = new int[]{
            (int)(0.7963 * ScreenUtils.getScreenWidth(MyApplication.getContext())),
            (int)(0.7963 * ScreenUtils.getScreenWidth(MyApplication.getContext())),
            (int)(0.8519 * ScreenUtils.getScreenWidth(MyApplication.getContext())),
            (int)((0.8148) * ScreenUtils.getScreenWidth(MyApplication.getContext()))
    };
    /**
     * Top margin of the top image per page, as fractions of screen height; on a 1920-high screen
     * entry 0 is (int)(0.1927 × 1920) = 369.
     */
    private int [] TopMarginIds10801920 = new int[]{
            (int)(0.1927 * ScreenUtils.getScreenHeight(MyApplication.getContext())),
            (int)(0.1901 * ScreenUtils.getScreenHeight(MyApplication.getContext())),
            (int)(0.1682 * ScreenUtils.getScreenHeight(MyApplication.getContext())),
            (int)(0.1938 * ScreenUtils.getScreenHeight(MyApplication.getContext()))
    };
    /**
     * Left margin of the top image per page, scaled by screen width.
     */
    private int [] TopLeftMarginIds10801920 = new int[]{
            (int)(0.0981 * ScreenUtils.getScreenWidth(MyApplication.getContext())),
            (int)(0.1019 * ScreenUtils.getScreenWidth(MyApplication.getContext())),
            (int)(0.0491 * ScreenUtils.getScreenWidth(MyApplication.getContext())),
            (int)(0.0926 * ScreenUtils.getScreenWidth(MyApplication.getContext()))
    };
    /**
     * Width of the bottom text image per page, scaled by screen width.
     */
    private int [] BottomWidthIds10801920 = new int[]{
            (int)(0.6509 * ScreenUtils.getScreenWidth(MyApplication.getContext())),
            (int)(0.712 * ScreenUtils.getScreenWidth(MyApplication.getContext())),
            (int)(0.5046 * ScreenUtils.getScreenWidth(MyApplication.getContext())),
            (int)(0.6546 * ScreenUtils.getScreenWidth(MyApplication.getContext()))
    };
    /**
     * Height of the bottom text image per page; entry 2 is about twice the others, so the third
     * page's text area is taller.
     */
    private int [] BottomHeightIds10801920 = new int[]{
            (int)(0.0818 * ScreenUtils.getScreenHeight(MyApplication.getContext())),
            (int)(0.0807 * ScreenUtils.getScreenHeight(MyApplication.getContext())),
            (int)(0.162 * ScreenUtils.getScreenHeight(MyApplication.getContext())),
            (int)(0.0802 * ScreenUtils.getScreenHeight(MyApplication.getContext()))
    };
    /**
     * Gap between the top image and the bottom text image per page, scaled by screen height.
     */
    private int [] BottomTopMarginIds10801920 = new int[]{
            (int)(0.0151 * ScreenUtils.getScreenHeight(MyApplication.getContext())),
            (int)(0.0193 * ScreenUtils.getScreenHeight(MyApplication.getContext())),
            (int)(0.0266 * ScreenUtils.getScreenHeight(MyApplication.getContext())),
            (int)(0.0125 * ScreenUtils.getScreenHeight(MyApplication.getContext()))
    };
    /**
     * Left margin of the bottom text image per page, scaled by screen width.
     */
    private int [] BottomLeftMarginIds10801920 = new int[]{
            (int)(0.1769 * ScreenUtils.getScreenWidth(MyApplication.getContext())),
            (int)(0.1491 * ScreenUtils.getScreenWidth(MyApplication.getContext())),
            (int)(0.2556 * ScreenUtils.getScreenWidth(MyApplication.getContext())),
            (int)(0.1750 * ScreenUtils.getScreenWidth(MyApplication.getContext()))
    };
    /**
     * The seven arrays from here on mirror the ones above for screens taller than 1920 and are
     * read by instantiateItem's else branch; BottomWidthIds10802340 repeats the same fractions as
     * BottomWidthIds10801920.
     */
    private int [] TopWidthIds10802340 = new int[]{
            (int)(0.8037 * ScreenUtils.getScreenWidth(MyApplication.getContext())),
            (int)(0.75 * ScreenUtils.getScreenWidth(MyApplication.getContext())),
            (int)(0.8407 * ScreenUtils.getScreenWidth(MyApplication.getContext())),
            (int)(0.8241 * ScreenUtils.getScreenWidth(MyApplication.getContext()))
    };
    private int [] TopMarginIds10802340 = new int[]{
            (int)(0.2068 * ScreenUtils.getScreenHeight(MyApplication.getContext())),
            (int)(0.2051 * ScreenUtils.getScreenHeight(MyApplication.getContext())),
            (int)(0.1829 * ScreenUtils.getScreenHeight(MyApplication.getContext())),
            (int)(0.2006 * ScreenUtils.getScreenHeight(MyApplication.getContext()))
    };
    private int [] TopLeftMarginIds10802340 = new int[]{
            (int)(0.0926 * ScreenUtils.getScreenWidth(MyApplication.getContext())),
            (int)(0.1 * ScreenUtils.getScreenWidth(MyApplication.getContext())),
            (int)(0.0463 * ScreenUtils.getScreenWidth(MyApplication.getContext())),
            (int)(0.0833 * ScreenUtils.getScreenWidth(MyApplication.getContext()))
    };
    private int [] BottomWidthIds10802340 = new int[]{
            (int)(0.6509 * ScreenUtils.getScreenWidth(MyApplication.getContext())),
            (int)(0.712 * ScreenUtils.getScreenWidth(MyApplication.getContext())),
            (int)(0.5046 * ScreenUtils.getScreenWidth(MyApplication.getContext())),
            (int)(0.6546 * ScreenUtils.getScreenWidth(MyApplication.getContext()))
    };
    /**
     * Bottom text heights for the taller band, smaller fractions of a larger height than in the
     * lower band.
     */
    private int [] BottomHeightIds10802340 = new int[]{
            (int)(0.0671 * ScreenUtils.getScreenHeight(MyApplication.getContext())),
            (int)(0.0662 * ScreenUtils.getScreenHeight(MyApplication.getContext())),
            (int)(0.1329 * ScreenUtils.getScreenHeight(MyApplication.getContext())),
            (int)(0.0658 * ScreenUtils.getScreenHeight(MyApplication.getContext()))
    };
    private int [] BottomTopMarginIds10802340 = new int[]{
            (int)(0.0329 * ScreenUtils.getScreenHeight(MyApplication.getContext())),
            (int)(0.0393 * ScreenUtils.getScreenHeight(MyApplication.getContext())),
            (int)(0.0410 * ScreenUtils.getScreenHeight(MyApplication.getContext())),
            (int)(0.0085 * ScreenUtils.getScreenHeight(MyApplication.getContext()))
    };
    private int [] BottomLeftMarginIds10802340 = new int[]{
            (int)(0.1769 * ScreenUtils.getScreenWidth(MyApplication.getContext())),
            (int)(0.1481 * ScreenUtils.getScreenWidth(MyApplication.getContext())),
            (int)(0.2537 * ScreenUtils.getScreenWidth(MyApplication.getContext())),
            (int)(0.1741 * ScreenUtils.getScreenWidth(MyApplication.getContext()))
    };

    /**
     * Maps page position to its indicator button, in page order, so rbIds[position] is valid for
     * positions 0 to 3.
     */
    private int[] rbIds = {
            R.id.rb_view_pager_1,
            R.id.rb_view_pager_2,
            R.id.rb_view_pager_3,
            R.id.rb_view_pager_4
    };
    /**
     * Page indicator; it is hidden on the last page and visible on the others.
     */
    private RadioGroup view_pager_checked_rg;
    private RadioButton rb_view_pager_1;
    private RadioButton rb_view_pager_2;
    private RadioButton rb_view_pager_3;
    private RadioButton rb_view_pager_4;

    /**
     * Layout holding the pager, the entry button and the radio group whose ids initId looks up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    /**
     * initId must run first, because the adapter and the page listener both use the fields it
     * fills.
     */
    @Override
    public void initView() {
        initId();
        MyPagerAdapter mMyPagerAdapter = new MyPagerAdapter();
        //拿到vpGuide,设置适配器
        if (vpGuide != null) {
            vpGuide.setAdapter(mMyPagerAdapter);
            initVpListener();
        }
    }

    private void initId() {
        // Logs the screen size that decides which sizing branch and which page arrays are used.
        LogUtils.e("ScreenUtils.getScreenWidth = " + ScreenUtils.getScreenWidth(MyApplication.getContext()) + "ScreenUtils.getScreenHeight = " + ScreenUtils.getScreenHeight(MyApplication.getContext()));
        vpGuide = findViewById(R.id.vp_guide);
        ivEntryApp = findViewById(R.id.iv_entry_app);
        view_pager_checked_rg = findViewById(R.id.view_pager_checked_rg);
        rb_view_pager_1 = findViewById(R.id.rb_view_pager_1);
        rb_view_pager_2 = findViewById(R.id.rb_view_pager_2);
        rb_view_pager_3 = findViewById(R.id.rb_view_pager_3);
        rb_view_pager_4 = findViewById(R.id.rb_view_pager_4);
        // Checks the first button up front, because ViewPager does not call onPageSelected for the
        // initial page.
        view_pager_checked_rg.check(R.id.rb_view_pager_1);

        // These casts expect the entry button and the radio group to sit in a RelativeLayout and
        // the buttons in the RadioGroup; a different parent in the layout would throw
        // ClassCastException.
        RelativeLayout.LayoutParams ivEntryAppLp = (RelativeLayout.LayoutParams) ivEntryApp.getLayoutParams();
        RelativeLayout.LayoutParams view_pager_checked_rgLp = (RelativeLayout.LayoutParams) view_pager_checked_rg.getLayoutParams();
        RadioGroup.LayoutParams rb_view_pager_1Lp = (RadioGroup.LayoutParams) rb_view_pager_1.getLayoutParams();
        RadioGroup.LayoutParams rb_view_pager_2Lp = (RadioGroup.LayoutParams) rb_view_pager_2.getLayoutParams();
        RadioGroup.LayoutParams rb_view_pager_3Lp = (RadioGroup.LayoutParams) rb_view_pager_3.getLayoutParams();
        RadioGroup.LayoutParams rb_view_pager_4Lp = (RadioGroup.LayoutParams) rb_view_pager_4.getLayoutParams();

        // Picks one of four bands by screen height: up to 1280, up to 1920, up to 2340, or taller.
        // For a 2340-high screen the third branch runs: text 49 px, button height (int)(0.0456 ×
        // 2340) = 106 and bottom margin (int)(0.118 × 2340) = 276.
        if (ScreenUtils.getScreenHeight(MyApplication.getContext()) <= 1280) {
            ivEntryApp.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32);
            ivEntryAppLp.width = (int) (0.3467 * ScreenUtils.getScreenWidth(MyApplication.getContext()));
            ivEntryAppLp.height = (int) (0.0555 * ScreenUtils.getScreenHeight(MyApplication.getContext()));
            ivEntryAppLp.bottomMargin = (int) (0.0594 * ScreenUtils.getScreenHeight(MyApplication.getContext()));
            view_pager_checked_rgLp.bottomMargin = (int) (0.0609 * ScreenUtils.getScreenHeight(MyApplication.getContext()));
        } else if (ScreenUtils.getScreenHeight(MyApplication.getContext()) <= 1920) {
            ivEntryApp.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48);
            ivEntryAppLp.width = (int) (0.3467 * ScreenUtils.getScreenWidth(MyApplication.getContext()));
            ivEntryAppLp.height = (int) (0.0555 * ScreenUtils.getScreenHeight(MyApplication.getContext()));
            ivEntryAppLp.bottomMargin = (int) (0.0594 * ScreenUtils.getScreenHeight(MyApplication.getContext()));
            view_pager_checked_rgLp.bottomMargin = (int) (0.0609 * ScreenUtils.getScreenHeight(MyApplication.getContext()));
        } else if (ScreenUtils.getScreenHeight(MyApplication.getContext()) <= 2340) {
            ivEntryApp.setTextSize(TypedValue.COMPLEX_UNIT_PX, 49);
            ivEntryAppLp.width = (int) (0.3467 * ScreenUtils.getScreenWidth(MyApplication.getContext()));
            ivEntryAppLp.height = (int) (0.0456 * ScreenUtils.getScreenHeight(MyApplication.getContext()));
            ivEntryAppLp.bottomMargin = (int) (0.118 * ScreenUtils.getScreenHeight(MyApplication.getContext()));
            view_pager_checked_rgLp.bottomMargin = (int) (0.1347 * ScreenUtils.getScreenHeight(MyApplication.getContext()));
        } else {
            ivEntryApp.setTextSize(TypedValue.COMPLEX_UNIT_PX, 64);
            ivEntryAppLp.width = (int) (0.3467 * ScreenUtils.getScreenWidth(MyApplication.getContext()));
            ivEntryAppLp.height = (int) (0.0456 * ScreenUtils.getScreenHeight(MyApplication.getContext()));
            ivEntryAppLp.bottomMargin = (int) (0.118 * ScreenUtils.getScreenHeight(MyApplication.getContext()));
            view_pager_checked_rgLp.bottomMargin = (int) (0.1343 * ScreenUtils.getScreenHeight(MyApplication.getContext()));
            // Only the tallest band resizes the indicator buttons, to 27 px squares. Buttons 2 to
            // 4 get a 27 px left margin and the first gets none, so the spacing falls only between
            // buttons.
            rb_view_pager_1Lp.width = 27;
            rb_view_pager_1Lp.height = 27;
            rb_view_pager_2Lp.width = 27;
            rb_view_pager_2Lp.height = 27;
            rb_view_pager_2Lp.leftMargin = 27;
            rb_view_pager_3Lp.width = 27;
            rb_view_pager_3Lp.height = 27;
            rb_view_pager_3Lp.leftMargin = 27;
            rb_view_pager_4Lp.width = 27;
            rb_view_pager_4Lp.height = 27;
            rb_view_pager_4Lp.leftMargin = 27;
        }
        // The modified params are set back so that each view is laid out again with its new size.
        ivEntryApp.setLayoutParams(ivEntryAppLp);
        view_pager_checked_rg.setLayoutParams(view_pager_checked_rgLp);
        rb_view_pager_1.setLayoutParams(rb_view_pager_1Lp);
        rb_view_pager_2.setLayoutParams(rb_view_pager_2Lp);
        rb_view_pager_3.setLayoutParams(rb_view_pager_3Lp);
        rb_view_pager_4.setLayoutParams(rb_view_pager_4Lp);

    }

    @Override
    public void initData() {
        // Opens WenXinTiShiActivity over this screen. This activity is not finished here, so it
        // is still present behind it.
        startActivity(WenXinTiShiActivity.class);
    }

    /**
     * The listener drives only the indicator and the entry button; the scroll callbacks are left
     * empty.
     */
    private void initVpListener() {
        vpGuide.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position runs from 0 to getCount() − 1, which matches the four entries of rbIds.
                view_pager_checked_rg.check(rbIds[position]);
                // The last page swaps the indicator for the entry button; any other page restores
                // the indicator.
                if (position == imageIds10801920.length - 1) {
                    ivEntryApp.setVisibility(View.VISIBLE);
                    view_pager_checked_rg.setVisibility(View.GONE);
                } else {
                    ivEntryApp.setVisibility(View.GONE);
                    view_pager_checked_rg.setVisibility(View.VISIBLE);
                }
                // The click listener is attached on every page selection, replacing the previous
                // one, so the button has one when the last page is reached by swiping.
                ivEntryApp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a network available, the advertising query decides where to go, and
                        // finishing happens in its callback. Offline, login opens at once.
                        if (NetworkUtil.isNetworkAvailable(mContext)) {  //如果有网络
                            EntryAdwareOrLogin();  //进入广告页或登录页面
                        } else {
                            startActivity(LoginActivity.class);
                            // Finishing removes the guide from the back stack, so Back from login
                            // does not return here.
                            GuideActivity.this.finish();
                        }
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * @discription:判断是否进入广告页还是登录页
     */
    private void EntryAdwareOrLogin() {
        // Parameters from ParamsSignUtils.getParamsSign are posted as the form body of the
        // advertising query.
        Map<String, String> params = ParamsSignUtils.getParamsSign();
        PostRequest postRequest = OkGo.post(AppConstant.URL.APP_QUERY_ADDVERTISING)
                .params(params);
        // The request is tagged with this activity so OkGo can look it up by that tag.
        postRequest.tag(this)
                .execute(new JsonCallback<BaseResponse<EntryAdwareBean>>() {
                    // Held by the callback; it stays null when the response carries no data, which
                    // the isEmpty check then treats as "no ad".
                    private String imageUrl;

                    @Override
                    public void onSuccess(Response<BaseResponse<EntryAdwareBean>> response) {
                        // Only respCode 1001 leads on to checking the ad data; any other code goes
                        // straight to login.
                        if (response.body().respCode == 1001) {
                            EntryAdwareBean entryAdwareBean = response.body().data;
                            if (entryAdwareBean != null) {
                                imageUrl = entryAdwareBean.getImageUrl();
                            }
                            // A non-empty image URL opens AdwareActivity. A null or empty one
                            // falls back to login, so a missing data object and a blank URL both
                            // end at login.
                            if (!TextUtils.isEmpty(imageUrl)) {
                                startActivity(AdwareActivity.class);//有广告，则进入广告页
                            } else {
                                startActivity(LoginActivity.class);
                            }
                        } else {
                            startActivity(LoginActivity.class);
                        }
                        // Runs after whichever start call was made above, so the guide closes on
                        // every successful response.
                        GuideActivity.this.finish();
                    }

                    @Override
                    public void onError(Response<BaseResponse<EntryAdwareBean>> response) {
                        // A failed request is handled like a non-1001 response: open login and
                        // close the guide.
                        startActivity(LoginActivity.class);
                        GuideActivity.this.finish();
                    }
                });
    }

    /**
     * Builds each guide page on demand from the per-page arrays, using the same screen-height test
     * for every page.
     */
    private class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The page count comes from the top-picture array of the band up to 1920, even when
            // the other band's arrays are in use.
            return imageIds10801920.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflates a fresh page for each call without attaching it; the view is added to the
            // container below.
            View view = View.inflate(GuideActivity.this.getApplicationContext(), R.layout.guide_view_pager_item, null);
            ImageView image_top = view.findViewById(R.id.image_top);
            ImageView image_bottom = view.findViewById(R.id.image_bottom);
            // The casts expect both images to sit directly inside a LinearLayout in
            // guide_view_pager_item.
            LinearLayout.LayoutParams layoutParamstop = (LinearLayout.LayoutParams) image_top.getLayoutParams();
            LinearLayout.LayoutParams layoutParamsbottom = (LinearLayout.LayoutParams) image_bottom.getLayoutParams();

            // Only two bands are used here, split at height 1920, unlike initId's four. At 1080
            // wide, page 2 gets a top width of (int)(0.8519 × 1080) = 920.
            if (ScreenUtils.getScreenHeight(MyApplication.getContext()) <= 1920) {
                view.setBackgroundResource(R.mipmap.guide_bg_icon10801920);
                layoutParamstop.width = TopWidthIds10801920[position];
                layoutParamstop.topMargin = TopMarginIds10801920[position];
                layoutParamstop.leftMargin = TopLeftMarginIds10801920[position];
                layoutParamsbottom.width = BottomWidthIds10801920[position];
                layoutParamsbottom.height = BottomHeightIds10801920[position];
                layoutParamsbottom.topMargin = BottomTopMarginIds10801920[position];
                layoutParamsbottom.leftMargin = BottomLeftMarginIds10801920[position];
                image_top.setLayoutParams(layoutParamstop);
                image_bottom.setLayoutParams(layoutParamsbottom);
                // Glide loads the resource images using the application as the request context.
                Glide.with(GuideActivity.this.getApplication()).load(imageIds10801920[position]).into(image_top);
                Glide.with(GuideActivity.this.getApplication()).load(textIds10801920[position]).into(image_bottom);
            } else {
                view.setBackgroundResource(R.mipmap.guide_bg_icon10802340);
                layoutParamstop.width = TopWidthIds10802340[position];
                layoutParamstop.topMargin = TopMarginIds10802340[position];
                layoutParamstop.leftMargin = TopLeftMarginIds10802340[position];
                layoutParamsbottom.width = BottomWidthIds10802340[position];
                layoutParamsbottom.height = BottomHeightIds10802340[position];
                layoutParamsbottom.topMargin = BottomTopMarginIds10802340[position];
                layoutParamsbottom.leftMargin = BottomLeftMarginIds10802340[position];
                image_top.setLayoutParams(layoutParamstop);
                image_bottom.setLayoutParams(layoutParamsbottom);
                Glide.with(GuideActivity.this.getApplication()).load(imageIds10802340[position]).into(image_top);
                Glide.with(GuideActivity.this.getApplication()).load(textIds10802340[position]).into(image_bottom);
            }

            // The pager needs the page in the container before it can show it; the same view is
            // returned as the key.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view added in instantiateItem when the pager drops a page that is out of
            // range.
            container.removeView((View) object);
        }
    }


}
