/*
 * Shows a one-off room-entry banner for a member. Members with a mount alias, or without a noble
 * badge, are handed to MountsAnim; the rest get a banner inflated into the activity's content
 * view. startEntryAnms fills static fields (activity, height, nickname, drawables and level type).
 * start then builds and attaches the banner, and firstAnim chains three animator sets: the text
 * slides in from the right, a light-sweep image crosses it, then both slide off to the left. When
 * the last set ends, the banner is removed and clear resets the static state.
 */
package com.callenix.peiwan.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.MountsAnim;
import com.callenix.peiwan.mvp.chatroom.bean.MemberInfo;

public class EntryAnimHelper {

    private static ImageView imgliug;
    private static ViewGroup rootView;
    private static Activity mActivity;
    private static TextView textView;
    private static Drawable drawablebg;
    private static Drawable drawableliug;
    private static Drawable drawablejue;

    private static int leveType;
    private static int viewHight;
    private static String nickname;
    /**
     * Length in milliseconds of the slide-in and sweep phases; the exit phase uses its own fixed
     * 1000.
     */
    private static long duration = 1000;

    public static void startEntryAnms(Activity activity, int height, MemberInfo memberInfo) {
        viewHight = height;
        mActivity = activity;
        Resources resources;
        // Returns without animating if the activity is null or its resources can't be read.
        try {
            if (mActivity == null) {

                return;
            }
            resources = activity.getResources();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Any alias other than the empty string, including null, routes to the mount animation
        // instead of the banner.
        if (!"".equals(memberInfo.mounts_alias)) {

            MountsAnim.MountsationAnim(activity, memberInfo.mounts_alias,memberInfo.nickname);
            return;
        } else {

            // A zero drawable id means this noble id has no badge, so a plain entry is queued with
            // MountsAnim and no banner state is filled.
            if (LevelUtils.getJueDrawable(memberInfo.noble_id) == 0) {
                drawablejue = null;

                /**
                 * 加入 入场动画
                 */
                MountsAnim.addAnim(new MountsAnim.AnimBuilder(activity, memberInfo.nickname, height));
                return;
            }
            drawablejue = resources.getDrawable(LevelUtils.getJueDrawable(memberInfo.noble_id));
            drawableliug = resources.getDrawable(R.mipmap.liuguang);
            nickname = memberInfo.nickname;

            // Picks the background and level type by noble id: 2 to 4 gives texiao_di and type 2,
            // 5 to 7 gives texiao_yiban and type 3, and 8 or more gives texiao_gao and type 4. For
            // example, "6" yields type 3.
            if (Integer.parseInt(memberInfo.noble_id) > 1 && Integer.parseInt(memberInfo.noble_id) < 5){
                drawablebg = resources.getDrawable(R.mipmap.texiao_di);
                leveType = 2;
            }else if (Integer.parseInt(memberInfo.noble_id) >= 5 && Integer.parseInt(memberInfo.noble_id) < 8){
                drawablebg = resources.getDrawable(R.mipmap.texiao_yiban);
                leveType = 3;
            }else if (Integer.parseInt(memberInfo.noble_id) >= 8){
                drawablebg = resources.getDrawable(R.mipmap.texiao_gao);
                leveType = 4;
            }

            start();
        }
    }

    private static void start() {
        // clear nulls the cached content view, so it is looked up again for each banner.
        if (rootView == null) {
            rootView = (ViewGroup) mActivity.findViewById(android.R.id.content);
        }

        View root = LayoutInflater.from(mActivity).inflate(R.layout.view_entry_anim, null);


        textView = (TextView) root.findViewById(R.id.tv_entry);
        imgliug = (ImageView) root.findViewById(R.id.img_liug);
        RelativeLayout rel = (RelativeLayout) root.findViewById(R.id.rel_entryanim);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Places the banner 20 px below the height passed in by the caller.
        layoutParams.setMargins(0,viewHight + 20,0,0);
        rel.setLayoutParams(layoutParams);
        String name = nickname;
        // Names longer than 8 characters are cut, so "abcdefghij" becomes "abcdefgh...". The name
        // is then HTML-escaped so that characters like < show as text instead of being parsed as
        // tags by Html.fromHtml.
        if (name.length() > 8){
            name = name.substring(0,8) + "...";
        }
        name = TextUtils.htmlEncode(name);
        // Wraps the name with an orange greeting chosen by level type; a type with no case leaves
        // the name unchanged.
        switch (leveType) {
            case 1:
                name = "<font color=\'#FFA500\'>欢迎</font> " + name;
                break;
            case 2:
                name = name + " <font color=\'#FFA500\'>进入房间</font>";
                break;
            case 3:
                name = name + " <font color=\'#FFA500\'>驾到</font>";
                break;
            case 4:
                name = name + " <font color=\'#FFA500\'>驾到</font>";
                break;
        }

        textView.setBackground(drawablebg);
        if (drawablejue != null) {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawablejue, null, null, null);
        }
        textView.setCompoundDrawablePadding(50);
        textView.setPadding(15, 0, 0, 0);
        textView.setText(Html.fromHtml(name));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(Color.rgb(255, 255, 255));
        imgliug.setImageDrawable(drawableliug);
        // Stays hidden until the sweep phase begins, when the second set's start listener makes it
        // visible.
        imgliug.setVisibility(View.INVISIBLE);

        root.setTag("entry");
        rootView.addView(root);
        firstAnim(root);
    }

    /**
     * 进场动画
     */
    private static void firstAnim(final View root) {


        // Phase one: the text moves from one content-view width to the right back to its own
        // place.
        ObjectAnimator tvanim1 = ObjectAnimator.ofFloat(textView, "translationX",
                rootView.getWidth(), 0);

        // Phase two: the sweep image travels from 0 to half the content width plus the text width.
        ObjectAnimator imganim1 = ObjectAnimator.ofFloat(imgliug,"translationX",0,rootView.getWidth() / 2 + textView.getWidth());


        // Phase three: the text and the image slide left to one content width past their place.
        ObjectAnimator tvanim2 = ObjectAnimator.ofFloat(textView, "translationX",
                0, -rootView.getWidth());
        ObjectAnimator imgAnim2 = ObjectAnimator.ofFloat(imgliug,"translationX",textView.getWidth(),-rootView.getWidth());

        AnimatorSet animatorSet3 = new AnimatorSet();
        animatorSet3.playTogether(tvanim2,imgAnim2);
        animatorSet3.setDuration(1000);
        //退场动画执行完毕之后，将布局移除掉
        animatorSet3.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Detaches the banner only if it still has a parent, then resets the static state
                // for the next entry.
                if (root.getParent() instanceof ViewGroup){
                    ((ViewGroup) root.getParent()).removeView(root);
                }
                clear();
            }
        });

        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.playTogether(imganim1);
        animatorSet2.setDuration(duration);
        animatorSet2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (imgliug != null){
                    imgliug.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animatorSet3.start();
            }
        });

        // Each set's end listener starts the next one, so the phases run in order: this set, then
        // animatorSet2, then animatorSet3.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(tvanim1);
        animatorSet.setDuration(duration);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                animatorSet2.start();
            }
        });
        animatorSet.start();

    }




    private static void clear() {
        imgliug = null;
        rootView = null;
        mActivity = null;
        drawablebg = null;
        drawableliug = null;
        drawablejue = null;
        leveType = 0;
        viewHight = 0;
        nickname = "";
    }
}
