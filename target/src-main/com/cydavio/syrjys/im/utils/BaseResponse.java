package com.cydavio.syrjys.im.utils;

import java.io.Serializable;

/**
 * A generic reply envelope. data stays null unless a payload is filled in.
 */
public class BaseResponse<T> implements Serializable {
    private static final long serialVersionUID = 5213230387175987834L;
    public int      code;
    public String   msg;
    public T        data;

    @Override
    public String toString() {
        // Prints each field on its own indented line, which makes it readable in logs.
        return "BaseResponse{" +
                "\n\tcode=" + code +
                "\n\tmsg='" + msg + '\'' +
                "\n\tdata=" + data +
                "\n}";
    }
}
