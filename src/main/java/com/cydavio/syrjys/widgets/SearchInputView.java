/*
 * Builds a search bar from an inflated layout: an input field, an optional search icon, a delete
 * button and a right-hand text button whose label switches between 搜索 (search) and 取消 (cancel).
 * initView reads styled attributes, applies them to the child views and wires the listeners. After
 * that, focus changes, text changes and clicks keep the delete button's visibility and the right
 * label in step. A search can come from the right button, the keyboard action or
 * setSearchTextAndSearch; it passes the trimmed text to the registered SearchInputViewListener,
 * clears focus and closes the keyboard, and cancel notifies the listener the same way. The label
 * string itself is the shared state that onClick reads to choose between the two actions.
 */
package com.cydavio.syrjys.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.TextWatcherAdaper;

/**
 * 搜索框
 */
public class SearchInputView extends RelativeLayout implements View.OnClickListener, View.OnFocusChangeListener{
    /**
     * 布局高度
     */
    private int searchViewHeight;
    /**
     * 布局背景色
     */
    private int searchBgColor = Color.parseColor("#ffffff");
    /**
     * 输入view背景drawable
     */
    private Drawable inputViewBgDrawable;
    /**
     * 输入view上下间隔
     */
    private int inputViewMarginVertical;
    /**
     * 输入文字离输入框左边的距离
     */
    private int textPaddingLeft;
    /**
     * 输入框
     */
    private EditText mEtInput;
    /**
     * 右侧按钮：搜索/取消
     */
    private TextView mTvRightText;
    /**
     * 删除按钮
     */
    private ImageView mIvDel;
    /**
     * 是否可取消搜索
     */
    private boolean isEnableCancel = true;
    /**
     * 是否显示Search图标
     */
    private boolean isShowSearchIcon = true;
    /**
     * 是否显示右侧的文字：取消/搜索
     */
    private boolean isShowRightBt = true;
    /**
     * 输入框默认提示字符串
     */
    private String inputHintText;
    /**
     * 上一次的搜索字符串
     */
    private String cachePreSearchString;

    /**
     * Optional receiver of search and cancel events; each call site checks it for null, so without
     * one the right button only performs its network check.
     */
    private SearchInputViewListener listener;
    /**
     * Container of the input row; initView rewrites its top and bottom margins.
     */
    private LinearLayout ll_input_content;

    /**
     * All three constructors funnel into initView; this code-only one passes null attributes, so
     * every layout default is kept.
     */
    public SearchInputView(Context context) {
        super(context);
        initView(null);
    }

    public SearchInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public SearchInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // Making the container focusable gives focus somewhere to land when the input calls
        // clearFocus after a search or cancel.
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Inflating with this view as root attaches the layout's children directly, so the
        // findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_search_view_layout, this);
        ll_input_content = findViewById(R.id.ll_input_content);

        mTvRightText = (TextView) findViewById(R.id.tv_right_text);
        mTvRightText.setOnClickListener(this);
        mTvRightText.setText("搜索");
        mEtInput = (EditText) findViewById(R.id.et_input);
        RelativeLayout.LayoutParams inputParam = (LayoutParams) ll_input_content.getLayoutParams();
        // The layout's bottom margin is the default vertical spacing, later applied to both top
        // and bottom unless an attribute overrides it.
        inputViewMarginVertical = inputParam.bottomMargin;
        // The layout must give et_input a hint, since getHint is dereferenced here to capture the
        // default.
        inputHintText = mEtInput.getHint().toString();

        if (attrs != null) {
            // Attributes are read by index within the SearchInputView styleable, and each read
            // falls back to the current field value, so unspecified attributes keep the layout
            // defaults.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SearchInputView);
            searchBgColor = typedArray.getColor(6, searchBgColor);
            textPaddingLeft = typedArray.getDimensionPixelSize(8, mEtInput.getPaddingLeft());
            searchViewHeight= typedArray.getDimensionPixelSize(7,(int)getResources().getDimension(R.dimen.actionBarSize));
            inputViewBgDrawable = typedArray.getDrawable(1);
            inputViewMarginVertical = typedArray.getDimensionPixelSize(2, inputViewMarginVertical);
            isEnableCancel = typedArray.getBoolean(3, isEnableCancel);
            isShowSearchIcon = typedArray.getBoolean(5, isShowSearchIcon);
            isShowRightBt= typedArray.getBoolean(4, isShowRightBt);
            // getString returns null when the attribute is absent, and the isEmpty check further
            // down then keeps the layout's hint.
            inputHintText = typedArray.getString(0);
            // Recycling returns the TypedArray to the shared pool, so it has to come after the
            // last read.
            typedArray.recycle();
        }

        setBackgroundColor(searchBgColor);

        if (inputViewBgDrawable != null) {
            mEtInput.setBackground(inputViewBgDrawable);
        }

        // The top margin gets the same value as the bottom one, giving symmetric vertical spacing.
        inputParam.bottomMargin = inputViewMarginVertical;
        inputParam.topMargin = inputViewMarginVertical;
        ll_input_content.setLayoutParams(inputParam);

        if (!isShowSearchIcon) {
            findViewById(R.id.iv_search_icon).setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(inputHintText)){
            mEtInput.setHint(inputHintText);
        }

        // Only the left padding is replaced; without the attribute it equals the existing padding,
        // so nothing changes.
        mEtInput.setPadding(textPaddingLeft, mEtInput.getPaddingTop(), mEtInput.getPaddingRight(), mEtInput.getPaddingBottom());
        mTvRightText.setVisibility(isShowRightBt?VISIBLE:GONE);
        mEtInput.setOnFocusChangeListener(this);
        // Each edit shows the delete button for non-empty text and resets the right label to
        // search, so a cancel label set on focus is dropped as soon as the user types.
        mEtInput.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {//显示删除按钮
                    mIvDel.setVisibility(VISIBLE);
                } else {
                    mIvDel.setVisibility(GONE);
                }
                mTvRightText.setText("搜索");
            }
        });
        mEtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Acts only for the unspecified or search action, and only when a key event comes
                // with it; otherwise returning false lets the default editor handling run.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                        || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (event != null) {
                        searchAction();
                        return true;
                    }
                }
                return false;
            }
        });

        // The watcher and focus listener above use mIvDel, so it has to be found before any later
        // text or focus event reaches them.
        mIvDel = (ImageView) findViewById(R.id.iv_del);
        mIvDel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_del://清除输入字符串按钮
                mEtInput.setText("");
                break;
            case R.id.tv_right_text://右侧按钮：搜索/取消
                // The network check runs before either search or cancel; without a connection a
                // toast appears and neither action fires.
                if (!NetworkUtil.isNetworkAvailable(getContext())) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return;
                }
                // The current label decides the action, so the labels set in onFocusChange and in
                // the text watcher are what switch the button between search and cancel.
                if (mTvRightText.getText().equals("搜索") && listener != null) {
                    searchAction();
                } else if (mTvRightText.getText().equals("取消") && listener != null) {
                    doCancel();
                }
                break;
        }
    }

    /**
     * Tells the listener first, then drops focus and hides the soft keyboard through the library
     * helper.
     */
    private void doCancel() {
        if (listener != null) {
            listener.onSearchViewCancelInput();
        }
        mEtInput.clearFocus();
        Utils.closeKeyboard(getContext(),mEtInput);
    }

    /**
     * 执行搜索动作
     */
    private void searchAction() {
        if (listener != null) {
            // The listener receives getSearchText, which also updates cachePreSearchString;
            // clearing focus afterwards hides the delete button through onFocusChange.
            listener.onSearchViewDoSearch(getSearchText());
        }
        mEtInput.clearFocus();
        Utils.closeKeyboard(getContext(), mEtInput);
    }

    /**
     * 设置是否使用mEtInput获得焦点
     */
    public void setFocusEdit(boolean isFocus) {
        // Requesting focus fires onFocusChange, which sets the delete button and the right label
        // for the current text.
        if(isFocus){
            mEtInput.requestFocus();
        }else{
            mEtInput.clearFocus();
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(hasFocus){ //获得焦点
            // Example: focusing with text " abc" and cancel enabled shows the delete button and
            // labels the button cancel; with empty text the label goes back to search.
            if(!TextUtils.isEmpty(mEtInput.getText().toString())){
                mIvDel.setVisibility(VISIBLE);
                if(isEnableCancel)//输入框有内容,且可取消
                    mTvRightText.setText("取消");
            }else{
                mIvDel.setVisibility(GONE);
                mTvRightText.setText("搜索");
            }
        }else{
            // Losing focus only hides the delete button; the right label keeps whatever it showed.
            mIvDel.setVisibility(GONE);
        }

    }

    /**
     * Takes effect the next time the input gains focus with text; a label already showing cancel
     * is left as it is.
     */
    public void setEnableCancel(boolean isEnableCancel) {
        this.isEnableCancel = isEnableCancel;
    }

    /**
     * 获取去除首尾空白的搜索文本，并缓存
     */
    public String getSearchText() {
        // Example: "  tea  " returns "tea"; the trimmed value overwrites the cache on every call,
        // even when no search follows.
        return cachePreSearchString = mEtInput.getText().toString().trim();
    }

    public void setSearchTextAndSearch(String searchText) {
        // setText fires the text watcher, which shows the delete button and resets the label
        // before the search is reported.
        mEtInput.setText(searchText);
        searchAction();
    }

    public EditText getInputView() {
        return mEtInput;
    }

    public void setSearchInputViewListener(SearchInputViewListener listener) {
        this.listener = listener;
    }

    public void setInputHintText(String inputHintText) {
        // A null or empty hint is stored but leaves the shown hint unchanged.
        this.inputHintText = inputHintText;
        if(!TextUtils.isEmpty(inputHintText)){
            mEtInput.setHint(inputHintText);
        }
    }

    /**
     * Callbacks from the search bar: a search carrying the trimmed text, or a cancel request from
     * the right button.
     */
    public interface SearchInputViewListener {
        void onSearchViewDoSearch(String searchText);

        void onSearchViewCancelInput();
    }
}
