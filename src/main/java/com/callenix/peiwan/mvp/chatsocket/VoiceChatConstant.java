/*
 * Shared values of a voice call: two timeouts, a constant of 3600, and the enum of actions a call
 * can take.
 */
package com.callenix.peiwan.mvp.chatsocket;

/** Actions and time limits of a voice call. */
public class VoiceChatConstant {

    public static final int TIME_CALL_TIMEOUT = 30;

    public static final int TIME_OFFLINE_TIMEOUT = 6;

    public static final int TAG_REX_HOUR = 3600;

    public enum Action {
        ACTIONCALL,
        ACTIONANSWER,
        ACTIONCONNECT,
        ACTIONWINDOWCHAT,
        ACTIONENDCALL,
        ACTIONMUTE,
        ACTIONMICSWITCH
    }
}
