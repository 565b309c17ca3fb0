/*
 * Shows a twelve-cell lottery board and animates a highlight that runs round the cells before
 * stopping on a chosen one. After inflation the FrameLayout children are bound as LotteryGrid
 * cells and kept in highlight order; setLotteryData then fills each cell with an award and a click
 * handler. startLottery runs a five-second integer animation whose value modulo 12 picks the lit
 * cell, and if it ends without being canceled, the end listener is told one second later and
 * lotteryStatus returns to idle.
 */
package com.callenix.peiwan.widget.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.sweet.bean.AwardsBean;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 甜蜜猫 转盘
 */
public class SweetheartCatLotteryView extends GridLayout {
    /**
     * Index i here is both the cell lit for animator value i % 12 and the cell given award i in
     * setLotteryData.
     */
    private List<LotteryGrid> lotteryGridList = new ArrayList<>();
    public static final int LOTTERY_IDLE = 0;
    public int lotteryStatus = LOTTERY_IDLE;
    /**
     * 36 is three full laps of twelve cells; startLottery adds the target cell to it.
     */
    private static final int ENDPOSITION = 36;
    /**
     * Remembered so each frame can switch off the previous highlight before lighting the next
     * cell.
     */
    private LotteryGrid preLotteryGrid;
    private OnLotteryListener onLotteryListener;
    private OnLotteryclickListener onLotteryclickListener;

    public interface OnLotteryclickListener {
        void onOnclick(AwardsBean bean, int position);
    }

    private ValueAnimator valueAnimator;
    private int lotteryCount = 0;


    public SweetheartCatLotteryView(Context context) {
        this(context, null);
    }

    public SweetheartCatLotteryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SweetheartCatLotteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The inflated children become this grid's children, which initLotteryGridList later
        // scans.
        inflate(context, R.layout.layout_sweetheatcat_lottery, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The cell list must exist before the animator is built, because its update callback
        // indexes into it.
        initLotteryGridList();
        initListener();
        initAnimator();
    }

    private void initAnimator() {
        valueAnimator = ValueAnimator.ofInt(0, ENDPOSITION);
        valueAnimator.setDuration(5000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                if (preLotteryGrid != null) {
                    preLotteryGrid.showLotteryGridBg(false);
                }
                int integer = (int) animator.getAnimatedValue();
                // Each integer step lights the next cell; for example, value 40 gives 40 % 12 = 4,
                // the fifth cell.
                int position = integer % 12;
                LotteryGrid lotteryGrid = lotteryGridList.get(position);
                lotteryGrid.showLotteryGridBg(true);
                preLotteryGrid = lotteryGrid;
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator calls onAnimationEnd after onAnimationCancel as well, so this flag
            // keeps a canceled spin from reporting a result.
            private boolean canceled;

            @Override
            public void onAnimationStart(Animator animator) {
                // Reset on every start so a cancel from an earlier spin cannot suppress this one's
                // end.
                canceled = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (canceled) {
                    return;
                }
                // The one-second pause keeps the final cell lit before the listener is told and
                // the status goes back to idle.
                Flowable.timer(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                if (onLotteryListener != null) {
                                    onLotteryListener.onLotteryEnd(lotteryCount);
                                }
                                lotteryStatus = LOTTERY_IDLE;
                            }
                        });

            }
        });
    }

    private void initLotteryGridList() {
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            // Only FrameLayout children count as cells; any other child is skipped.
            if (view instanceof FrameLayout) {
                LotteryGrid lotteryGrid = new LotteryGrid();
                ButterKnife.bind(lotteryGrid, view);
                lotteryGridList.add(lotteryGrid);
            }
        }
        List<LotteryGrid> finalList = new ArrayList<>();
        // Needs at least twelve FrameLayout children, or get throws; convertPosition returns its
        // input, so highlight order is child order.
        while (index < 12) {
            LotteryGrid lotteryGrid = lotteryGridList.get(convertPosition(index));
            finalList.add(lotteryGrid);
            index++;
        }
        lotteryGridList.clear();
        lotteryGridList.addAll(finalList);
        ButterKnife.bind(this);
    }

    public void startLottery(int position) {
        // Canceling a running spin first means that spin's listener sees canceled and reports
        // nothing.
        if (valueAnimator.isRunning()) {
            valueAnimator.cancel();
        }
        // For position 5 the range is 0 to 41, and 41 % 12 = 5, so after three laps the highlight
        // stops on cell 5; a position of 12 or more wraps to another cell.
        valueAnimator.setIntValues(0, position + 36);
        // Duration stays at 5000 ms whatever the range, so longer ranges step faster.
        valueAnimator.start();
    }

    public void setOnLotteryClickListener(OnLotteryclickListener onLotteryclickListener) {
        this.onLotteryclickListener = onLotteryclickListener;
    }

    public void setOnLotteryListener(OnLotteryListener onLotteryListener) {
        this.onLotteryListener = onLotteryListener;
    }

    public interface OnLotteryListener {
        void onLotteryEnd(int lotteryCount);

        void onLotteryRequest(int position);
    }

    class LotteryGrid {
        @BindView(R.id.iv_grid_bg)
        ImageView ivGridBg;
        @BindView(R.id.sweetheart_gold_number)
        TextView sweetheartGoldNumber;
        @BindView(R.id.sweetheart_gold_ll)
        LinearLayout sweetheartGoldLL;
        @BindView(R.id.iv_lottery_bg)
        ImageView ivLotteryBg;


        void showLotteryGridBg(boolean show) {
            if (show) {
                ivLotteryBg.setVisibility(VISIBLE);
            } else {
                ivLotteryBg.setVisibility(GONE);
            }
        }

        void setData(AwardsBean bean, int position) {
            // Clears any highlight left on the cell by an earlier spin.
            showLotteryGridBg(false);
            int awardBean = bean.getGoldBean();
            // A zero gold amount hides the whole amount row instead of showing 0.
            if (awardBean == 0) {
                sweetheartGoldLL.setVisibility(GONE);
            } else {
                sweetheartGoldLL.setVisibility(VISIBLE);
                sweetheartGoldNumber.setText(awardBean + "");
            }
            ivGridBg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener field is read when the click happens, not when the data is set.
                    onLotteryclickListener.onOnclick(bean, position);
                }
            });
        }

    }

    public void setLotteryData(List<AwardsBean> bean) {
        // The award list needs at least as many entries as there are cells, twelve here, or get
        // throws.
        for (int i = 0; i < lotteryGridList.size(); i++) {
            lotteryGridList.get(i).setData(bean.get(i), i);
        }
    }

    /**
     * Maps a highlight index to a child-order index; as written it returns its input unchanged.
     */
    private int convertPosition(int position) {
        return position;
    }

    private void initListener() {

    }


}
