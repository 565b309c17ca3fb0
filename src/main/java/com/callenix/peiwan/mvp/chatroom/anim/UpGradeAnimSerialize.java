/*
 * Shows a one-shot noble-upgrade banner over the activity's content area and reports back when it
 * ends. `start` keeps the listener and builds the overlay. A background task lists the frame
 * files, and on the main thread the frames are played once in a square frame view. Only when
 * playback finishes is the listener told and the overlay removed. Taps on the overlay send the
 * viewer to the upgraded user's room.
 */
package com.callenix.peiwan.mvp.chatroom.anim;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.callenix.baselibrary.DFImage;
import com.callenix.baselibrary.util.LogUtils;
import com.callenix.peiwan.App;
import com.callenix.peiwan.Constants;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.UserUpGradeBean;
import com.callenix.peiwan.net.subscreber.MSubscriber;
import com.callenix.peiwan.util.BaiduStat;
import com.callenix.peiwan.util.LevelUtils;
import com.callenix.peiwan.widget.imageframe.ImageFrameHandler;
import com.callenix.peiwan.widget.imageframe.ImageFrameView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * 贵族升级动画
 */

public class UpGradeAnimSerialize implements AnimSerialize {

    private final String TAG = getClass().getSimpleName();
    private UserUpGradeBean userUpGradeBean;
    private Activity activity;
    /**
     * Set in start and called from onPlayFinish, so start must run before any playback can finish.
     */
    private AnimDestroyListener animDestroyListener;

    public UpGradeAnimSerialize(Activity activity, UserUpGradeBean userUpGradeBean) {
        this.activity = activity;
        this.userUpGradeBean = userUpGradeBean;
    }

    @Override
    public void start(AnimDestroyListener listener) {
        animDestroyListener = listener;
        userUpGradeAnim();
    }

    private void userUpGradeAnim() {
        // A destroyed activity returns here before anything is built, and the listener is not
        // called on this path.
        if (activity.isDestroyed())
            return;
        // The overlay is added to the window's content frame, which onPlayFinish later removes it
        // from.
        ViewGroup rootView = activity.findViewById(Window.ID_ANDROID_CONTENT);

        // Inflated with no parent, so addView later gives it the container's default layout
        // params.
        View view = LayoutInflater.from(activity).inflate(R.layout.user_upgrade_text, null);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaiduStat.onEvent(activity, "guizuWatch");
                // Joins the room carried by the bean.
                App.getInstance().roomEngine.joinRoom(userUpGradeBean.room_id);
            }
        });

        ImageFrameView imageFrameView = view.findViewById(R.id.iv_frame_view);

        TextView tvNoble = view.findViewById(R.id.tv_noble);
        TextView tvContent = view.findViewById(R.id.tv_content);
        ImageView ivAvatar = view.findViewById(R.id.iv_avatar);
        ImageView ivLevel = view.findViewById(R.id.iv_level);
        // The level icon comes from the noble id after the upgrade, while the label below uses the
        // bean's after text.
        ivLevel.setImageResource(LevelUtils.getJueDrawable(userUpGradeBean.after_noble_id));
        DFImage.getInstance().displayCircleImg(ivAvatar, userUpGradeBean.avatar);
        tvContent.setText("恭喜 " + userUpGradeBean.nickname + " 晋升为 ");
        tvNoble.setText(userUpGradeBean.after);

        // Runs on the io scheduler because it reads the directory listing from storage.
        Observable.create((ObservableOnSubscribe<File[]>) e -> {
            String path = Constants.ZIP_DOWNPATH + "gift/sj/";
            File file = new File(path);
            // File.list returns null when the path is missing or not a directory; that case
            // becomes an error below. Entries keep the order File.list returns.
            String[] names = file.list();
            List<String> list;
            list = names != null ? Arrays.asList(names) : null;
            if (list != null) {
                File[] files = new File[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    // Each entry name is joined onto the directory path, which already ends in a
                    // slash.
                    files[i] = new File(path + list.get(i));
                }
                e.onNext(files);

            } else {
                e.onError(new Throwable("file not exists"));
            }
            e.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MSubscriber<File[]>() {
                    @Override
                    public void onSuccess(File[] s) {
                        // The frame view is made a square 80 percent of the screen width, so a
                        // 1080 px wide screen gives 864 by 864 px.
                        int width = (int) (ScreenUtils.getScreenWidth() * 0.8);
                        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(width, width);
                        imageFrameView.setLayoutParams(lp1);
                        // Plays a single pass, so onPlayFinish can be used as the end of the
                        // animation.
                        imageFrameView.setLoop(false);
                        imageFrameView.loadImage(s, 20, new ImageFrameHandler.OnImageLoadListener() {
                            @Override
                            public void onImageLoad(BitmapDrawable bmp) {
                                // Each decoded frame replaces the view's background, which is how
                                // the frames are shown.
                                ViewCompat.setBackground(imageFrameView, bmp);
                            }

                            @Override
                            public void onPlayFinish() {
                                // Posted to the UI thread because removeView must run there. The
                                // listener is told before the overlay goes.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        animDestroyListener.onAnimEnd();
                                        rootView.removeView(view);
                                    }
                                });

                            }
                        });
                        // Added only after playback is set up, and only on success. On error
                        // nothing is shown and only a log line is written.
                        rootView.addView(view);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.iTag(TAG, "升级动画错误 原因： " + e.getMessage());
                    }
                });
    }
}
