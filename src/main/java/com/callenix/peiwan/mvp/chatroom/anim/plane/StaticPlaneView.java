/*
 * Base type for queued plane banners. It pairs a type code with its data. PlaneConsumer compares
 * type codes to decide whether a view from getPlaneView can be reused through bindData.
 */
package com.callenix.peiwan.mvp.chatroom.anim.plane;

import android.app.Activity;
import android.view.View;

public abstract class StaticPlaneView<T> {

    /**
     * 平台飞机 彩票
     */
    public static final int PLANE_LOTTERY = 1;
    /**
     * 砸金蛋
     */
    public static final int PLANE_BREAK_EGG = 2;
    /**
     * 指定礼物
     */
    public static final int PLANE_APPOINT_GIFT = 3;

    /**
     * Must be one of the constants above.
     */
    public int planeType;
    protected T data;

    public StaticPlaneView(int type, T data) {
        planeType = type;
        this.data = data;
    }

    public abstract View getPlaneView(Activity activity);

    public abstract void bindData(View view);
}
