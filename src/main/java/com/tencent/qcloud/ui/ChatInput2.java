/*
 * Composite chat input bar that inflates the chat_input2 layout and switches between input modes
 * (text, voice, emoticon, phrase list, add-count picker, preview, more) by hiding the current
 * mode's views in leavingCurrentState and showing the new mode's views in updateView, with the
 * active mode kept in inputMode. Clicks from the feature buttons come into one onClick, which
 * first asks the ChatView whether a dialog blocks the action, then forwards the action to the
 * ChatView and usually drops back to TEXT mode. setChatType stores the user type, chat type and
 * payment status, and showBtns uses them to choose which feature buttons are visible. Presses on
 * the voice panel are forwarded to a NewRecordingView and drive the ChatView's voice send calls.
 * setChatView and setView must be called before the user clicks or presses anything, because the
 * handlers use chatView and nrv_view directly.
 */
package com.tencent.qcloud.ui;

import com.cydavio.syrjys.R;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.flexbox.FlexboxLayout;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.permissions.PermissionListener;
import com.cydavio.mylibrary.permissions.PermissionsUtil;
import com.tencent.qcloud.presentation.viewfeatures.ChatView;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 带组件的聊天输入面板
 */
public class ChatInput2 extends RelativeLayout implements TextWatcher, View.OnClickListener {
    /**
     * Passing true makes both the button panel and the expand toggle visible. Passing false sets
     * both to GONE, so they take no space in the layout.
     */
    public void hideTop(boolean show) {
        morePanel.setVisibility(show ? View.VISIBLE : View.GONE);
        btnAdd.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 输入框的几种状态，文字或录音
     */
    public enum InputMode {
        /**
         * 键盘输入
         */
        TEXT,//输入文字
        /**
         * 语音输入
         */
        VOICE,//语音输入
        /**
         * 表情输入
         */
        EMOTICON,//表情输入
        /**
         * 更多按钮
         */
        MORE,
        /**
         * 视频
         */
        VIDEO,
        /**
         * 初始状态
         */
        NONE,
        /**
         * 常用语
         */
        PHRASE,
        /**
         * 增送次数
         */
        ADD_COUNT,
        /**
         * 预览
         */
        PREVIEW,
    }

    private static final String TAG = "ChatInput";

    /**
     * Context given to the constructor, used for keyboard calls, toasts and the network check;
     * onClick and leavingCurrentState cast getContext() to Activity.
     */
    private Context mContext;
    private TextView btnChangyongyu;
    private TextView btnBaibaoxiang;
    private TextView btnAIwenzhen;
    private TextView btnWenzhendan;
    private TextView btn_chakan_dangan;
    private TextView btnZengsongtiwen;
    private TextView btnZuozhenxinxi;
    private TextView btnGuahaofei;
    private TextView btnJieshuwenzhen;
    private TextView btnDianHua;
    private TextView btnDianHua2;
    private TextView btn_sf_fuzhen;
    private ChatView chatView;

    private ImageButton btnEmotion;
    private ImageButton btnVoice;
    private ImageButton btnKeyboard;
    private Button btnSend;
    private ImageView btnImage;
    //更多
    private CheckBox btnAdd;
    private EditText editText;
    /**
     * 全部表情，表情面板，表情选项卡
     */
    private LinearLayout emoticonPanel;
    //主界面各类按钮面板
    private LinearLayout morePanel;

    private TextView voicePanel;

    private Button phraseAddBtn;
    private Button phraseEditBtn;
    private Button phraseCompleteBtn;
    private LinearLayout phraseAddBtnLl;

    private RelativeLayout phrasePanel;
    private ListView phraseLV;
    private FlexboxLayout flexboxLayout;
    /**
     * Starts as NONE, so the first updateView call to any real mode gets past the same-mode guard,
     * and leavingCurrentState has nothing to undo for NONE.
     */
    private InputMode inputMode = InputMode.NONE;
    /**
     * 文字输入部分
     */
    private LinearLayout textPanel;
    private LinearLayout chatinputLl;

    /**
     * 是否有表情处理完毕 Once images loaded, never not think of loading them again.
     */
    private boolean isEmoticonReady;

    /**
     * 摁住录音按钮，显示不同的文字
     */
    private boolean isHoldVoiceBtn;
    /**
     * Request code passed to Activity.requestPermissions by requestVideo and requestCamera; the
     * grant result is delivered to the hosting activity, not to this view.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 100;

    //追问次数部分
    private LinearLayout addCountPanel;
    private Button addCountCancelBtn;
    private Button addCountSubmitBtn;
    private LoopView addCountLoopView;
    /**
     * Count sent by the add-count submit button; it is kept as the picker's selected index plus
     * one, so its range is 1 to 30 and it stays 1 until a selection event arrives.
     */
    private int mAddCount = 1;
    private LinearLayout mainPanel;
    /**
     * Set by the phrase edit and complete buttons before they call chatView.refreshPhraseDatas, so
     * the flag already holds the new state when the refresh runs.
     */
    public boolean isPhraseEdit = false;
    /**
     * 是不是显示百宝箱的标记字段
     */
    public boolean isShow = false;
    /**
     * 是不是显示百宝箱和AI问诊的标记字段
     */
    public boolean isShowAIWenZhen = false;

    private Button previewBtn;
    /**
     * These three values are stored by setChatType and read only by showBtns to decide which
     * buttons appear.
     */
    private int mUserType;
    private int mType;
    private int mPaymentStatus;

    /**
     * Recording view that receives the voice panel's touch events; the handler uses it without a
     * null check on press, move and release, so setView must run first.
     */
    private NewRecordingView nrv_view;

    public void setView(NewRecordingView view){
        this.nrv_view = view;
    }



    /**
     * Each of the three constructors calls initView, so the panel is built the same way whether it
     * is created in code or inflated from XML.
     */
    public ChatInput2(Context context) {
        super(context);
        initView(context);
    }

    public ChatInput2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatInput2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Height of the one-line input box, captured on the first layout pass; the two heights below
     * are scaled from it, e.g. 40px gives 64px for two lines and 92px for three or more.
     */
    private int mHeight;
    private int middleHeight ;
    private int maxHeight;
    /**
     * Inflates the layout into this view, then looks up each child and attaches listeners.
     * morePanel is assigned only further down, but the btnAdd listener reads it only when the
     * checkbox changes, after initView has returned.
     */
    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.chat_input2, this);
        btn_chakan_dangan = findViewById(R.id.btn_chakan_dangan);
        btn_chakan_dangan.setOnClickListener(this);
        btn_sf_fuzhen = findViewById(R.id.btn_sf_fuzhen);
        btn_sf_fuzhen.setOnClickListener(this);
        flexboxLayout = findViewById(R.id.fbl);
        textPanel = findViewById(R.id.text_panel);
        chatinputLl = findViewById(R.id.chatinput_ll);
        btnAdd = findViewById(R.id.btn_add);
        // When checked, morePanel grows to 65dp for each flex line if the flexbox has wrapped onto
        // more than one line, e.g. 3 lines at density 2 give 3 × 130 = 390px; with exactly one
        // line the height is left unchanged. Unchecking resets it to 77dp.
        btnAdd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                btnAdd.setText(b ? "收起" : "展开");
                // The cast requires morePanel's parent to be a LinearLayout; any other parent
                // would throw ClassCastException.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) morePanel.getLayoutParams();
                if (b) {
                    if (flexboxLayout.getFlexLines().size() != 1) {
                        layoutParams.height = flexboxLayout.getFlexLines().size() * dp2px(65);
                    }
                } else layoutParams.height = dp2px(77);
                morePanel.setLayoutParams(layoutParams);
            }
        });
        //发送
        btnSend = findViewById(R.id.btn_send);
        btnSend.setOnClickListener(this);
        //语音
        btnVoice = findViewById(R.id.btn_voice);
        btnVoice.setOnClickListener(this);
        //表情
        btnEmotion = findViewById(R.id.btnEmoticon);
        btnEmotion.setOnClickListener(this);
        morePanel = findViewById(R.id.morePanel);
        addCountPanel = findViewById(R.id.input_chat_add_count_panel);
        //图片
        btnImage = findViewById(R.id.btn_image);
        btnImage.setOnClickListener(this);
        //百宝箱
        btnBaibaoxiang = findViewById(R.id.btn_baibaoxiang);
        btnBaibaoxiang.setOnClickListener(this);
        //AI问诊
        btnAIwenzhen = findViewById(R.id.btn_aiwenzhen);
        btnAIwenzhen.setOnClickListener(this);
        //常用语
        btnChangyongyu = findViewById(R.id.btn_changyongyu);
        btnChangyongyu.setOnClickListener(this);
        //问诊单
        btnWenzhendan = findViewById(R.id.btn_wenzhendan);
        btnWenzhendan.setOnClickListener(this);

        //赠送提问
        btnZengsongtiwen = findViewById(R.id.btn_zengsongtiwen);
        btnZengsongtiwen.setOnClickListener(this);
        //坐诊信息
        btnZuozhenxinxi = findViewById(R.id.btn_zuozhenxinxi);
        btnZuozhenxinxi.setOnClickListener(this);

        btnGuahaofei = findViewById(R.id.btn_guahaofei);
        btnGuahaofei.setOnClickListener(this);

        btnJieshuwenzhen = findViewById(R.id.btn_jieshuwenzhen);
        btnJieshuwenzhen.setOnClickListener(this);

        btnDianHua = findViewById(R.id.btn_dianhua);
        btnDianHua.setOnClickListener(this);
        btnDianHua2 = findViewById(R.id.btn_dianhua2);
        btnDianHua2.setOnClickListener(this);

        setSendBtn();

        btnKeyboard = findViewById(R.id.btn_keyboard);
        btnKeyboard.setOnClickListener(this);

        voicePanel = findViewById(R.id.voice_panel);
        // The listener returns true for every event, so the panel keeps receiving the whole
        // press-move-release gesture.
        voicePanel.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // If the microphone permission is missing, requestAudio starts a request
                        // and returns false; the press is consumed and no recording starts, so the
                        // user has to press again after granting.
                        if (!requestAudio((Activity) getContext())) {
                            return true;
                        }
                        nrv_view.onTouchEvent(event);
                        // The press position is saved so each move can compute mDeltaY, the
                        // vertical offset from the starting point.
                        mDownY = event.getY();
                        isHoldVoiceBtn = true;
                        chatView.startSendVoice();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        nrv_view.onTouchEvent(event);
                        float moveY = event.getY();
                        mDeltaY = (moveY - mDownY);
                        break;
                    case MotionEvent.ACTION_UP:
                        isHoldVoiceBtn = false;
                        // The recording view's answer to the release decides the outcome: false
                        // cancels the voice message and resets both offsets, and true sends it,
                        // but only if RECORD_AUDIO is still granted at that moment.
                        if(!nrv_view.onTouchEvent(event)){
                            chatView.cancelSendVoice();
                            mDeltaY = 0;
                            mDownY = 0;
                        }else{
                            boolean hasPermissions = PermissionsUtil.hasPermission(getContext(), Manifest.permission.RECORD_AUDIO);
                            if(hasPermissions){
                                chatView.endSendVoice();
                            }
                        }

                        break;
                    // A cancelled gesture clears the hold flag, restores the idle label through
                    // updateVoiceView and calls cancelNoSendVoice instead of cancelSendVoice.
                    case MotionEvent.ACTION_CANCEL:
                        isHoldVoiceBtn = false;
                        updateVoiceView();
                        chatView.cancelNoSendVoice();
                        break;
                }
                return true;
            }
        });

        editText = findViewById(R.id.input);
        editText.addTextChangedListener(this);
        // Gaining focus switches to TEXT mode and shows the keyboard; if the mode is already TEXT,
        // updateView's guard makes this call do nothing.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    updateView(InputMode.TEXT, true);
                }
            }
        });
        // 根据行数调整输入框高度
        editText.addTextChangedListener(mTextWatcher);
        // One-shot listener: it removes itself before reading the height, so it runs only on the
        // first layout. Until then mHeight, middleHeight and maxHeight are 0.
        editText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                editText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mHeight = editText.getHeight();
                // Integer arithmetic: 8/5 and 23/10 scale the base height by 1.6 and 2.3, rounding
                // down, e.g. 45px gives 72 and 103.
                middleHeight = mHeight * 8 / 5;
                maxHeight = mHeight * 23 / 10;
            }
        });

        // Matches the send state to any text the box already holds at construction.
        isSendVisible = editText.getText().length() != 0;

        emoticonPanel = findViewById(R.id.emoticonPanel);
        // Each of these helpers looks up its own views and attaches its own listeners; they read
        // no fields set later in initView.
        initPhraseViews();
        initAddCountPanel();
        initAddCountLoopView();
        mainPanel = findViewById(R.id.input_chat_main_ll);
        previewBtn = findViewById(R.id.chat_input_preview_btn);
        previewBtn.setOnClickListener(this);
    }
    /**
     * Converts density-independent pixels to pixels, rounding to the nearest pixel, e.g. 65dp at
     * density 2.75 gives 178.75 + 0.5 = 179.25, stored as 179.
     */
    private int dp2px(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Requests focus before the keyboard call; if this moves focus into the box, the focus
     * listener also switches the panel to TEXT mode.
     */
    public void isShowSoftKeyboard(boolean isShowSoftKeyboard) {
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        if (isShowSoftKeyboard) {
            KeyBords.openKeybord(editText, mContext);
        } else {
            KeyBords.closeKeybord(editText, mContext);
        }
    }

    private void initPhraseViews() {
        phrasePanel = findViewById(R.id.input_chat_phrase_panel);
        phraseLV = findViewById(R.id.input_chat_phrase_lv);
        phraseAddBtn = findViewById(R.id.input_chat_phrase_add_btn);
        phraseAddBtnLl = findViewById(R.id.input_chat_phrase_add_btn_ll);
        phraseEditBtn = findViewById(R.id.input_chat_phrase_edit_btn);
        phraseCompleteBtn = findViewById(R.id.input_chat_phrase_complete_btn);
        phraseAddBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The add button stops at 50 entries, counted from the list adapter, so phraseLV
                // must already have an adapter when the button is pressed.
                if (phraseLV.getAdapter().getCount() >= 50){
                    Toast.makeText(mContext, "最大输入条数50条", Toast.LENGTH_SHORT).show();
                    return;
                }
                // openDialog is called on the ChatView before the editor dialog opens with empty
                // fields and the "new phrase" title.
                chatView.openDialog();
                new PhraseEditorDialog(getContext(), "", "", chatView, "新增常用语").show();
            }
        });
        phraseEditBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Entering edit mode hides the add row and the edit button and shows the complete
                // button; the complete handler below undoes exactly these three changes.
                isPhraseEdit = true;
                chatView.refreshPhraseDatas();
                phraseAddBtnLl.setVisibility(GONE);
                phraseEditBtn.setVisibility(GONE);
                phraseCompleteBtn.setVisibility(VISIBLE);
            }
        });
        phraseCompleteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                isPhraseEdit = false;
                chatView.refreshPhraseDatas();
                phraseCompleteBtn.setVisibility(GONE);
                phraseAddBtnLl.setVisibility(VISIBLE);
                phraseEditBtn.setVisibility(VISIBLE);
            }
        });
    }

    /**
     * Cancel returns to TEXT mode without opening the keyboard; submit first sends mAddCount
     * through requestAddSyZxCount and then does the same.
     */
    void initAddCountPanel() {
        addCountPanel = findViewById(R.id.input_chat_add_count_panel);
        addCountCancelBtn = findViewById(R.id.chat_input_add_count_cancel_btn);
        addCountSubmitBtn = findViewById(R.id.chat_input_add_count_submit_btn);
        addCountCancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                updateView(InputMode.TEXT, false);
            }
        });
        addCountSubmitBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                chatView.requestAddSyZxCount(mAddCount);
                updateView(InputMode.TEXT, false);
            }
        });

    }

    /**
     * Fills the picker with the strings "1" to "30" and turns off looping, so scrolling stops at
     * both ends.
     */
    void initAddCountLoopView() {
        addCountLoopView = findViewById(R.id.chat_input_add_count_loopview);
        ArrayList<String> items = new ArrayList<>();
        for (int i = 1; i < 31; i++) {
            items.add(i + "");
        }
        addCountLoopView.setNotLoop();
        addCountLoopView.setItems(items);
        addCountLoopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The selected index is 0-based, so index 4 (the item "5") sets mAddCount to 5.
                mAddCount = addCountLoopView.getSelectedItem() + 1;
            }
        });

    }

    /**
     * 调整输入面板布局，显示并占位
     *
     * @param forceToHide 切换到文字输入时是否弹出键盘
     */
    public void updateView(InputMode forceInputMode, boolean forceToHide) {
        // Asking for the current mode returns at once, except for PHRASE, which rebinds the phrase
        // list each time it is requested.
        if (forceInputMode == inputMode && forceInputMode != InputMode.PHRASE) {
            return;
        }
        // The main panel is made visible first; the ADD_COUNT and PREVIEW cases hide it again.
        mainPanel.setVisibility(VISIBLE);
        // leavingCurrentState looks at the old inputMode, so it must run before the new mode is
        // stored.
        leavingCurrentState();
        inputMode = forceInputMode;
        switch (forceInputMode) {
            case MORE:
                morePanel.setVisibility(VISIBLE);
                // Entering MORE recomputes button visibility, so changes to the type fields or the
                // show flags take effect here.
                showBtns();
                break;
            case TEXT:
                //文本输入框
                if (editText.requestFocus()) {
                    // The keyboard opens only when this flag is true and the focus request
                    // succeeded; false just focuses the box.
                    if (forceToHide) {
                    /* Open software keyboard */
                        InputMethodManager inputManager = (InputMethodManager) getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                    }
                }

                break;
            // Replaces the text box with the hold-to-talk panel, swaps the voice button for the
            // keyboard button and hides the send button; leaving VOICE reverses all five changes.
            case VOICE:
                //语音变成VISIBLE
                voicePanel.setVisibility(View.VISIBLE);
                //文本输入框的隐藏
                textPanel.setVisibility(View.GONE);

                btnVoice.setVisibility(View.GONE);
                btnKeyboard.setVisibility(View.VISIBLE);
                btnSend.setVisibility(View.GONE);
                break;
            case EMOTICON:
                // The emoticon grid is built lazily the first time and then reused, since
                // prepareEmoticon sets isEmoticonReady.
                if (!isEmoticonReady) {
                    prepareEmoticon();
                }
                emoticonPanel.setVisibility(View.VISIBLE);
                break;
            case PHRASE:
                chatView.bindingPhraseDatas(phraseLV);
                break;
            case ADD_COUNT:
                // The add-count picker takes over the bar: the main panel, the more panel and the
                // expand toggle are hidden until ADD_COUNT is left.
                mainPanel.setVisibility(GONE);
                addCountPanel.setVisibility(View.VISIBLE);
                morePanel.setVisibility(GONE);
                btnAdd.setVisibility(GONE);
                break;
            case PREVIEW:
                mainPanel.setVisibility(GONE);
                previewBtn.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Undoes the visibility changes made on entering the current mode. MORE, NONE and PHRASE entry
     * leave nothing here to undo except the phrase panel, which is hidden.
     */
    private void leavingCurrentState() {
        switch (inputMode) {
            case TEXT:

                // getContext must be an Activity. The keyboard is hidden using the window of
                // whichever view currently has focus, or of the input box when none does.
                View focus = ((Activity) getContext()).getCurrentFocus();

                InputMethodManager imm =
                        (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focus != null ? focus.getWindowToken() : editText.getWindowToken(), 0);
                // Clearing focus means the next focus gain fires the focus listener again, which
                // brings the panel back to TEXT mode.
                editText.clearFocus();
                break;
            case VOICE:
                voicePanel.setVisibility(View.GONE);
                textPanel.setVisibility(View.VISIBLE);
                btnVoice.setVisibility(View.VISIBLE);
                btnKeyboard.setVisibility(View.GONE);
                btnSend.setVisibility(View.VISIBLE);
                break;
            case EMOTICON:
                emoticonPanel.setVisibility(View.GONE);
                break;
            case PHRASE:
                phrasePanel.setVisibility(View.GONE);
                break;
            // Restores the three views that entering ADD_COUNT hid, as well as hiding the picker.
            case ADD_COUNT:
                addCountPanel.setVisibility(View.GONE);
                mainPanel.setVisibility(VISIBLE);
                morePanel.setVisibility(VISIBLE);
                btnAdd.setVisibility(VISIBLE);
                break;
            case PREVIEW:
                previewBtn.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Y position of the press on the voice panel, reset to 0 when the recording view rejects the
     * release.
     */
    private float mDownY = 0;

    /**
     * Vertical drag offset from mDownY, updated on every move and reset to 0 with mDownY.
     */
    private float mDeltaY = 0;

    /**
     * 更新“按住说话”按钮 文字描述
     */
    private void updateVoiceView() {
        // Chooses the label and background from isHoldVoiceBtn; its only caller clears the flag
        // first, so in practice it restores the idle look.
        if (isHoldVoiceBtn) {
            voicePanel.setText(getResources().getString(R.string.chat_release_send));
            voicePanel.setBackground(getResources().getDrawable(R.drawable.btn_voice_pressed));
        } else {
            voicePanel.setText(getResources().getString(R.string.chat_press_talk));
            voicePanel.setBackground(getResources().getDrawable(R.drawable.btn_voice_normal));
        }
    }

    /**
     * Public reset of the voice panel to the idle label and background, the same as the not-held
     * branch of updateVoiceView.
     */
    public void setText() {
        voicePanel.setText(getResources().getString(R.string.chat_press_talk));
        voicePanel.setBackground(getResources().getDrawable(R.drawable.btn_voice_normal));
    }

    public void setChatView(ChatView chatView) {
        this.chatView = chatView;
    }

    /**
     * @param chatType 会话类型
     */
    public void setChatType(String type, int chatType, int paymentStatus) {
        // The user type arrives as a string and is parsed; a non-numeric value throws
        // NumberFormatException before any field is set. showBtns then rebuilds button visibility,
        // e.g. "1" leaves only the image and btnDianHua buttons.
        mUserType = Integer.parseInt(type);
        mType = chatType;
        mPaymentStatus = paymentStatus;
        showBtns();
    }

    /**
     * 是否显示百宝箱
     */
    public void setHideBaiBaoXiang(boolean isShow) {
        // Only stores the flag; true shows btnBaibaoxiang, and it takes effect the next time
        // showBtns runs.
        this.isShow = isShow;
    }

    /**
     * 是否显示AI问诊
     */
    public void setHideAIWenZhen(boolean isWenZhen) {
        // Stores the flag that showBtns uses for btnAIwenzhen, and also sets btnBaibaoxiang's
        // visibility from it at once; the next showBtns run sets each button from its own flag.
        this.isShowAIWenZhen = isWenZhen;
        if (isShowAIWenZhen) {
            btnBaibaoxiang.setVisibility(VISIBLE);
        } else {
            btnBaibaoxiang.setVisibility(GONE);
        }
    }

    /**
     * True while the input box holds at least one character.
     */
    private boolean isSendVisible;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every change that leaves the box non-empty calls chatView.sending, so it runs once per
        // edit, not once per message.
        isSendVisible = (s != null && s.length() > 0);
        setSendBtn();
        if (isSendVisible) {
            chatView.sending();
        }
    }

    private void setSendBtn() {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The send button is enabled only while the box is non-empty, so an empty message cannot
        // be sent from this button.
        if (s.length() > 0) {
            btnSend.setEnabled(true);
        } else btnSend.setEnabled(false);
    }

    /**
     * 绘制表情面板
     * prepare the panel for emoticon input
     */
    private void prepareEmoticon() {
        // Builds 5 rows of 7 cells from the assets emoticon/0.gif to emoticon/34.gif; the cell at
        // row i, column j uses index i × 7 + j, e.g. row 2, column 3 is 17.
        if (emoticonPanel == null) {
            return;
        }
        //表情面板 5 行，每行 7 个
        for (int i = 0; i < 5; i++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,1f));
            for (int j = 0; j < 7; j++) {
                AssetManager am = getContext().getAssets();
                try {
                    final int index = i * 7 + j;
                    InputStream is = am.open(String.format("emoticon/%d.gif", index));
                    final Bitmap bitmap = BitmapFactory.decodeStream(is);
                    Matrix matrix = new Matrix();
                    int bmpWidth = bitmap.getWidth();
                    int bmpHeight = bitmap.getHeight();
                    // Every image is enlarged by a factor of 3.5, e.g. a 20×20 GIF becomes 70×70.
                    matrix.postScale(3.5f, 3.5f);

                    final Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);
                    ImageView chatEntryFace = new ImageView(getContext());
                    chatEntryFace.setImageBitmap(resizedBitmap);
                    //当前列加入LinearLayout
                    chatEntryFace.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,1f));
                    row.addView(chatEntryFace);
                    chatEntryFace.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String str = String.valueOf(index);
                            // The inserted span's text is the index digits, e.g. "17", drawn as
                            // the scaled image, so getText() holds those digits where the emoticon
                            // appears.
                            SpannableString spannableString = new SpannableString(String.valueOf(index));
                            ImageSpan imageSpan = new ImageSpan(getContext(), resizedBitmap, ImageSpan.ALIGN_BASELINE);
                            spannableString.setSpan(imageSpan, 0, str.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            editText.append(spannableString);
                        }
                    });
                    is.close();
                } catch (IOException e) {
                    // A file that cannot be opened is skipped, so that row simply has one cell
                    // fewer.
                    continue;
                }
            }
            //添加一行表情
            emoticonPanel.addView(row);
        }
        // Set only after all rows are added, so updateView builds the grid once.
        isEmoticonReady = true;
    }

    public static boolean isNetworkAvailable(Context context) {
        // Returns false when the connectivity service is unavailable or there is no active
        // network, and otherwise reports whether the active network is available.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isAvailable();
    }

    @Override
    public void onClick(View v) {
        // The cast requires the view to live in an Activity context; any other context throws
        // ClassCastException here.
        Activity activity = (Activity) getContext();
        // Every button except btn_zengsongtiwen first asks fuHeEndDialog, while btn_zengsongtiwen
        // asks fuHeStartDialog; a true answer stops the click completely.
        if (v.getId() != R.id.btn_zengsongtiwen) {
            if (chatView.fuHeEndDialog())
                return;
        } else {
            if (chatView.fuHeStartDialog()) {
                return;
            }
        }
        // The archive and follow-up buttons act and return before the network check, so they work
        // offline.
        if (v.getId() == R.id.btn_chakan_dangan) {
            //查看档案
            chatView.toHuanZheDangAn();
            return;
        }
        if (v.getId() == R.id.btn_sf_fuzhen) {
            //随访复诊
            chatView.sendSuiFangFuZ();
            return;
        }
        //更多 直接点
        if (v.getId() == R.id.btn_add) {
            chatView.upShang();

            // Toggles between MORE and TEXT; the add and send handlers run whatever the network
            // state.
            updateView(inputMode == InputMode.MORE ? InputMode.TEXT : InputMode.MORE, false);
        }
        //发送文字
        if (v.getId() == R.id.btn_send) {
            chatView.sendText();
            updateView(InputMode.TEXT, false);
        }
        // All the remaining actions require an active network; otherwise a long toast is shown and
        // nothing else happens.
        if (isNetworkAvailable(mContext)) {
            if (v.getId() == R.id.btn_voice) {
                if (activity != null) {
                    updateView(InputMode.VOICE, false);
                }
            } else if (v.getId() == R.id.btn_keyboard) {
                updateView(InputMode.TEXT, true);
            } else if (v.getId() == R.id.btnEmoticon) {
                // The emoticon button toggles: a second press returns to TEXT and opens the
                // keyboard.
                updateView(inputMode == InputMode.EMOTICON ? InputMode.TEXT : InputMode.EMOTICON, true);
            } else if (v.getId() == R.id.btn_image) {
                //图片
                if (activity != null) {
                    chatView.sendImage();
                    updateView(InputMode.TEXT, false);
                }
                //百宝箱
            } else if (v.getId() == R.id.btn_baibaoxiang) {
                updateView(InputMode.TEXT, false);
                chatView.startBaibaoxiang();
                //AI问诊
            } else if (v.getId() == R.id.btn_aiwenzhen) {
                updateView(InputMode.TEXT, false);
                chatView.startAIwenzhen();
                //常用语
            } else if (v.getId() == R.id.btn_changyongyu) {
                updateView(InputMode.PHRASE, false);
                //问诊单
            } else if (v.getId() == R.id.btn_wenzhendan) {
                updateView(InputMode.TEXT, false);
                chatView.startWenzhendan();
            }else if (v.getId() == R.id.btn_fuzhendan) {
                updateView(InputMode.TEXT, false);
                chatView.startFuzhendan();
                //增送提问
            } else if (v.getId() == R.id.btn_zengsongtiwen) {
                // Going through TEXT first means ADD_COUNT is entered by leaving TEXT, which hides
                // the keyboard and clears focus from the input box.
                updateView(InputMode.TEXT, false);
                updateView(InputMode.ADD_COUNT, false);
                //坐诊信息
            } else if (v.getId() == R.id.btn_zuozhenxinxi) {
                updateView(InputMode.TEXT, false);
                chatView.sendZuozhenxinxi();
            } else if (v.getId() == R.id.btn_guahaofei) {
                updateView(InputMode.TEXT, false);
                chatView.showGuahaofeiDialog();
            } else if (v.getId() == R.id.btn_jieshuwenzhen) {
                updateView(InputMode.TEXT, false);
                chatView.updateOrderByEnd();
            } else if (v.getId() == R.id.chat_input_preview_btn) {
                updateView(InputMode.TEXT, false);
                // The preview button is hidden again explicitly before previewLongImage is called.
                previewBtn.setVisibility(GONE);
                chatView.previewLongImage();
            } else if (v.getId() == R.id.btn_dianhua) {
                //电话
                chatView.dianHua();
            }else if (v.getId() == R.id.btn_dianhua2) {
                //电话
                chatView.dianHua();
            }
        } else {
            Toast.makeText(getContext(), "网络拥堵，请稍后再试", Toast.LENGTH_LONG).show();
        }
    }

    public Editable getText() {
        // Returns the box's live Editable, so changes to it go straight into the input.
        return editText.getText();
    }

    /**
     * Puts the caret after the new text; the focus request can also trigger the switch to TEXT
     * mode through the focus listener.
     */
    public void setText(String text) {
        editText.setText(text);
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Recomputes the buttons and continues only if the add-count button is visible for this chat
     * type; performClick then runs onClick, including the fuHeStartDialog check and the network
     * check.
     */
    public void showZengSongTiWen() {
        showBtns();
        if (btnZengsongtiwen.getVisibility() != View.VISIBLE) return;
        updateView(InputMode.MORE, false);
        btnZengsongtiwen.performClick();
    }

    private boolean requestVideo(Activity activity) {
        // When Utils.afterM() is false, permissions are not checked and true is returned.
        // Otherwise any missing camera or microphone permission is requested together and false is
        // returned; with none missing, the camera check passes and true is returned.
        if (Utils.afterM()) {
            List<String> permissions = new ArrayList<>();
            int cameraFlag = activity.checkSelfPermission(Manifest.permission.CAMERA);
            int audioFlag = activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            if (cameraFlag != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (audioFlag != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (permissions.size() != 0) {
                activity.requestPermissions(permissions.toArray(new String[permissions.size()]), REQUEST_CODE_ASK_PERMISSIONS);
                return false;
            }
            if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.CAMERA},
                        REQUEST_CODE_ASK_PERMISSIONS);
                return false;
            } else return true;
        } else return true;
    }

    private boolean requestCamera(Activity activity) {
        // Returns true if the camera is already granted or Utils.afterM() is false; otherwise it
        // requests the camera and returns false.
        if (Utils.afterM()) {
            if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.CAMERA},
                        REQUEST_CODE_ASK_PERMISSIONS);
                return false;
            } else return true;
        } else return true;
    }

    private boolean requestAudio(Activity activity) {
        // Returns true only when the microphone permission is already held; otherwise it starts
        // the request with an explanatory tip dialog and returns false. Both callbacks are empty,
        // so nothing resumes after the user answers.
        if (Utils.afterM()) {
            boolean hasPermissions = PermissionsUtil.hasPermission(activity, Manifest.permission.RECORD_AUDIO);
            if (!hasPermissions) {
                PermissionsUtil.requestPermission(activity, new PermissionListener() {
                    @Override
                    public void permissionGranted(String[] permissions) {
                    }

                    @Override
                    public void permissionDenied(String[] permissions) {
                    }

                }, new String[]{Manifest.permission.RECORD_AUDIO}, true,
                        new PermissionsUtil.TipInfo("无法访问麦克风权限", "请在手机系统-设置-应用管理中，允许示例健康访问麦克风权限", "取消", "去设置"));
            } else return true;
            return false;
        } else return true;
    }

    /**
     * Starts from setAllBtnGone and turns buttons on case by case. setAllBtnGone does not touch
     * btnImage or btn_chakan_dangan, so those two keep any earlier visibility unless a branch sets
     * them.
     */
    private void showBtns() {
        setAllBtnGone();
        // User type 1 gets only the image and btnDianHua buttons and returns early, before the
        // isShow and isShowAIWenZhen overrides at the end.
        if (mUserType == 1) {
            btnImage.setVisibility(VISIBLE);
            btnDianHua.setVisibility(VISIBLE);
            return;
        }
        if (mType == 4 || mType == 7 || mType == 22 || mType == 30 || mType == 888) {
            // Payment status other than 5, with a type other than 888, gives the set with
            // btnJieshuwenzhen. Otherwise btnZengsongtiwen appears instead, e.g. type 888 with
            // status 1 takes the else branch.
            if (mPaymentStatus != 5 && mType != 888) {
                btnImage.setVisibility(VISIBLE);
                btnBaibaoxiang.setVisibility(VISIBLE);
                btnAIwenzhen.setVisibility(VISIBLE);
                btnChangyongyu.setVisibility(VISIBLE);
                btnWenzhendan.setVisibility(VISIBLE);
                btn_sf_fuzhen.setVisibility(VISIBLE);
                btnJieshuwenzhen.setVisibility(VISIBLE);
                btnZuozhenxinxi.setVisibility(VISIBLE);
                btnDianHua2.setVisibility(VISIBLE);
            } else {
                //无结束按钮
                btnImage.setVisibility(VISIBLE);
                btnBaibaoxiang.setVisibility(VISIBLE);
                btnAIwenzhen.setVisibility(VISIBLE);
                btnChangyongyu.setVisibility(VISIBLE);
                btnWenzhendan.setVisibility(VISIBLE);
                btn_sf_fuzhen.setVisibility(VISIBLE);
                btnZuozhenxinxi.setVisibility(VISIBLE);
                btnZengsongtiwen.setVisibility(VISIBLE);
                btnDianHua2.setVisibility(VISIBLE);
            }
        } else if (mType == 6 || mType == 21) {
            //全部功能
            btnImage.setVisibility(VISIBLE);
            btnBaibaoxiang.setVisibility(VISIBLE);
            btnAIwenzhen.setVisibility(VISIBLE);
            btnChangyongyu.setVisibility(VISIBLE);
            btnWenzhendan.setVisibility(VISIBLE);
            btn_sf_fuzhen.setVisibility(VISIBLE);
            btnZengsongtiwen.setVisibility(VISIBLE);
            btnZuozhenxinxi.setVisibility(VISIBLE);
            btnGuahaofei.setVisibility(VISIBLE);
            btnDianHua2.setVisibility(VISIBLE);
        } else if (mType == 8) {
            //全部功能
            btnImage.setVisibility(VISIBLE);
            btnBaibaoxiang.setVisibility(VISIBLE);
            btnAIwenzhen.setVisibility(VISIBLE);
            btnChangyongyu.setVisibility(VISIBLE);
            btnWenzhendan.setVisibility(VISIBLE);
            btn_sf_fuzhen.setVisibility(VISIBLE);
            btnZengsongtiwen.setVisibility(VISIBLE);
            btnZuozhenxinxi.setVisibility(VISIBLE);
            btnGuahaofei.setVisibility(VISIBLE);
            btnDianHua2.setVisibility(VISIBLE);
        } else if (mType == 31) {
            btnImage.setVisibility(VISIBLE);
            btnBaibaoxiang.setVisibility(VISIBLE);
            btnAIwenzhen.setVisibility(VISIBLE);
            btnChangyongyu.setVisibility(VISIBLE);
            btnWenzhendan.setVisibility(VISIBLE);
            btn_sf_fuzhen.setVisibility(VISIBLE);
            btnJieshuwenzhen.setVisibility(GONE);
            btnZuozhenxinxi.setVisibility(VISIBLE);
            btnDianHua2.setVisibility(VISIBLE);
            btnZengsongtiwen.setVisibility(GONE);
        } else if (mType == 999) {
            btn_chakan_dangan.setVisibility(GONE);
            btnImage.setVisibility(VISIBLE);
            btnBaibaoxiang.setVisibility(VISIBLE);
            btnAIwenzhen.setVisibility(VISIBLE);
            btnChangyongyu.setVisibility(VISIBLE);
            btnWenzhendan.setVisibility(GONE);
            btn_sf_fuzhen.setVisibility(GONE);
            btnZuozhenxinxi.setVisibility(VISIBLE);
            btnZengsongtiwen.setVisibility(VISIBLE);
            btnDianHua2.setVisibility(GONE);
        } else {
            btnImage.setVisibility(VISIBLE);
            btnBaibaoxiang.setVisibility(VISIBLE);
            btnAIwenzhen.setVisibility(VISIBLE);
            btnChangyongyu.setVisibility(VISIBLE);
            btnWenzhendan.setVisibility(VISIBLE);
            btn_sf_fuzhen.setVisibility(VISIBLE);
            btnZengsongtiwen.setVisibility(VISIBLE);
            btnZuozhenxinxi.setVisibility(VISIBLE);
            btnGuahaofei.setVisibility(GONE);
            btnDianHua2.setVisibility(VISIBLE);
        }
        //显示百宝箱
        if (isShow){
            btnBaibaoxiang.setVisibility(VISIBLE);
        }else {
            btnBaibaoxiang.setVisibility(GONE);
        }
        if (isShowAIWenZhen){
            btnAIwenzhen.setVisibility(VISIBLE);
        }else {
            btnAIwenzhen.setVisibility(GONE);
        }
    }

    private int MAX_LENGTH = 100;

    private boolean lenTips = true;

    /**
     * Second watcher on the input box. onTextChanged keeps the trimmed text in temp, and
     * afterTextChanged uses it for the length limit and sets the box height from its line count.
     */
    TextWatcher mTextWatcher = new TextWatcher() {

        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            temp = s.toString().trim();

        }

        @Override
        public void afterTextChanged(Editable s) {
            int num = temp.length();
            int lineCount = editText.getLineCount();
            // Once the trimmed text exceeds MAX_LENGTH (100) characters, lenTips is cleared the
            // first time, and later edits leave it false.
            if (num != 0 && num > MAX_LENGTH) {
                if(lenTips){
                    lenTips = false;
                }
            }

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) editText.getLayoutParams();
            // One line or fewer uses mHeight, two lines use middleHeight and three or more use
            // maxHeight, e.g. base 40px gives 40, 64 and 92px.
            if (lineCount <= 1){
                layoutParams.height = mHeight;
                editText.setLayoutParams(layoutParams);
            }else if (lineCount == 2){
                layoutParams.height = middleHeight;
                editText.setLayoutParams(layoutParams);
            }else {
                layoutParams.height = maxHeight;
                editText.setLayoutParams(layoutParams);
            }
        }
    };

    /**
     * Hides each feature button that showBtns may turn on, so every showBtns run starts from a
     * known state.
     */
    void setAllBtnGone() {
        btnBaibaoxiang.setVisibility(GONE);
        btnAIwenzhen.setVisibility(GONE);
        btnChangyongyu.setVisibility(GONE);
        btnWenzhendan.setVisibility(GONE);
        btn_sf_fuzhen.setVisibility(GONE);
        btnZengsongtiwen.setVisibility(GONE);
        btnZuozhenxinxi.setVisibility(GONE);
        btnGuahaofei.setVisibility(GONE);
        btnJieshuwenzhen.setVisibility(GONE);
        btnDianHua2.setVisibility(GONE);
        btnDianHua.setVisibility(GONE);
    }
}
