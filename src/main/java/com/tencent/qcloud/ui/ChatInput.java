/*
 * Switches the input bar among five modes held in inputMode. updateView first undoes the current
 * mode in leavingCurrentState and then applies the new one, so each mode's visibility changes are
 * always reverted before the next mode starts. Taps, text edits and the hold-to-talk gesture
 * become ChatView calls, and the send and image paths first ask fuHeEndDialog and stop when it
 * returns true. The send and more buttons swap depending on whether the field holds text.
 */
package com.tencent.qcloud.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydavio.syrjys.R;
import com.tencent.qcloud.presentation.viewfeatures.ChatView;

/**
 * 聊天输入面板, the classic one of the assistant chats (patient types 1 and 3): text with a send
 * button, hold-to-talk voice, and a "more" panel with pictures. Every action goes to the
 * ChatView set with setChatView, which must be set before the panel is used.
 */
public class ChatInput extends RelativeLayout implements TextWatcher, View.OnClickListener {

    /**
     * 输入框的几种状态
     */
    public enum InputMode {
        /** 键盘输入 */
        TEXT,
        /** 语音输入 */
        VOICE,
        /** 更多按钮 */
        MORE,
        /** 初始状态 */
        NONE,
        /** 长图预览: only the preview button shows */
        PREVIEW,
    }

    /**
     * Request code for the microphone permission; the result is delivered to the hosting activity,
     * not to this view.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 100;

    private ChatView chatView;
    /**
     * Starts as NONE, which changes no views, so the first updateView has nothing to undo.
     */
    private InputMode inputMode = InputMode.NONE;
    /**
     * Whether the phrase list offers edit and delete; the phrase rows read it when bound.
     */
    public boolean isPhraseEdit = false;

    private LinearLayout mainPanel;
    private ImageButton btnVoice;
    private ImageButton btnKeyboard;
    private EditText editText;
    private TextView voicePanel;
    private ImageButton btnMore;
    private Button btnSend;
    private LinearLayout morePanel;
    private Button previewBtn;

    public ChatInput(Context context) {
        this(context, null);
    }

    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.chat_input, this);
        mainPanel = findViewById(R.id.chat_input_main_ll);
        btnVoice = findViewById(R.id.chat_input_voice_btn);
        btnVoice.setOnClickListener(this);
        btnKeyboard = findViewById(R.id.chat_input_keyboard_btn);
        btnKeyboard.setOnClickListener(this);
        editText = findViewById(R.id.chat_input_edit);
        editText.addTextChangedListener(this);
        // Gaining focus, for example by a tap, switches to TEXT with the keyboard. When updateView
        // itself calls requestFocus, inputMode is already TEXT, so the focus callback this
        // triggers hits the early return.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    updateView(InputMode.TEXT, true);
                }
            }
        });
        voicePanel = findViewById(R.id.chat_input_voice_panel);
        voicePanel.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The cast requires the view's context to be an Activity. Without the
                        // permission, the press is consumed and no recording starts; the user
                        // presses again after granting it.
                        if (!requestAudio((Activity) getContext())) {
                            return true;
                        }
                        voicePanel.setText(getResources().getString(R.string.chat_release_send));
                        voicePanel.setBackgroundResource(R.drawable.btn_voice_pressed);
                        // Recording starts on the press itself; the release then chooses between
                        // endSendVoice and cancelSendVoice.
                        chatView.startSendVoice();
                        break;
                    case MotionEvent.ACTION_UP:
                        setText();
                        // Released above the button: the voice is dropped; on it: sent.
                        if (event.getY() < 0) {
                            chatView.cancelSendVoice();
                        } else {
                            chatView.endSendVoice();
                        }
                        break;
                    // A cancelled gesture, such as a parent taking over the touch, resets the
                    // label and uses the cancel variant that sends nothing.
                    case MotionEvent.ACTION_CANCEL:
                        setText();
                        chatView.cancelNoSendVoice();
                        break;
                    default:
                        break;
                }
                // Returning true for every action keeps this view receiving the rest of the
                // gesture, including the UP or CANCEL that ends it.
                return true;
            }
        });
        btnMore = findViewById(R.id.chat_input_more_btn);
        btnMore.setOnClickListener(this);
        btnSend = findViewById(R.id.chat_input_send_btn);
        btnSend.setOnClickListener(this);
        morePanel = findViewById(R.id.chat_input_more_panel);
        findViewById(R.id.chat_input_image_btn).setOnClickListener(this);
        previewBtn = findViewById(R.id.chat_input_long_image_btn);
        previewBtn.setOnClickListener(this);
        // Sets the buttons for the empty field, since no text change has fired yet.
        showSendOrMore();
    }

    public void setChatView(ChatView chatView) {
        this.chatView = chatView;
    }

    /**
     * The patient type, the order's service and its payment state; the classic panel offers the
     * same actions for all of them.
     */
    public void setChatType(String type, int chatType, int paymentStatus) {
    }

    /**
     * 调整输入面板布局
     *
     * @param showKeyboard whether switching to TEXT opens the keyboard
     */
    public void updateView(InputMode mode, boolean showKeyboard) {
        // Asking for the current mode is a no-op, so repeated focus events or taps do not rerun
        // the transitions.
        if (mode == inputMode) {
            return;
        }
        leavingCurrentState();
        inputMode = mode;
        switch (mode) {
            case TEXT:
                // With showKeyboard false only the focus moves; after picking an image, for
                // example, the field is focused but no keyboard appears.
                if (editText.requestFocus() && showKeyboard) {
                    KeyBords.openKeybord(editText, getContext());
                }
                break;
            case VOICE:
                voicePanel.setVisibility(VISIBLE);
                editText.setVisibility(GONE);
                btnVoice.setVisibility(GONE);
                btnKeyboard.setVisibility(VISIBLE);
                break;
            case MORE:
                morePanel.setVisibility(VISIBLE);
                break;
            // Hides the whole main row, leaving the preview button as the only control until
            // another mode restores it.
            case PREVIEW:
                mainPanel.setVisibility(GONE);
                previewBtn.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    private void leavingCurrentState() {
        switch (inputMode) {
            case TEXT:
                // Closes the keyboard and drops focus on leaving TEXT; the focus listener ignores
                // the resulting loss of focus.
                KeyBords.closeKeybord(editText, getContext());
                editText.clearFocus();
                break;
            case VOICE:
                voicePanel.setVisibility(GONE);
                editText.setVisibility(VISIBLE);
                btnVoice.setVisibility(VISIBLE);
                btnKeyboard.setVisibility(GONE);
                break;
            case MORE:
                morePanel.setVisibility(GONE);
                break;
            case PREVIEW:
                mainPanel.setVisibility(VISIBLE);
                previewBtn.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.chat_input_voice_btn) {
            updateView(InputMode.VOICE, false);
        } else if (id == R.id.chat_input_keyboard_btn) {
            updateView(InputMode.TEXT, true);
        } else if (id == R.id.chat_input_more_btn) {
            // The more button toggles: from MORE it goes back to TEXT without the keyboard, and
            // from any other mode it opens MORE.
            updateView(inputMode == InputMode.MORE ? InputMode.TEXT : InputMode.MORE, false);
        } else if (id == R.id.chat_input_send_btn) {
            // When fuHeEndDialog returns true, sendText is not called; chatView must be set before
            // this button is used.
            if (chatView.fuHeEndDialog()) {
                return;
            }
            chatView.sendText();
        } else if (id == R.id.chat_input_image_btn) {
            if (chatView.fuHeEndDialog()) {
                return;
            }
            chatView.sendImage();
            // After the image request, the bar returns to TEXT without raising the keyboard.
            updateView(InputMode.TEXT, false);
        } else if (id == R.id.chat_input_long_image_btn) {
            // The main row is restored before previewLongImage runs, so the ChatView acts with the
            // normal bar back in place.
            updateView(InputMode.TEXT, false);
            chatView.previewLongImage();
        }
    }

    /**
     * Puts the hold-to-talk label back to its idle text.
     */
    public void setText() {
        // Called on every release or cancel, whether or not a recording actually started.
        voicePanel.setText(getResources().getString(R.string.chat_press_talk));
        voicePanel.setBackgroundResource(R.drawable.btn_voice_normal);
    }

    /**
     * Replaces the text, with the cursor at its end.
     */
    public void setText(String text) {
        editText.setText(text);
        // Puts the cursor after the last character; "abc" leaves it at position 3. The text
        // watcher fires here too, so the send and more buttons update.
        editText.setSelection(editText.getText().length());
    }

    public Editable getText() {
        // Returns the field's live Editable, so edits made through it also reach the text watcher.
        return editText.getText();
    }

    public void isShowSoftKeyboard(boolean show) {
        // When the field was not focused, requestFocus triggers the focus listener, which switches
        // to TEXT and opens the keyboard before this call's own open or close runs.
        editText.requestFocus();
        if (show) {
            KeyBords.openKeybord(editText, getContext());
        } else {
            KeyBords.closeKeybord(editText, getContext());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, including programmatic ones, so the send and more buttons always
        // track the content.
        showSendOrMore();
        // sending is called only for non-empty text, and only once a ChatView is set, since
        // setChatView is called separately after construction.
        if (s != null && s.length() > 0 && chatView != null) {
            chatView.sending();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /** Text typed: the send button; none: the "more" button. */
    private void showSendOrMore() {
        boolean hasText = editText.getText().length() > 0;
        btnSend.setVisibility(hasText ? VISIBLE : GONE);
        btnMore.setVisibility(hasText ? GONE : VISIBLE);
    }

    /**
     * True when the microphone may be used; otherwise asks for it, and the user presses again.
     */
    private boolean requestAudio(Activity activity) {
        // Activity.checkSelfPermission exists only from API 23. The request's answer arrives later
        // in the activity, so this call returns false without waiting for it.
        if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_ASK_PERMISSIONS);
            return false;
        }
        return true;
    }
}
