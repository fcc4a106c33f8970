/*
 * Lets a doctor compare a patient's uploaded images, paged with one indicator dot each, against a
 * reference picture, and review or edit the question list of a test. The launcher passes the
 * images, a TonguesBean and the current question list as intent extras; initData reads them and
 * relies on the views found in initView. When the bean's state is 1 the checked answers are shown
 * as read-only text. Otherwise each option tap in the nested lists rewrites szItemList through
 * setTonguesAdapterList, which adds or drops related questions. Saving checks that every question
 * with options has one selected, then returns szItemList to the caller.
 */
package com.cydavio.syrjys.main.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonutils.ScreenUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.main.adapter.PatientCircumstancesImageAdapter;
import com.cydavio.syrjys.main.bean.QuerySpecialTestDetailHistory;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.ViewPagerFixed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContrastStandardVisitsActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_tag;
    private ImageView pic_url_image;
    private ViewPagerFixed image_vp;
    private RadioGroup rb_index;
    private List<QuerySpecialTestDetailHistory.ImageList> imageList;
    private TextView image_index_tv;
    private RecyclerView option_name_rec;
    private TextView option_name_tv;
    private PatientCircumstancesImageAdapter pageAdapter;
    private QuerySpecialTestDetailHistory.TonguesBean tonguesBean;
    private DoctorTestOptionAdapter doctorTestOptionAdapter;
    private List<QuerySpecialTestDetailHistory.TestOptionBean> szItemList;
    private NormalTitleBar toolbar;

    /**
     * Starts the screen for a result under the given request code. The extra keys must match those
     * read in initData. Both lists must be Serializable implementations such as ArrayList, or the
     * casts throw ClassCastException. tonguesBean must also be Serializable, since it is read back
     * with getSerializableExtra.
     */
    public static void startActivityForResult(Activity activity, List<QuerySpecialTestDetailHistory.ImageList> imageList,
                                              QuerySpecialTestDetailHistory.TonguesBean tonguesBean,
                                              List<QuerySpecialTestDetailHistory.TestOptionBean> szItemList, int requetCode){
        Intent intent = new Intent(activity, ContrastStandardVisitsActivity.class);
        intent.putExtra("imageList", (Serializable) imageList);
        intent.putExtra("tonguesBean", tonguesBean);
        intent.putExtra("szItemList", (Serializable) szItemList);
        activity.startActivityForResult(intent,requetCode);
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setOnLeftImagListener(this);
        image_vp = findViewById(R.id.image_vp);
        rb_index = findViewById(R.id.rb_index);
        pic_url_image = findViewById(R.id.pic_url_image);
        tv_tag = findViewById(R.id.tv_tag);
        image_index_tv = findViewById(R.id.image_index_tv);
        option_name_tv = findViewById(R.id.option_name_tv);
        option_name_rec = findViewById(R.id.option_name_rec);
        // Questions scroll sideways in a strip whose height is set to half the screen height, for
        // example 960 px on a screen 1920 px tall.
        option_name_rec.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ViewGroup.LayoutParams mViewParams = option_name_rec.getLayoutParams();
        mViewParams.height = Math.round(ScreenUtils.getScreenHeight(this) / 2);
        option_name_rec.setLayoutParams(mViewParams);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contrast_standard_visits;
    }

    @Override
    public void initData() {
        imageList = (List<QuerySpecialTestDetailHistory.ImageList>) getIntent().getSerializableExtra("imageList");
        tonguesBean = (QuerySpecialTestDetailHistory.TonguesBean) getIntent().getSerializableExtra("tonguesBean");
        szItemList = (List<QuerySpecialTestDetailHistory.TestOptionBean>) getIntent().getSerializableExtra("szItemList");
        // tonguesBean must be non-null here; its picture is shown as the reference image beside
        // the patient's image pager.
        ImagePicker.getInstance().getImageLoader().displayImagewidth(this, tonguesBean.getPicUrl(), pic_url_image);
        initMyPageAdapter();
        if(tonguesBean.getState() == 1){ //显示病人设置的选项
            option_name_rec.setVisibility(View.GONE);
            tv_tag.setVisibility(View.GONE);
            option_name_tv.setVisibility(View.VISIBLE);
            // Builds one line per question listing the names of its options whose checked value is
            // 1, each name followed by three spaces; questions with nothing checked are left out.
            // For example, a question "Pain" with "Mild" at 1 and "Severe" at 2 yields "Pain：Mild
            // " and a newline.
            StringBuffer stringBuffer = new StringBuffer();
            for (QuerySpecialTestDetailHistory.TestOptionBean testOptionBean: tonguesBean.getTestOption()){
                StringBuffer stringBufferOption = new StringBuffer();
                for (QuerySpecialTestDetailHistory.OptionsBean options: testOptionBean.getOptions()){
                    if(options.getChecked() == 1){
                        stringBufferOption.append(options.getOptionName() + "   ");
                    }
                }
                if(!TextUtils.isEmpty(stringBufferOption.toString())){
                    stringBuffer.append(testOptionBean.getTitleName() + "："+ stringBufferOption.toString() + "\n");
                }
            }
            option_name_tv.setText(stringBuffer.toString());
        }else {
            // Any state other than 1 makes the list editable: a save label on the title bar is
            // routed to onClick, and the nested option lists are built from szItemList. This
            // adapter is not stored in doctorTestOptionAdapter, so the first setTonguesAdapterList
            // call attaches a new adapter over the same list, and later calls reuse that one.
            toolbar.setRightTitle("保存设置");
            toolbar.setRightTitleColor(Color.parseColor("#DA0428"));
            toolbar.setOnRightTextListener(this);
            option_name_tv.setVisibility(View.GONE);
            option_name_rec.setVisibility(View.VISIBLE);
            tv_tag.setVisibility(View.VISIBLE);
            option_name_rec.setAdapter(new DoctorTestOptionAdapter(szItemList));
        }
    }

    /**
     * 设置医生问诊选项问卷
     * @param testOptionList    医生的门诊选项
     * @param cancels           是否是取消单个选项的dialog
     */
    private void setTonguesAdapterList(List<QuerySpecialTestDetailHistory.OptionsBean> testOptionList, boolean cancels) {
        if(!cancels){ //需要添加新的选项问题
            // The comma-joined id lists are built before szItemList changes, so the checks below
            // compare against the questions present when the tap happened. Membership is tested
            // with VisitsAiWenZhenActivity.containsId.
            StringBuffer stringBufferOption = new StringBuffer();
            StringBuffer stringBufferQuerstion = new StringBuffer();
            for (QuerySpecialTestDetailHistory.OptionsBean options: testOptionList){
                stringBufferOption.append(options.getId() + ",");
            }
            for (QuerySpecialTestDetailHistory.TestOptionBean testOptionBean: szItemList){
                stringBufferQuerstion.append(testOptionBean.getId() + ",");
            }

            // Finds the first question that owns any of the tapped option ids, replaces its option
            // list with testOptionList, and stops scanning.
            for (QuerySpecialTestDetailHistory.TestOptionBean option: szItemList){
                boolean isTrue = false;
                for (QuerySpecialTestDetailHistory.OptionsBean optionsBean: option.getOptions()){
                    if(VisitsAiWenZhenActivity.containsId(stringBufferOption.toString(), optionsBean.getId())){ //选项存在
                        option.setOptions(testOptionList);
                        isTrue = true;
                        break;
                    }
                }
                if(isTrue){
                    //改变了选项
                    break;
                }
            }

            // Each checked option pulls in, from the full question set of tonguesBean, every
            // question whose id is named in the option's relatedId and was not in the earlier id
            // snapshot. Each unchecked option removes from szItemList every question its relatedId
            // names.
            for (QuerySpecialTestDetailHistory.OptionsBean optionsBean : testOptionList) {
                if (optionsBean.getChecked() == 1) {//选中
                    for (QuerySpecialTestDetailHistory.TestOptionBean testOption : tonguesBean.getTestOption()) {
                        if (!VisitsAiWenZhenActivity.containsId(stringBufferQuerstion.toString(), testOption.getId()) &&
                                !TextUtils.isEmpty(optionsBean.getRelatedId()) && VisitsAiWenZhenActivity.containsId(optionsBean.getRelatedId(), testOption.getId())) { //关联问题尚未添加
                            szItemList.add(testOption);
                        }
                    }
                } else {
                    // Matches are collected first and removed afterwards, because removing from
                    // szItemList inside the for-each over it would throw
                    // ConcurrentModificationException.
                    List<QuerySpecialTestDetailHistory.TestOptionBean> toRemove = new ArrayList<>();
                    for (QuerySpecialTestDetailHistory.TestOptionBean testOption : szItemList) {
                        if (!TextUtils.isEmpty(optionsBean.getRelatedId()) && VisitsAiWenZhenActivity.containsId(optionsBean.getRelatedId(), testOption.getId())) {
                            toRemove.add(testOption);
                        }
                    }
                    for (QuerySpecialTestDetailHistory.TestOptionBean question : toRemove) {
                        szItemList.remove(question);
                    }
                }
            }
        }else {
            // With cancels true, every question of tonguesBean whose qid is not listed in its
            // cancelIds is appended to szItemList.
            for (QuerySpecialTestDetailHistory.TestOptionBean testOptionBean: tonguesBean.getTestOption()){
                if(!VisitsAiWenZhenActivity.containsId(tonguesBean.getCancelIds(), ""+testOptionBean.getQid())){
                    szItemList.add(testOptionBean);
                }
            }
        }
        // Creates and attaches the adapter on the first call; later calls pass the same szItemList
        // to setNewData so the list redraws.
        if(doctorTestOptionAdapter == null){
            doctorTestOptionAdapter = new DoctorTestOptionAdapter(szItemList);
            option_name_rec.setAdapter(doctorTestOptionAdapter);
        }else {
            doctorTestOptionAdapter.setNewData(szItemList);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The back arrow finishes without setResult, so the caller receives RESULT_CANCELED
            // and keeps its own list.
            case R.id.image_left:
                finish();
                break;
            case R.id.tv_right: //保存设置
                // Saving is refused if any question with options has no option with checked == 1.
                // Checked is 1 for selected and 2 for cleared. An empty szItemList saves at once.
                for (QuerySpecialTestDetailHistory.TestOptionBean testOptionBean: szItemList){
                    if (testOptionBean.getOptions() == null || testOptionBean.getOptions().isEmpty()) {
                        continue;
                    }
                    boolean isChecked = true;
                    for (QuerySpecialTestDetailHistory.OptionsBean optionsBean: testOptionBean.getOptions()){
                        if(optionsBean.getChecked() == 1){
                            isChecked = false;
                            break;
                        }
                    }
                    if(isChecked){
                        ToastUitl.showCenter("请填写所有问题");
                        return;
                    }
                }
                // The edited list goes back under the same "szItemList" key that was used to
                // launch the screen.
                Intent intent = new Intent();
                intent.putExtra("szItemList", (Serializable) szItemList);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }

    //适配图片
    private void initMyPageAdapter() {
        // The pager adapter and its dots are built only once; a repeat call just refreshes the
        // existing adapter. imageList must be non-null, because its size sets the number of dots.
        if (pageAdapter == null) {
            pageAdapter = new PatientCircumstancesImageAdapter(this, imageList);
            initRadioGroup(imageList.size());
            if (image_vp != null) {
                image_vp.setAdapter(pageAdapter);
            }
        } else {
            pageAdapter.notifyDataSetChanged();
        }
        image_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checks the dot whose view id equals the page index. This works because
                // initRadioGroup gives dot i the id i.
                rb_index.check(position);
            }
        });
    }

    //设置小动小圆点
    private void initRadioGroup(int size) {
        image_index_tv.setText("(共" + size + "张，双指拉伸放大，左右滑动切换图片)");
        // Adds one non-clickable dot per image, with an id equal to its index, so only paging
        // changes the selection. Dot 0 starts checked to match the first page.
        for (int i = 0; i < size; i++) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setId(i);
            radioButton.setClickable(false);
            radioButton.setButtonDrawable(getResources().getDrawable(R.drawable.selector_rb_checked));
            if (i == 0) {
                radioButton.setChecked(true);
            }
            rb_index.addView(radioButton);
        }
    }

    /**
     * 医生问诊问卷的选项列表
     */
    private class DoctorTestOptionAdapter extends BaseQuickAdapter<QuerySpecialTestDetailHistory.TestOptionBean> {
        public DoctorTestOptionAdapter(List<QuerySpecialTestDetailHistory.TestOptionBean> testOption) {
            super(R.layout.wen_zhen_question_checkbox_item, testOption);
        }

        @Override
        protected void convert(BaseViewHolder helper, QuerySpecialTestDetailHistory.TestOptionBean item) {
            helper.setText(R.id.title_name_tv, item.getTitleName());
            // optionType 1 is labelled single choice, 2 is labelled multiple choice, and any other
            // value is labelled as a free-text description.
            helper.setText(R.id.option_type_tv, item.getOptionType() == 1 ? "(单选)" : item.getOptionType() == 2 ? "(多选)" : "(简述)");
            RecyclerView optionRec = helper.getView(R.id.test_option_rec);
            optionRec.setLayoutManager(new LinearLayoutManager(ContrastStandardVisitsActivity.this));
            helper.setVisible(R.id.view_tag, false);
            List<QuerySpecialTestDetailHistory.OptionsBean> options = item.getOptions();
            DoctorTestOptionChildAdapter adapter;
            // Questions without options get no child adapter and no background colour in this
            // bind.
            if (options != null && options.size() > 0) {
                boolean isHasChecked = false;
                // Copies the question's optionType onto each option so the child listener can tell
                // single from multiple choice. It also records whether any option has checked 1,
                // which selects the #FFF5F5 background instead of #F7F9FA.
                for (QuerySpecialTestDetailHistory.OptionsBean optionsBean: options) {
                    optionsBean.setOptionType(item.getOptionType());
                    if(optionsBean.getChecked() == 1){
                        isHasChecked = true;
                    }
                }
                if(isHasChecked){
                    helper.itemView.setBackgroundColor(Color.parseColor("#FFF5F5"));
                }else {
                    helper.itemView.setBackgroundColor(Color.parseColor("#F7F9FA"));
                }
                adapter = new DoctorTestOptionChildAdapter(options);
                optionRec.setAdapter(adapter);
            }
            
        }
    }

    private class DoctorTestOptionChildAdapter extends BaseQuickAdapter<QuerySpecialTestDetailHistory.OptionsBean> {
        public DoctorTestOptionChildAdapter(List<QuerySpecialTestDetailHistory.OptionsBean> options) {
            super(R.layout.wen_zhen_question_checkbox_child_item, options);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, QuerySpecialTestDetailHistory.OptionsBean optionsBean) {
            baseViewHolder.setText(R.id.option_name_tv,optionsBean.getOptionName());
            baseViewHolder.setChecked(R.id.checked_cb,optionsBean.getChecked() == 1);
            baseViewHolder.setOnCheckedChangeListener(R.id.checked_cb, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // For any type other than 2, the whole group is first reset to 2 (cleared) so
                    // that at most one option stays selected; the tapped option is then set to 1
                    // or 2. Example: in a single choice with A at 1, tapping B gives A=2 and B=1,
                    // and unticking B leaves all at 2. Multiple choice flips only the tapped
                    // option.
                    List<QuerySpecialTestDetailHistory.OptionsBean> data = getData();
                    if (optionsBean.getOptionType() != 2) {
                        for (QuerySpecialTestDetailHistory.OptionsBean optionsBean : data) {
                            optionsBean.setChecked(2);  // 将焦点取消
                        }
                    }
                    data.get(baseViewHolder.getAdapterPosition()).setChecked(b ? 1 : 2);  // 当前是否是选中的
                    // The changed options then go to setTonguesAdapterList, which adds or removes
                    // related questions and refreshes the outer list.
                    setTonguesAdapterList(data, false);
                }
            });
        }
    }

}
