/*
 * Progress codes for a recommend task; the level field in the task cards' JSON payloads uses 2, 4,
 * 7 and 8 from this set.
 */
package com.callenix.peiwan.mvp.pwtask;

public interface RecommedTaskProgress {

    //1:已匹配用户
    int PROGRESS_BOSS_MATCHED = 1;

    //2:邀请关注
    int PROGRESS_INVITE_FOLLOW = 2;

    //3:关注成功
    int PROGRESS_FOLLOW_SUCCESS = 3;

    //4:邀请进入聊天室
    int PROGRESS_INVITE_CHAT_ROOM = 4;

    //5:进入聊天室
    int PROGRESS_JOIN_CHAT_ROOM = 5;

    //6:已完成
    int PROGRESS_COMPLETE = 6;

    //7:TA邀请你去聊天玩玩，快去看看吧！
    int PROGRESS_JOIN_CHAT_ROOM_TIPS = 7;

    //8:邀请下载APP
    int PROGRESS_INVITE_DOWALOAD_APP = 8;

}
