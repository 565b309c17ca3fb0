/*
 * Runs three overlay effects on the activity's content view. selectLoveAnim flies a heart icon
 * from one view to another along a curve. cpCombinationAnim plays a pairing frame sequence fetched
 * through FileObservable, reveals both members' avatars and names partway through, then shows the
 * date, the room line and a save button. Saving snapshots the overlay, writes it through
 * CommonUtil and opens a share dialog. The QQ, QZone and ShareParam actions all read an image from
 * a fixed path under external storage. The static frame counter and size fields are shared by
 * every call.
 */
package com.callenix.peiwan.mvp.chatroom.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.callenix.baselibrary.DFImage;
import com.callenix.baselibrary.image.glide.GlideRoundTransform;
import com.callenix.baselibrary.util.LogUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.MemberInfo;
import com.callenix.peiwan.net.subscreber.MSubscriber;
import com.callenix.peiwan.util.AnimationUtil;
import com.callenix.peiwan.util.CommonUtil;
import com.callenix.peiwan.util.ThirdShareHelper;
import com.callenix.peiwan.util.share.ShareParam;
import com.callenix.peiwan.widget.imageframe.ImageFrameHandler;
import com.callenix.peiwan.widget.imageframe.ImageFrameView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MarryAnimHelper {
    private static final String TAG = "MarryAnimHelper";

    private static final String CP1_ALIAS = "xd";
    private static final String CP2_ALIAS = "xd2";
    private static final String CP3_ALIAS = "xd3";
    private static final String CP4_ALIAS = "xd4";
    /**
     * Frame counter for cpCombinationAnim. It is reset when the method starts and again when the
     * files arrive; because it is static, overlapping runs advance the same count.
     */
    private static int index;

    static int width,Height;

    /**
     * The heart's timeline runs as follows: it pulses from 0 to 1800 ms, flies from 1600 to 4000
     * ms, then grows and fades from 4000 to 5000 ms before it is removed. The flight overlaps the
     * last 200 ms of the pulse.
     */
    public static void selectLoveAnim(Activity activity,View fromView,View toView) {
        if (activity.isDestroyed()) {
            return;
        }
        final ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        // The screen rects of the two views give the curve's start and end points, while the
        // window location of fromView positions the icon before it moves.
        Rect from=new Rect();
        Rect to=new Rect();

        final int []position={0,0};
        fromView.getGlobalVisibleRect(from);
        toView.getGlobalVisibleRect(to);
        fromView.getLocationInWindow(position);

        final ImageView view = new ImageView(activity);
        view.setImageResource(R.mipmap.xindong_xuanze);
        // The heart takes fromView's current size, inset by 20 px padding on every side.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(fromView.getWidth(), fromView.getHeight());
        view.setLayoutParams(params);
        view.setPadding(20,20,20,20);
        view.setX(position[0]);
        view.setY(position[1]);
        rootView.addView(view);

        //心形动画
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view,"scaleX",1f,1.3f,1f,1.3f,1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view,"scaleY",1f,1.3f,1f,1.3f,1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX,scaleY);
        animatorSet.setDuration(1800);
        animatorSet.start();

        Path path = new Path();
        path.moveTo(from.left, from.top);
        float controlX;
        float controlY;
        // This chooses the curve's control point. When both views share a left edge, the curve
        // bulges 300 px to the right, or to the left if that would pass the screen width.
        // Otherwise the control point is the midpoint raised 300 px; for example, lefts 100 and
        // 500 with tops 800 and 200 give the control point (300, 200).
        if (from.left == to.left){
            controlX = from.left+300;
            controlY = (from.top+to.top)/2;
            if (controlX > ScreenUtils.getScreenWidth()){
                controlX = from.left - 300;
            }
        }else {
            controlX = (from.left+to.left)/2;
            controlY = (from.top+to.top)/2 - 300;
        }
        path.quadTo(controlX,controlY,to.left,to.top);
        // Animating both View.X and View.Y from one Path moves the icon along the curve in a
        // single animator.
        ObjectAnimator moveAnim = ObjectAnimator.ofFloat(view, View.X, View.Y, path);
        moveAnim.setDuration(2400);
        moveAnim.setStartDelay(1600);
        moveAnim.start();

        ObjectAnimator alpha = ObjectAnimator.ofFloat(view,"alpha",1.0f,0.0f);
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(view,"scaleX",1.0f,3.0f);
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(view,"scaleY",1.0f,3.0f);
        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.playTogether(alpha,scaleX1,scaleY1);
        animatorSet1.setDuration(1000);
        animatorSet1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rootView.removeView(view);
            }
        });
        // Starts exactly when the flight ends (1600 + 2400 ms). The end listener removes the icon,
        // so nothing is left behind after it fades.
        animatorSet1.setStartDelay(4000);
        animatorSet1.start();
    }

    public static void cpCombinationAnim(final Activity activity,int cpType, final MemberInfo info, final MemberInfo myself, final String roomid) {
        // The shared counter is reset even when the method returns early for an unusable activity.
        index = 0;

        if (activity == null || activity.isDestroyed()) {
            return;
        }

        final ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        final View view = LayoutInflater.from(activity).inflate(R.layout.cp_combination, null);
        final ImageFrameView imageFrameView = view.findViewById(R.id.iv_frame_view);
        final LinearLayout linearLayout = view.findViewById(R.id.photo_ll);
        final TextView tvTime = view.findViewById(R.id.combination_time);
        final TextView tvName = view.findViewById(R.id.combination_tv);
        final TextView tvLeftName = view.findViewById(R.id.tv_left);
        final TextView tvRightName = view.findViewById(R.id.tv_right);
        final ImageView ivLeft = view.findViewById(R.id.iv_left);
        LinearLayout llLeft = view.findViewById(R.id.ll_left);
        LinearLayout llRight = view.findViewById(R.id.ll_right);
        final ImageView ivRight = view.findViewById(R.id.iv_right);
        final ImageView ivSave = view.findViewById(R.id.combination_save);


        // The partner is shown on the left and the caller's own member on the right.
        DFImage.getInstance().displayCircleImg(ivLeft,info.avatar);
        DFImage.getInstance().displayCircleImg(ivRight,myself.avatar);
         tvLeftName.setText(info.nickname);
         tvRightName.setText(myself.nickname);

        String aliasName="";
        // cpType 1 to 4 selects one of four frame-set aliases.
        switch (cpType) {
            case 1:
            aliasName=CP1_ALIAS;
                break;
            case 2:
            aliasName=CP2_ALIAS;
                break;
            case 3:
            aliasName=CP3_ALIAS;
                break;
            case 4:
            aliasName=CP4_ALIAS;
                break;
        }
        FileObservable.getWuqiFiles(aliasName).subscribe(new MSubscriber<File[]>() {
            @Override
            public void onSuccess(File[] files) {
                // The counter is reset again here because another call may have moved the shared
                // counter between the request and its result.
                index=0;
                int width_ = ScreenUtils.getScreenWidth();
                int height_ = ScreenUtils.getScreenHeight();
                // The frame view spans the full screen width with its height wrapping its content,
                // centred horizontally.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width_,ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                imageFrameView.setLayoutParams(params);
                imageFrameView.setLoop(false);
                imageFrameView.loadImage(files, 25, new ImageFrameHandler.OnImageLoadListener() {
                    @Override
                    public void onImageLoad(BitmapDrawable res) {
                        ViewCompat.setBackground(imageFrameView, res);
                        index++;
                        // The avatar row is revealed only on the 100th delivered frame, so a
                        // sequence of fewer than 100 frames never shows it.
                        if (index == 100) {
                            linearLayout.setVisibility(View.VISIBLE);
                            linearLayout.setAnimation(AnimationUtil.AlphaView());
                            //图片完整大小
                            width=imageFrameView.getWidth();
                            Height=imageFrameView.getHeight();
                            // The row takes the frame view's measured size with a bottom margin of
                            // Height/4 minus 20 dp; a Height of 1200 px gives 300 px minus 20 dp.
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, Height);
                            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            params.setMargins(0,0,0,Height/4-SizeUtils.dp2px(20));
                            linearLayout.setLayoutParams(params);
                        }

                    }

                    @Override
                    public void onPlayFinish() {
                        // After the last frame, this sets today's date and the room line, then
                        // fades in the date, the text and the save button. It also schedules the
                        // whole overlay to fade out 3000 ms later, which closes the window for
                        // tapping save.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvTime.setText(stampToDate());
                                tvName.setText("我们在星河竞技语音房" + " ID:" + roomid + "  牵手成功");
                                AnimationUtil.alphaVisible(tvTime);
                                AnimationUtil.alphaVisible(tvName);
                                AnimationUtil.alphaVisible(ivSave);
                                ivSave.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Clearing the listener first makes the save run only
                                        // once, even if the button is tapped again.
                                        ivSave.setOnClickListener(null);
                                        ivSave.setImageResource(R.mipmap.ma);
                                        // The snapshot is taken 500 ms after the button image is
                                        // swapped, so it captures that change.
                                        new Handler().postDelayed(new java.lang.Runnable() {
                                            @Override
                                            public void run() {
                                                // The snapshot is taken from the whole overlay view,
                                                // captured at its current on-screen state.
                                                Bitmap bitmap = SaveView(view);
                                                CommonUtil.saveBitmap2file(bitmap,activity);
                                                cpCombinationDialog(activity, bitmap);
                                                rootView.removeView(view);
                                            }
                                        }, 500);

                                    }
                                });

                                // A Handler created here binds to the main looper, because this
                                // code runs inside runOnUiThread. The fade lasts 1500 ms and
                                // removes the overlay at its end.
                                new Handler().postDelayed(new java.lang.Runnable() {
                                    @Override
                                    public void run() {
                                        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
                                        anim.addListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                super.onAnimationEnd(animation);
                                                rootView.removeView(view);
                                            }
                                        });
                                        anim.setDuration(1500);
                                        anim.start();
                                    }
                                }, 3000);

                            }
                        });
                    }
                });
                rootView.addView(view);

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.iTag(TAG, "CP牵手动画错误 原因： " + e.getMessage());
            }
        });
    }

    /**
     * Enables the view's drawing cache and returns the cached bitmap; the view keeps that bitmap
     * as its cache rather than handing over a new one.
     */
    private static Bitmap SaveView(View view){
        view.setDrawingCacheEnabled(true);
        return view.getDrawingCache();
    }

    /**
     * Builds a translucent share dialog, 50 px smaller than the display in each dimension, that
     * closes on an outside touch.
     */
    private static void cpCombinationDialog(final Activity context,final Bitmap bitmap){
         final Dialog mydialog = new Dialog(context, R.style.Translucent_NoTitle);
        View view = LayoutInflater.from(context).inflate(R.layout.item_cp_dialog, null);
        mydialog.setContentView(view);
        mydialog.setCanceledOnTouchOutside(true);
        Window window = mydialog.getWindow();
        WindowManager manager = context.getWindowManager();
        window.setLayout(manager.getDefaultDisplay().getWidth()-50,manager.getDefaultDisplay().getHeight()-50);

        ImageView ivImage = view.findViewById(R.id.image);
        final LinearLayout llWechatFriends = view.findViewById(R.id.ll_wechat_friends);
        final LinearLayout llQQFriends = view.findViewById(R.id.ll_qq_friends);
        final LinearLayout llWechatcircle = view.findViewById(R.id.ll_wechat_circle);
        final LinearLayout ll_qq_kongjian = view.findViewById(R.id.ll_qq_kongjian);
        TextView tv = view.findViewById(R.id.cancel_share);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The bitmap is encoded as PNG, for which the quality value has no effect, and the
        // resulting bytes are loaded by Glide with a centre crop and rounded corners.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

        byte[] por = baos.toByteArray();
        Glide.with(context).load(por)
                .transform(new CenterCrop(context), new GlideRoundTransform(context,10)).into(ivImage);

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mydialog.dismiss();

            }
        });

        llQQFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share reads the saved file at the fixed external-storage path, not the
                // in-memory bitmap.
                ThirdShareHelper.from(context).shareLocalImage2QQ(Environment.getExternalStorageDirectory().getPath() + "/daofen/cp.png");

            }
        });

        ll_qq_kongjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThirdShareHelper.from(context).publish2QZone(Environment.getExternalStorageDirectory().getPath()+"/daofen/cp.png", "牵手成功");

            }
        });

        llWechatFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes platform value 2 here and 3 for the circle button; the helper shares the
                // same file path for both.
                shareQQFriends(context, 2, bitmap);

            }
        });
        llWechatcircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareQQFriends(context, 3, bitmap);

            }
        });

        mydialog.show();
    }

    /**
     * Builds a ShareParam with share type 1, the fixed external-storage image path and the
     * caller's platform value, and shows it from the activity.
     */
    private static void shareQQFriends(Activity context, int type, Bitmap bitmap) {
        ShareParam shareParam = new ShareParam();
        shareParam.setShareType(1);
        shareParam.setImagePath(Environment.getExternalStorageDirectory().getPath()+"/daofen/cp.png");
        shareParam.setPlatform(type);
        shareParam.show(context);
    }

    private static String stampToDate(){
        long currentTime = System.currentTimeMillis();
        // Formats the current time with the default locale and time zone as a four-digit year, a
        // two-digit month and a two-digit day, separated by dots.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
        Date date = new Date(currentTime);
        String res = formatter.format(date);
        return res;
    }
}
