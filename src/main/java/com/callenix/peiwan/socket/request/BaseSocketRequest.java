/*
 * Wraps a socket payload of type T with an action name and the sender's identity fields, and turns
 * the whole object into JSON through toString. The constructor fills device id, chat token and
 * terminal type itself, so callers pass only the action and the data. The setters let any field be
 * replaced before serialization.
 */
package com.callenix.peiwan.socket.request;

import com.blankj.utilcode.util.DeviceUtils;
import com.callenix.baselibrary.util.LogUtils;
import com.callenix.peiwan.socket.SocketAction;
import com.callenix.peiwan.socket.requestbean.BaseRequestBean;
import com.callenix.peiwan.util.LoginUtils;
import com.google.gson.Gson;

/**
 * doc:原有sockect请求基类
 */
public
class BaseSocketRequest<T extends BaseRequestBean> implements SocketAction{

    protected String action;//请求字段
    protected String token;
    protected String device_id;//手机唯一ID
    protected String termtyp;//手机类型
    protected T data;//请求字段

    public String getAction() {
        return action;
    }

    public void setAction( String action ) {
        this.action = action;
    }

    public String getToken() {
        return token;
    }

    public void setToken( String token ) {
        this.token = token;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id( String device_id ) {
        this.device_id = device_id;
    }

    public String getTermtyp() {
        return termtyp;
    }

    public void setTermtyp( String termtyp ) {
        this.termtyp = termtyp;
    }

    public T getData() {
        return data;
    }

    public void setData( T data ) {
        this.data = data;
    }


    /**
     * The token is read once here, so the request keeps whatever value getChatToken returned at
     * construction unless setToken replaces it later.
     */
    public BaseSocketRequest( String action, T data2 ) {
        setAction(action);
        setData(data2);
        setDevice_id(DeviceUtils.getAndroidID());
        setToken(LoginUtils.getChatToken());
        setTermtyp("android");

    }

    @Override
    public String toString() {
        // Every call writes the JSON to the log under the WebSocket tag, so printing or
        // concatenating a request also logs it. Gson uses the field names as keys and leaves out
        // null fields, such as an unset data.
        LogUtils.iTag("WebSocket", new Gson().toJson(this));
        return new Gson().toJson(this);
    }
}
