package com.callenix.peiwan.socket.wsmanager;

import okhttp3.WebSocket;

import okio.ByteString;

/**
 * Package-private, so only types in the wsmanager package can implement or reference it.
 * Connection status is exchanged as a plain int.
 */
interface IWsManager {

    /**
     * 开启WebSocket
     */
    void startConnect();

    /**
     * 来用停止WebSocket
     */
    void stopConnect();

    /**
     * 检查WebSocket是否已经连接
     *
     * @return
     */
    boolean isWsConnected();

    /**
     * 获取连接状态
     *
     * @return
     */
    int getCurrentStatus();

    /**
     * 设置连接状态
     *
     * @param currentStatus
     */
    void setCurrentStatus( int currentStatus );

    /**
     * 发送字符串通信
     *
     * @param msg
     */
    boolean sendMessage( String msg );

    /**
     * 发送ByteString通信
     *
     * @param byteString
     */
    boolean sendMessage( ByteString byteString );

    /**
     * 获取webSocket
     *
     * @return
     */
    WebSocket getWebSocket();

}
