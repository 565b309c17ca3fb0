/*
 * Picks a random entry from a fixed palette of seven colors, or from seven rounded background
 * drawables, or a random bounded int. A new Random is created on each call, and no state is kept
 * between calls.
 */
package com.callenix.peiwan.util;

import android.content.Context;
import android.graphics.Color;

import com.callenix.peiwan.R;

import java.util.Random;

public class RandomUtils {

    /**
     * 获取颜色
     */
    public static int getRandomColor(){
        int[] colors = {Color.parseColor("#f59b58"),Color.parseColor("#58c0f5"),Color.parseColor("#f56358"),Color.parseColor("#a472ff")
                ,Color.parseColor("#7279ff"),Color.parseColor("#fe69af"),Color.parseColor("#ff5c73")};
        return colors[new Random().nextInt(colors.length)];
    }


    /**
     * 随机一个bg
     */
    public static int getRandomRoundBg(Context context){
        int[] bgs = {R.drawable.round_random_one,R.drawable.round_random_two,R.drawable.round_random_three,
                R.drawable.round_random_four,R.drawable.round_random_five,R.drawable.round_random_sex,R.drawable.round_random_seven};
        // Returns a drawable resource id, not a color value, so callers set it as a background
        // resource.
        return bgs[new Random().nextInt(bgs.length)];
    }

    /**
     * Returns a value from 0 up to max - 1. Random.nextInt throws IllegalArgumentException when
     * max is zero or negative.
     */
    public static int getRandomInt(int max){
        return new Random().nextInt(max);
    }
}
