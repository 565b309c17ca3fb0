/*
 * Integer codes shared by the chat-room code: action and event codes 11–24, and two window states,
 * 1 for foreground and 2 for background.
 */
package com.callenix.peiwan.service;

public interface ChatRoomConfig {
    int ACTION_START = 11;
    int ACTION_STOP = 12;
    int ACTION_UP_MIC = 13;
    int ACTION_DOWN_MIC = 14;
    int ACTION_WALLPAGE_CHANGE = 15;
    int ACTION_CHANGE_FLOAT_WINDOW = 16;
    int ACTION_HIDE_FLOAT_WINDOW = 17;
    int SEND_RED_PACKET = 18;
    int RECEIVE_RED_PACKET = 19;
    int RED_PACKET_GONE = 20;
    int SEND_BEAN_DATA = 21;
    int ACTION_ERROR = 22;
    int ACTION_NEW_ROOM = 23;
    int REQUEST_CACHE_MESSAGE_DATA = 24;

    int WINDOW_FOREGROUND = 1;
    int WINDOW_BACKGROUND = 2;

}
