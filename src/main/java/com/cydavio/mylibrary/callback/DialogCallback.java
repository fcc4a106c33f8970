/*
 * Request callback that shows the shared ProgressUtils loading dialog when a request starts and
 * closes it when the request finishes; the remaining callbacks are left to JsonCallback and the
 * subclass.
 */
package com.cydavio.mylibrary.callback;

import android.content.Context;
import android.text.TextUtils;

import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.lzy.okgo.request.base.Request;

public abstract class DialogCallback<T> extends JsonCallback<T> {

    private Context context;
    private String progressMsg;

    public DialogCallback(Context context) {
        this(context, "");
    }

    public DialogCallback(Context context, String progressMsg) {
        this.context = context;
        this.progressMsg = progressMsg;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        // An empty message, as set by the one-argument constructor, keeps whatever text
        // ProgressUtils currently holds.
        if (TextUtils.isEmpty(progressMsg)) {
            ProgressUtils.show(context);
        } else {
            ProgressUtils.show(context, progressMsg);
        }
    }

    @Override
    public void onFinish() {
        // Closes the dialog whether the request succeeded or failed.
        ProgressUtils.close();
    }
}
