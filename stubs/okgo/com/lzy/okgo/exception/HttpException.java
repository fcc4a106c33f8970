/*
 * Stand-in for the OkGo HTTP library (com.lzy.okgo): thrown when the server answers with a
 * status outside 2xx.
 */
package com.lzy.okgo.exception;

public class HttpException extends RuntimeException {

    private static final long serialVersionUID = 8773734741709178425L;

    public HttpException(okhttp3.Response response) {
        super("HTTP " + response.code() + " " + response.message());
    }
}
