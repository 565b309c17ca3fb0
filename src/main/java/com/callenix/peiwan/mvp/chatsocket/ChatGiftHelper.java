/*
 * Plays a floating banner over the activity's content view for each gift message, keeping received
 * gifts (type 4) and sent gifts (type 14) in separate first-in-first-out queues so each side shows
 * one banner at a time. The head of a queue is the banner on screen: adding to an empty queue
 * starts it, and when a banner finishes, the head is removed and the next one, if any, is started.
 * Each banner slides in from the left over 500 ms, stays two seconds, fades out over 200 ms and is
 * then removed from the view tree. Other item types are ignored.
 */
package com.callenix.peiwan.mvp.chatsocket;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.db.DBManage;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatBean;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatGiftBean;
import com.callenix.peiwan.mvp.chatsocket.widget.ChatGiftNumber;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatGiftHelper {
    private Activity activity;
    private final int ALPHA_DURATION = 200;
    private final int TRANSLATE_DURATION = 500;
    private FrameLayout rootView;
    /**
     * Index 0 of each list is the gift currently animating on that side; later entries wait their
     * turn.
     */
    private LinkedList<ChatBean> leftList = new LinkedList<>();
    private LinkedList<ChatBean> rightList = new LinkedList<>();

    public ChatGiftHelper(Activity activity) {
        this.activity = activity;
        rootView = (FrameLayout) activity.findViewById(android.R.id.content);
    }

    public void add(ChatBean bean) {
        if (bean.getItemType() == 4) {
            addLeft(bean);
        } else if (bean.getItemType() == 14) {
            addRight(bean);
        }
    }

    private void addLeft(ChatBean bean) {
        leftList.add(bean);
        // Only the first entry starts an animation; when one is already running, the new gift
        // waits until removeLeft chains to it.
        if (leftList.size() == 1) {
            start(true);
        }
    }

    /**
     * Runs after a left banner has been removed: drops the finished head and starts the next
     * queued gift, if any.
     */
    private void removeLeft() {
        if (leftList.size() > 0) {
            leftList.remove(0);
        }
        if (leftList.size() > 0) {
            start(true);
        }
    }

    private void addRight(ChatBean bean) {
        rightList.add(bean);
        if (rightList.size() == 1) {
            start(false);
        }
    }

    private void removeRight() {
        if (rightList.size() > 0) {
            rightList.remove(0);
        }
        if (rightList.size() > 0) {
            start(false);
        }
    }

    private void start(final Boolean isLeft) {
        int planeLayoutRes = isLeft ? R.layout.chatting_gift_plane_left : R.layout.chatting_gift_plane_right;
        // The banner is built from the queue head, which stays in the list until its fade-out
        // ends.
        final ChatBean info = isLeft ? leftList.get(0) : rightList.get(0);
        final View view = LayoutInflater.from(activity).inflate(planeLayoutRes, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Left and right banners sit at different heights (175dp and 130dp from the top) so both
        // sides can show at once without overlapping.
        params.topMargin = SizeUtils.dp2px(isLeft ? 175 : 130);
        view.setLayoutParams(params);
        TextView tvNick = (TextView) view.findViewById(R.id.tv_nick);
        ImageView imgGift = (ImageView) view.findViewById(R.id.img_gift);
        final ChatGiftNumber giftNumber = (ChatGiftNumber) view.findViewById(R.id.gift_number);
        String nick = DBManage.findUserNick(info.touid);
        // Nicknames longer than four characters are cut to four plus "...", so a six-character
        // nick keeps only its first four.
        tvNick.setText((nick.length() > 4) ?
                nick.substring(0, 4) + "..." : nick);
        ChatGiftBean bean = null;
        try {
            bean = new ChatGiftBean(new JSONObject(info.content));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (bean != null) {
            DFImage.getInstance().display(imgGift, bean.getIconPath(), 0, 0);
            giftNumber.setNumber(bean.getNum());
        }
        rootView.addView(view);
        // Both sides slide in from one screen width off the left edge to their laid-out position,
        // and the two-second hold starts only when this slide ends.
        ObjectAnimator translateAnimator = ObjectAnimator
                .ofFloat(view,
                        "translationX",
                        -ScreenUtils.getScreenWidth(),
                        0);
        translateAnimator.setDuration(TRANSLATE_DURATION);
        translateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                cancleObservable().subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        alphaGone(view, isLeft);
                    }
                });

            }
        });
        translateAnimator.start();
    }

    /**
     * A two-second timer delivered on the main thread, so alphaGone can touch views and the queues
     * without switching threads.
     */
    private Observable<Long> cancleObservable() {
        return Observable.timer(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void alphaGone(final View view, final Boolean isLeft) {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0);
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removing the view and then dequeuing is what advances the queue; until this
                // runs, further gifts for that side only wait in the list.
                rootView.removeView(view);
                if (isLeft) {
                    removeLeft();
                } else {
                    removeRight();
                }
            }
        });
        alphaAnimator.setDuration(ALPHA_DURATION);
        alphaAnimator.start();
    }
}
