/*
 * Shows a fixed-height lottery panel over a prize grid that the user can't cancel. It reports spin
 * requests and finished spins to the host through two Consumer callbacks and hands the results to
 * a result dialog. The host sets the callbacks and shows the dialog. It then calls startLottery
 * once the server answers a request, or stopLottery to clear the running flag. When a spin ends,
 * this dialog shows the result dialog and dismisses itself. A choice made there calls showRepeat,
 * which stores a count and re-shows this dialog so that onResume can launch the next spin with
 * that count.
 */
package com.callenix.peiwan.mvp.chatroom.gift.lottery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.bean.MoneyBean;
import com.callenix.peiwan.mvp.chatroom.bean.GiftListBean;
import com.callenix.peiwan.mvp.chatroom.bean.LotteryBean;
import com.callenix.peiwan.mvp.chatroom.view.LotteryView;
import com.callenix.peiwan.mvp.wallet.ui.DiamondActivity;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.NoDoubleClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LotteryDialog extends DialogFragment {

    LotteryView lotteryView;
    ImageButton ibClose;
    TextView tvBalance;
    ImageButton ibRecharge;
    ImageButton ibOne;
    ImageButton ibTen;
    ImageButton ibThirty;

    private static final String ARG_LOTTERY_DATA = "arg_lottery_data";
    GiftListBean data;
    /**
     * Holds the manager from the last show call and reuses it to show the result dialog and to
     * re-show this dialog, so it stays null until show has run once.
     */
    private LotteryResultDialog lotteryResultDialog;
    private FragmentManager fragmentManager;
    /**
     * Tracks the count button that currently displays its selected image; changeLotteryNum swaps
     * it and restores the old one.
     */
    private ImageButton preButton;

    Consumer<Integer> onLotteryRequestListener;
    Consumer<List<LotteryBean>> onLotteryEndListener;

    /**
     * Holds a spin count requested through showRepeat; onResume consumes it and resets it to 0, so
     * 0 means no spin is pending.
     */
    private int repeatCount;


    public LotteryDialog() {
    }

    public static LotteryDialog newInstance(GiftListBean data) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_LOTTERY_DATA, data);
        LotteryDialog fragment = new LotteryDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Updates both the arguments and the field, so a fragment re-created later reads the same bean
     * in onCreate.
     */
    public void setData(GiftListBean data) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_LOTTERY_DATA, data);
        this.setArguments(args);
        this.data = data;
    }

    public void setOnLotteryRequestListener(Consumer<Integer> onLotteryRequestListener) {
        this.onLotteryRequestListener = onLotteryRequestListener;
    }

    public void setOnLotteryEndListener(Consumer<List<LotteryBean>> onLotteryEndListener) {
        this.onLotteryEndListener = onLotteryEndListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must already hold the bean, from newInstance or setData; without them
        // getArguments returns null and this line throws.
        data = (GiftListBean) getArguments().getSerializable(ARG_LOTTERY_DATA);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_lottery, container, false);
        ButterKnife.bind(this, view);
        // Treats the one-draw button as the initial selection, so choosing a count of 1 first is a
        // no-op in changeLotteryNum.
        preButton = ibOne;
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Back presses and outside taps can't close the panel, so ibClose is the only way out and
        // it works only while no spin runs.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Full width with a fixed height of 425dp, converted to pixels for the current screen
        // density.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(425));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ibClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // only closable while no lottery is running
                if (lotteryView.lotteryStatus == 0) {
                    dismiss();
                }
            }
        });
        // Shows the diamond count held in data at first; refreshBalance replaces it with the
        // server value on every resume.
        showBalance(data.getDiamond() + "");
        lotteryView.setLotteryData(data.getGift());
        lotteryView.setOnLotteryListener(new LotteryView.OnLotteryListener() {

            @Override
            public void onLotteryRequest(int lotteryCount) {
                try {
                    // Any exception thrown by the host listener is printed rather than passed up,
                    // so the view's listener call returns normally.
                    onLotteryRequestListener.accept(lotteryCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLotteryEnd(int lotteryCount) {
                // Relies on startLottery having already created lotteryResultDialog, and shows it
                // with the manager saved by the last show call before this dialog goes away.
                lotteryResultDialog.show(fragmentManager, "");
                // Dismisses with state loss allowed, so the call still works if the host has
                // already saved its state.
                dismissAllowingStateLoss();
                try {
                    // Passes the host the same list the result dialog displays.
                    onLotteryEndListener.accept(lotteryResultDialog.getResult());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        ibRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DiamondActivity.class);
                // Sends the balance exactly as shown, as text under the "diamond" extra.
                intent.putExtra("diamond", tvBalance.getText().toString());
                startActivity(intent);
            }
        });
    }

    /**
     * Maps the first result to a prize index by comparing names against data's gift list, then
     * spins the view to that index. For example, gifts [A, B, C] with a first result named C give
     * index 2. If no name matches, the index stays 0. The list must not be empty, because get(0)
     * is read.
     */
    public void startLottery(List<LotteryBean> lotteryResult) {
        LotteryBean resultBean = lotteryResult.get(0);
        int lotteryId = 0;
        for (int i = 0; i < data.getGift().size(); i++) {
            if (data.getGift().get(i).getName().equals(resultBean.getName())) {
                lotteryId = i;
                break;
            }
        }
        lotteryView.startLottery(lotteryId);
        // Builds the result dialog only once and refills it on later spins, so its listener is
        // attached at creation only.
        if (lotteryResultDialog == null) {
            lotteryResultDialog = LotteryResultDialog.newInstance(lotteryView.getLotteryCount(), lotteryResult);
            lotteryResultDialog.setOnResultListener(new Consumer<Integer>() {
                @Override
                public void accept(Integer count) throws Exception {
                    showRepeat(count);
                }
            });
        } else {
            // setResult takes the dialog's count field from the list size; the count passed here
            // goes only into its arguments.
            lotteryResultDialog.setResult(lotteryView.getLotteryCount(), lotteryResult);
        }
    }

    public void showBalance(String balance) {
        tvBalance.setText(balance);
    }

    /**
     * The result dialog passes 2 from its repeat button and 1 from its OK button. Any value above
     * 0 makes onResume select that count and start a spin once this dialog is visible again.
     */
    public void showRepeat(int repeatLotteryCount) {
        repeatCount = repeatLotteryCount;
        show(fragmentManager, "");
    }

    public void stopLottery() {
        // Only clears the view's running flag, which makes ibClose and the count buttons respond
        // again.
        lotteryView.lotteryStatus = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the pending repeat after the dialog is visible again. Resetting the count to 0
        // keeps later resumes, such as a return from the recharge screen, from spinning again.
        if (repeatCount > 0) {
            changeLotteryNum(repeatCount);
            lotteryView.startLotteryByCount(repeatCount);
            repeatCount = 0;
        }
        // Refreshes on every resume, so a return from DiamondActivity shows the new balance.
        refreshBalance();
    }

    /**
     * 刷新钻石余额
     */

    private void refreshBalance() {
        ModelSubscriber<MoneyBean> subscriber = new ModelSubscriber<MoneyBean>() {
            @Override
            public void onSuccess(MoneyBean moneyBean) {
                Activity activity = getActivity();
                // The reply can arrive after the dialog is detached or its activity is destroyed;
                // in that case the view update is skipped.
                if (activity == null || activity.isDestroyed()){
                    return;
                }
                // Stores the balance in data as well as on screen, so data holds the latest server
                // value.
                data.setDiamond(moneyBean.getDiamond());
                showBalance(data.getDiamond() + "");
            }

            @Override
            public void onCodeError(int code, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                ToastUtils.show(e.getMessage());
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken());
        // Runs the request on the IO scheduler and delivers the reply on the main thread, where
        // the text view may be updated.
        RetrofitEngine.getInstence().API()
                .getMoneyDiamond(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * When the dialog is already visible, this only reloads the prize grid instead of adding the
     * fragment again. Otherwise it remembers the manager before showing.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        Dialog dialog = getDialog();
        if (dialog != null && dialog.isShowing()) {
            lotteryView.setLotteryData(data.getGift());
            return;
        }
        fragmentManager = manager;
        super.show(manager, tag);
    }

    private void changeLotteryNum(int count) {

        // the count can't change while a lottery is running
        if (lotteryView.lotteryStatus == 1) {
            return;
        }
        // Counts other than 1, 10 or 30 map to ibOne, and getImgByCount gives them the one-draw
        // image, yet the view still receives the count as passed.
        ImageButton imageButton = getButtonByCount(count);
        // Returns early when the mapped button is already selected, which also leaves the view's
        // count unchanged. For example, a count of 2 maps to ibOne and stops here while ibOne is
        // selected.
        if (preButton == imageButton) {
            return;
        }
        // Puts the plain image back on the previously selected button before the new one takes the
        // selected image.
        if (preButton != null) {
            recoveryPreButton();
        }
        preButton = imageButton;
        imageButton.setImageResource(getImgByCount(count));
        lotteryView.setLotteryCount(count);
    }

    private ImageButton getButtonByCount(int count) {
        ImageButton imageButton = ibOne;
        switch (count) {
            case 1:
                imageButton = ibOne;
                break;
            case 10:
                imageButton = ibTen;
                break;
            case 30:
                imageButton = ibThirty;
                break;
        }
        return imageButton;
    }

    /**
     * Restores the plain image that matches the button; a button that matches none of the three
     * keeps its image.
     */
    private void recoveryPreButton() {
        if (preButton == ibOne) {
            preButton.setImageResource(R.mipmap.img_lottery_one);
        } else if (preButton == ibTen) {
            preButton.setImageResource(R.mipmap.img_lottery_ten);
        } else if (preButton == ibThirty) {
            preButton.setImageResource(R.mipmap.img_lottery_thirty);
        }
    }

    /**
     * These click handlers are wired by the view binding, and each one only changes the selected
     * count.
     */
    void clickOne() {
        changeLotteryNum(1);
    }

    void clickTen() {
        changeLotteryNum(10);
    }

    void clickThirty() {
        changeLotteryNum(30);
    }

    /**
     * Returns the one-draw selected image for any count other than 1, 10 or 30, matching
     * getButtonByCount's fallback.
     */
    private int getImgByCount(int count) {
        int res = R.mipmap.img_lottery_one_selected;
        switch (count) {
            case 1:
                res = R.mipmap.img_lottery_one_selected;
                break;
            case 10:
                res = R.mipmap.img_lottery_ten_selected;
                break;
            case 30:
                res = R.mipmap.img_lottery_thirty_selected;
                break;
        }
        return res;
    }
}
