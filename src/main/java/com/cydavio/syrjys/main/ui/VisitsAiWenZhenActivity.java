/*
 * Loads one test record for a patient and shows it in three sections: tongue, surface and other.
 * In each section the doctor answers questions before saving. initData reads the intent extras and
 * starts querySpecialTestDetailHistory, whose success callback passes the response to refreshPage.
 * refreshPage stores each section's data, fills its commit bean and, when the section is editable,
 * seeds its working question list. Ticking an option in a child adapter calls the section's
 * setXAdapterList with isInit false, which writes the edit back and adds or removes related
 * follow-up questions. The compare screen returns a replacement list through onActivityResult, and
 * save validates all three lists before posting them as JSON.
 */
package com.cydavio.syrjys.main.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.main.bean.QuerySpecialTestDetailHistory;
import com.lzy.imagepicker.view.GridSpacingItemDecoration;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for the title bar's left image and the save button; onClick tells
 * them apart by view id.
 */
public class VisitsAiWenZhenActivity extends BaseActivity implements View.OnClickListener {

    private NormalTitleBar toolbar;
    private RecyclerView tongue_image_rec, surface_image_rec, other_image_rec;
    private LinearLayout sz_d_b_s_l_lay, mz_d_b_s_l_lay, other_d_b_s_l_lay;
    private RecyclerView test_option_rec;
    private String testId;
    private String patientName, patientSex, patientAge;
    private TextView patient_message, sz_option_name_tv, sz_d_b_s_l_tv;

    private RecyclerView sz_option_name_rec;

    /**
     * Commit bean for the tongue section. refreshPage sets its id, test name, type, state and
     * doctor id, and the save step puts the working list on it and serialises it as the "tongue"
     * parameter.
     */
    private QuerySpecialTestDetailHistory.CommitBean szItemListBean = new QuerySpecialTestDetailHistory.CommitBean();
    /**
     * Working list of tongue questions shown in the editable section. setTonguesAdapterList grows
     * or shrinks it, onActivityResult replaces it, and the save step validates and posts it.
     */
    private List<QuerySpecialTestDetailHistory.TestOptionBean> szItemList;
    private List<QuerySpecialTestDetailHistory.TestOptionBean> mzItemList;
    private List<QuerySpecialTestDetailHistory.TestOptionBean> qtItemList;
    /**
     * Commit beans for the surface and other sections, filled the same way as szItemListBean and
     * posted as "surface" and "other".
     */
    private QuerySpecialTestDetailHistory.CommitBean mzItemListBean = new QuerySpecialTestDetailHistory.CommitBean();
    private QuerySpecialTestDetailHistory.CommitBean qtItemListBean = new QuerySpecialTestDetailHistory.CommitBean();
    private RecyclerView mz_option_name_rec;
    private TextView mz_option_name_tv;
    private TextView mz_d_b_s_l_tv;
    private TextView qt_option_name_tv;
    private RecyclerView qt_option_name_rec;
    private TextView qt_d_b_s_l_tv;
    /**
     * Section data taken from the response by refreshPage, and only when that section's flag is 1.
     * A state of 1 means the section is shown read-only. Its testOption list is the full pool that
     * related questions are drawn from.
     */
    private QuerySpecialTestDetailHistory.TonguesBean tongues;
    private QuerySpecialTestDetailHistory.TonguesBean surfaces;
    private QuerySpecialTestDetailHistory.TonguesBean others;
    /**
     * Created the first time the tongue list is filled and reused afterwards through setNewData,
     * so the RecyclerView keeps a single adapter.
     */
    private DoctorTestOptionAdapter doctorTestOptionAdapter;
    /**
     * The three request codes are distinct (1, 2, 3), so onActivityResult can tell which section's
     * list came back from the compare screen.
     */
    private int szRequestCode = 1;
    private MzDoctorTestOptionAdapter mzDoctorTestOptionAdapter;
    private int mzRequestCode = 2;
    private int qtRequestCode = 3;
    private QtDoctorTestOptionAdapter qtDoctorTestOptionAdapter;
    private TextView zmz_tv_tag;
    private TextView qt_zl_tv_tag;
    private LinearLayout zhen_mian_zhao_lay;
    private LinearLayout other_lay;
    private LinearLayout she_zhi_lay;
    private TextView create_time_tv;
    private TextView test_name_tv;
    private TextView sz_is_have_tag;
    private TextView tag_tv2;
    private TextView tag_tv3;
    private TextView tag_tv4;

    /**
     * The four values are stored under the extra keys that initData reads back, so the key strings
     * in both places must stay the same.
     */
    public static void startActivity(Activity activity, String commonTestId, String patientName, String patientSex, String patientAge) {
        Intent intent = new Intent(activity, VisitsAiWenZhenActivity.class);
        intent.putExtra("testId", commonTestId);
        intent.putExtra("patientName", patientName);
        intent.putExtra("patientSex", patientSex);
        intent.putExtra("patientAge", patientAge);
        activity.startActivity(intent);
    }

    /**
     * Binds the views once. The three image grids use four columns with 10dp spacing, and each
     * option list is a vertical list.
     */
    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        // Back navigation reaches onClick, which finishes the activity for a view with id
        // image_left.
        toolbar.setOnLeftImagListener(this);
        findViewById(R.id.save_setting).setOnClickListener(this);

        patient_message = findViewById(R.id.patient_message);

        sz_is_have_tag = findViewById(R.id.sz_is_have_tag);
        tag_tv2 = findViewById(R.id.tag_tv2);
        tag_tv3 = findViewById(R.id.tag_tv3);
        tag_tv4 = findViewById(R.id.tag_tv4);

        zmz_tv_tag = findViewById(R.id.zmz_tv_tag);
        qt_zl_tv_tag = findViewById(R.id.qt_zl_tv_tag);

        tongue_image_rec = findViewById(R.id.tongue_image_rec);
        tongue_image_rec.setLayoutManager(new GridLayoutManager(this, 4));
        // The decoration's span count of 4 matches the GridLayoutManager's, so the spacing is
        // computed against the same column layout.
        tongue_image_rec.addItemDecoration(new GridSpacingItemDecoration(4, Utils.dp2px(this, 10), false));

        surface_image_rec = findViewById(R.id.surface_image_rec);
        surface_image_rec.setLayoutManager(new GridLayoutManager(this, 4));
        surface_image_rec.addItemDecoration(new GridSpacingItemDecoration(4, Utils.dp2px(this, 10), false));

        other_image_rec = findViewById(R.id.other_image_rec);
        other_image_rec.setLayoutManager(new GridLayoutManager(this, 4));
        other_image_rec.addItemDecoration(new GridSpacingItemDecoration(4, Utils.dp2px(this, 10), false));

        sz_d_b_s_l_lay = findViewById(R.id.sz_d_b_s_l_lay);
        mz_d_b_s_l_lay = findViewById(R.id.mz_d_b_s_l_lay);
        other_d_b_s_l_lay = findViewById(R.id.other_d_b_s_l_lay);

        test_option_rec = findViewById(R.id.test_option_rec);
        test_option_rec.setLayoutManager(new LinearLayoutManager(this));

        sz_option_name_tv = findViewById(R.id.sz_option_name_tv);
        sz_option_name_rec = findViewById(R.id.sz_option_name_rec);
        sz_option_name_rec.setLayoutManager(new LinearLayoutManager(this));
        sz_d_b_s_l_tv = findViewById(R.id.sz_d_b_s_l_tv);

        mz_option_name_tv = findViewById(R.id.mz_option_name_tv);
        mz_option_name_rec = findViewById(R.id.mz_option_name_rec);
        mz_option_name_rec.setLayoutManager(new LinearLayoutManager(this));
        mz_d_b_s_l_tv = findViewById(R.id.mz_d_b_s_l_tv);

        qt_option_name_tv = findViewById(R.id.qt_option_name_tv);
        qt_option_name_rec = findViewById(R.id.qt_option_name_rec);
        qt_option_name_rec.setLayoutManager(new LinearLayoutManager(this));
        qt_d_b_s_l_tv = findViewById(R.id.qt_d_b_s_l_tv);
        create_time_tv = findViewById(R.id.create_time_tv);
        test_name_tv = findViewById(R.id.test_name_tv);

        she_zhi_lay = findViewById(R.id.she_zhi_lay);

        zhen_mian_zhao_lay = findViewById(R.id.zhen_mian_zhao_lay);

        other_lay = findViewById(R.id.other_lay);

    }

    /**
     * The extras must be read before the request, because the request posts testId and refreshPage
     * prints the patient name, sex and age.
     */
    @Override
    public void initData() {

        testId = getIntent().getStringExtra("testId");
        patientName = getIntent().getStringExtra("patientName");
        patientSex = getIntent().getStringExtra("patientSex");
        patientAge = getIntent().getStringExtra("patientAge");

        // Each section's working list is taken from its commit bean before any response arrives,
        // because refreshPage and the adapters add to these lists.
        szItemList = szItemListBean.getTestOption();
        mzItemList = mzItemListBean.getTestOption();
        qtItemList = qtItemListBean.getTestOption();

        // Only this request fills the page; until its success callback runs, the section fields
        // stay null and the save step skips validation for those sections.
        querySpecialTestDetailHistory();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_visits_ai_wen_zhen;
    }

    /**
     * Two ids are handled. The back image finishes the activity and the save button runs
     * validation and upload; any other view id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_left:
                finish();
                break;
            case R.id.save_setting:
                appAddSpecialTestHistoryAi();
                break;
        }
    }

    /**
     * Posts testId to the detail endpoint and hands the decoded body to refreshPage. Only
     * onSuccess is overridden, so on failure the page keeps its layout defaults and no section
     * data is stored.
     */
    private void querySpecialTestDetailHistory() {
        Map<String, String> params = new HashMap<>();
        params.put("testId", testId);
        // The signature map is built from the params map, which at this point holds only testId.
        // Both maps are then added to the same request.
        Map sign = ParamsSignUtils.getParamsSign(params);
        // tag(this) marks the request with the activity, so it can be cancelled through OkGo by
        // that tag.
        OkGo.<BaseResponse<QuerySpecialTestDetailHistory>>post(AppConstant.URL.QUERY_SPECIAL_TEST_DETAIL_HISTORY).params(sign).params(params).tag(this).execute(new DialogCallback<BaseResponse<QuerySpecialTestDetailHistory>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<QuerySpecialTestDetailHistory>> response) {
                // data is passed straight on; refreshPage reads fields from it without a null
                // check.
                QuerySpecialTestDetailHistory data = response.body().data;
                refreshPage(data);
            }
        });
    }

    /**
     * Runs in three stages: validate each editable section, build the tongue, surface and other
     * JSON parameters plus doctorId, then post and move on when the server's code matches.
     */
    private void appAddSpecialTestHistoryAi() {
        //舌象
        boolean isbreak = false;
        // A section is checked only when it exists and its state is not 1; state 1 is the
        // read-only view built in refreshPage. Every listed question with options needs at least
        // one option with checked == 1, whatever its type. The first unanswered question stops the
        // save with a toast.
        if (tongues != null && tongues.getState() != 1) {
            // Example: Q1 has options A (checked 2) and B (checked 1), and Q2 has C and D, both
            // checked 2. Q1 sets isbreak true, then B resets it to false. Q2 leaves it true and
            // breaks the loop, so the toast is shown and nothing is posted.
            for (QuerySpecialTestDetailHistory.TestOptionBean testOptionBean : szItemList) {
                // Questions with no options are skipped, so a question list made only of such
                // items always passes.
                if (testOptionBean.getOptions() == null || testOptionBean.getOptions().isEmpty()) {
                    continue;
                }
                isbreak = true;
                for (QuerySpecialTestDetailHistory.OptionsBean optionsBean : testOptionBean.getOptions()) {
                    if (optionsBean.getChecked() == 1) {
                        isbreak = false;
                        break;
                    }
                }
                // isbreak is true at the end of a section only when that section failed, and that
                // path returns, so each later section starts with it false.
                if (isbreak) break;
            }
            if (isbreak) {
                ToastUitl.showCenter("请填写所有问题");
                return;
            }
        }
        //面象
        if (surfaces != null && surfaces.getState() != 1) {
            // Same check for the surface list. It only runs when refreshPage stored surface data
            // whose state is not 1.
            for (QuerySpecialTestDetailHistory.TestOptionBean testOptionBean : mzItemList) {
                if (testOptionBean.getOptions() == null || testOptionBean.getOptions().isEmpty()) {
                    continue;
                }
                isbreak = true;
                for (QuerySpecialTestDetailHistory.OptionsBean optionsBean : testOptionBean.getOptions()) {
                    if (optionsBean.getChecked() == 1) {
                        isbreak = false;
                        break;
                    }
                }
                if (isbreak) break;
            }
            if (isbreak) {
                ToastUitl.showCenter("请填写所有问题");
                return;
            }
        }
        //其他
        if (others != null && others.getState() != 1) {
            // Same check for the other list, under the same condition on the other section's data.
            for (QuerySpecialTestDetailHistory.TestOptionBean testOptionBean : qtItemList) {
                if (testOptionBean.getOptions() == null || testOptionBean.getOptions().isEmpty()) {
                    continue;
                }
                isbreak = true;
                for (QuerySpecialTestDetailHistory.OptionsBean optionsBean : testOptionBean.getOptions()) {
                    if (optionsBean.getChecked() == 1) {
                        isbreak = false;
                        break;
                    }
                }
                if (isbreak) break;
            }
            if (isbreak) {
                ToastUitl.showCenter("请填写所有问题");
                return;
            }
        }

        // Parameters are built only after all three checks pass, so a rejected save sends nothing.
        Map<String, String> params = new HashMap<>();

        // The empty branch keeps a non-empty working list as it is. Only an empty list is filled
        // with every question of the section. Example: a state 1 section is never seeded by
        // refreshPage, so its list is empty here and all of its questions from the response are
        // copied in and sent with their stored answers.
        if (szItemList != null && szItemList.size() > 0) {
        } else if (tongues != null && tongues.getTestOption() != null && tongues.getTestOption().size() > 0) {
            for (QuerySpecialTestDetailHistory.TestOptionBean testOption : tongues.getTestOption()) {
                szItemList.add(testOption);
            }
        }
        // A non-empty list is set on the commit bean and sent as Gson JSON. Otherwise an empty
        // string is sent, so the "tongue" key is always present.
        if (szItemList.size() > 0) {
            szItemListBean.setTestOption(szItemList);
            params.put("tongue", new Gson().toJson(szItemListBean));
        } else {
            params.put("tongue", "");
        }
        // Same fill-if-empty rule for the surface list, using the surface data's questions as the
        // pool.
        if (mzItemList != null && mzItemList.size() > 0) {
        } else if (surfaces != null && surfaces.getTestOption() != null && surfaces.getTestOption().size() > 0) {
            for (QuerySpecialTestDetailHistory.TestOptionBean testOption : surfaces.getTestOption()) {
                mzItemList.add(testOption);
            }
        }
        // Same serialisation for "surface": a JSON commit bean, or an empty string when there are
        // no questions.
        if (mzItemList.size() > 0) {
            mzItemListBean.setTestOption(mzItemList);
            params.put("surface", new Gson().toJson(mzItemListBean));
        } else {
            params.put("surface", "");
        }
        // Same fill-if-empty rule for the other list.
        if (qtItemList != null && qtItemList.size() > 0) {

        } else if (others != null && others.getTestOption() != null && others.getTestOption().size() > 0) {
            for (QuerySpecialTestDetailHistory.TestOptionBean testOption : others.getTestOption()) {
                qtItemList.add(testOption);
            }
        }
        // Same serialisation for "other".
        if (qtItemList.size() > 0) {
            qtItemListBean.setTestOption(qtItemList);
            params.put("other", new Gson().toJson(qtItemListBean));
        } else {
            params.put("other", "");
        }
        // doctorId is added last, before signing, so the signature is computed over all four keys:
        // tongue, surface, other and doctorId.
        params.put("doctorId", getDoctorId());
        Map sign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.APP_ADD_SPECIAL_TEST_HISTORY_AI).params(sign).params(params).tag(this).execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                // Only respCode 1001 opens PrescribeRecommendActivity with this testId and 1. Any
                // other code leaves the user on this page with no message from this method.
                if (response.body().respCode == 1001) {
                    PrescribeRecommendActivity.startActivity(VisitsAiWenZhenActivity.this, testId, 1);
                }
            }
        });
    }


    /**
     * Fills the header, then the tongue, surface and other sections, which share one pattern. Each
     * shows an image grid or a tag, stores the section data and fills the commit bean. It then
     * shows a read-only summary (state 1) or editable questions, and wires the compare button.
     * Last comes the patient's own answers list.
     */
    private void refreshPage(QuerySpecialTestDetailHistory data) {
        //诊测基本信息
        patient_message.setText("患者信息" + "     " + patientName + "     " + patientSex + "     " + patientAge + "岁");
        test_name_tv.setText(data.getTestName());
        // The record's writTime is formatted with the pattern yyyy-MM-dd.
        create_time_tv.setText(TimeUtil.formatData("yyyy-MM-dd", data.getWritTime()));
        //舌象
        if (data.getIsTongue() == 1) {
            // Images, when present, go into the four-column grid. Without images the compare
            // layout is hidden and sz_is_have_tag is shown.
            if (data.getTongue() != null && data.getTongue().size() > 0) {
                tongue_image_rec.setVisibility(View.VISIBLE);
                tongue_image_rec.setAdapter(new BaseQuickAdapter<QuerySpecialTestDetailHistory.ImageList>(R.layout.item_image_view_80dp, data.getTongue()) {
                    @Override
                    protected void convert(BaseViewHolder helper, QuerySpecialTestDetailHistory.ImageList item) {
                        ImageView iv_image = helper.getView(R.id.iv_image);
                        ImageLoaderUtils.displayRound(VisitsAiWenZhenActivity.this, iv_image, item.getPicPathUrl(), Utils.dp2px(mContext, 3));
                    }
                });
            } else {
                // This hide can be undone further down: the compare layout is set visible again
                // when the section has questions.
                sz_d_b_s_l_lay.setVisibility(View.GONE);
                sz_is_have_tag.setVisibility(View.VISIBLE);
            }
            // Stored for the save step, setTonguesAdapterList and the compare launcher, which all
            // read this field.
            tongues = data.getTongues();
            szItemListBean.setId(tongues.getId());
            szItemListBean.setTestName(data.getTestName());
            szItemListBean.setType(tongues.getType());
            // The state is copied so the posted bean tells the server whether the section was
            // read-only.
            szItemListBean.setState(tongues.getState());
            szItemListBean.setDoctorId(getDoctorId());
            if (tongues != null && tongues.getTestOption() != null && tongues.getTestOption().size() > 0) {
                sz_d_b_s_l_lay.setVisibility(View.VISIBLE);
                // State 1 shows one text block instead of checkboxes. Example: a question titled T
                // with options A (1), B (2) and C (1) becomes "T：A   C   " plus a newline.
                // Questions with no checked option are left out.
                if (tongues.getState() == 1) {
                    tag_tv2.setVisibility(View.GONE);
                    sz_option_name_rec.setVisibility(View.GONE);
                    sz_option_name_tv.setVisibility(View.VISIBLE);
                    StringBuffer option = new StringBuffer();
                    for (QuerySpecialTestDetailHistory.TestOptionBean testOptionBean : tongues.getTestOption()) {
                        StringBuffer opt = new StringBuffer();
                        for (QuerySpecialTestDetailHistory.OptionsBean optionsBean : testOptionBean.getOptions()) {
                            if (optionsBean.getChecked() == 1) {
                                opt.append(optionsBean.getOptionName() + "   ");
                            }
                        }
                        if (!TextUtils.isEmpty(opt.toString())) {
                            option.append(testOptionBean.getTitleName() + "：" + opt.toString() + "\n");
                        }
                    }
                    // The compare link's label is set only on this read-only path; the editable
                    // path keeps the layout's text.
                    sz_d_b_s_l_tv.setText("对比标准示例");
                    sz_option_name_tv.setText(option.toString());
                } else {
                    tag_tv2.setVisibility(View.VISIBLE);
                    sz_option_name_rec.setVisibility(View.VISIBLE);
                    sz_option_name_tv.setVisibility(View.GONE);
                    // The empty list is only a placeholder; with isInit true,
                    // setTonguesAdapterList ignores it and seeds szItemList from the tongue
                    // questions.
                    List<QuerySpecialTestDetailHistory.OptionsBean> optionsBeans = new ArrayList<>();
                    setTonguesAdapterList(optionsBeans, true);
                }
                // The listener is attached in both states. It opens the compare screen with the
                // tongue images, the section data, the current working list and request code 1.
                sz_d_b_s_l_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // szItemList is read when the click happens, not when the listener is
                        // created, so the compare screen receives the latest edits.
                        ContrastStandardVisitsActivity.startActivityForResult(VisitsAiWenZhenActivity.this, data.getTongue(), tongues, szItemList, szRequestCode);
                    }
                });
            } else {
                // A section without questions hides the compare layout, even when images were
                // shown above.
                sz_d_b_s_l_lay.setVisibility(View.GONE);
            }
        } else {
            // With the flag not 1, the whole tongue block is hidden and tongues stays null. The
            // save step then skips validation and sends an empty "tongue" unless the working list
            // holds questions.
            she_zhi_lay.setVisibility(View.GONE);
            sz_d_b_s_l_lay.setVisibility(View.GONE);
        }

        //面象
        if (data.getIsSurface() == 1) {
            // Surface images fill their grid the same way; without them the surface compare layout
            // is hidden and zmz_tv_tag is shown.
            if (data.getSurface() != null && data.getSurface().size() > 0) {
                surface_image_rec.setVisibility(View.VISIBLE);
                surface_image_rec.setAdapter(new BaseQuickAdapter<QuerySpecialTestDetailHistory.ImageList>(R.layout.item_image_view_80dp, data.getSurface()) {
                    @Override
                    protected void convert(BaseViewHolder helper, QuerySpecialTestDetailHistory.ImageList item) {
                        ImageView iv_image = helper.getView(R.id.iv_image);
                        ImageLoaderUtils.displayRound(VisitsAiWenZhenActivity.this, iv_image, item.getPicPathUrl(), Utils.dp2px(mContext, 3));
                    }
                });
            } else {
                mz_d_b_s_l_lay.setVisibility(View.GONE);
                zmz_tv_tag.setVisibility(View.VISIBLE);
            }


            // Stored for validation, setSurfaceAdapterList and the surface compare launcher.
            surfaces = data.getSurfaces();
            mzItemListBean.setId(surfaces.getId());
            mzItemListBean.setTestName(data.getTestName());
            mzItemListBean.setType(surfaces.getType());
            mzItemListBean.setState(surfaces.getState());
            mzItemListBean.setDoctorId(getDoctorId());
            if (surfaces != null && surfaces.getTestOption() != null && surfaces.getTestOption().size() > 0) {
                mz_d_b_s_l_lay.setVisibility(View.VISIBLE);
                // State 1 shows the same title-and-checked-options summary text built for the
                // tongue section, with no checkboxes.
                if (surfaces.getState() == 1) {
                    tag_tv3.setVisibility(View.GONE);
                    mz_option_name_rec.setVisibility(View.GONE);
                    mz_option_name_tv.setVisibility(View.VISIBLE);
                    StringBuffer option = new StringBuffer();
                    for (QuerySpecialTestDetailHistory.TestOptionBean testOptionBean : surfaces.getTestOption()) {
                        StringBuffer opt = new StringBuffer();
                        for (QuerySpecialTestDetailHistory.OptionsBean optionsBean : testOptionBean.getOptions()) {
                            if (optionsBean.getChecked() == 1) {
                                opt.append(optionsBean.getOptionName() + "   ");
                            }
                        }
                        if (!TextUtils.isEmpty(opt.toString())) {
                            option.append(testOptionBean.getTitleName() + "：" + opt.toString() + "\n");
                        }
                    }
                    mz_d_b_s_l_tv.setText("对比标准示例");
                    mz_option_name_tv.setText(option.toString());
                } else {
                    tag_tv3.setVisibility(View.VISIBLE);
                    mz_option_name_rec.setVisibility(View.VISIBLE);
                    mz_option_name_tv.setVisibility(View.GONE);
                    List<QuerySpecialTestDetailHistory.OptionsBean> optionsBeans = new ArrayList<>();
                    // Seeds mzItemList from the surface questions whose qid is not in the
                    // section's cancelIds.
                    setSurfaceAdapterList(optionsBeans, true);
                }
                mz_d_b_s_l_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the compare screen with the surface images, the surface data, the
                        // current surface list and request code 2.
                        ContrastStandardVisitsActivity.startActivityForResult(VisitsAiWenZhenActivity.this, data.getSurface(), surfaces, mzItemList, mzRequestCode);
                    }
                });
            } else {
                mz_d_b_s_l_lay.setVisibility(View.GONE);
            }
        } else {
            // With the flag not 1, the surface block and its compare layout are hidden and
            // surfaces stays null.
            zhen_mian_zhao_lay.setVisibility(View.GONE);
            mz_d_b_s_l_lay.setVisibility(View.GONE);
        }

        //其他
        if (data.getIsOther() == 1) {
            // Other images fill their grid; without them the other compare layout is hidden and
            // qt_zl_tv_tag is shown.
            if (data.getOther() != null && data.getOther().size() > 0) {
                other_image_rec.setVisibility(View.VISIBLE);
                other_image_rec.setAdapter(new BaseQuickAdapter<QuerySpecialTestDetailHistory.ImageList>(R.layout.item_image_view_80dp, data.getOther()) {
                    @Override
                    protected void convert(BaseViewHolder helper, QuerySpecialTestDetailHistory.ImageList item) {
                        ImageView iv_image = helper.getView(R.id.iv_image);
                        ImageLoaderUtils.displayRound(VisitsAiWenZhenActivity.this, iv_image, item.getPicPathUrl(), Utils.dp2px(mContext, 3));
                    }
                });
            } else {
                other_d_b_s_l_lay.setVisibility(View.GONE);
                qt_zl_tv_tag.setVisibility(View.VISIBLE);
            }


            // Stored for validation, setOtherAdapterList and the other compare launcher.
            others = data.getOthers();
            qtItemListBean.setId(others.getId());
            qtItemListBean.setTestName(data.getTestName());
            qtItemListBean.setType(others.getType());
            qtItemListBean.setState(others.getState());
            qtItemListBean.setDoctorId(getDoctorId());

            if (others != null && others.getTestOption() != null && others.getTestOption().size() > 0) {
                other_d_b_s_l_lay.setVisibility(View.VISIBLE);
                // State 1 shows the read-only summary text for the other section.
                if (others.getState() == 1) {
                    tag_tv4.setVisibility(View.GONE);
                    qt_option_name_rec.setVisibility(View.GONE);
                    qt_option_name_tv.setVisibility(View.VISIBLE);
                    StringBuffer option = new StringBuffer();
                    for (QuerySpecialTestDetailHistory.TestOptionBean testOptionBean : others.getTestOption()) {
                        StringBuffer opt = new StringBuffer();
                        for (QuerySpecialTestDetailHistory.OptionsBean optionsBean : testOptionBean.getOptions()) {
                            if (optionsBean.getChecked() == 1) {
                                opt.append(optionsBean.getOptionName() + "   ");
                            }
                        }
                        if (!TextUtils.isEmpty(opt.toString())) {
                            option.append(testOptionBean.getTitleName() + "：" + opt.toString() + "\n");
                        }
                    }
                    qt_d_b_s_l_tv.setText("对比标准示例");
                    qt_option_name_tv.setText(option.toString());
                } else {
                    tag_tv4.setVisibility(View.VISIBLE);
                    qt_option_name_rec.setVisibility(View.VISIBLE);
                    qt_option_name_tv.setVisibility(View.GONE);
                    List<QuerySpecialTestDetailHistory.OptionsBean> optionsBeans = new ArrayList<>();
                    // Seeds qtItemList from the other questions not listed in that section's
                    // cancelIds.
                    setOtherAdapterList(optionsBeans, true);
                }
                qt_d_b_s_l_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the compare screen for the other section with request code 3.
                        ContrastStandardVisitsActivity.startActivityForResult(VisitsAiWenZhenActivity.this, data.getOther(), others, qtItemList, qtRequestCode);
                    }
                });
            } else {
                other_d_b_s_l_lay.setVisibility(View.GONE);
            }
        } else {
            // With the flag not 1, the other block is hidden and others stays null.
            other_lay.setVisibility(View.GONE);
            other_d_b_s_l_lay.setVisibility(View.GONE);
        }
        // The patient's own answers are listed read-only. When the record has none, no adapter is
        // set and the list stays empty.
        if (data.getTestOption() != null && data.getTestOption().size() > 0) {
            List<QuerySpecialTestDetailHistory.TestOptionBean> testOption = data.getTestOption();
            test_option_rec.setAdapter(new PatientTestOptionAdapter(testOption));
        }
    }


    /**
     * Has two modes. With isInit true, it appends every tongue question that is not cancelled and
     * ignores optionsBeans. With isInit false, optionsBeans is a question's full option list after
     * a checkbox change: it is written back, then related questions are added or removed. Both
     * modes end by showing szItemList in the adapter.
     */
    private void setTonguesAdapterList(List<QuerySpecialTestDetailHistory.OptionsBean> optionsBeans, boolean isInit) {
        if (!isInit) {
            StringBuffer optionIds = new StringBuffer();
            // questionIds is captured before any question is added in this call, so a checked
            // option only skips questions that were already listed; questions appended here are
            // not checked against each other.
            StringBuffer questionIds = new StringBuffer();
            for (QuerySpecialTestDetailHistory.OptionsBean optionsDataBean : optionsBeans) {
                // Joins the option ids with commas, for example "11,12,13,", so containsId can
                // match against them; the trailing comma adds no empty token.
                optionIds.append(optionsDataBean.getId() + ",");
            }
            for (QuerySpecialTestDetailHistory.TestOptionBean testOptionBean : szItemList) {
                questionIds.append(testOptionBean.getId() + ",");
            }
            // The edited options are written back onto the first listed question that owns any of
            // their ids, found by id in the comma-joined id string. The break means only
            // that one question is replaced.
            for (QuerySpecialTestDetailHistory.TestOptionBean testOptionBean : szItemList) {
                boolean isAdd = false;
                for (QuerySpecialTestDetailHistory.OptionsBean optionsDataBean : testOptionBean.getOptions()) {
                    if (containsId(optionIds.toString(), optionsDataBean.getId())) {
                        isAdd = true;
                        break;
                    }
                }
                if (isAdd) {
                    // The question's options are replaced by the same list object the child
                    // adapter holds, so later toggles change the question directly.
                    testOptionBean.setOptions(optionsBeans);
                    break;
                }
            }
            // A checked option adds each pool question named in its relatedId that was not listed
            // before this call. Example: relatedId "7,9", pool questions 7, 8 and 9, with 9
            // already listed: only 7 is added. An unchecked option removes every listed question
            // named in its relatedId, so unticking later removes both 7 and 9.
            for (QuerySpecialTestDetailHistory.OptionsBean optionsBean : optionsBeans) {
                if (optionsBean.getChecked() == 1) {
                    for (QuerySpecialTestDetailHistory.TestOptionBean item : tongues.getTestOption()) {
                        if (!containsId(questionIds.toString(), item.getId())) {
                            // An option with an empty relatedId never adds a question.
                            if (!TextUtils.isEmpty(optionsBean.getRelatedId()) && containsId(optionsBean.getRelatedId(), item.getId())) {
                                szItemList.add(item);
                            }
                        }
                    }
                } else {
                    // Matches are collected first and removed afterwards, because removing from
                    // szItemList inside its own for-each would throw
                    // ConcurrentModificationException.
                    List<QuerySpecialTestDetailHistory.TestOptionBean> toRemove = new ArrayList<>();
                    for (QuerySpecialTestDetailHistory.TestOptionBean testOptionBean : szItemList) {
                        if (!TextUtils.isEmpty(optionsBean.getRelatedId()) && containsId(optionsBean.getRelatedId(), testOptionBean.getId())) {
                            toRemove.add(testOptionBean);
                        }
                    }
                    for (QuerySpecialTestDetailHistory.TestOptionBean question : toRemove) {
                        szItemList.remove(question);
                    }
                }
            }
        } else {
            // Example: cancelIds "3,5" skips the questions whose qid is 3 or 5 and appends all the
            // others in pool order.
            for (QuerySpecialTestDetailHistory.TestOptionBean item : tongues.getTestOption()) {
                // The qid is turned into a string to match it against the ids in cancelIds.
                if (!containsId(tongues.getCancelIds(), item.getQid() + "")) {
                    szItemList.add(item);
                }
            }
        }

        // The first call creates the adapter; later calls hand it the list again so every row is
        // rebound.
        if (doctorTestOptionAdapter == null) {
            doctorTestOptionAdapter = new DoctorTestOptionAdapter(szItemList);
            sz_option_name_rec.setAdapter(doctorTestOptionAdapter);
        } else {
            doctorTestOptionAdapter.setNewData(szItemList);
        }
    }

    /**
     * Whether id is one of the comma-separated ids, spaces around each ignored.
     * ContrastStandardVisitsActivity matches its ids through this too.
     */
    static boolean containsId(String ids, String id) {
        // Compares whole trimmed tokens. containsId("4, 7,9", "7") is true, but containsId("17",
        // "7") is false. String.split drops trailing empty tokens, so "7," yields only "7".
        for (String s : ids.split(",")) {
            if (s.trim().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * One row per tongue question, with a nested list of its options that feeds changes back into
     * setTonguesAdapterList.
     */
    private class DoctorTestOptionAdapter extends BaseQuickAdapter<QuerySpecialTestDetailHistory.TestOptionBean> {

        public DoctorTestOptionAdapter(List<QuerySpecialTestDetailHistory.TestOptionBean> data) {
            super(R.layout.wen_zhen_question_checkbox_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, QuerySpecialTestDetailHistory.TestOptionBean item) {
            helper.setText(R.id.title_name_tv, item.getTitleName());
            // Option type 1 is labelled single choice, 2 multiple choice, and any other value
            // short answer.
            helper.setText(R.id.option_type_tv, item.getOptionType() == 1 ? "(单选)" : item.getOptionType() == 2 ? "(多选)" : "(简述)");
            RecyclerView test_option_rec = helper.getView(R.id.test_option_rec);
            test_option_rec.setLayoutManager(new LinearLayoutManager(VisitsAiWenZhenActivity.this));
            // The last row hides its view_tag view.
            if (helper.getAdapterPosition() == getData().size() - 1) {
                helper.setVisible(R.id.view_tag, false);
            }
            List<QuerySpecialTestDetailHistory.OptionsBean> options = item.getOptions();
            if (options != null && options.size() > 0) {
                for (QuerySpecialTestDetailHistory.OptionsBean optionsBean : options) {
                    // Each option gets its question's type, so the child listener can tell
                    // multiple choice (2) from the single-answer types.
                    optionsBean.setOptionType(item.getOptionType());
                }
                // A new child adapter is built on every bind over the question's own options list,
                // so checkbox changes mutate that list.
                test_option_rec.setAdapter(new DoctorTestOptionChildAdapter(options));
            }
        }
    }

    /**
     * One checkbox per option. Any change rewrites the checked values in the adapter's data and
     * rebuilds the tongue question list.
     */
    private class DoctorTestOptionChildAdapter extends BaseQuickAdapter<QuerySpecialTestDetailHistory.OptionsBean> {

        public DoctorTestOptionChildAdapter(List<QuerySpecialTestDetailHistory.OptionsBean> data) {
            super(R.layout.wen_zhen_question_checkbox_child_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, QuerySpecialTestDetailHistory.OptionsBean item) {
            helper.setText(R.id.option_name_tv, item.getOptionName());
            // Only checked == 1 shows as ticked; this code writes 2 for unticked.
            helper.setChecked(R.id.checked_cb, item.getChecked() == 1);
            helper.setOnCheckedChangeListener(R.id.checked_cb, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    List<QuerySpecialTestDetailHistory.OptionsBean> optionsDataBean = getData();
                    // For any type except 2, every option is cleared first so only one stays
                    // ticked. Example: single choice with A ticked, tap B: all set to 2, then B
                    // set to 1.
                    if (item.getOptionType() != 2) {
                        for (QuerySpecialTestDetailHistory.OptionsBean optionsBean : optionsDataBean) {
                            optionsBean.setChecked(2);
                        }
                    }
                    // For multiple choice, only the tapped option changes, so several can stay
                    // ticked at once.
                    optionsDataBean.get(helper.getAdapterPosition()).setChecked(isChecked ? 1 : 2);
                    // The whole option list is passed on, so setTonguesAdapterList can find its
                    // question by option id and refresh the related follow-up questions.
                    setTonguesAdapterList(optionsDataBean, false);
                }
            });
        }
    }

    /**
     * Shows the patient's answers read-only, as one text line per question.
     */
    class PatientTestOptionAdapter extends BaseQuickAdapter<QuerySpecialTestDetailHistory.TestOptionBean> {

        public PatientTestOptionAdapter(List<QuerySpecialTestDetailHistory.TestOptionBean> data) {
            super(R.layout.item_test_option_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, QuerySpecialTestDetailHistory.TestOptionBean item) {
            helper.setText(R.id.title_name_tv, item.getTitleName());
            StringBuilder opt = new StringBuilder();
            for (QuerySpecialTestDetailHistory.OptionsBean optionsBean : item.getOptions()) {
                // For type 3, every option name is shown whatever its checked value; for other
                // types, only options with checked == 1 are shown.
                if (item.getOptionType() == 3) {
                    opt.append(optionsBean.getOptionName() + "   ");
                } else {
                    if (optionsBean.getChecked() == 1) {
                        opt.append(optionsBean.getOptionName() + "   ");
                    }
                }
            }
            // The grey colour is set only when nothing was collected, and the text then shows a
            // fixed placeholder instead of an empty line.
            if (TextUtils.isEmpty(opt.toString())) {
                helper.setTextColor(R.id.option_name_tv, Color.parseColor("#999999"));
            }
            helper.setText(R.id.option_name_tv, TextUtils.isEmpty(opt.toString()) ? "患者未填写" : opt.toString());
        }
    }

    /**
     * Same two-mode logic as setTonguesAdapterList, working on mzItemList with the surface data as
     * the pool and the surface adapter for display.
     */
    private void setSurfaceAdapterList(List<QuerySpecialTestDetailHistory.OptionsBean> optionsBeans, boolean isInit) {
        if (!isInit) {
            StringBuffer optionIds = new StringBuffer();
            StringBuffer questionIds = new StringBuffer();
            for (QuerySpecialTestDetailHistory.OptionsBean optionsDataBean : optionsBeans) {
                optionIds.append(optionsDataBean.getId() + ",");
            }
            for (QuerySpecialTestDetailHistory.TestOptionBean testOptionBean : mzItemList) {
                questionIds.append(testOptionBean.getId() + ",");
            }
            // Writes the edited options back onto the first listed surface question that owns any
            // of their ids.
            for (QuerySpecialTestDetailHistory.TestOptionBean testOptionBean : mzItemList) {
                boolean isAdd = false;
                for (QuerySpecialTestDetailHistory.OptionsBean optionsDataBean : testOptionBean.getOptions()) {
                    if (containsId(optionIds.toString(), optionsDataBean.getId())) {
                        isAdd = true;
                        break;
                    }
                }
                if (isAdd) {
                    testOptionBean.setOptions(optionsBeans);
                    break;
                }
            }
            // Checked options add their related surface questions not already listed; unchecked
            // ones remove listed questions named in their relatedId.
            for (QuerySpecialTestDetailHistory.OptionsBean optionsBean : optionsBeans) {
                if (optionsBean.getChecked() == 1) {
                    for (QuerySpecialTestDetailHistory.TestOptionBean item : surfaces.getTestOption()) {
                        if (!containsId(questionIds.toString(), item.getId())) {
                            if (!TextUtils.isEmpty(optionsBean.getRelatedId()) && containsId(optionsBean.getRelatedId(), item.getId())) {
                                mzItemList.add(item);
                            }
                        }
                    }
                } else {
                    // Matches are collected first so mzItemList is not changed while it is being
                    // iterated.
                    List<QuerySpecialTestDetailHistory.TestOptionBean> toRemove = new ArrayList<>();
                    for (QuerySpecialTestDetailHistory.TestOptionBean testOptionBean : mzItemList) {
                        if (!TextUtils.isEmpty(optionsBean.getRelatedId()) && containsId(optionsBean.getRelatedId(), testOptionBean.getId())) {
                            toRemove.add(testOptionBean);
                        }
                    }
                    for (QuerySpecialTestDetailHistory.TestOptionBean question : toRemove) {
                        mzItemList.remove(question);
                    }
                }
            }
        } else {
            // The init path appends every surface question whose qid is not in the surface
            // cancelIds.
            for (QuerySpecialTestDetailHistory.TestOptionBean item : surfaces.getTestOption()) {
                if (!containsId(surfaces.getCancelIds(), item.getQid() + "")) {
                    mzItemList.add(item);
                }
            }
        }

        if (mzDoctorTestOptionAdapter == null) {
            mzDoctorTestOptionAdapter = new MzDoctorTestOptionAdapter(mzItemList);
            mz_option_name_rec.setAdapter(mzDoctorTestOptionAdapter);
        } else {
            mzDoctorTestOptionAdapter.setNewData(mzItemList);
        }
    }

    /**
     * Surface version of the question row adapter; its child adapter sends changes to
     * setSurfaceAdapterList.
     */
    private class MzDoctorTestOptionAdapter extends BaseQuickAdapter<QuerySpecialTestDetailHistory.TestOptionBean> {

        public MzDoctorTestOptionAdapter(List<QuerySpecialTestDetailHistory.TestOptionBean> data) {
            super(R.layout.wen_zhen_question_checkbox_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, QuerySpecialTestDetailHistory.TestOptionBean item) {
            helper.setText(R.id.title_name_tv, item.getTitleName());
            helper.setText(R.id.option_type_tv, item.getOptionType() == 1 ? "(单选)" : item.getOptionType() == 2 ? "(多选)" : "(简述)");
            RecyclerView test_option_rec = helper.getView(R.id.test_option_rec);
            test_option_rec.setLayoutManager(new LinearLayoutManager(VisitsAiWenZhenActivity.this));
            if (helper.getAdapterPosition() == getData().size() - 1) {
                helper.setVisible(R.id.view_tag, false);
            }
            List<QuerySpecialTestDetailHistory.OptionsBean> options = item.getOptions();
            if (options != null && options.size() > 0) {
                for (QuerySpecialTestDetailHistory.OptionsBean optionsBean : options) {
                    optionsBean.setOptionType(item.getOptionType());
                }
                // A new child adapter is built per bind, over the question's own options list.
                test_option_rec.setAdapter(new MzDoctorTestOptionChildAdapter(options));
            }
        }
    }

    /**
     * Surface option checkboxes, with the same single-choice clearing as the tongue child adapter.
     */
    private class MzDoctorTestOptionChildAdapter extends BaseQuickAdapter<QuerySpecialTestDetailHistory.OptionsBean> {

        public MzDoctorTestOptionChildAdapter(List<QuerySpecialTestDetailHistory.OptionsBean> data) {
            super(R.layout.wen_zhen_question_checkbox_child_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, QuerySpecialTestDetailHistory.OptionsBean item) {
            helper.setText(R.id.option_name_tv, item.getOptionName());
            helper.setChecked(R.id.checked_cb, item.getChecked() == 1);
            helper.setOnCheckedChangeListener(R.id.checked_cb, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    List<QuerySpecialTestDetailHistory.OptionsBean> optionsDataBean = getData();
                    if (item.getOptionType() != 2) {
                        for (QuerySpecialTestDetailHistory.OptionsBean optionsBean : optionsDataBean) {
                            optionsBean.setChecked(2);
                        }
                    }
                    // The tapped option is set from the holder's position; type 2 keeps the other
                    // ticks.
                    optionsDataBean.get(helper.getAdapterPosition()).setChecked(isChecked ? 1 : 2);
                    setSurfaceAdapterList(optionsDataBean, false);
                }
            });
        }
    }

    /**
     * Same two-mode logic as setTonguesAdapterList, working on qtItemList with the other data as
     * the pool and the other adapter for display.
     */
    private void setOtherAdapterList(List<QuerySpecialTestDetailHistory.OptionsBean> optionsBeans, boolean isInit) {
        if (!isInit) {
            StringBuffer optionIds = new StringBuffer();
            StringBuffer questionIds = new StringBuffer();
            for (QuerySpecialTestDetailHistory.OptionsBean optionsDataBean : optionsBeans) {
                optionIds.append(optionsDataBean.getId() + ",");
            }
            for (QuerySpecialTestDetailHistory.TestOptionBean testOptionBean : qtItemList) {
                questionIds.append(testOptionBean.getId() + ",");
            }
            // Writes the edited options back onto the first listed other question that owns one of
            // their ids.
            for (QuerySpecialTestDetailHistory.TestOptionBean testOptionBean : qtItemList) {
                boolean isAdd = false;
                for (QuerySpecialTestDetailHistory.OptionsBean optionsDataBean : testOptionBean.getOptions()) {
                    if (containsId(optionIds.toString(), optionsDataBean.getId())) {
                        isAdd = true;
                        break;
                    }
                }
                if (isAdd) {
                    testOptionBean.setOptions(optionsBeans);
                    break;
                }
            }
            // Checked options add their related other questions not already listed; unchecked ones
            // remove the listed questions they name.
            for (QuerySpecialTestDetailHistory.OptionsBean optionsBean : optionsBeans) {
                if (optionsBean.getChecked() == 1) {
                    for (QuerySpecialTestDetailHistory.TestOptionBean item : others.getTestOption()) {
                        if (!containsId(questionIds.toString(), item.getId())) {
                            if (!TextUtils.isEmpty(optionsBean.getRelatedId()) && containsId(optionsBean.getRelatedId(), item.getId())) {
                                qtItemList.add(item);
                            }
                        }
                    }
                } else {
                    List<QuerySpecialTestDetailHistory.TestOptionBean> toRemove = new ArrayList<>();
                    for (QuerySpecialTestDetailHistory.TestOptionBean testOptionBean : qtItemList) {
                        if (!TextUtils.isEmpty(optionsBean.getRelatedId()) && containsId(optionsBean.getRelatedId(), testOptionBean.getId())) {
                            toRemove.add(testOptionBean);
                        }
                    }
                    for (QuerySpecialTestDetailHistory.TestOptionBean question : toRemove) {
                        qtItemList.remove(question);
                    }
                }
            }
        } else {
            // The init path appends every other question whose qid is not in the other cancelIds.
            for (QuerySpecialTestDetailHistory.TestOptionBean item : others.getTestOption()) {
                if (!containsId(others.getCancelIds(), item.getQid() + "")) {
                    qtItemList.add(item);
                }
            }
        }

        if (qtDoctorTestOptionAdapter == null) {
            qtDoctorTestOptionAdapter = new QtDoctorTestOptionAdapter(qtItemList);
            qt_option_name_rec.setAdapter(qtDoctorTestOptionAdapter);
        } else {
            qtDoctorTestOptionAdapter.setNewData(qtItemList);
        }
    }

    /**
     * Other version of the question row adapter; its child adapter sends changes to
     * setOtherAdapterList.
     */
    private class QtDoctorTestOptionAdapter extends BaseQuickAdapter<QuerySpecialTestDetailHistory.TestOptionBean> {

        public QtDoctorTestOptionAdapter(List<QuerySpecialTestDetailHistory.TestOptionBean> data) {
            super(R.layout.wen_zhen_question_checkbox_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, QuerySpecialTestDetailHistory.TestOptionBean item) {
            helper.setText(R.id.title_name_tv, item.getTitleName());
            helper.setText(R.id.option_type_tv, item.getOptionType() == 1 ? "(单选)" : item.getOptionType() == 2 ? "(多选)" : "(简述)");
            RecyclerView test_option_rec = helper.getView(R.id.test_option_rec);
            test_option_rec.setLayoutManager(new LinearLayoutManager(VisitsAiWenZhenActivity.this));
            if (helper.getAdapterPosition() == getData().size() - 1) {
                helper.setVisible(R.id.view_tag, false);
            }
            List<QuerySpecialTestDetailHistory.OptionsBean> options = item.getOptions();
            if (options != null && options.size() > 0) {
                for (QuerySpecialTestDetailHistory.OptionsBean optionsBean : options) {
                    optionsBean.setOptionType(item.getOptionType());
                }
                test_option_rec.setAdapter(new QtDoctorTestOptionChildAdapter(options));
            }
        }
    }

    /**
     * Other option checkboxes, with the same single-choice clearing as the tongue child adapter.
     */
    private class QtDoctorTestOptionChildAdapter extends BaseQuickAdapter<QuerySpecialTestDetailHistory.OptionsBean> {

        public QtDoctorTestOptionChildAdapter(List<QuerySpecialTestDetailHistory.OptionsBean> data) {
            super(R.layout.wen_zhen_question_checkbox_child_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, QuerySpecialTestDetailHistory.OptionsBean item) {
            helper.setText(R.id.option_name_tv, item.getOptionName());
            helper.setChecked(R.id.checked_cb, item.getChecked() == 1);
            helper.setOnCheckedChangeListener(R.id.checked_cb, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    List<QuerySpecialTestDetailHistory.OptionsBean> optionsDataBean = getData();
                    if (item.getOptionType() != 2) {
                        for (QuerySpecialTestDetailHistory.OptionsBean optionsBean : optionsDataBean) {
                            optionsBean.setChecked(2);
                        }
                    }
                    optionsDataBean.get(helper.getAdapterPosition()).setChecked(isChecked ? 1 : 2);
                    // Passes the changed option list on so the other question list is rebuilt.
                    setOtherAdapterList(optionsDataBean, false);
                }
            });
        }
    }

    /**
     * Only RESULT_OK is handled. The request code picks the section, and the whole working list is
     * replaced by the returned one and shown through the existing or a new adapter.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == szRequestCode) {
                // All three branches read the same "szItemList" extra. From here on, the save step
                // and later checkbox changes work on this returned list, not the earlier one.
                szItemList = (List<QuerySpecialTestDetailHistory.TestOptionBean>) data.getSerializableExtra("szItemList");
                if (doctorTestOptionAdapter == null) {
                    doctorTestOptionAdapter = new DoctorTestOptionAdapter(szItemList);
                    sz_option_name_rec.setAdapter(doctorTestOptionAdapter);
                } else {
                    doctorTestOptionAdapter.setNewData(szItemList);
                }
            } else if (requestCode == mzRequestCode) {
                // The surface list is replaced from that same "szItemList" key.
                mzItemList = (List<QuerySpecialTestDetailHistory.TestOptionBean>) data.getSerializableExtra("szItemList");
                if (mzDoctorTestOptionAdapter == null) {
                    mzDoctorTestOptionAdapter = new MzDoctorTestOptionAdapter(mzItemList);
                    mz_option_name_rec.setAdapter(mzDoctorTestOptionAdapter);
                } else {
                    mzDoctorTestOptionAdapter.setNewData(mzItemList);
                }
            } else if (requestCode == qtRequestCode) {
                // The other list is replaced from that same "szItemList" key.
                qtItemList = (List<QuerySpecialTestDetailHistory.TestOptionBean>) data.getSerializableExtra("szItemList");
                if (qtDoctorTestOptionAdapter == null) {
                    qtDoctorTestOptionAdapter = new QtDoctorTestOptionAdapter(qtItemList);
                    qt_option_name_rec.setAdapter(qtDoctorTestOptionAdapter);
                } else {
                    qtDoctorTestOptionAdapter.setNewData(qtItemList);
                }
            }


        }
    }
}
