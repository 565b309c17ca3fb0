/*
 * Builds chat room display pieces. setPlaneSpanNew makes a SpannableString for a gift message
 * ("sender 赠送 receiver N个"), with both names coloured and an optional gift icon loaded from the
 * downloaded gift images. setGameSpan appends an ImageView to a LinearLayout for a game result:
 * rock-paper-scissors, dice or a playing card. The card number is split into a suit name and a
 * rank name, and these are joined to look up a mipmap resource by name.
 */
package com.callenix.peiwan.mvp.chatroom;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.callenix.peiwan.Constants;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.PlaneShowBean;
import com.callenix.peiwan.util.FileManager;
import com.callenix.peiwan.util.spannable.AlignMiddleImageSpan;

public class ChatRoomSpanUtils {
    /**
     * 设置礼物的富文本
     */
    public static SpannableString setPlaneSpanNew(Context mContext, PlaneShowBean bean) {
        String nickname = RoomUtil.cutString(bean.getNickname(), 3);
        String pwNickname = RoomUtil.cutString(bean.getPw_nickname(), 3);
        String temp;
        FileManager fileManager = new FileManager(mContext);
        // The icon comes from ZIP_DOWNPATH + "gift/img/" + alias + ".png". A null bitmap means the
        // message text is built without the '#' placeholder.
        Bitmap mbitBitmap = fileManager.getAnimBitmap(Constants.ZIP_DOWNPATH + "gift/img/" + bean.getG_alias() + ".png");
        // For example, once_num 2 and combo_num 3 with an icon give "A 赠送 B2个#连击X3".
        if (bean.combo_num > 1) {
            // '#' is the placeholder the icon span replaces; the combo text contains it only
            // when there is an icon.
            temp = nickname + " 赠送 " + pwNickname +
                    bean.once_num + (mbitBitmap != null ? "个#连击X" : "个连击X") + bean.combo_num;
        } else {
            if(mbitBitmap!=null){
                temp = nickname + " 赠送 " + pwNickname + bean.getNumber() + "个#";
            }else{
                temp = nickname + " 赠送 " + pwNickname + bean.getNumber() + "个";
            }
        }
        SpannableString planeSS = new SpannableString(temp);
        // Only the two names get the white span; the rest of the text keeps the view's own colour.
        planeSS.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, nickname.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//为字符串着色
        planeSS.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), temp.indexOf(pwNickname), temp.indexOf(pwNickname) + pwNickname.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//为字符串着色
        if(mbitBitmap!=null){
            // The icon is first scaled to a 20dp square, and its bounds are then set from the
            // screen density below.
            Drawable d = new BitmapDrawable(zoomBitmap(mbitBitmap, SizeUtils.dp2px(20),SizeUtils.dp2px(20)));
            AlignMiddleImageSpan am = new AlignMiddleImageSpan(d, -100);
            am.setAvoidSuperChangeFontMetrics(true);
            //计算屏幕密度，根据密度缩放图片
            int density = densityPhone(mContext);
            // Density buckets set the bounds multiplier: 240–319 dpi gives 1.5×, 320–479 gives 2×
            // and 480 or more gives 3×. Below 240 dpi the bounds are not set here.
            if (density >= 240 && density < 320) {
                am.getDrawable().setBounds(0, 0, (int) (1.5 * am.getDrawable().getMinimumWidth()), (int) (1.5 * am.getDrawable().getMinimumHeight()));
            } else if (density < 480 && density >= 320) {
                am.getDrawable().setBounds(0, 0, 2 * am.getDrawable().getMinimumWidth(), 2 * am.getDrawable().getMinimumHeight());
            } else if (density >= 480) {
                am.getDrawable().setBounds(0, 0, 3 * am.getDrawable().getMinimumWidth(), 3 * am.getDrawable().getMinimumHeight());
            }
            // The span covers only the '#' that follows "个". In "A 赠送 B1个#", indexOf("个#") + 1 is
            // the index of '#', so the image replaces that single character.
            planeSS.setSpan(am, temp.indexOf("个#") + 1, temp.indexOf("个#") + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return planeSS;
    }


    /**
     * 游戏
     */
    public static void setGameSpan(Context context, LinearLayout fl, String game_flag, int num) {
        // game_flag picks both the image and its size. An unknown flag leaves the resource id at 0
        // and the default layout params. A null game_flag makes the string switch throw.
        ImageView img = new ImageView(context);
        img.setPadding(5, 5, 5, 5);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int imgResourceId = 0;
        switch (game_flag) {
            case "cyclesl":
                // Rock-paper-scissors uses a 45dp square; dice use a 30dp square and cards use
                // 30×40dp.
                imgResourceId = getShitouDra(num);
                img.setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(45), SizeUtils.dp2px(45)));
                break;
            case "dice":
                // 骰子
                imgResourceId = getSeziDra(context, num);
                img.setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(30), SizeUtils.dp2px(30)));
                break;
            case "card":
                // 牌
                imgResourceId = getPukeDra(context, num);
                img.setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(30), SizeUtils.dp2px(40)));
                break;
            default:
                break;
        }

        img.setImageResource(imgResourceId);
        fl.addView(img);
    }
    /**
     * 获取密度
     */
    private static int densityPhone(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int density = dm.densityDpi;
        Log.e("DPI","------"+density);
        return density;
    }

    /**
     * 获取骰子图片
     *
     * @param cxt 上下文
     * @param num 序号
     */
    private static int getSeziDra(Context cxt, int num) {
        ApplicationInfo appInfo = cxt.getApplicationInfo();
        // The dice image is looked up by name, for example num 6 gives "sezi6". getIdentifier
        // returns 0 when no such mipmap exists.
        int resID = cxt.getResources().getIdentifier("sezi" + num, "mipmap", appInfo.packageName);
        return resID;
    }

    /**
     * 获取扑克图片
     *
     * @param cxt 上下文
     * @param num 数值
     */
    private static int getPukeDra(Context cxt, int num) {
        ApplicationInfo appInfo = cxt.getApplicationInfo();
        // Worked cases: num 14 gives suit "hong" (ceil(14/13)=2) and rank "14" (14%13=1), so
        // "hong_14". num 13 gives "hei_13".
        String color = getPukeColorName(num);
        String color_num = getPukeNumName(num);
        String str_num = color + "_" + color_num;
        int resID = cxt.getResources().getIdentifier(str_num, "mipmap", appInfo.packageName);
        return resID;
    }

    private static String getPukeNumName(int num) {
        String str_num = "";
        // The remainder maps 0→"13", 1→"14" and 2→"15"; remainders 3–12 are used as they are.
        int color_num = num % 13;
        if (color_num == 0) {
            str_num = "13";
        } else if (color_num == 1) {
            str_num = "14";
        } else if (color_num == 2) {
            str_num = "15";
        } else {
            str_num = color_num + "";
        }
        return str_num;
    }

    private static String getPukeColorName(int num) {
        String res = "";
        // 1–13 give suit 1, 14–26 suit 2, 27–39 suit 3 and 40–52 suit 4. Other numbers give an
        // empty suit name, so the lookup name starts with "_".
        int color = (int) Math.ceil(num / 13.0);
        if (color == 1) {
            res = "hei";
        } else if (color == 2) {
            res = "hong";
        } else if (color == 3) {
            res = "mei";
        } else if (color == 4) {
            res = "fang";
        }
        return res;
    }

    /**
     * 对动画的bitmap类型进行缩放
     */
    private static Bitmap zoomBitmap(Bitmap source, int newWidth, int newHeight){
        int width = source.getWidth();

        int height = source.getHeight();

        Matrix mx = new Matrix();
        // Each axis is scaled on its own, so the aspect ratio is not kept: a 40×20 source scaled
        // to 60×60 gets factors 1.5 and 3. The final true turns on filtering.
        mx.postScale((float)newWidth /width, (float)newHeight/height);
        return Bitmap.createBitmap(source, 0, 0, width, height, mx, true);
    }
    /**
     * 1 is scissors, 2 is the fist and 3 is cloth. 0 and any other value give resource id 0.
     */
    private static int getShitouDra(int num) {
        int resID = 0;
        switch (num) {
            case 1:
                //剪刀
                resID =  R.mipmap.jiandao;
                break;
            case 2:
                //石头
                resID = R.mipmap.quantou;
                break;
            case 3:
                //布
                resID = R.mipmap.bu;
                break;
            case 0:
                resID = 0 ;
                break;
        }
        return resID;
    }
}
