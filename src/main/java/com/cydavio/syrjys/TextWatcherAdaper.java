/*
 * Keeps no state and never touches the Editable, so one instance can be attached to several
 * fields; a subclass acts only on the callbacks it overrides.
 */
package com.cydavio.syrjys;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher whose three events do nothing, so a watcher overrides only the one it needs.
 */
public class TextWatcherAdaper implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
