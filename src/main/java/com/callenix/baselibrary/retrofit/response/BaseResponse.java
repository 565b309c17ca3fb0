package com.callenix.baselibrary.retrofit.response;

/**
 * The envelope every backend answer comes in: {"code": 1, "msg": "...", "data": ...}.
 * Code 1 means success.
 *
 * @param <T> the type of data
 */
public class BaseResponse<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
