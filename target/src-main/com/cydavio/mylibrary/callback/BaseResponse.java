package com.cydavio.mylibrary.callback;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {

    private static final long serialVersionUID = -1477609349345966116L;

    public int respCode;
    public String respMsg;
    public T data;

    public BaseResponse toBaseResponse() {
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.respCode = respCode;
        baseResponse.respMsg = respMsg;
        baseResponse.data = data == null ? "" : data;
        return baseResponse;
    }

}
