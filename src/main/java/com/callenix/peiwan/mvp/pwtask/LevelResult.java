package com.callenix.peiwan.mvp.pwtask;

/**
 * The server's verdict on a recommend-task level: whether it passed, the level now current and
 * when the task was created (seconds).
 */
public class LevelResult {
    private boolean success;
    private int currentLevel;
    private long createTime;

    public int getCurrentLevel() {
        return currentLevel;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean success() {
        return success;
    }
}
