/*
 * Flies plane banners across a given root view one at a time. add queues a PlaneSerialize, and
 * next starts the head when nothing is flying, with a listener that clears current and starts the
 * next plane. Each plane is added invisible, then after a post it slides at constant speed over 8
 * s from the root's right edge to just past its left edge. Tapping a plane closes the current room
 * and joins the plane's room. Static appointed gift planes go to ChatRoomAnimHelper, and the
 * others are queued with their own view. destroy empties the queue and cancels the plane in
 * flight.
 */
package com.callenix.peiwan.mvp.chatroom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.callenix.peiwan.App;
import com.callenix.peiwan.mvp.chatroom.anim.AnimDestroyListener;
import com.callenix.peiwan.mvp.chatroom.anim.AnimSerialize;
import com.callenix.peiwan.mvp.chatroom.anim.ChatRoomAnimHelper;
import com.callenix.peiwan.mvp.chatroom.anim.plane.StaticAppointedView;
import com.callenix.peiwan.mvp.chatroom.bean.PlaneShowBean;
import com.callenix.peiwan.mvp.chatroom.bean.plane.AppointedGiftPlane;

import java.util.LinkedList;

/** The room's flying planes: banners crossing the screen one after another; a tap joins the plane's room. */
public class PlaneAnimHelper {

    /**
     * Must be an Activity for dispatchAppointedGiftPlane to do anything.
     */
    private final Context context;
    private final ViewGroup rootView;
    private final LinkedList<PlaneSerialize> queue = new LinkedList<>();
    private PlaneSerialize current;

    public PlaneAnimHelper(Context context, ViewGroup rootView) {
        this.context = context;
        this.rootView = rootView;
    }

    public void add(PlaneShowBean bean) {
        // Planes built from a bean use type 1, which takes the default gradient in createView.
        add(new PlaneSerialize(ChatRoomSpanUtils.setPlaneSpanNew(context, bean), 1, bean.getRoom_id()));
    }

    public void add(PlaneSerialize plane) {
        if (plane == null) {
            return;
        }
        queue.add(plane);
        // Starts only when idle; otherwise the flying plane's end listener reaches this one.
        if (current == null) {
            next();
        }
    }

    public void dispatchAppointedGiftPlane(AppointedGiftPlane plane) {
        if (!(context instanceof Activity)) {
            return;
        }
        // Only the exact string "static" takes the unqueued path; any other value, null included,
        // is queued.
        if ("static".equals(plane.animation_type)) {
            ChatRoomAnimHelper.addPlane((Activity) context, new StaticAppointedView(plane));
        } else {
            add(new AppointedSerialize(plane));
        }
    }

    public void destroy() {
        queue.clear();
        // current is cleared before cancel, so the identity check in next would ignore any end the
        // cancelled plane reports.
        PlaneSerialize flying = current;
        current = null;
        if (flying != null) {
            flying.cancel();
        }
    }

    private void next() {
        current = queue.poll();
        if (current == null) {
            return;
        }
        final PlaneSerialize plane = current;
        // The root is handed over just before start; the plane has no other reference to it.
        plane.rootView = rootView;
        plane.start(new AnimDestroyListener() {
            @Override
            public void onAnimEnd() {
                // Drops an end from a plane that destroy has already replaced.
                if (current == plane) {
                    current = null;
                    next();
                }
            }
        });
    }

    public static class PlaneSerialize implements AnimSerialize {
        private static final long FLY_MS = 8000;

        private final CharSequence text;
        private final int type;
        private final String roomId;
        /**
         * Package-private and set by the owning helper in next, before start is called.
         */
        ViewGroup rootView;
        private View view;
        private Animator animator;

        public PlaneSerialize(CharSequence text, int type, String roomId) {
            this.text = text;
            this.type = type;
            this.roomId = roomId;
        }

        protected View createView(Context context) {
            TextView tv = new TextView(context);
            tv.setText(text);
            tv.setTextSize(14);
            tv.setTextColor(Color.WHITE);
            tv.setSingleLine();
            tv.setGravity(Gravity.CENTER_VERTICAL);
            int padding = SizeUtils.dp2px(16);
            tv.setPadding(padding, 0, padding, 0);
            int[] colors;
            // type picks the banner gradient: 2 and 3 each have their own colour pair, and any
            // other value gets the default pair.
            switch (type) {
                case 2:
                    colors = new int[]{Color.parseColor("#FF5E8E"), Color.parseColor("#FF9BB5")};
                    break;
                case 3:
                    colors = new int[]{Color.parseColor("#D89B2B"), Color.parseColor("#F6D365")};
                    break;
                default:
                    colors = new int[]{Color.parseColor("#7A5CFA"), Color.parseColor("#C471F5")};
                    break;
            }
            GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            bg.setCornerRadius(SizeUtils.dp2px(18));
            tv.setBackground(bg);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    SizeUtils.dp2px(36), Gravity.TOP | Gravity.START);
            params.topMargin = SizeUtils.dp2px(100);
            tv.setLayoutParams(params);
            return tv;
        }

        @Override
        public void start(final AnimDestroyListener listener) {
            // Ends at once when there is no root or its activity is finishing, so the queue keeps
            // moving.
            if (rootView == null || (rootView.getContext() instanceof Activity
                    && ((Activity) rootView.getContext()).isFinishing())) {
                listener.onAnimEnd();
                return;
            }
            view = createView(rootView.getContext());
            view.setOnClickListener(v -> joinRoom());
            // The banner starts invisible and is only started in a post after being added, so its
            // own width can be read for the exit point.
            view.setVisibility(View.INVISIBLE);
            rootView.addView(view);
            view.post(() -> {
                // view is null when cancel ran before this post, and then nothing starts.
                if (view == null) {
                    return;
                }
                view.setVisibility(View.VISIBLE);
                // With a 1080 px root and a 600 px banner, translationX runs from 1080 to -600,
                // which is 1680 px over 8000 ms.
                animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, rootView.getWidth(), -view.getWidth());
                animator.setDuration(FLY_MS);
                animator.setInterpolator(new LinearInterpolator());
                animator.addListener(new AnimatorListenerAdapter() {
                    // onAnimationEnd also follows a cancel. This flag still lets the view be
                    // removed but stops a cancelled plane from advancing the queue.
                    private boolean cancelled;

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        cancelled = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        removeView();
                        if (!cancelled) {
                            listener.onAnimEnd();
                        }
                    }
                });
                animator.start();
            });
        }

        void cancel() {
            if (animator != null) {
                animator.cancel();
            }
            removeView();
        }

        private void removeView() {
            if (view != null && rootView != null) {
                rootView.removeView(view);
            }
            view = null;
        }

        private void joinRoom() {
            ChatRoomEngine roomEngine = App.getInstance().roomEngine;
            // Does nothing without a room id or when the plane points at the room already open.
            if (roomId == null || (roomEngine.roomBean != null && roomId.equals(roomEngine.roomBean.room_id))) {
                return;
            }
            // The open room is closed before joining the plane's room.
            roomEngine.close("飞机跳转需要关闭当前聊天室！");
            roomEngine.joinRoom(roomId);
        }
    }

    private static class AppointedSerialize extends PlaneSerialize {
        private final AppointedGiftPlane plane;

        AppointedSerialize(AppointedGiftPlane plane) {
            super(plane.getPlaneText(), 1, plane.getRoom_id());
            this.plane = plane;
        }

        @Override
        protected View createView(Context context) {
            // Appointed planes use StaticAppointedView's layout instead of the text banner, and
            // the cast needs the root view's context to be an Activity.
            StaticAppointedView appointed = new StaticAppointedView(plane);
            View view = appointed.getPlaneView((Activity) context);
            appointed.bindData(view);
            return view;
        }
    }
}
