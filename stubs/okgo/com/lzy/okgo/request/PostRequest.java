/*
 * Stand-in for the OkGo HTTP library (com.lzy.okgo): a POST whose parameters go in the body.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

public class PostRequest<T> extends BodyRequest<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    public okhttp3.Request generateRequest() {
        return requestBuilder().url(url).post(wrapProgress(generateRequestBody())).build();
    }
}
