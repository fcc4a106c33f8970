package com.cydavio.syrjys.goods.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 粘贴时回调通知的输入框
 */

public class PasteMenuEditText extends AppCompatEditText {
    public PasteMenuEditText(Context context) {
        super(context);
    }

    public PasteMenuEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * The callback fires before super performs the paste, so the text does not yet contain the
     * pasted content. The menu result still comes from super.
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste && callBackTextContextMenuItem != null) {
            callBackTextContextMenuItem.onPaste();
        }
        return super.onTextContextMenuItem(id);
    }

    private CallBackTextContextMenuItem callBackTextContextMenuItem;

    public void setCallBackTextContextMenuItem(CallBackTextContextMenuItem callBackTextContextMenuItem) {
        this.callBackTextContextMenuItem = callBackTextContextMenuItem;
    }

    public interface CallBackTextContextMenuItem {
        void onPaste();
    }
}
