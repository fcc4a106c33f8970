/*
 * Stand-in for the OkGo HTTP library (com.lzy.okgo): a request being built (url, params,
 * files, headers, tag, cache mode) and run through OkHttp. execute(callback) enqueues the
 * call; every callback event is delivered on the main thread in the order
 * onStart -> onSuccess | onError -> onFinish (a cancelled call only gets onFinish).
 */
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public abstract class Request<T, R extends Request> {

    protected String url;
    protected Object tag;
    protected CacheMode cacheMode = CacheMode.NO_CACHE;
    protected final LinkedHashMap<String, List<String>> urlParams = new LinkedHashMap<>();
    protected final LinkedHashMap<String, List<File>> fileParams = new LinkedHashMap<>();
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    protected Callback<T> callback;

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    /** Sets (replaces) a form parameter. */
    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        if (key != null && value != null) {
            List<String> values = new ArrayList<>();
            values.add(value);
            urlParams.put(key, values);
        }
        return (R) this;
    }

    /**
     * Sets every entry of the map as a form parameter (keys and values as text). Declared on a
     * raw Map: callers pass raw maps too, and an unchecked call would lose the request's type.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public R params(Map params) {
        if (params != null) {
            for (Object o : params.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                if (entry.getKey() != null && entry.getValue() != null) {
                    params(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
        }
        return (R) this;
    }

    /** Adds file parts under one key; the request goes as multipart. */
    @SuppressWarnings("unchecked")
    public R addFileParams(String key, List<File> files) {
        if (key != null && files != null && !files.isEmpty()) {
            List<File> list = fileParams.get(key);
            if (list == null) {
                list = new ArrayList<>();
                fileParams.put(key, list);
            }
            list.addAll(files);
        }
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    /** The url with the form parameters put on its query. */
    protected String urlWithParams() {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null || urlParams.isEmpty()) {
            return url;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, List<String>> entry : urlParams.entrySet()) {
            for (String value : entry.getValue()) {
                builder.addQueryParameter(entry.getKey(), value);
            }
        }
        return builder.build().toString();
    }

    /** Builds the OkHttp request: method, url, headers, body. */
    public abstract okhttp3.Request generateRequest();

    protected okhttp3.Request.Builder requestBuilder() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        builder.tag(tag);
        return builder;
    }

    /** The OkHttp call for this request, on OkGo's client. */
    private Call newCall() {
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        return client.newCall(generateRequest());
    }

    /** Runs the request off the main thread; the callback hears of it on the main thread. */
    public void execute(final Callback<T> callback) {
        this.callback = callback;
        final OkGo okGo = OkGo.getInstance();
        okGo.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
            }
        });
        final Call call;
        try {
            call = newCall();
        } catch (final Throwable e) {
            okGo.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onError(Response.<T>error(null, e));
                    callback.onFinish();
                }
            });
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(call, null, e);
            }

            @Override
            public void onResponse(final Call call, okhttp3.Response response) {
                if (!response.isSuccessful()) {
                    deliverError(call, response, new HttpException(response));
                    response.close();
                    return;
                }
                try {
                    T body = callback.convertResponse(response);
                    final Response<T> success = Response.success(body, response);
                    okGo.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!call.isCanceled()) {
                                callback.onSuccess(success);
                            }
                            callback.onFinish();
                        }
                    });
                } catch (Throwable e) {
                    deliverError(call, response, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliverError(final Call call, okhttp3.Response rawResponse, Throwable e) {
        final Response<T> error = Response.error(rawResponse, e);
        OkGo.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled()) {
                    callback.onError(error);
                }
                callback.onFinish();
            }
        });
    }
}
