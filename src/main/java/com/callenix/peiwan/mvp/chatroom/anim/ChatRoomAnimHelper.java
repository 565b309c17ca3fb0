/*
 * Keeps a static FIFO queue of banner planes and a static Disposable that marks whether a plane is
 * on screen. addPlane queues the plane and, when nothing is showing, takes the head, adds its view
 * to the activity's content view, binds it and starts a repeating timer. That timer's
 * PlaneConsumer handles what follows. turntablePlane and showBreakEggPlane only wrap their results
 * in plane types. All state is static and shared across activities, and the calls add views, so
 * they belong on the main thread.
 */
package com.callenix.peiwan.mvp.chatroom.anim;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.callenix.peiwan.mvp.chatroom.anim.plane.BreakEggPlane;
import com.callenix.peiwan.mvp.chatroom.anim.plane.LotteryPlane;
import com.callenix.peiwan.mvp.chatroom.anim.plane.PlaneConsumer;
import com.callenix.peiwan.mvp.chatroom.anim.plane.StaticPlaneView;
import com.callenix.peiwan.mvp.chatroom.gift.breakegg.BreakEggPresenter;
import com.callenix.peiwan.socket.requestbean.TurntableResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

/** Shows the static banner planes (turntable, break-egg, appointed gift) at the top of the room one after another. */
public class ChatRoomAnimHelper {

    /**
     * Interval between timer ticks, in seconds.
     */
    private static final long SHOW_SECONDS = 5;

    /**
     * Planes waiting their turn. The plane on screen has already been polled off.
     */
    public static final Queue<StaticPlaneView> planeQueue = new LinkedList<>();
    /**
     * Non-null while a plane is showing. The queue only moves on when this is set back to null.
     */
    public static Disposable disposable;

    private ChatRoomAnimHelper() {
    }

    public static void turntablePlane(Activity activity, TurntableResult result) {
        addPlane(activity, new LotteryPlane(result));
    }

    public static void showBreakEggPlane(Activity activity, BreakEggPresenter.Prize prize) {
        addPlane(activity, new BreakEggPlane(prize));
    }

    public static void addPlane(Activity activity, StaticPlaneView plane) {
        // A finishing activity or a null plane is ignored, so nothing is queued.
        if (activity == null || activity.isFinishing() || plane == null) {
            return;
        }
        planeQueue.add(plane);
        // A plane is already showing, so the new one waits in the queue.
        if (disposable != null) {
            return;
        }
        ViewGroup rootView = activity.findViewById(android.R.id.content);
        // Polls the head instead of using the plane argument, so an older waiting plane goes
        // first.
        StaticPlaneView first = planeQueue.poll();
        View planeView = addPlaneView(rootView, activity, first);
        first.bindData(planeView);
        // First tick after 5 seconds, then every 5 seconds. Ticks are observed on the main thread
        // because the consumer works on views.
        disposable = Observable.interval(SHOW_SECONDS, SHOW_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PlaneConsumer(rootView, planeView, activity, first));
    }

    /**
     * Adds the plane's view as the last child of rootView, so it draws above the room content.
     */
    public static View addPlaneView(ViewGroup rootView, Activity activity, StaticPlaneView plane) {
        View view = plane.getPlaneView(activity);
        rootView.addView(view);
        return view;
    }
}
