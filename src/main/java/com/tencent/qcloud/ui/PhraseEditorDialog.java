/*
 * Shows a dialog for editing a phrase identified by an id, with a counter that caps the text at
 * 200 characters. Save passes the id and text to ChatView.savePhrase, and send passes them to
 * sendPhrase. Both first reject blank input with a toast. The close button calls closeDialog and
 * then dismisses the dialog. After the views are created, the initial content is put in the box
 * and opening the keyboard is posted to run later.
 */
package com.tencent.qcloud.ui;

import com.cydavio.syrjys.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qcloud.presentation.viewfeatures.ChatView;

public class PhraseEditorDialog extends Dialog {
    ImageButton mCloseBtn;
    Button mSaveBtn;
    Button mSendBtn;//传值并关闭dialog

    EditText mContentET;

    String mContent;
    ChatView mChatView;
    TextView mLimitTV;
    TextView mTitleTV;

    String mId;
    private String mTitle;

    private Context mContext;

    /**
     * The title is copied to the label only once, in initView, so setting it after onCreate does
     * not change what is shown.
     */
    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    /**
     * The content must not be null, because initData hands it to setContent, which reads its
     * length.
     */
    public PhraseEditorDialog(Context context, String pid, String content, ChatView chatView, String title) {
        super(context,R.style.update_dialog);
        mChatView = chatView;
        mContent = content;
        mContext = context;
        mTitle = title;
        mId = pid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_phrase_editor);
        setCanceledOnTouchOutside(false);

        initView();
        initData();
    }

    void initView(){
        mCloseBtn = (ImageButton) findViewById(R.id.dialog_phrase_editor_close_ib);
        mSaveBtn = (Button) findViewById(R.id.dialog_phrase_editor_save_btn);
        mSendBtn = (Button) findViewById(R.id.dialog_phrase_editor_send_btn);
        mContentET = (EditText) findViewById(R.id.dialog_phrase_editor_content_et);
        mLimitTV = (TextView) findViewById(R.id.dialog_phrase_editor_limit_tv);
        mTitleTV = (TextView) findViewById(R.id.dialog_title_tv);
        mTitleTV.setText(mTitle);

        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChatView.closeDialog();
                dismiss();
            }
        });
        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the trimmed length is checked; the untrimmed text is what gets passed. "
                // " is rejected, while " hi " is saved with its spaces.
                if (mContentET.getText().toString().trim().length()>0){
                    mChatView.savePhrase(mId,mContentET.getText().toString());
                    dismiss();
                }else {
                    Toast.makeText(mContext,"请输入内容",Toast.LENGTH_SHORT).show();
                }

            }
        });

        mSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContentET.getText().toString().trim().length()>0){
                    mChatView.sendPhrase(mId,mContentET.getText().toString());
                    dismiss();
                }else {
                    Toast.makeText(mContext,"请输入内容",Toast.LENGTH_SHORT).show();
                }
            }
        });

        mContentET.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;//光标开始位置
            private int editEnd;//光标结束位置
            private final int charMaxNum = 200;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                editStart = mContentET.getSelectionStart();
                editEnd = mContentET.getSelectionEnd();
                // Typing a 201st character with the cursor at 151 gives start = end = 151.
                // delete(150, 151) then removes the character just typed, and the cursor is
                // restored to 151. Resetting the text runs this watcher again with a length of
                // 200, which only updates the counter.
                if (editable.length() > charMaxNum) {
                    Toast.makeText(mContext, "最多只能输入200字哦~", Toast.LENGTH_SHORT).show();
                    editable.delete(editStart - 1, editEnd);
                    int tempSelection = editEnd;
                    mContentET.setText(editable);
                    mContentET.setSelection(tempSelection);
                }

                // The counter shows the current length against the limit, for example "57/200".
                mLimitTV.setText(editable.length() + "/" + charMaxNum);
            }
        });
        // Posting delays opening the keyboard until the edit box has been attached and laid out.
        mContentET.post(new Runnable() {
            @Override
            public void run() {
                KeyBords.openKeybord(mContentET,getContext());
            }
        });
    }

    void initData(){
        setContent(mContent);
    }


    /**
     * Puts the cursor after the last character. Like GuahaofeiDialog.setContent, it needs onCreate
     * to have run and a non-null string.
     */
    public void setContent(String content){
        mContentET.setText(content);
        mContentET.setSelection(content.length());
    }
}
