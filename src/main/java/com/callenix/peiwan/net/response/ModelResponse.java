package com.callenix.peiwan.net.response;

/**
 * The envelope of an answer whose data is one object: {"code": 1, "msg": "...", "data": {...}},
 * with "status" on the answers that carry a yes/no. Code 1 means success. Unlike
 * {@link com.callenix.baselibrary.retrofit.response.BaseResponse} it can be built on the client
 * too (a cached object wrapped as a successful answer).
 *
 * @param <T> the type of data
 */
public class ModelResponse<T> {
    private int code;
    private String msg;
    private T data;
    private boolean status;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Whether code is 1.
     */
    public boolean isOk() {
        return code == 1;
    }
}
