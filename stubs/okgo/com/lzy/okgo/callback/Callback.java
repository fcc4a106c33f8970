/*
 * Stand-in for the OkGo HTTP library (com.lzy.okgo): the callback a request hands its
 * events to, each on the main thread, in the order onStart -> onCacheSuccess? ->
 * onSuccess | onError -> onFinish. convertResponse runs on OkHttp's worker thread.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {

    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onCacheSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    void uploadProgress(Progress progress);

    void downloadProgress(Progress progress);

    /** Turns the raw reply into the model; runs off the main thread. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
