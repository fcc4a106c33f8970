package com.cydavio.mylibrary.basebean;

/**
 * server请求失败 错误
 */
public class MyException extends Exception{

    public int code;

    public MyException(String message, int code) {
        super(message);
        this.code = code;
    }
}
