/*
 * Plays full-screen frame-by-frame overlays on top of the activity's content view: a win sequence
 * that also shows up to four members' avatars and nicknames, and a countdown sequence. Each method
 * inflates its layout, asks FileObservable for the frame files under its alias, and only in
 * onSuccess sizes the ImageFrameView, starts loadImage and adds the layout to the root view. Each
 * delivered frame becomes the frame view's background. When playback finishes, the layout is
 * removed on the UI thread, and the win variant then calls its AnimEndListener. A failed file
 * fetch is only logged, so nothing is shown and no callback runs.
 */
package com.callenix.peiwan.mvp.chatroom.anim;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.callenix.baselibrary.DFImage;
import com.callenix.baselibrary.util.LogUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.MemberInfo;
import com.callenix.peiwan.net.subscreber.MSubscriber;
import com.callenix.peiwan.util.AnimationUtil;
import com.callenix.peiwan.widget.imageframe.ImageFrameHandler;
import com.callenix.peiwan.widget.imageframe.ImageFrameView;

import java.io.File;
import java.util.List;

public class FightAnimHelper {
    private static final String TAG = "FightAnimHelper";

    private static final String FIGHTWIN_ALIAS = "sl";//胜利动画
    private static final String COUNDOWN_ALIAS = "djs";//倒计时动画

    /**
     * Set to the frame view's measured size when the win animation reaches its middle frame; being
     * static, every call writes the same pair and the latest run's values remain.
     */
    static int width,Height;


    /**
     * Returns at once for a null or destroyed activity. The overlay appears only after the frame
     * files arrive, and listener (which may be null) runs only after playback ends, never on a
     * fetch error.
     */
    public static void fightWinAnim(final Activity activity, final List<MemberInfo> memberInfo, final AnimEndListener listener) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        // The overlay is added to the activity's content frame, above the existing layout, and the
        // same root later removes it.
        final ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        // Inflating with a null parent drops the layout params declared on the layout's root
        // element; addView later supplies the parent's defaults instead.
        final View view = LayoutInflater.from(activity).inflate(R.layout.item_fight_win, null);
        final ImageFrameView imageFrameView = view.findViewById(R.id.iv_frame_view);
        final RelativeLayout photoRl = view.findViewById(R.id.photo_ll);
        //win
        ImageView ivFirst = view.findViewById(R.id.iv_zuowei1);
        ImageView ivSecond  = view.findViewById(R.id.iv_zuowei2);
        ImageView ivThird  = view.findViewById(R.id.iv_zuowei3);
        ImageView ivForth  = view.findViewById(R.id.iv_zuowei4);
        TextView tvFirst = view.findViewById(R.id.tv_zuowei1);
        TextView tvSecond = view.findViewById(R.id.tv_zuowei2);
        TextView tvThird = view.findViewById(R.id.tv_zuowei3);
        TextView tvForth = view.findViewById(R.id.tv_zuowei4);
        // Only the first four members get a seat, because positions past 3 match no case. A list
        // of two fills seats 1 and 2 and leaves seats 3 and 4 as the layout defines them.
        for(int position=0;position<memberInfo.size();position++){
            switch (position){
                case 0:
                    DFImage.getInstance().displayCircleImg(ivFirst,memberInfo.get(position).avatar);
                    tvFirst.setText(memberInfo.get(position).nickname);
                    break;
                case 1:
                    DFImage.getInstance().displayCircleImg(ivSecond,memberInfo.get(position).avatar);
                    tvSecond.setText(memberInfo.get(position).nickname);
                    break;
                case 2:
                    DFImage.getInstance().displayCircleImg(ivThird,memberInfo.get(position).avatar);
                    tvThird.setText(memberInfo.get(position).nickname);
                    break;
                case 3:
                    DFImage.getInstance().displayCircleImg(ivForth,memberInfo.get(position).avatar);
                    tvForth.setText(memberInfo.get(position).nickname);
                    break;
            }
        }
        FileObservable.getWuqiFiles(FIGHTWIN_ALIAS).subscribe(new MSubscriber<File[]>() {
            @Override
            public void onSuccess(File[] files) {
                int width_ = ScreenUtils.getScreenWidth();
                int height_ = ScreenUtils.getScreenHeight();
                // The frame view spans the full screen width and half its height, pushed down by
                // one sixth of the height. For a 1920 px tall screen that is 960 px tall with a
                // 320 px top margin.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width_, height_/2);
                params.setMargins(0,height_/6,0,0);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                imageFrameView.setLayoutParams(params);
                imageFrameView.setLoop(false);
                imageFrameView.loadImage(files, 25, new ImageFrameHandler.OnImageLoadListener() {
                    // This run's delivered frames; overlapping runs do not share a counter.
                    private int index;

                    @Override
                    public void onImageLoad(BitmapDrawable res) {
                        index++;
                        ViewCompat.setBackground(imageFrameView, res);
                        // The photo row is revealed once, on the frame numbered half the frame
                        // count by integer division; 51 frames gives frame 25. With fewer than two
                        // frames the half is 0, which index never equals after its first
                        // increment, so the row stays hidden.
                        if (files.length/2==index) {
                            photoRl.setVisibility(View.VISIBLE);
                            photoRl.setAnimation(AnimationUtil.AlphaView());
                            //图片完整大小
                            width=imageFrameView.getWidth();
                            Height=imageFrameView.getHeight();
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Height);
                            // Places the row below the frame view's vertical midpoint plus 10 dp.
                            // With a 1920 px screen and a measured Height of 960, the top margin
                            // is 320 + 480 px + 10 dp.
                            params.setMargins(0,height_/6+Height/2+SizeUtils.dp2px(10),0,0);
                            photoRl.setLayoutParams(params);
                            photoRl.setGravity(Gravity.CENTER_HORIZONTAL);
                        }

                    }

                    @Override
                    public void onPlayFinish() {
                        // Posts to the UI thread so that the view removal and the listener call
                        // run there, whatever thread reports the finish.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rootView.removeView(view);
                                if (listener != null) {
                                    listener.onEnd();
                                }
                            }
                        });
                    }
                });
                rootView.addView(view);
            }

            @Override
            public void onError(Throwable e) {
                // Nothing has been added to the root at this point, and the end listener is not
                // called.
                LogUtils.iTag(TAG, "胜利动画错误 原因： " + e.getMessage());
            }
        });
    }

    /**
     * Follows the same fetch, size, play and remove sequence as the win animation, but has no
     * photo row and no end callback.
     */
    public static void counDownAnim(final Activity activity) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        final ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        final View view = LayoutInflater.from(activity).inflate(R.layout.item_coundown_anim, null);
        final ImageFrameView imageFrameView = view.findViewById(R.id.iv_frame_view);

        FileObservable.getWuqiFiles(COUNDOWN_ALIAS).subscribe(new MSubscriber<File[]>() {
            @Override
            public void onSuccess(File[] files) {
                int width_ = ScreenUtils.getScreenWidth();
                int height_ = ScreenUtils.getScreenHeight();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width_,height_/2);
                // The frame view is full width and half the screen height, centred both ways
                // rather than offset from the top.
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                imageFrameView.setLayoutParams(params);
                imageFrameView.setLoop(false);
                imageFrameView.loadImage(files, 25, new ImageFrameHandler.OnImageLoadListener() {
                    @Override
                    public void onImageLoad(BitmapDrawable res) {
                        ViewCompat.setBackground(imageFrameView, res);
                    }

                    @Override
                    public void onPlayFinish() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rootView.removeView(view);
                            }
                        });
                    }
                });
                rootView.addView(view);
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.iTag(TAG, "倒计时动画错误 原因： " + e.getMessage());
            }
        });
    }

    /**
     * Receives the end of the win animation once its overlay has been removed from the root.
     */
    public interface AnimEndListener {
        void onEnd();
    }
}
