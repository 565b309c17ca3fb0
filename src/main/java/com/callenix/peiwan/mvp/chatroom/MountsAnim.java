/*
 * Plays room entry animations one at a time on the activity's content view, using a static queue
 * and a static current slot. A builder with a mount alias loads that alias's frame files and plays
 * them once with a name caption. A builder without an alias slides a welcome banner in from the
 * right and out to the left. Each builder runs its end callback when it finishes or cannot play,
 * and next then starts the following builder. clear drops the queue and cancels the builder that
 * is playing.
 */
package com.callenix.peiwan.mvp.chatroom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewCompat;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.callenix.peiwan.util.LogUtil;
import com.callenix.peiwan.widget.imageframe.ImageFrameHandler;
import com.callenix.peiwan.widget.imageframe.ImageFrameView;

import java.util.LinkedList;

/** Room entry animations played one after another: a mount's frame animation with the rider's name, or a welcome banner. */
public class MountsAnim {

    /**
     * Builders waiting to play, in FIFO order. The head is taken only when current is null.
     */
    private static final LinkedList<AnimBuilder> queue = new LinkedList<>();
    /**
     * The builder now playing, or null when idle. While it is non-null, addAnim only enqueues.
     */
    private static AnimBuilder current;

    private MountsAnim() {
    }

    public static void MountsationAnim(Activity activity, String mountsAlias, String nickname) {
        addAnim(new AnimBuilder(activity, nickname, mountsAlias));
    }

    /**
     * Plays at once, outside the queue. It can overlap a queued animation, and clear does not stop
     * it.
     */
    public static void PersonalityMountsationAnim(Activity activity, String mountsAlias, String nickname) {
        new AnimBuilder(activity, nickname, mountsAlias).play(null);
    }

    public static void addAnim(AnimBuilder builder) {
        if (builder == null) {
            return;
        }
        queue.add(builder);
        // Starts playing only when idle; otherwise the running builder's end callback will reach
        // this one.
        if (current == null) {
            next();
        }
    }

    public static void clear() {
        queue.clear();
        // cancel sets the builder's flag, so its end callback is suppressed and does not advance
        // the queue; current is then nulled, leaving the helper idle.
        if (current != null) {
            current.cancel();
        }
        current = null;
    }

    private static void next() {
        current = queue.poll();
        if (current == null) {
            return;
        }
        final AnimBuilder playing = current;
        // The identity check ignores an end from a builder that is no longer current, so a stale
        // callback cannot start a second chain.
        playing.play(() -> {
            if (current == playing) {
                current = null;
                next();
            }
        });
    }

    public static class AnimBuilder {
        private final Activity activity;
        private final String nickname;
        /**
         * Top offset in px for the banner, which sits 20 px below it. Builders made from a mount
         * alias use 0.
         */
        private final int height;
        private final String mountsAlias;
        private ViewGroup root;
        private View shown;
        private boolean cancelled;

        /**
         * Builder with no alias, so it always plays the banner.
         */
        public AnimBuilder(Activity activity, String nickname, int height) {
            this(activity, nickname, height, null);
        }

        AnimBuilder(Activity activity, String nickname, String mountsAlias) {
            this(activity, nickname, 0, mountsAlias);
        }

        private AnimBuilder(Activity activity, String nickname, int height, String mountsAlias) {
            this.activity = activity;
            // A null nickname becomes empty, so the truncation and escaping below need no null
            // checks.
            this.nickname = nickname == null ? "" : nickname;
            this.height = height;
            this.mountsAlias = mountsAlias;
        }

        void play(Runnable onEnd) {
            // A missing or finishing activity ends at once, so the queue does not stall.
            if (activity == null || activity.isFinishing()) {
                end(onEnd);
                return;
            }
            root = activity.findViewById(android.R.id.content);
            // An empty alias counts as no alias and shows the banner.
            if (mountsAlias == null || mountsAlias.isEmpty()) {
                playBanner(onEnd);
            } else {
                playMount(onEnd);
            }
        }

        /**
         * Stops the frame player before removing the view. The flag also makes a later load result
         * or end callback skip onEnd.
         */
        void cancel() {
            cancelled = true;
            if (shown != null && root != null) {
                if (shown instanceof ImageFrameView) {
                    ((ImageFrameView) shown).stop();
                }
                root.removeView(shown);
            }
            shown = null;
        }

        private void playBanner(final Runnable onEnd) {
            // Names over 8 chars keep their first 8 plus "...", so a 10-char name shows 8 chars
            // and the ellipsis.
            String name = nickname.length() > 8 ? nickname.substring(0, 8) + "..." : nickname;
            // The name is HTML-escaped because newName parses the whole string with Html.fromHtml.
            TextView banner = newName("<font color='#FFA500'>欢迎</font> " + Html.escapeHtml(name) + " <font color='#FFA500'>进入房间</font>");
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    SizeUtils.dp2px(32), Gravity.TOP | Gravity.START);
            params.topMargin = height + 20;
            params.leftMargin = SizeUtils.dp2px(10);
            banner.setLayoutParams(params);
            shown = banner;
            root.addView(banner);
            float width = root.getWidth();
            // Slides one root width in from the right, waits 1500 ms, then slides one root width
            // out to the left: on a 1080 px root, x goes 1080 to 0, pauses, then goes 0 to -1080.
            ObjectAnimator in = ObjectAnimator.ofFloat(banner, View.TRANSLATION_X, width, 0);
            in.setDuration(800);
            ObjectAnimator out = ObjectAnimator.ofFloat(banner, View.TRANSLATION_X, 0, -width);
            out.setDuration(800);
            out.setStartDelay(1500);
            AnimatorSet set = new AnimatorSet();
            set.playSequentially(in, out);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    remove(banner);
                    end(onEnd);
                }
            });
            set.start();
        }

        private void playMount(final Runnable onEnd) {
            SpeakerAnimHelper.loadFrames(mountsAlias).subscribe(files -> {
                // Frames arrive on the main thread after loading. If the builder was cancelled or
                // the activity is finishing by then, nothing is shown.
                if (cancelled || activity.isFinishing()) {
                    end(onEnd);
                    return;
                }
                final FrameLayout layout = new FrameLayout(activity);
                layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                final ImageFrameView frameView = new ImageFrameView(activity);
                frameView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                layout.addView(frameView);
                TextView tvName = newName(Html.escapeHtml(nickname) + " <font color='#FFA500'>驾到</font>");
                tvName.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        SizeUtils.dp2px(32), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
                layout.addView(tvName);
                shown = layout;
                root.addView(layout);
                frameView.setLoop(false);
                // Each loaded frame becomes the view's background. When playback finishes, the
                // whole layout with its caption is removed and the queue advances.
                frameView.loadImage(files, 20, new ImageFrameHandler.OnImageLoadListener() {
                    @Override
                    public void onImageLoad(BitmapDrawable drawable) {
                        ViewCompat.setBackground(frameView, drawable);
                    }

                    @Override
                    public void onPlayFinish() {
                        remove(layout);
                        end(onEnd);
                    }
                });
            }, e -> {
                // A load error, such as a missing or empty frame folder, is logged, and the queue
                // moves on.
                LogUtil.i("MountsAnim", e.getMessage());
                end(onEnd);
            });
        }

        private TextView newName(String html) {
            TextView tv = new TextView(activity);
            tv.setText(Html.fromHtml(html));
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(14);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setSingleLine();
            int padding = SizeUtils.dp2px(12);
            tv.setPadding(padding, 0, padding, 0);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#99000000"));
            bg.setCornerRadius(SizeUtils.dp2px(16));
            tv.setBackground(bg);
            return tv;
        }

        private void remove(View view) {
            if (root != null) {
                root.removeView(view);
            }
            // shown is cleared only if it still points at this view, so a later cancel does not
            // act on a removed view.
            if (shown == view) {
                shown = null;
            }
        }

        private void end(Runnable onEnd) {
            // Suppressed after cancel, so a cleared builder never advances the queue.
            if (onEnd != null && !cancelled) {
                onEnd.run();
            }
        }
    }
}
