/*
 * Draws two side-by-side colored bars in a square view, each bar's height scaled against
 * proportion, with a title under each. setHeights stores the values and starts an 800 ms animation
 * whose value, held in mValueAnimation, shifts each bar from lower down up to its final top on
 * every redraw. Titles are hidden while isMoving is set and reappear on the frame where the
 * animation reaches 1. Call setProportion before setHeights, since heights are divided by it when
 * drawing.
 */
package com.callenix.peiwan.widget.assistant;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.callenix.peiwan.util.DisplayUtil;

/**
 * 自定义上方数值的最大值（如果需要自定义高度的话，需要设置总数值proportion）
 */

public class AssistantStatisticsView extends View {
    private Paint mPaint, mTvPaint;
    private String color = "#000000";
    private String[] colors = new String[]{"#008EFB", "#FFC600"};
    private float[] heights = new float[]{0, 0};
    private String[] titles = new String[]{"", ""};
    private Context mContext;
    private float mValueAnimation = 1; //动画值为1f则动画播放结束
    private boolean isMoving = false; //数显是否正在移动

    /**
     * The value that fills the full bar area, three quarters of the view height; heights are
     * divided by it, so it must be nonzero before any nonzero height is drawn.
     */
    private int proportion = 0;


    public AssistantStatisticsView(Context context) {
        this(context, null);
    }

    public AssistantStatisticsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AssistantStatisticsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width and height both get the measure spec of the smaller size, so the view is measured
        // square.
        int spec = MeasureSpec.getSize(widthMeasureSpec) < MeasureSpec.getSize(heightMeasureSpec) ? widthMeasureSpec : heightMeasureSpec;
        super.onMeasure(spec, spec);
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true); //抗锯齿
        mPaint.setDither(true);   // 防抖动效果
        mPaint.setColor(Color.parseColor(color));//默认颜色
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);//填充并描边

        mTvPaint = new TextPaint();
        mTvPaint.setColor(Color.parseColor(color));
        mTvPaint.setStyle(Paint.Style.FILL);
        mTvPaint.setStrokeWidth(DisplayUtil.dip2px(mContext, 1.0F));
        mTvPaint.setTextSize(DisplayUtil.dip2px(mContext, 9.0F));
        mTvPaint.setTextAlign(Paint.Align.CENTER);

    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        drawCloumnarsAndTexts(canvas);
    }

    private void setPaintColor() {
        // Colors are kept as strings and parsed on every draw; parseColor throws on a malformed
        // string.
        mPaint.setColor(Color.parseColor(color));
    }

    private void drawCloumnarsAndTexts(Canvas canvas) {
        setPaintColor();
        int left = 0;
        int index = 1;
        for (int i = 0; i < heights.length; i++) {
            mPaint.setColor(Color.parseColor(colors[i]));
            float top;
            // A zero height puts the top at the bottom edge, giving an empty bar and skipping the
            // division by proportion.
            if (heights[i] == 0) {
                top = getHeight();
            } else {
                // With integer division the bar area for a 400 px view is 400 / 4 * 3 = 300;
                // height 50 against proportion 100 gives deta = 0.5 × 300 = 150.
                float deta = (1 - heights[i] / proportion) * (getHeight() / 4 * 3);
                // With the numbers above, animation value 0 gives top 150 + 300 = 450, below the
                // bottom edge, and value 1 gives 150, so the bar rises into place.
                top = deta - getHeight() / 4 * 3 * (mValueAnimation - 1);
            }
            // Bar i ends at width / 2 × (i + 1): the first spans 0 to half the width, the second
            // half to full.
            RectF mRectF = new RectF(left, top, getWidth() / 2 * (i + 1), getHeight());
            canvas.drawRect(mRectF, mPaint);

            //canvas.drawText() 方法是这样的：float x, float y, baseline 那个y确定的是文字底部的位置

            if (isMoving == false) { //判断在动画播放时不要显示文字
                // index grows with i, so the title centres fall at a quarter (1 × w / 4) and three
                // quarters (3 × w / 4) of the width, under each bar; the baseline sits at h / 2 +
                // h / 3, about five sixths down.
                canvas.drawText(titles[i], getWidth() / 4 * (i + index), getHeight() / 2 + getHeight() / 3, mTvPaint);
                index++;
            }
            // Every bar after the first starts at the midpoint.
            left = getWidth() / 2;
        }
    }

    public void executeAnim() {
        isMoving = true;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(800);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //获取当前动画的进度值，浮点型，0-1之间
                mValueAnimation = (float) animation.getAnimatedValue();
                if (mValueAnimation == 1) {
                    isMoving = false;
                }
                AssistantStatisticsView.this.invalidate();
            }
        });
        //启动动画
        valueAnimator.start();
    }

    /**
     * The array is indexed alongside colors and titles, which hold two entries each, so it should
     * hold two values.
     */
    public void setHeights(float[] heights) {
        this.heights = heights;
        executeAnim();
    }

    public void setProportion(int proportion) {
        this.proportion = proportion;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }
}
