/*
 * Shows a dialog whose edit box is filled with the price given to the constructor, and passes the
 * edited value to ChatView.sendGuahaofei. The send button checks the text by parsing it as a
 * double. Negative values become "0.00", and text that does not parse shows a toast and leaves the
 * dialog open. The save button only dismisses the dialog and sends nothing.
 */
package com.tencent.qcloud.ui;

import com.cydavio.syrjys.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qcloud.presentation.viewfeatures.ChatView;

public class GuahaofeiDialog extends Dialog {
    Button mSaveBtn;//不传值
    Button mSendBtn;//传值并关闭dialog

    EditText mContentET;

    ChatView mChatView;
    TextView mLimitTV;

    String defultPrice;

    public GuahaofeiDialog(Context context , ChatView chatView,String price) {
        super(context);
        mChatView = chatView;
        defultPrice = price;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_guahaofei);
        setCanceledOnTouchOutside(false);

        initView();
        initData();
    }

    void initView(){
        mSaveBtn = (Button) findViewById(R.id.dialog_guahaofei_save_btn);
        mSendBtn = (Button) findViewById(R.id.dialog_guahaofei_send_btn);
        mContentET = (EditText) findViewById(R.id.dialog_guahaofei_content_et);
        mLimitTV = (TextView) findViewById(R.id.dialog_guahaofei_limit_tv);
        mContentET.setText(defultPrice);

        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Examples: "" and "abc" throw NumberFormatException, so a toast is shown and
                // nothing is sent. "-3" becomes "0.00". "007" is sent as "007", because the
                // original string is forwarded, not the parsed number.
                String price = mContentET.getText().toString();
                try{
                    if (Double.parseDouble(price) < 0){
                        price = "0.00";
                    }
                }catch (NumberFormatException e){
                    e.printStackTrace();
                    Toast.makeText(getContext(),"请输入整数",Toast.LENGTH_SHORT).show();
                    return;
                }
                mChatView.sendGuahaofei(price);
                dismiss();
            }
        });
    }

    /**
     * The views are only looked up in onCreate, so calling this before the dialog is shown fails
     * on a null edit box. A null content also fails when its length is read. The cursor is placed
     * at the end of the text.
     */
    public void setContent(String content){
        mContentET.setText(content);
        mContentET.setSelection(content.length());
    }

    void initData(){
    }
}
