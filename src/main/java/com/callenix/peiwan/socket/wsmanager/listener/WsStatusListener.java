package com.callenix.peiwan.socket.wsmanager.listener;

import okhttp3.Response;

import okio.ByteString;

/**
 * 描述  WebSocket声明周期变化回调
 * <p>
 */

public abstract class WsStatusListener {

    /**
     * WebSocket连接成功回调
     *
     * @param response
     */
    public void onOpen( Response response ) {

    }

    /**
     * WebSocket消息回调
     *
     * @param text
     */
    public void onMessage( String text ) {

    }

    /**
     * WebSocket消息回调（字节回调）
     *
     * @param bytes
     */
    public void onMessage( ByteString bytes ) {

    }

    /**
     * WebSocket重连回调
     */
    public void onReconnect() {
    }

    /**
     * WebSocket正在关闭回调
     *
     * @param code=1001 服务器正关闭
     */
    public void onClosing( int code, String reason ) {
    }

    /**
     * WebSocket已关闭回调
     *
     * @param code 码
     *             1、1000、开发者手动断开
     *             1、-1 开发者无需关注
     */
    public void onClosed( int code, String reason ) {
    }

    /**
     * WebSocket连接失败回调
     *
     * @param t
     */
    public void onFailure( Throwable t, Response response ) {

    }
}
