/*
 * Club search screen. It keeps a history of up to ten search terms, newest first, stored as JSON
 * in shared preferences under "club_history_search", and shows those terms as tags in a flow
 * layout. Submitting a term or tapping a tag moves that term to the front of the history and saves
 * the whole list again. Either action then opens ClubSerachDetailsActivity with the term and type
 * "2". tempList is the shared in-memory history: getHistoryData rebuilds it from preferences in
 * initData and on every onResume, and both search handlers change it in place.
 */
package com.cydavio.syrjys.club.ui;

import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.bean.ClubSeachBean;
import com.cydavio.syrjys.goods.bean.CommSearchBean;
import com.cydavio.syrjys.widgets.SearchInputView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索界面
 */
public class ClubSearchActivity extends BaseActivity {
    @BindView(R.id.club_search_titleBar)
    NormalTitleBar searchTitle;
    @BindView(R.id.club_search_LinearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.club_search_delete_history)
    ImageView delethImg;
    @BindView(R.id.club_search_listView)
    ListView listView;
    @BindView(R.id.club_search_flowlayout1)
    TagFlowLayout mFlowLayout;

    private List<ClubSeachBean> commSearchBeanList = new ArrayList<>();
    SearchInputView siv_search;
    /**
     * Assigned only by getHistoryData; the search and tag handlers read it, so getHistoryData must
     * have run before either fires.
     */
    LinkedList<CommSearchBean> tempList;
    @Override
    public void initView() {
        siv_search = (SearchInputView) findViewById(R.id.siv_search);
        final EditText et_input = siv_search.getInputView();
        et_input.setFocusable(true);
        et_input.requestFocus();
        // Posting puts the keyboard call on the UI thread's queue, so it runs after initView has
        // returned instead of inside it.
        et_input.post(new Runnable() {
            @Override
            public void run() {
                Utils.showKeyboard(ClubSearchActivity.this, et_input);
            }
        });
        searchTitle.setTitleText("搜索");
        searchTitle.setLeftTitle("返回").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A tap anywhere on the title bar also closes the screen, not just its back label.
        searchTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //表情过滤
        InputFilter emojiFilter = new InputFilter() {
            // Matches the surrogate pairs for U+1F000–U+1F7FF plus the U+2600–U+27FF symbol block.
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                // A single match rejects the whole inserted chunk, because returning "" drops all
                // of source; returning null keeps the input as typed.
                if (emojiMatcher.find()) {
                    ToastUitl.show("不支持输入表情", Toast.LENGTH_SHORT);
                    return "";
                }
                return null;
            }
        };

        // setFilters replaces any filters already set on the field, so this emoji filter is the
        // only one.
        et_input.setFilters(new InputFilter[]{emojiFilter});

        siv_search.setSearchInputViewListener(new SearchInputView.SearchInputViewListener() {
            @Override
            public void onSearchViewDoSearch(String key) {
                if (key.length() > 0) {
                    // Removes the first entry with the same name, so a repeated search moves to
                    // the front instead of appearing twice.
                    for (int i = 0; i < tempList.size(); i++) {
                        CommSearchBean commSearchBean = tempList.get(i);
                        if (commSearchBean.getName().equals(key)) {
                            tempList.remove(commSearchBean);
                            break;
                        }
                    }
                    CommSearchBean commSearchBean = new CommSearchBean();
                    commSearchBean.setName(key);
                    if (!TextUtils.isEmpty(key)) {
                        addBeanToList(commSearchBean);
                        // The whole list is written back each time; nothing is appended to what is
                        // stored.
                        SPUtils.setSharedStringData(mContext, "club_history_search", new Gson().toJson(tempList));
                    }
                    Intent intent = new Intent(mContext, ClubSerachDetailsActivity.class);
                    intent.putExtra("searchdocName", key);
                    intent.putExtra("type", "2");
                    startActivity(intent);
                } else {
                    ToastUitl.show("搜索内容不能为空", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onSearchViewCancelInput() {

            }
        });


    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        getHistoryData();

    }

    @OnClick(R.id.club_search_delete_history)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.club_search_delete_history:
                // Gson turns an empty string into null, so the next getHistoryData call takes the
                // empty-history branch and hides the section.
                SPUtils.setSharedStringData(mContext, "club_history_search", "");
                tempList.clear();
                // Binds a fresh empty list, because tempList was just cleared and nothing should
                // show.
                setFlowLayoutData(mFlowLayout, new ArrayList<CommSearchBean>());
                linearLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getHistoryData();
    }

    /**
     * 获取本地缓存的历史数据
     */
    private void getHistoryData() {
        String historyListStr = SPUtils.getSharedStringData(mContext, "club_history_search");
        // The type token makes Gson build a LinkedList, which addFirst and removeLast need.
        tempList = new Gson().fromJson(historyListStr, new TypeToken<LinkedList<CommSearchBean>>() {
        }.getType());
        // Only a null result hides the section; a stored "[]" gives a non-null empty list, and the
        // section stays visible with no tags.
        if (tempList == null) {
            tempList = new LinkedList<CommSearchBean>();
            linearLayout.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
        }
        setFlowLayoutData(mFlowLayout, tempList);
    }

    /**
     * 设置流式布局的数据
     */
    private void setFlowLayoutData(final TagFlowLayout tagFlowLayout, final List<CommSearchBean> commSearchBeanList) {

        // A new adapter is set on each call; every tag is inflated from search_tag_view and shows
        // only the bean's name.
        tagFlowLayout.setAdapter(new TagAdapter<CommSearchBean>(commSearchBeanList) {
            @Override
            public View getView(FlowLayout parent, int position, CommSearchBean bean) {
                TextView tv = (TextView) inflater.inflate(R.layout.search_tag_view, tagFlowLayout, false);
                tv.setText(bean.getName());
                return tv;
            }
        });
        //设置tag点击事件
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // When the adapter list is tempList itself, the remove and addFirst below reorder
                // the same list the tags were built from. The layout is not rebound, so the new
                // order appears on the next onResume.
                CommSearchBean commSearchBean = commSearchBeanList.get(position);
                for (int i = 0; i < tempList.size(); i++) {
                    CommSearchBean cs = tempList.get(i);
                    if (cs.getName().equals(commSearchBean.getName())) {
                        tempList.remove(cs);
                        break;
                    }
                }

                addBeanToList(commSearchBean);
                SPUtils.setSharedStringData(mContext, "club_history_search", new Gson().toJson(tempList));
                Intent intent = new Intent(mContext, ClubSerachDetailsActivity.class);
                intent.putExtra("searchdocName", commSearchBean.getName());
                intent.putExtra("type", "2");
                startActivity(intent);
                return true;
            }
        });
    }

    /**
     * 添加数据在头部，最多保留10条
     */
    private void addBeanToList(CommSearchBean commSearchBean) {
        // Example: with 10 saved terms, adding one makes 11 and removeLast drops the oldest,
        // leaving 10. The trim runs only at exactly 11, which holds because entries are added one
        // at a time.
        tempList.addFirst(commSearchBean);
        if (tempList.size() == 11) {
            tempList.removeLast();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_club_search;
    }
}
