package com.callenix.peiwan.mvp.chatroom;

/**
 * Kinds of the room rank lists.
 */
public class ChatRoomRankConstant {

    /**
     * A room rank list; the tabs follow this order: guard, rich, charm.
     */
    public enum RankTypeFlag {
        GUARD, RICH, CHARM
    }
}
