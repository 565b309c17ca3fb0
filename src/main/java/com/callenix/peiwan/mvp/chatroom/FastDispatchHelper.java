/*
 * Decides when to show the quick-dispatch popup while the user changes pages or loads more. Page
 * changes push positions into a LimitQueue created with size 3 and seeded with 1; the popup shows
 * when the queue is full and its first and last entries match. Load-more uses the loadNum counter:
 * 1 shows at once, while 2 skips one time and then drops to 1. clear() records that the user
 * closed the popup, which blocks page-change popups for the life of this object. Both checks
 * return false when the user is logged out or inside a room of type "2".
 */
package com.callenix.peiwan.mvp.chatroom;

import com.callenix.peiwan.App;
import com.callenix.peiwan.util.LimitQueue;
import com.callenix.peiwan.util.LoginUtils;

/**
 * 快速派单帮助类
 */
public class FastDispatchHelper {
    private LimitQueue<Integer> limitQueue;
    private boolean subjectiveClose;//用户主动关闭弹窗
    private int lastPagePosition = -1;
    private boolean firstLoadMore = true;
    /**
     * Only 1 and 2 are ever written: setLoadNumDouble sets 2, a skipped load-more drops it to 1
     * and clear resets it to 1.
     */
    private int loadNum = 1;//加载更多计数，决定是否弹窗

    public FastDispatchHelper() {
        if (limitQueue == null) {
            limitQueue = new LimitQueue<>(3);
            limitQueue.offer(1);
        }
        subjectiveClose = false;
    }

    public void setLoadNumDouble() {
        loadNum = 2;
    }

    public boolean isSubjectiveClose() {
        return subjectiveClose;
    }

    /**
     * Sets subjectiveClose, and nothing shown resets it, so showWindowOnPageChange returns false
     * from then on.
     */
    public void clear(int lastPagePosition) {
        limitQueue.clear();
        subjectiveClose = true;
        this.lastPagePosition = lastPagePosition;
        loadNum = 1;
    }

    public boolean showWindowOnPageChange(int currentPosition) {
        if (!LoginUtils.isLogin()) return false;
        if (isInOrderRoom()) return false;
        if (subjectiveClose) {
            resetLastPagePosition();
            return false;
        }
        limitQueue.offer(currentPosition);
        // Example: the queue starts as [1]; offering 0 and then 1 gives [1, 0, 1], which has size
        // 3 with first and last both 1, so the popup shows.
        return limitQueue.size() == 3 && limitQueue.getFirst().intValue() == limitQueue.getLast().intValue();
    }

    public boolean showWindowOnLoadMore(int currentPosition) {
        if (!LoginUtils.isLogin()) return false;
        if (isInOrderRoom()) return false;

        if (loadNum == 1) {
            return true;//直接弹出
        } else if (loadNum == 2) {
            // 忽略本次弹窗
            resetLastPagePosition();
            loadNum--;
            return false;
        } else {
            if (subjectiveClose) {
                if (currentPosition == lastPagePosition) {
                    return false;
                } else {
                    this.lastPagePosition = currentPosition;
                }
            }
            return true;
        }
    }

    /**
     * 是否在订单房内
     */
    private boolean isInOrderRoom() {
        ChatRoomEngine roomEngine = App.getInstance().roomEngine;
        // roomInfo must be non-null when roomBean is set. A null room_type simply fails the equals
        // test.
        return roomEngine != null && roomEngine.isRunning() &&
                roomEngine.roomBean != null && "2".equals(roomEngine.roomBean.roomInfo.room_type);
    }

    private void resetLastPagePosition() {
        lastPagePosition = -1;
    }
}
