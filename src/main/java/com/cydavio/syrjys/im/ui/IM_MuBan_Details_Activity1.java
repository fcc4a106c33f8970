/*
 * Shows the details of one questionnaire template. initView reads the title, test id and type from
 * the launching intent. It then builds the list adapter with an upload-hint footer. initData posts
 * the signed test id and fills the heading, the option list and the footer hint from the response.
 * The response callback writes into the adapter and footer views that initView creates, so
 * initView has to run first.
 */
package com.cydavio.syrjys.im.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.im.adapters.IM_WenZhenDanListPlusAdapter;
import com.cydavio.syrjys.im.adapters.IM_WenZhenDanListWeiTianAdapter;
import com.cydavio.syrjys.im.bean.IM_MuBan_Details_List_Bean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 问诊单模板详情
 */

public class IM_MuBan_Details_Activity1 extends BaseActivity {

    /**
     * Set from the layout by the view binding class; initView gives it the title text and a back
     * button.
     */
    @BindView(R.id.im_muban_titleBar)
    NormalTitleBar imMubanTitleBar;
    @BindView(R.id.image_recyclerView)
    RecyclerView imageRecyclerView;
    @BindView(R.id.im_muban_details_activity)
    RelativeLayout imMubanDetailsActivity;

    Intent intent;
    String testid;
    String title;

    private View view;
    private RelativeLayout updata_ziliao;
    private TextView tv_content;
    private RelativeLayout rlWenzhen;
    private TextView wenzhenDetailName;
    private TextView tvOk;
    private TextView ai_name;
    /**
     * Starts as "1", but initView overwrites it whenever an intent exists, so it is null when the
     * extra is absent; TextUtils.equals treats null as not equal to "3", so null takes the default
     * path.
     */
    String type = "1";

    IM_WenZhenDanListPlusAdapter adapter;

    /**
     * Extras go under the keys "title", "testId" and "type", which initView reads back with the
     * same strings, so both sides must change together.
     */
    public static void startActivity(Context mContext, String title, final String testid, String type) {
        Intent intent = new Intent(mContext, IM_MuBan_Details_Activity1.class);
        intent.putExtra("title", title);
        intent.putExtra("testId", testid);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.im_muban_details_activity1;
    }

    private IM_WenZhenDanListWeiTianAdapter weiTianAdapter;

    @Override
    public void initView() {

        // These views are looked up directly in the activity layout rather than through the bound
        // fields.
        rlWenzhen = (RelativeLayout) findViewById(R.id.rl_wenzhen);
        wenzhenDetailName = (TextView) findViewById(R.id.wenzhen__detail_name);
        ai_name = (TextView) findViewById(R.id.ai_name);
        tvOk = (TextView) findViewById(R.id.tv_ok);

        // Inflated without a parent and later added as the adapter footer; the response callback
        // only ever sets its upload row to visible and never hides it.
        view = LayoutInflater.from(mContext).inflate(R.layout.im_wenzhendan_surface, null);
        updata_ziliao = (RelativeLayout) view.findViewById(R.id.updata_ziliao);
        tv_content = (TextView) view.findViewById(R.id.tv_content);

        intent = getIntent();
        if (intent != null) {
            testid = intent.getStringExtra("testId");
            title = intent.getStringExtra("title");
            type = intent.getStringExtra("type");

        }
        // A null or empty title gives blank title text instead of showing the word "null".
        if (!TextUtils.isEmpty(title)) {
            imMubanTitleBar.setTitleText("" + title);
        } else {
            imMubanTitleBar.setTitleText("");
        }

        imMubanTitleBar.setLeftImagSrc(R.drawable.back_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Runs after the type is read, because the choice of adapter constructor depends on it.
        initRecycleriew();


    }

    @Override
    public void initData() {


        // Without a test id no request is sent, and the list keeps the null data it was created
        // with.
        if (testid != null) {

            Map<String, String> mapin = new HashMap<>();
            mapin.put("testId", "" + testid);

            // The signature parameters are computed from mapin and sent together with the raw
            // parameters in the same post.
            Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(mapin);
            OkGo.<BaseResponse<IM_MuBan_Details_List_Bean>>post(AppConstant.URL.IM_MUBAN_DETAILS_LIST)
                    .params(paramsSign)
                    .params(mapin)
                    .execute(new DialogCallback<BaseResponse<IM_MuBan_Details_List_Bean>>(mContext) {
                        @Override
                        public void onSuccess(Response<BaseResponse<IM_MuBan_Details_List_Bean>> response) {
                            IM_MuBan_Details_List_Bean data = response.body().data;
                            if (data != null){
                                // Label "1", "2" or "3" picks a fixed topic heading (children,
                                // women, men); a null or any other label falls back to the test
                                // name.
                                if (data.getLabelName() != null && data.getLabelName().equals("1")){
                                    wenzhenDetailName.setText("智能问诊单-儿童专题");
                                }else if (data.getLabelName() != null && data.getLabelName().equals("2")){
                                    wenzhenDetailName.setText("智能问诊单-女性专题");
                                }else if (data.getLabelName() != null && data.getLabelName().equals("3")){
                                    wenzhenDetailName.setText("智能问诊单-男性专题");
                                }else {
                                    wenzhenDetailName.setText(data.getTestName());
                                }

                                // For type "3" the heading chosen above is replaced whatever the
                                // label, and the test name moves to the separate ai_name view.
                                if (TextUtils.equals("3", type)) {
                                    wenzhenDetailName.setText("AI问诊单");
                                    ai_name.setText(data.getTestName());
                                    ai_name.setVisibility(View.VISIBLE);
                                }

                                // The state is passed to the adapter before the options are
                                // loaded.
                                weiTianAdapter.setState(data.getState());
                                weiTianAdapter.setNewData(data.getTestOption());
                                // Checks run from all three flags, to each pair, to single flags.
                                // Example: tongue 1, surface 0, other 1 fails the first two checks
                                // and matches the third, giving the
                                // tongue-photo-and-other-materials text. If no flag is 1, the
                                // footer text is left as inflated.
                                if (data.getIsSurface()==1&&data.getIsTongue()==1&&data.getIsOther()==1){
                                    updata_ziliao.setVisibility(View.VISIBLE);
                                    tv_content.setText("患者可上传舌照、正面照或患部照片、其他资料");
                                }else if(data.getIsSurface()==1&&data.getIsTongue()==1){
                                    updata_ziliao.setVisibility(View.VISIBLE);
                                    tv_content.setText("患者可上传舌照、正面照或患部照片");
                                }else if (data.getIsTongue()==1&&data.getIsOther()==1){
                                    updata_ziliao.setVisibility(View.VISIBLE);
                                    tv_content.setText("患者可上传舌照、其他资料");
                                }else if (data.getIsSurface()==1&&data.getIsOther()==1){
                                    updata_ziliao.setVisibility(View.VISIBLE);
                                    tv_content.setText("患者可上传正面照或患部照片、其他资料");
                                } else if (data.getIsTongue()==1){
                                    updata_ziliao.setVisibility(View.VISIBLE);
                                    tv_content.setText("患者可上传舌照");
                                }else if (data.getIsSurface()==1){
                                    updata_ziliao.setVisibility(View.VISIBLE);
                                    tv_content.setText("患者可上传正面照或患部照片");
                                }else if (data.getIsOther()==1){
                                    updata_ziliao.setVisibility(View.VISIBLE);
                                    tv_content.setText("患者可上传其他资料");
                                }
                            }


                        }
                    });
        }


    }


    private void initRecycleriew() {

        // Type "3" uses the four-argument constructor with true; both start with null data that
        // the response fills later.
        if (TextUtils.equals("3", type)) {
            weiTianAdapter = new IM_WenZhenDanListWeiTianAdapter(R.layout.im_wenzhendan_item, null, this,true);
        } else {
            weiTianAdapter = new IM_WenZhenDanListWeiTianAdapter(R.layout.im_wenzhendan_item, null, this);
        }
        // The footer is attached before the adapter is set on the list.
        weiTianAdapter.addFooterView(view);

        imageRecyclerView.setAdapter(weiTianAdapter);
        imageRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        weiTianAdapter.isFirstOnly(false);
        imageRecyclerView.setHasFixedSize(true);
        imageRecyclerView.setNestedScrollingEnabled(false);
        imageRecyclerView.setAdapter(weiTianAdapter);

    }
}
