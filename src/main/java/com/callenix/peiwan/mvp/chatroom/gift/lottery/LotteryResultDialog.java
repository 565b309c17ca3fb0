/*
 * Shows the prizes from one draw in a grid of limited height, with a repeat button and an OK
 * button. Each button dismisses the dialog and reports 2 or 1 to the listener set by
 * setOnResultListener. newInstance builds the dialog once, and setResult refills it before later
 * shows. onCreate reloads the count and list from the arguments, so both paths keep the arguments
 * and fields in step. show adds the fragment with a commit that allows state loss, and it
 * refreshes the grid in place when the dialog is already visible.
 */
package com.callenix.peiwan.mvp.chatroom.gift.lottery;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.adapter.LotteryResultAdapter;
import com.callenix.peiwan.mvp.chatroom.bean.LotteryBean;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class LotteryResultDialog extends DialogFragment {

    RecyclerView rvLottery;
    Button ibRepeat;
    Button ibOk;

    public static final String EXTRA_LOTTERY_COUNT = "extra_lottery_count";
    public static final String EXTRA_LOTTERY_RESULT = "extra_lottery_result";

    private int lotteryCount;

    private Consumer<Integer> onResultListener;
    private List<LotteryBean> result;

    public LotteryResultDialog() {
    }

    public static LotteryResultDialog newInstance(int lotteryCount, List<LotteryBean> result) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_LOTTERY_COUNT, lotteryCount);
        // The cast needs a list class that implements Serializable, such as ArrayList; any other
        // list throws ClassCastException here.
        args.putSerializable(EXTRA_LOTTERY_RESULT, (Serializable) result);
        LotteryResultDialog fragment = new LotteryResultDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The count field comes from the list size, while the argument keeps the count passed in.
     * onCreate reads the argument, so a newly created fragment uses the passed count instead.
     */
    public void setResult(int lotteryCount, List<LotteryBean> result) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_LOTTERY_COUNT, lotteryCount);
        args.putSerializable(EXTRA_LOTTERY_RESULT, (Serializable) result);
        this.setArguments(args);
        this.result = result;
        this.lotteryCount = result.size();
    }

    /**
     * Returns the list last stored by setResult or read in onCreate, or null before either runs.
     */
    public List<LotteryBean> getResult() {
        return result;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        lotteryCount = args.getInt(EXTRA_LOTTERY_COUNT);
        result = (List<LotteryBean>) args.getSerializable(EXTRA_LOTTERY_RESULT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_lottery_result, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The user can't cancel this dialog, so its two buttons are the only way to close it and
        // notify the listener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The repeat label follows the stored count, so a count of 1 gets the one-draw label.
        showRepeatState(lotteryCount);
        showLotteryResult();
        ibRepeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the callback, so the lottery dialog can show itself again
                // without this one on top. Exceptions from the listener are printed.
                dismissAllowingStateLoss();
                try {
                    onResultListener.accept(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ibOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                try {
                    onResultListener.accept(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Counts other than 1, 10 or 30 keep the default ten-draw label.
     */
    private void showRepeatState(int lotteryCount) {
        String text = "再抽10次";
        switch (lotteryCount) {
            case 1:
                text = "再抽一次";
                break;
            case 10:
                text = "再抽10次";
                break;
            case 30:
                text = "再抽30次";
                break;
        }
        ibRepeat.setText(text);
    }

    private void showLotteryResult() {
        // Uses one column per result, up to 3: one result gives 1 column, two give 2, and five
        // give 3. The list must not be empty, because GridLayoutManager needs at least one span.
        int spanCount = result.size();
        if (spanCount > 2) {
            spanCount = 3;
        }
        RecyclerView.LayoutManager lm = new GridLayoutManager(getActivity(), spanCount) {
            @Override
            public void setMeasuredDimension(Rect childrenBounds, int wSpec, int hSpec) {
                super.setMeasuredDimension(childrenBounds, wSpec, hSpec);
                int height = rvLottery.getMeasuredHeight();
                int maxHeight = SizeUtils.dp2px(252);
                if (height > maxHeight) {
                    height = maxHeight;
                }
                setMeasuredDimension(rvLottery.getMeasuredWidth(), height);
            }
        };
        rvLottery.setLayoutManager(lm);
        // Builds a new adapter on every call, so a refresh from show picks up the list stored by
        // setResult.
        LotteryResultAdapter adapter = new LotteryResultAdapter(result);
        rvLottery.setAdapter(adapter);
    }

    void setOnResultListener(Consumer<Integer> onResultListener) {
        this.onResultListener = onResultListener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        Dialog dialog = getDialog();
        // Already on screen: only rebuilds the grid from the current result.
        if (dialog != null && dialog.isShowing()) {
            showLotteryResult();
            return;
        }
        // set DialogFragment's private show state, then commit allowing state loss
        try {
            Field fDismissed = DialogFragment.class.getDeclaredField("mDismissed");
            Field fShownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            fDismissed.setAccessible(true);
            fShownByMe.setAccessible(true);
            fDismissed.set(this, false);
            fShownByMe.set(this, true);
            fDismissed.setAccessible(false);
            fShownByMe.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Adds the fragment directly instead of calling super.show, so a show after the host has
        // saved its state doesn't throw.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
