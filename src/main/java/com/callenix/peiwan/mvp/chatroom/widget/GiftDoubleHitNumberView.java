/*
 * Draws a gift combo count such as x12 as a row of bitmap glyphs: an x glyph followed by one glyph
 * per digit. setNumber turns the number into characters, picks one of three image sets by the size
 * of the number, loads one drawable per character and plays a shrink-in animation. setNumber or
 * onSizeChanged then lays out one rectangle per character. Sizes are set on a grid 40 units high,
 * scaled to the view height: the x cell is 22 units wide and starts 21 units down, and each digit
 * cell is 28 units wide and full height. onDraw pairs numberDrawables and rectList with the
 * characters by index.
 */
package com.callenix.peiwan.mvp.chatroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.blankj.utilcode.util.SizeUtils;
import com.callenix.peiwan.R;

import java.util.ArrayList;
import java.util.List;

public class GiftDoubleHitNumberView extends View {
    public static final int LEVEL_LOW = 0;
    public static final int LEVEL_MIDDLE = 1;
    public static final int LEVEL_HIGH = 2;

    /**
     * Last value passed to setNumber. It starts at 0, so a first call with 0 returns at once and
     * nothing is drawn.
     */
    private int number;
    /**
     * Characters to draw: "x" plus the decimal digits. It is null until the first setNumber, and
     * the measure, size and draw paths all skip their work while it is null.
     */
    private char[] numbers;
    /**
     * One of the LEVEL constants. computeLevel sets it before the drawables are loaded, because
     * number2ResId reads it.
     */
    private int level;
    /**
     * Holds one drawable per entry of numbers, in the same order.
     */
    private List<Drawable> numberDrawables;
    /**
     * Pixel bounds for each character, at the same index as numbers. They are rebuilt when the
     * height or the character count changes.
     */
    private List<Rect> rectList = new ArrayList<>();

    public GiftDoubleHitNumberView(final Context context) {
        this(context, null);
    }

    public GiftDoubleHitNumberView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftDoubleHitNumberView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.numberDrawables = new ArrayList<>();

        // Gives the layout editor preview a sample value to draw.
        if (isInEditMode()) {
            setNumber(1233);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both stay 0 while there is no number, so the view asks for no space until setNumber
        // runs.
        int expectedWidth = 0, expectedHeight = 0;
        if (null != this.numbers) {
            expectedWidth = computerWidth(heightMeasureSpec);
            // Height is a fixed 40 dp, the grid height that the cell sizes are based on.
            expectedHeight = SizeUtils.dp2px(40);
        }

        setMeasuredDimension(
                resolveSize(expectedWidth, widthMeasureSpec),
                resolveSize(expectedHeight, heightMeasureSpec)
        );
    }

    /**
     * Width is the 22-unit x cell plus 28 units per digit. With an exact height of 80 px the scale
     * is 2, so "x123" needs 44 + 56 * 3 = 212 px. Under AT_MOST the same sum is done in dp: 22 dp
     * plus 28 dp per digit.
     */
    private int computerWidth(int heightMeasureSpec) {
        int width;
        if (View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.AT_MOST) {
            float size = View.MeasureSpec.getSize(heightMeasureSpec) / 40f;
            width = (int) (22f * size);
            // Each cell width is cast to int before multiplying, as in computeEveryNumberRect, so
            // the measured width equals the right edge of the last rectangle.
            width = width + ((int) (28f * size)) * (numbers.length - 1);
            width = Math.max(getMinimumWidth(), width);
        } else {
            width = SizeUtils.dp2px(22);
            width = width + SizeUtils.dp2px(28) * (numbers.length - 1);
        }
        return width;
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (null == this.numbers) {
            return;
        }

        computeEveryNumberRect(h);
    }

    /**
     * Example with h = 80 (scale 2) and "x12": the x cell has left 0, right 44, top 42 and bottom
     * 80 minus 2 dp. Digit 1 spans 44 to 100 and digit 2 spans 100 to 156, both full height.
     */
    private void computeEveryNumberRect(int h) {
        float size = h / 40f;

        int xWidth = (int) (22f * size);
        int numWidth = (int) (28f * size);
        rectList.clear();
        for (int i = 0; i < numbers.length; i++) {
            Rect rect = new Rect();
            // Digit i starts after the x cell and the i - 1 digits before it.
            rect.left = i == 0 ? 0 : (i - 1) * numWidth + xWidth;
            rect.right = i == 0 ? xWidth : rect.left + numWidth;
            // The x sits in the lower part of its cell, from 21 of 40 units down, and ends 2 dp
            // above the bottom.
            rect.top = i == 0 ? (int) (21f * size) : 0;
            rect.bottom = i == 0 ? h - SizeUtils.dp2px(2) : h;
            rectList.add(rect);
        }
    }

    public void setNumber(final int number) {
        // Passing the current value again neither reloads images nor replays the animation.
        if (this.number == number) {
            return;
        }
        int previousLen = null == this.numbers ? 0 : this.numbers.length;
        this.number = number;

        // The level must be computed before initDrawables, which picks each image by level.
        this.numbers = splitNumber(number);
        computeLevel(number);
        initDrawables();

        invalidate();
        // A new digit count changes the measured width, so layout is requested and the rectangles
        // are rebuilt from the current measured height. A change that keeps the same length reuses
        // the existing rectangles.
        if (previousLen != this.numbers.length || rectList.isEmpty()) {
            requestLayout();
            computeEveryNumberRect(getMeasuredHeight());
        }

        if (isInEditMode()){
            return;
        }
        // Each change starts at 1.5 times the size and shrinks to normal over 300 ms, scaling
        // around the view centre.
        Animation animation = new ScaleAnimation(1.5f, 1f, 1.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f
                , Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        this.startAnimation(animation);
    }

    /**
     * 100 and up use the high images, 30 to 99 the middle ones, and anything below 30, negative
     * numbers included, the low ones.
     */
    private void computeLevel(final int number) {
        if (number >= 100) {
            this.level = 2;
        } else if (number >= 30) {
            this.level = 1;
        } else {
            this.level = 0;
        }
    }

    @SuppressWarnings("deprecation")
    private void initDrawables() {
        numberDrawables.clear();
        for (char numChar : this.numbers) {
            this.numberDrawables.add(getResources().getDrawable(number2ResId(numChar)));
        }
    }

    /**
     * For 25 this gives {'x','2','5'}. A negative number adds '-', which number2ResId maps to the
     * x image.
     */
    private char[] splitNumber(final int number) {
        return ("x" + number).toCharArray();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        if (null == numbers) {
            return;
        }

        // Rectangles can be missing before the first size pass, so drawing waits for them.
        if (rectList.isEmpty()) {
            return;
        }

        for (int i = 0; i < numbers.length; i++) {
            Drawable numberDrawable = this.numberDrawables.get(i);
            numberDrawable.setBounds(rectList.get(i));
            numberDrawable.draw(canvas);
        }
    }

    /**
     * Each character picks its image from the set for the current level. 'x' and any unmatched
     * character go to the default branch, as does any level outside the three constants.
     */
    private int number2ResId(char c) {
        switch (c) {
            case '0':
                switch (level) {
                    case LEVEL_MIDDLE:
                        return R.mipmap.gift_combo_number_0_middle;
                    case LEVEL_HIGH:
                        return R.mipmap.gift_combo_number_0_high;
                    case LEVEL_LOW:
                    default:
                        return R.mipmap.gift_combo_number_0_low;
                }
            case '1':
                switch (level) {
                    case LEVEL_MIDDLE:
                        return R.mipmap.gift_combo_number_1_middle;
                    case LEVEL_HIGH:
                        return R.mipmap.gift_combo_number_1_high;
                    case LEVEL_LOW:
                    default:
                        return R.mipmap.gift_combo_number_1_low;
                }
            case '2':
                switch (level) {
                    case LEVEL_MIDDLE:
                        return R.mipmap.gift_combo_number_2_middle;
                    case LEVEL_HIGH:
                        return R.mipmap.gift_combo_number_2_high;
                    case LEVEL_LOW:
                    default:
                        return R.mipmap.gift_combo_number_2_low;
                }
            case '3':
                switch (level) {
                    case LEVEL_MIDDLE:
                        return R.mipmap.gift_combo_number_3_middle;
                    case LEVEL_HIGH:
                        return R.mipmap.gift_combo_number_3_high;
                    case LEVEL_LOW:
                    default:
                        return R.mipmap.gift_combo_number_3_low;
                }
            case '4':
                switch (level) {
                    case LEVEL_MIDDLE:
                        return R.mipmap.gift_combo_number_4_middle;
                    case LEVEL_HIGH:
                        return R.mipmap.gift_combo_number_4_high;
                    case LEVEL_LOW:
                    default:
                        return R.mipmap.gift_combo_number_4_low;
                }
            case '5':
                switch (level) {
                    case LEVEL_MIDDLE:
                        return R.mipmap.gift_combo_number_5_middle;
                    case LEVEL_HIGH:
                        return R.mipmap.gift_combo_number_5_high;
                    case LEVEL_LOW:
                    default:
                        return R.mipmap.gift_combo_number_5_low;
                }
            case '6':
                switch (level) {
                    case LEVEL_MIDDLE:
                        return R.mipmap.gift_combo_number_6_middle;
                    case LEVEL_HIGH:
                        return R.mipmap.gift_combo_number_6_high;
                    case LEVEL_LOW:
                    default:
                        return R.mipmap.gift_combo_number_6_low;
                }
            case '7':
                switch (level) {
                    case LEVEL_MIDDLE:
                        return R.mipmap.gift_combo_number_7_middle;
                    case LEVEL_HIGH:
                        return R.mipmap.gift_combo_number_7_high;
                    case LEVEL_LOW:
                    default:
                        return R.mipmap.gift_combo_number_7_low;
                }
            case '8':
                switch (level) {
                    case LEVEL_MIDDLE:
                        return R.mipmap.gift_combo_number_8_middle;
                    case LEVEL_HIGH:
                        return R.mipmap.gift_combo_number_8_high;
                    case LEVEL_LOW:
                    default:
                        return R.mipmap.gift_combo_number_8_low;
                }
            case '9':
                switch (level) {
                    case LEVEL_MIDDLE:
                        return R.mipmap.gift_combo_number_9_middle;
                    case LEVEL_HIGH:
                        return R.mipmap.gift_combo_number_9_high;
                    case LEVEL_LOW:
                    default:
                        return R.mipmap.gift_combo_number_9_low;
                }
            case 'x':
            default:
                switch (level) {
                    case LEVEL_MIDDLE:
                        return R.mipmap.gift_combo_number_x_middle;
                    case LEVEL_HIGH:
                        return R.mipmap.gift_combo_number_x_high;
                    case LEVEL_LOW:
                    default:
                        return R.mipmap.gift_combo_number_x_low;
                }
        }
    }
}
