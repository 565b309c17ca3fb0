/*
 * Builds backgrounds and color lists from color strings and dp sizes. It covers flat rounded
 * PaintDrawables, a chained GradientDrawable builder for fill, gradient, stroke and corners, and
 * builders that pair Android state sets with drawables or colors. Sizes go through SizeUtils.dp2px
 * and colors through Color.parseColor, which throws IllegalArgumentException on a string it cannot
 * read. The gradient and state-drawable builders return the very object they have been changing,
 * so calls made after build still alter that result.
 */
package com.callenix.peiwan.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class DrawableUtils {

    /**
     * 创建统一圆角半径的背景
     */
    public static PaintDrawable buildPaintDrawable(String color, int radius) {
        PaintDrawable paintDrawable = new PaintDrawable(Color.parseColor(color));
        paintDrawable.setCornerRadius(SizeUtils.dp2px(radius));
        return paintDrawable;
    }

    /**
     * 创建不同个角不同半径的圆角背景，最多取前4个半径
     */
    public static PaintDrawable buildPaintDrawable(String color, int... radiusArr) {

        PaintDrawable paintDrawable = new PaintDrawable(Color.parseColor(color));
        // Eight floats hold an x and y radius per corner, in the order top-left, top-right,
        // bottom-right, bottom-left; each corner gets the same radius on both axes.
        float[] arrf = new float[8];
        // Stops at four values or at the end of the arguments. Corners with no value keep radius
        // 0, so (8, 4) rounds the top-left by 8dp and the top-right by 4dp, and leaves both bottom
        // corners square.
        for (int i = 0; i < radiusArr.length && i != 4; i++) {
            arrf[i * 2] = SizeUtils.dp2px(radiusArr[i]);
            arrf[i * 2 + 1] = SizeUtils.dp2px(radiusArr[i]);
        }
        paintDrawable.setCornerRadii(arrf);
        return paintDrawable;
    }

    /**
     * 创建图片
     */
    public static Drawable buildDrawable(Context context, int resID) {
        Drawable drawable = ContextCompat.getDrawable(context, resID);
        return drawable;
    }

    public static class GradientDrawableBuilder {
        /**
         * One instance is shared by every chained call, and build returns it without copying.
         */
        GradientDrawable drawable = new GradientDrawable();


        public GradientDrawableBuilder solid(String color) {
            drawable.setColor(Color.parseColor(color));
            return this;
        }

        public GradientDrawableBuilder setColors(String... colorArr) {
            // Forces a left-to-right gradient; the colors are spread evenly in the order given.
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);

            int[] colorInts = new int[colorArr.length];
            for (int i = 0; i < colorInts.length; i++) {
                colorInts[i] = Color.parseColor(colorArr[i]);
            }

            drawable.setColors(colorInts);
            return this;
        }

        public GradientDrawableBuilder stroke(int width, String color) {
            // Width is in dp and is converted to pixels like the corner radius.
            drawable.setStroke(SizeUtils.dp2px(width), Color.parseColor(color));
            return this;
        }

        public GradientDrawableBuilder corner(int radius) {
            drawable.setCornerRadius(SizeUtils.dp2px(radius));
            return this;
        }

        public GradientDrawable build() {
            return drawable;
        }
    }

    public static class StateListDrawableBuilder {


        StateListDrawable stateListDrawable = new StateListDrawable();

        /**
         * 添加不同状态的drawable
         *
         * @param drawable
         * @param states
         * @return
         */
        public StateListDrawableBuilder addState(Drawable drawable, int... states) {
            // states is null only when a caller passes null explicitly. An empty state set matches
            // every state, and StateListDrawable uses the first entry that matches, so an entry
            // with no states should be added last.
            if (states == null) {
                states = new int[0];
            }
            stateListDrawable.addState(states, drawable);
            return this;
        }

        public StateListDrawable build() {
            return stateListDrawable;
        }
    }


    public static class ColorStateListBuilder {

        /**
         * Kept as parallel lists: the color at each index belongs to the state set at the same
         * index.
         */
        List<int[]> stateList = new ArrayList<>();
        List<Integer> colorList = new ArrayList<>();

        public ColorStateListBuilder addState(String color, int... states) {
            colorList.add(Color.parseColor(color));
            if (states == null) {
                states = new int[0];
            }
            stateList.add(states);
            return this;
        }

        public ColorStateList build() {

            // Rows keep insertion order. ColorStateList also picks the first matching state set,
            // so a default color with no states belongs after the specific ones.
            int[][] stateLists = new int[stateList.size()][];
            for (int i = 0; i < stateList.size(); i++) {
                stateLists[i] = stateList.get(i);
            }
            stateList.toArray(stateLists);

            int[] colorInts = new int[colorList.size()];
            for (int i = 0; i < colorList.size(); i++) {
                colorInts[i] = colorList.get(i);
            }
            // The constructor pairs stateLists[i] with colorInts[i]; both arrays have one entry
            // per addState call.
            return new ColorStateList(stateLists, colorInts);
        }
    }
}
