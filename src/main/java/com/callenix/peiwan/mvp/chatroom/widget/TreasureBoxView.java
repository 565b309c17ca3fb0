/*
 * Shows a wobbling box image pinned to the top right of the activity's content view and sends a
 * grab request when it is tapped. setBoxBeanInfo stores the box, detaches any box view already
 * present under the shared tag, and attaches this one only when the box has a nonzero log id. grab
 * sends the token, the box id and, while a room is open, the room id. A successful or refused grab
 * removes the view, but a network error leaves it on screen. The grabbing flag, cleared in
 * onAfter, blocks a second request while one is pending.
 */
package com.callenix.peiwan.mvp.chatroom.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.App;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.GrabBoxBean;
import com.callenix.peiwan.mvp.chatroom.bean.TreasureBoxBean;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.util.LoginUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/** A treasure box dropped in the room, at the right edge; a tap grabs it (v3/grabBox). */
public class TreasureBoxView extends ImageView {

    /**
     * Shared tag that lets a new box find the one already in the content view and replace it.
     */
    private static final String TAG_BOX = "treasure_box";

    private final Activity activity;
    /**
     * Top margin, in pixels, of the box inside the content FrameLayout.
     */
    private final int top;
    private TreasureBoxBean boxBean;
    private ObjectAnimator wobble;
    private boolean grabbing;

    public TreasureBoxView(Activity activity, int top) {
        super(activity);
        this.activity = activity;
        this.top = top;
        setImageResource(R.mipmap.room_activity_box_msg_violet_icon);
        setScaleType(ScaleType.FIT_CENTER);
        setTag(TAG_BOX);
        setOnClickListener(v -> grab());
    }

    public void setBoxBeanInfo(TreasureBoxBean boxBean) {
        this.boxBean = boxBean;
        // The bean is stored even while the activity is finishing, but nothing is attached then.
        if (activity.isFinishing()) {
            return;
        }
        ViewGroup root = activity.findViewById(android.R.id.content);
        // Keeps one box on screen. If this same view is already attached, it finds itself here and
        // is detached before being added again, so addView never gets a view that still has a
        // parent.
        View old = root.findViewWithTag(TAG_BOX);
        if (old instanceof TreasureBoxView) {
            ((TreasureBoxView) old).remove();
        }
        // A missing bean or a log id of 0 means there is no box, so the view stays detached.
        if (boxBean == null || boxBean.getBox_log_id() == 0) {
            return;
        }
        int size = SizeUtils.dp2px(60);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END);
        params.topMargin = top;
        params.rightMargin = SizeUtils.dp2px(10);
        root.addView(this, params);
        // Rotation swings left and right and settles back to 0 over 1.2 s. It first starts after
        // 0.8 s and repeats until remove or detach cancels it.
        wobble = ObjectAnimator.ofFloat(this, View.ROTATION, 0, -12, 12, -8, 8, 0);
        wobble.setDuration(1200);
        wobble.setStartDelay(800);
        wobble.setRepeatCount(ValueAnimator.INFINITE);
        wobble.start();
    }

    private void grab() {
        // Ignores taps while a request is pending or when no box has been set.
        if (grabbing || boxBean == null) {
            return;
        }
        grabbing = true;
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("box_log_id", String.valueOf(boxBean.getBox_log_id()));
        // room_id is sent only while the app's room engine holds a room.
        if (App.getInstance().roomEngine != null && App.getInstance().roomEngine.roomBean != null) {
            map.put("room_id", App.getInstance().roomEngine.roomBean.room_id);
        }
        RetrofitEngine.getInstence().API().getGrabBox(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<GrabBoxBean>() {
                    @Override
                    public void onSuccess(GrabBoxBean data) {
                        remove();
                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        ToastUtils.show(msg);
                        // A code error means the server answered but refused the grab, and the box
                        // is still removed.
                        remove();
                    }

                    @Override
                    public void onHttpError(ApiException e) {
                        // After an HTTP error the box stays, so the user can tap it again.
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onAfter() {
                        grabbing = false;
                    }
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the infinitely repeating animator so it does not keep running after the view
        // leaves the window.
        if (wobble != null) {
            wobble.cancel();
        }
        super.onDetachedFromWindow();
    }

    private void remove() {
        if (wobble != null) {
            wobble.cancel();
        }
        // When the view has no ViewGroup parent, the hierarchy is left untouched, so a repeated
        // call only cancels the animator again.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
