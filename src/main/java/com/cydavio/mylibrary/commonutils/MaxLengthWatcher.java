/*
 * A TextWatcher base class that a screen subclasses and registers on the same EditText it passes
 * to the constructor, because the cut-back moves that view's cursor. Each change first reports the
 * old text, then either trims the text and stops or reports the new text.
 */
package com.cydavio.mylibrary.commonutils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an input to at most maxLen characters (longer input is cut back, with a note) and hands
 * the text to the screen: editTextStr gets the text before each change, editChangeTextStr the
 * text after it.
 */
public abstract class MaxLengthWatcher implements TextWatcher {

    private final int maxLen;
    private final EditText editText;

    public MaxLengthWatcher(int maxLen, EditText editText) {
        this.maxLen = maxLen;
        this.editText = editText;
    }

    public abstract void editTextStr(String str);

    public abstract void editChangeTextStr(String str);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        editTextStr(s.toString());
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With maxLen 10 and 13 characters pasted, characters 10 to 12 are deleted, the cursor
        // moves to the end and the note is shown.
        if (s.length() > maxLen) {
            s.delete(maxLen, s.length());
            editText.setSelection(s.length());
            ToastUitl.showShort("最多输入" + maxLen + "个字");
            // Editing s here makes the EditText call this watcher again with the cut text, and
            // that nested call reaches editChangeTextStr, so returning here keeps the text from
            // being delivered twice.
            return;
        }
        editChangeTextStr(s.toString());
    }
}
