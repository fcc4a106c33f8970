package com.cydavio.mylibrary.basebean;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {

    public int respCode;
    public String respMsg;
    public T data;

    private static final long serialVersionUID = 5213230387175987834L;

    @Override
    public String toString() {

        return "BaseResponse{" +
                "\n\tcode=" + respCode +
                "\n\tmsg='" + respMsg + '\'' +
                "\n\tdata=" + data +
                "\n" +
                '}';
    }
}
