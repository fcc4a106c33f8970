/*
 * Lets the user pick up to five labels for a club post, including at least one from the
 * article-label type, and returns them to the caller. Labels come from one server request in
 * getFlagData. The full list sits in lableBeanList and the article subset in articleList. The
 * current tab (tag) and the search text filter the rest into lableBeanArrayList for the horizontal
 * RecyclerView. Picks from the article flow layout, the recycler or the search history append to
 * selectListData and rebind fillGridView, where a tap removes a label by name. Labels picked in
 * the recycler form a history of up to ten entries, serialized with Gson into shared preferences
 * and reloaded on every onResume.
 */
package com.cydavio.syrjys.club.ui;

import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.MaxLengthWatcher;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.bean.ClubDiseaseLableBean;
import com.cydavio.syrjys.common.bean.TabEntity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 话题
 * 圈子------》选择标签
 */
public class ClubSelectLableActivity extends BaseActivity {
    @BindView(R.id.select_lable_bar)
    NormalTitleBar selectLableTitleBar;
    @BindView(R.id.select_lable_et)
    EditText editText;
    @BindView(R.id.select_lable_gridview)
    TagFlowLayout fillGridView; // 已选标签列表
    @BindView(R.id.select_lable_article_gridview)
    TagFlowLayout selectLableArticleGridview; // 文章标签列表
    @BindView(R.id.select_lable_tab_title)
    CommonTabLayout commonTabLayout;
    @BindView(R.id.select_lable_recycview)
    RecyclerView mRecycView;
    @BindView(R.id.select_lable_history_gridview)
    TagFlowLayout histor;
    @BindView(R.id.select_lable_history_alldetel)
    ImageButton allDetelBtn;
    @BindView(R.id.lable_wz_ll)
    LinearLayout lableWzLl;
    @BindView(R.id.lable_bzbz_ll)
    LinearLayout lableBzbzLl;
    /**
     * Built from mTitles in initTab, so an index in mTitles is the tab position that onTabSelect
     * receives.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private String[] mTitles = {"文章标签", "辨证类型", "病症类型"};
    /**
     * The running selection: filled from the intent extra, grown by the three click handlers while
     * it holds fewer than five entries, shrunk by taps on fillGridView, and sent back on confirm.
     */
    private ArrayList<ClubDiseaseLableBean> selectListData = new ArrayList<>();
    /**
     * Article labels that are part of the selection. The article click handler adds only while
     * this list is empty, so picks made through that view keep it at one. getFlagData also seeds
     * it with preselected labels whose names match an article label.
     */
    private ArrayList<ClubDiseaseLableBean> articleListData = new ArrayList<>();
    /**
     * Labels whose type equalled tag when the server response arrived, which is 3 unless the tab
     * changed first. The article click handler indexes this list by tag position, so it must stay
     * the list bound to that layout.
     */
    private List<ClubDiseaseLableBean> articleList = new ArrayList<>();
    /**
     * Filtered labels shown by recycViewAdapter; both filters clear and refill this same list
     * object.
     */
    private List<ClubDiseaseLableBean> lableBeanArrayList;
    /**
     * Full server list, null until getFlagData succeeds; both filters do nothing while it is null
     * or empty.
     */
    private List<ClubDiseaseLableBean> lableBeanList;
    private LabelAdapter recycViewAdapter;
    ArrayList<ClubDiseaseLableBean> lableBeen;
    /**
     * Type value the filters compare with getType(): 3 for the first tab, 1 for the second and 2
     * for the third, set in onTabSelect.
     */
    private int tag = 3; // 文章标签
    /**
     * Replaced on each onResume by getHistoryData; newest entry first, at most ten entries.
     */
    private LinkedList<ClubDiseaseLableBean> tempList; // 临时容器，用来存放历史搜索记录

    @Override
    public void initView() {
        // 已选标签
        lableBeen = (ArrayList<ClubDiseaseLableBean>) getIntent().getSerializableExtra("lableBeen");
        if (lableBeen != null) {
            // 去除最后一个
            lableBeen.remove(lableBeen.size() - 1);
            selectListData.addAll(lableBeen);
            setFlowLayoutData(fillGridView, selectListData);
        }
        selectLableTitleBar.setTitleText("选择标签");
        // A click anywhere on the title bar closes the screen without setting a result.
        selectLableTitleBar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView confirmBtn = selectLableTitleBar.setRightTitle("确定");
        confirmBtn.setTextColor(0xffcc0422);
        confirmBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 如果一篇文章标签都没有，则提示选择
                boolean selectFlag = true;
                for (int i = 0; i < selectListData.size(); i++) {
                    for (int j = 0; j < articleList.size(); j++) {
                        if (selectListData.get(i).getId().equals(articleList.get(j).getId())) {
                            selectFlag = false;
                        }
                    }
                }
                // An empty articleList, whether the response has not arrived or no label has type
                // tag, also blocks confirming with the same message.
                if (articleList.size() == 0) {
                    ToastUitl.show("请选择一个文章标签", Toast.LENGTH_SHORT);
                } else if (selectFlag){
                    ToastUitl.show("请选择一个文章标签", Toast.LENGTH_SHORT);
                }else {
                    // The selection goes back under the extra key "aa" with result code 10010; the
                    // caller has to read that code and key.
                    Intent intent = new Intent(ClubSelectLableActivity.this, ClubSelectLableGoodsActivity.class);
                    intent.putExtra("aa", selectListData);
                    setResult(10010, intent);
                    finish();
                }
            }
        });
        lableBeanArrayList = new ArrayList<>();
        lableBeanList = new ArrayList<>();
        // initTab and initRecycVie run before getFlagData, so recycViewAdapter exists before
        // lableBeanList can be filled and the filters start using it.
        initTab();
        initRecycVie();
        getFlagData();
        allDetelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empties the history, rebinds the history layout and stores the empty list as
                // JSON. tempList is loaded in getHistoryData from onResume.
                tempList.clear();
                setFlowLayoutDataHistory(histor, tempList);
                SPUtils.setSharedStringData(mContext, "club_release_history_search", new Gson().toJson(tempList));
            }
        });
        // Binding here gives fillGridView an adapter even when no extra was passed.
        setFlowLayoutData(fillGridView, selectListData);
        // filter returns "" to drop the whole inserted chunk when any character falls in the
        // listed ranges, and null to keep the input as typed. A paste with one emoji among plain
        // text is therefore rejected entirely.
        InputFilter emojiFilter = new InputFilter() {
            Pattern emoji = Pattern.compile(
                    "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    ToastUitl.show("不支持输入表情", Toast.LENGTH_SHORT);
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces the view's filter array, so any filters set in the layout, such as a
        // maxLength attribute, no longer apply.
        editText.setFilters(new InputFilter[]{emojiFilter});


        // 添加文本输入时及时搜索
        editText.addTextChangedListener(new MaxLengthWatcher(200, editText) {
            @Override
            public void editTextStr(String s) {

            }

            @Override
            public void editChangeTextStr(String s) {
                // 搜索
                // 返回已经筛选以后的数据
                // 刷新适配器
                if (lableBeanList != null && lableBeanList.size() > 0) {
                    lableBeanArrayList.clear();
                    for (ClubDiseaseLableBean bean : lableBeanList) {
                        if (bean.getType() == tag) {
                            if (bean != null && bean.getName() != null || bean.getAbbreviations() != null) {
                                if (bean.getName().indexOf(s) != -1 || (bean.getAbbreviations() + "").indexOf(s.toUpperCase()) != -1)
                                    lableBeanArrayList.add(bean);
                            }
                        }
                    }
                    // setNewData is given the same list object the adapter was built with in
                    // initRecycVie.
                    recycViewAdapter.setNewData(lableBeanArrayList);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_lable;
    }

    @Override
    public void initData() {

    }

    /**
     * A tap reads the label from tempList by position, so the list bound here must be tempList.
     * The label is added only when fewer than five are selected and no selected label has the same
     * name. A full or duplicate tap changes nothing and shows no message.
     */
    private void setFlowLayoutDataHistory(TagFlowLayout tagFlowLayout, final List<ClubDiseaseLableBean> list) {
        tagFlowLayout.setAdapter(new TagAdapter<ClubDiseaseLableBean>(list
        ) {
            @Override
            public View getView(FlowLayout parent, int position, ClubDiseaseLableBean lableBean) {
                TextView view = (TextView) inflater.inflate(R.layout.select_yes_flag_item, tagFlowLayout, false);
                view.setText(lableBean.getName());
                // Clears the compound drawables the item layout may set; the selected-label
                // binding in setFlowLayoutData keeps them.
                view.setCompoundDrawables(null, null, null, null);
                return view;
            }
        });
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                final ClubDiseaseLableBean bean = tempList.get(position);
                final String name = bean.getName();
                if (selectListData.size() < 5) {
                    if (selectListData.size() != 0) {
                        boolean flag = true;
                        for (int i = 0; i < selectListData.size(); i++) {
                            if (name.equals(selectListData.get(i).getName())) {
                                flag = false;
                                break;
                            }
                        }
                        if (flag) {
                            selectListData.add(bean);
                        }
                    } else {
                        selectListData.add(bean);
                    }
                    setFlowLayoutData(fillGridView, selectListData);
                }
                return true;
            }
        });
    }

    // 文章标签
    private void setFlowLayoutDataArticle(TagFlowLayout tagFlowLayout, final List<ClubDiseaseLableBean> list) {
        tagFlowLayout.setAdapter(new TagAdapter<ClubDiseaseLableBean>(list
        ) {
            @Override
            public View getView(FlowLayout parent, int position, ClubDiseaseLableBean lableBean) {
                TextView view = (TextView) inflater.inflate(R.layout.select_yes_flag_item, tagFlowLayout, false);
                view.setText(lableBean.getName());
                view.setCompoundDrawables(null, null, null, null);
                return view;
            }
        });
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A tap reads the label from articleList by position, so this layout must be bound
                // to articleList. Checks run in order: the article slot, then the five-label cap,
                // then the name check. For example, with five labels selected and no article
                // label, the five-label message shows. A duplicate name does nothing silently.
                final ClubDiseaseLableBean bean = articleList.get(position);
                final String name = bean.getName();
                if (articleListData.size() < 1) {
                    if (selectListData.size() < 5) {
                        if (selectListData.size() != 0) {
                            boolean flag = true;
                            for (int i = 0; i < selectListData.size(); i++) {
                                if (name.equals(selectListData.get(i).getName())) {
                                    flag = false;
                                    break;
                                }
                            }
                            if (flag) {
                                selectListData.add(bean);
                                articleListData.add(bean);
                                setFlowLayoutData(fillGridView, selectListData);
                            }
                        } else {
                            selectListData.add(bean);
                            articleListData.add(bean);
                            setFlowLayoutData(fillGridView, selectListData);
                        }
                    } else {
                        ToastUitl.show("只能选择5个标签,请删除一个其他标签", Toast.LENGTH_SHORT);
                    }
                } else {
                    ToastUitl.show("只能选择一个文章标签", Toast.LENGTH_SHORT);
                }
                return true;
            }
        });

    }

    // 已选标签，点击即移除
    private void setFlowLayoutData(TagFlowLayout tagFlowLayout, final List<ClubDiseaseLableBean> commSearchBeanList) {
        // The item's drawables are left as the layout sets them.
        tagFlowLayout.setAdapter(new TagAdapter<ClubDiseaseLableBean>(commSearchBeanList
        ) {
            @Override
            public View getView(FlowLayout parent, int position, ClubDiseaseLableBean lableBean) {
                TextView view = (TextView) inflater.inflate(R.layout.select_yes_flag_item, tagFlowLayout, false);
                view.setText(lableBean.getName());
                return view;
            }
        });

        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                ClubDiseaseLableBean bean = commSearchBeanList.get(position);
                // The name comes from the tapped item's TextView, and removal below is by name.
                // Two labels with the same name are therefore treated as one.
                String beanName = ((TextView) view.findViewById(R.id.select_lable_gv_item_id)).getText().toString();
                // 删除文章标签中选中的数据
                for (int i = 0; i < articleListData.size(); i++) {
                    if (beanName.equals(articleListData.get(i).getName())) {
                        articleListData.remove(i);
                    }
                }
                for (int i = 0; i < selectListData.size(); i++) {
                    if (beanName.equals(selectListData.get(i).getName())) {
                        selectListData.remove(i);
                        // The layout is rebound right after the removal, inside the loop.
                        setFlowLayoutData(fillGridView, selectListData);
                    }
                }
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        // The history reloads each time the screen resumes, so the list always matches what is
        // stored under the preference key.
        super.onResume();
        getHistoryData();
    }

    private void getHistoryData() {
        String jsonString = SPUtils.getSharedStringData(mContext, "club_release_history_search");
        // Gson returns null for a missing value, which the check below replaces with an empty
        // list.
        tempList = new Gson().fromJson(jsonString, new TypeToken<LinkedList<ClubDiseaseLableBean>>() {
        }.getType());
        if (tempList == null) {
            tempList = new LinkedList<>();
        }
        setFlowLayoutDataHistory(histor, tempList);
    }

    // 添加一条历史搜索记录（及时呈现在界面上）
    private void addBeanToList(ClubDiseaseLableBean bean) {
        tempList.addFirst(bean);
        if (tempList.size() == 11) {
            tempList.removeLast();
        }
    }


    /**
     * Binds each search result to a text view whose click adds the label. Each of the three
     * constructors passes its arguments to the base adapter; initRecycVie uses the layout-id one.
     */
    class LabelAdapter extends BaseQuickAdapter<ClubDiseaseLableBean> {

        public LabelAdapter(int layoutResId, List<ClubDiseaseLableBean> data) {
            super(layoutResId, data);
        }

        public LabelAdapter(List<ClubDiseaseLableBean> data) {
            super(data);
        }

        public LabelAdapter(View contentView, List<ClubDiseaseLableBean> data) {
            super(contentView, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ClubDiseaseLableBean item) {
            TextView labelTV = helper.getView(R.id.select_lable_flag_item_tv);
            labelTV.setText(item.getName());
            labelTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final String name = item.getName();
                    // With five labels already selected, a tap changes neither the selection nor
                    // the history.
                    if (selectListData.size() < 5) {
                        // 把标签加入到上面显示标签的界面
                        if (selectListData.size() != 0) {
                            boolean flag = true;
                            for (int i = 0; i < selectListData.size(); i++) {
                                if (name.equals(selectListData.get(i).getName())) {
                                    flag = false;
                                    break;
                                }
                            }
                            if (flag) {
                                selectListData.add(item);
                                setFlowLayoutData(fillGridView, selectListData);
                            }
                        } else {
                            selectListData.add(item);
                            setFlowLayoutData(fillGridView, selectListData);
                        }
                        // 1.判断一下历史搜索记录集合中有无当前搜索记录
                        // 2.若有，则将其移除
                        // 3.调用添加历史记录的方法（防止有多次相同的历史记录）
                        for (int i = 0; i < tempList.size(); i++) {
                            ClubDiseaseLableBean bean = tempList.get(i);
                            if (bean.getName().equals(item.getName())) {
                                tempList.remove(bean);
                                break;
                            }
                        }

                        // A label with an empty name is not stored, but the history layout is
                        // still rebound below.
                        if (!TextUtils.isEmpty(item.getName())) {
                            // 添加搜索记录
                            addBeanToList(item);
                            SPUtils.setSharedStringData(mContext, "club_release_history_search", new Gson().toJson(tempList));
                        }
                        // 及时刷新显示搜索记录的TagFlowLayout
                        setFlowLayoutDataHistory(histor, tempList);
                    }
                }
            });
        }
    }


    private void initRecycVie() {
        // 一：数据源
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal orientation makes the search results scroll sideways.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycView.setLayoutManager(linearLayoutManager);
        // A fresh list is created and handed to the adapter below; the filters refill this list in
        // place.
        lableBeanArrayList = new ArrayList<>();
        // 二：适配器
        recycViewAdapter = new LabelAdapter(R.layout.select_lable_flag_item, lableBeanArrayList);
        mRecycView.setAdapter(recycViewAdapter);
    }

    private void initTab() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        commonTabLayout.setTabData(mTabEntities);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Each tab sets the type value and toggles the two panels; the first tab shows the
                // article panel, and the other two show the second panel.
                switch (position) {
                    case 0:

                        tag = 3;
                        lableWzLl.setVisibility(View.VISIBLE);
                        lableBzbzLl.setVisibility(View.GONE);
                        break;
                    case 1:
                        tag = 1;
                        lableWzLl.setVisibility(View.GONE);
                        lableBzbzLl.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        tag = 2;
                        lableWzLl.setVisibility(View.GONE);
                        lableBzbzLl.setVisibility(View.VISIBLE);
                        break;
                }
                // The results are filtered again with the trimmed search text, so the list follows
                // the newly selected type.
                if (lableBeanList != null && lableBeanList.size() > 0) {
                    String title = editText.getText().toString().trim();
                    lableBeanArrayList.clear();
                    for (ClubDiseaseLableBean bean : lableBeanList) {
                        if (bean.getType() == tag) {
                            if (bean != null && bean.getName() != null || bean.getAbbreviations() != null) {
                                if (bean.getName().indexOf(title) != -1 || (bean.getAbbreviations() + "").indexOf(title.toUpperCase()) != -1)
                                    lableBeanArrayList.add(bean);
                            }
                        }
                    }
                    recycViewAdapter.setNewData(lableBeanArrayList);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * 获取标签数据
     */
    private void getFlagData() {
        HashMap<String, String> params = new HashMap<>();
        // The empty parameter map is signed, and both the signed map and the original map are
        // added to the request.
        Map<String, String> postParams = ParamsSignUtils.getParamsSign(params);
        // The response is parsed as a BaseResponse wrapping the label list, and DialogCallback is
        // given mContext.
        OkGo.<BaseResponse<List<ClubDiseaseLableBean>>>post(AppConstant.URL.CLUB_DISEASE_LABLE).params(postParams).params(params).execute(new DialogCallback<BaseResponse<List<ClubDiseaseLableBean>>>(mContext) {

            @Override
            public void onSuccess(final Response<BaseResponse<List<ClubDiseaseLableBean>>> response) {
                // When data is null nothing is shown and articleList stays empty.
                lableBeanList = response.body().data;
                if (lableBeanList != null) {
                    // articleList is rebuilt here with the labels whose type equals tag at
                    // response time.
                    articleList = new ArrayList<>();
                    for (int i = 0; i < lableBeanList.size(); i++) {
                        if (lableBeanList.get(i).getType() == tag) {
                            articleList.add(lableBeanList.get(i));
                        }
                    }
                    // Seeds articleListData with preselected labels whose names match an article
                    // label, so the one-article limit counts labels passed in by the caller. For
                    // example, one preselected article label makes any further article tap show
                    // the one-article message.
                    for (int i = 0; i < articleList.size(); i++) {
                        for (int j = 0; j < selectListData.size(); j++) {
                            if (selectListData.get(j).getName().equals(articleList.get(i).getName()))
                                articleListData.add(selectListData.get(j));
                        }

                    }
                    // The article layout is bound only after articleList is built, since its click
                    // handler indexes that list.
                    setFlowLayoutDataArticle(selectLableArticleGridview, articleList);
                }
            }
        });
    }

}
