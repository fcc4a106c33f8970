/*
 * Screen for adding a new common phrase or editing an existing one, opened for a result through
 * startActivity. initData reads back the extras that startActivity packs. A null bean means add
 * mode, and a present bean prefills the input for editing. The title bar's right text is the save
 * button, and editDoctorwords posts the phrase with signed parameters. A successful post returns
 * RESULT_OK and closes the screen.
 */
package com.cydavio.syrjys.im.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.im.bean.QuerytDoctorwordsBean;
import com.cydavio.syrjys.view.InputWithCounterView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述：常用语增加/编辑界面
 */
public class CyyeActivity extends BaseActivity {


    private NormalTitleBar mToolbar;
    private TextView TvRight;
    private InputWithCounterView mIwcvView;
    private QuerytDoctorwordsBean.ListBean listBean;
    private String CategoryId;
    private int type;

    /**
     * Packs the phrase being edited (null for a new one), the type and the category id under the
     * keys initData reads. The caller gets the outcome in onActivityResult under requestCode.
     */
    public static void startActivity(Activity activity, QuerytDoctorwordsBean.ListBean listBean, int type, String CategoryId, int requestCode) {
        Intent intent = new Intent(activity, CyyeActivity.class);
        intent.putExtra("bean", listBean);
        intent.putExtra("CategoryId", CategoryId);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initView() {
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TvRight = mToolbar.getTvRight();
        TvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDoctorwords();
            }
        });
        // Save starts disabled so an untouched form cannot be submitted.
        TvRight.setEnabled(false);
        mIwcvView = findViewById(R.id.iwcv_view);
        mIwcvView.setOnTextChangeListener(new InputWithCounterView.OnTextChangerListener() {
            @Override
            public void onTextChnage(String text) {

                // Empty input disables save. Otherwise save is enabled unless the text equals the
                // original phrase ignoring case, so editing "Hello" to "hello" keeps it disabled.
                if (text != null && text.length() > 0) {
                    if (listBean != null && text.equalsIgnoreCase(listBean.getContent())) {
                        TvRight.setEnabled(false);
                    } else {
                        TvRight.setEnabled(true);
                    }

                } else {
                    TvRight.setEnabled(false);
                }

            }
        });


    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_cyye;
    }

    @Override
    public void initData() {
        // startActivity always puts these extras. A missing type would read as 0.
        CategoryId = getIntent().getExtras().getString("CategoryId");
        type = getIntent().getExtras().getInt("type");
        listBean = (QuerytDoctorwordsBean.ListBean) getIntent().getSerializableExtra("bean");
        // A non-null bean selects edit mode. Prefilling uses mIwcvView, so initView must already
        // have run.
        if (listBean != null) {
            mIwcvView.setContent(listBean.getContent());
        }
    }


    private void editDoctorwords() {
        // Over-long text is rejected with a toast before any request is built.
        if (mIwcvView.getContent().length() > mIwcvView.getMaxLength()) {
            ToastUitl.showShort("已超过最大字数");
            return;
        }
        Map<String, String> map = new HashMap<>();

        map.put("doctorId", getDoctorId());
        map.put("type", type + "");
        // State 1 adds under the category id passed by the caller. State 2 edits the phrase
        // identified by id and wordsId, and takes the category from the bean rather than the
        // extras.
        if (listBean == null) {
            //增加
            map.put("state", "1");
            map.put("CategoryId", CategoryId);
        } else {
            //修改
            map.put("id", listBean.getId());
            map.put("state", "2");
            map.put("CategoryId", listBean.getCategoryId());
            map.put("wordsId", listBean.getWordsId());
        }
        // Tab characters are stripped from the content before sending.
        map.put("content", mIwcvView.getContent().replaceAll("\t", ""));


        // The signature map is derived from the plain parameters, and both maps go out as POST
        // params.
        Map<String, String> requestParams = ParamsSignUtils.getParamsSign(map);


        OkGo.<BaseResponse>post(AppConstant.URL.editDoctorwords)
                .params(requestParams)
                .params(map)
                .tag(this)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {

                        // Skips setting a result once the screen is already finishing, since the
                        // reply can arrive after the user has left.
                        if (isFinishing()) return;
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
