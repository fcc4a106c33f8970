/*
 * Stand-in for the OkGo HTTP library (com.lzy.okgo): a GET whose parameters go on the query.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    public okhttp3.Request generateRequest() {
        return requestBuilder().url(urlWithParams()).get().build();
    }
}
