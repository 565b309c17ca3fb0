/*
 * Shows the chat-room egg-breaking dialog and drives it through BreakEggPresenter.
 * onActivityCreated starts the loading animation, wires the 1/10/100 count selectors and requests
 * the config; the presenter then calls showEggConfig to fill in prices, balance and the lucky bar.
 * Break taps, lucky-open taps and repeat events each set presenter.breaking before asking the
 * presenter for a request. The prize result comes back through showBreakEggPrize, which plays the
 * egg animation for normal breaks before showPrize clears the flag, shows the result dialog,
 * announces large prizes and reloads the config.
 */
package com.callenix.peiwan.mvp.chatroom.gift.breakegg;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.wallet.ui.DiamondActivity;
import com.callenix.peiwan.util.dialog.MvpNiceDialog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Chat-room egg-breaking dialog. presenter.breaking marks a request or result in progress; while
 * it is set, break, open and close taps are refused.
 */
public class BreakEggDialog extends MvpNiceDialog implements IBreakEggView {

    /**
     * Bundle key under which newInstance stores the room id and onCreate reads it back.
     */
    private static final String ARG_ROOM_ID = "arg_room_id";
    /**
     * EventBus payload that receiveRepeatEvent answers with another normal break; any other string
     * posted on the bus is ignored.
     */
    static final String ACTION_REPEAT = "action_repeat";
    /**
     * Pulse for the open button, scaling from 100% to 110% around the view centre; the constructor
     * makes it last 1000 ms, reverse and repeat forever, and showEggConfig starts or cancels it.
     */
    private Animation animation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation
            .RELATIVE_TO_SELF, 0.5f);
    private String roomId;
    /**
     * Created together with the fragment; it holds the flow state (breaking, lucky, breakNum,
     * config) that this dialog reads and writes directly.
     */
    private BreakEggPresenter presenter = new BreakEggPresenter(this);
    /**
     * Its drawable must be an AnimationDrawable, because onActivityCreated casts it and starts it;
     * showLoading and hideLoading only toggle its visibility.
     */
    @BindView(R.id.iv_loading)
    ImageView ivLoading;
    /**
     * Egg animation; showBreakEggPrize casts its drawable to AnimationDrawable and starts it for
     * normal breaks.
     */
    @BindView(R.id.iv_anim_break_egg)
    ImageView ivBreakEgg;

    /**
     * Price labels for 1, 10 and 100 breaks, filled by showCostDiamond.
     */
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_ten)
    TextView tvTen;
    @BindView(R.id.tv_one_hundred)
    TextView tvHundred;
    @BindView(R.id.tv_diamond)
    TextView tvDiamond;

    /**
     * Count selectors; the listener in initNumChecked keeps the checked one in step with
     * presenter.breakNum.
     */
    @BindView(R.id.bt_one)
    CheckedTextView checkedOne;
    @BindView(R.id.bt_ten)
    CheckedTextView checkedTen;
    @BindView(R.id.bt_one_hundred)
    CheckedTextView checkedHundred;

    /**
     * Lucky meter; its available mark count decides whether btOpen is enabled, and it is sent as
     * the score of a lucky break.
     */
    @BindView(R.id.lucky_progress)
    LuckyProgressBar luckyProgressBar;
    @BindView(R.id.bt_open)
    Button btOpen;
    @BindView(R.id.tv_lucky)
    TextView tvLucky;

    /**
     * A single profile dialog, shown again on each tap of the profile button.
     */
    private BreakEggProfileDialog profileDialog = new BreakEggProfileDialog();
    /**
     * Created on the first prize result and then reused through setPrizeList.
     */
    private BreakEggResultDialog resultDialog;


    /**
     * The room id goes into the arguments bundle so that it survives re-creation of the fragment;
     * onCreate reads it back with getString.
     */
    public static BreakEggDialog newInstance(String roomId) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_ROOM_ID, roomId);
        BreakEggDialog fragment = new BreakEggDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sizing, dim and cancel settings are applied before the dialog is shown. Back press and
     * outside taps are both disabled, so the user closes the dialog through clickClose, which
     * refuses while a break is pending.
     */
    public BreakEggDialog() {
        setMargin(20);
        setHeight(440);
        setDimAmount(0.9f);

        setCancelable(false);
        setOutCancel(false);

        animation.setDuration(1000);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomId = getArguments().getString(ARG_ROOM_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so repeat events are received only
        // while the dialog has a view.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AnimationDrawable animationDrawable = (AnimationDrawable) ivLoading.getDrawable();
        animationDrawable.start();

        // The selectors are wired before the config request, so a choice made while loading is
        // already stored in presenter.breakNum when a break starts.
        initNumChecked();
        presenter.getBreakEggConfig();
    }

    private void initNumChecked() {
        // The initial check state mirrors breakNum, which starts at 1 in the presenter.
        checkedOne.setChecked(presenter.breakNum == 1);
        checkedTen.setChecked(presenter.breakNum == 10);
        checkedHundred.setChecked(presenter.breakNum == 100);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckedTextView last;
                // Finds the currently checked selector from breakNum; any value other than 1 or 10
                // maps to the 100 selector.
                switch (presenter.breakNum) {
                    case 1:
                        last = checkedOne;
                        break;
                    case 10:
                        last = checkedTen;
                        break;
                    default:
                        last = checkedHundred;
                }
                // Tapping the selector that is already checked changes nothing.
                if (v == last) {
                    return;
                }
                last.setChecked(false);
                ((CheckedTextView) v).setChecked(true);

                // Example: with 10 selected, tapping the 100 selector unchecks checkedTen, checks
                // checkedHundred and sets breakNum to 100.
                if (v == checkedOne) {
                    presenter.breakNum = 1;
                } else if (v == checkedTen) {
                    presenter.breakNum = 10;
                } else {
                    presenter.breakNum = 100;
                }
            }
        };
        checkedOne.setOnClickListener(listener);
        checkedTen.setOnClickListener(listener);
        checkedHundred.setOnClickListener(listener);
    }

    @OnClick(R.id.ib_diamond)
    void clickRecharge() {
        // The current balance goes to the recharge screen as a string extra, once the config has
        // loaded it.
        if (presenter.config == null) {
            return;
        }
        startActivity(new Intent(getActivity(), DiamondActivity.class).putExtra("diamond", String.valueOf(presenter
                .config.diamond)));
    }

    @OnClick(R.id.bt_break)
    void clickBreak() {
        if (presenter.breaking) {
            msgToast("正在砸金蛋，请稍后！");
            return;
        }
        // The flag is set before the call. breakEgg clears it again if no config has loaded or the
        // balance is too low; otherwise a result or error callback clears it later.
        presenter.breaking = true;
        presenter.breakEgg(roomId);
    }

    @OnClick(R.id.ib_close)
    void clickClose() {
        if (presenter.breaking) {
            msgToast("砸金蛋过程中不可关闭弹窗！");
            return;
        }
        dismiss();
    }

    @OnClick(R.id.bt_profile)
    void clickProfile() {
        profileDialog.show(getFragmentManager());
    }

    @OnClick(R.id.bt_open)
    void clickOpen() {
        // As in clickBreak, no lucky request starts while a break is pending.
        if (presenter.breaking) {
            msgToast("正在砸金蛋，请稍后！");
            return;
        }
        presenter.breaking = true;
        // The score is the number of marks currently available on the lucky bar. breakLuckyEgg
        // sets presenter.lucky, so the result skips the egg animation.
        presenter.breakLuckyEgg(luckyProgressBar.getAvailableMark(), roomId);
    }


    /**
     * A repeat request from the bus starts a normal break with the current breakNum and passes
     * through the same balance check in breakEgg.
     */
    @Subscribe
    public void receiveRepeatEvent(String event) {
        if (!event.equals(ACTION_REPEAT)) {
            return;
        }
        presenter.breaking = true;
        presenter.breakEgg(roomId);
    }


    /**
     * Called by the presenter after every config load, including the reload in showPrize, so
     * prices, balance and the lucky bar follow the latest server values.
     */
    @Override
    public void showEggConfig() {
        showCostDiamond(1);
        showCostDiamond(10);
        showCostDiamond(100);

        tvDiamond.setText("我的钻石余额：" + presenter.config.diamond);

        // lucky_value is narrowed from long to int for the bar.
        luckyProgressBar.setProgress((int) presenter.config.lucky_value);
        luckyProgressBar.setUsedMarkNum(presenter.config.smash_lucky);

        // Open is enabled only when at least one lucky mark is available, and the pulse runs only
        // while it is enabled.
        btOpen.setEnabled(luckyProgressBar.getAvailableMark() > 0);
        if (btOpen.isEnabled()) {
            btOpen.startAnimation(animation);
        } else {
            animation.cancel();
        }
        tvLucky.setText(String.valueOf(presenter.config.lucky_value));
    }

    private void showCostDiamond(int num) {
        // Example: with goldegg_diamond at 20, a num of 10 shows 200.
        String cost = String.valueOf(num * presenter.config.goldegg_diamond);
        switch (num) {
            case 1:
                tvOne.setText(cost);
                break;
            case 10:
                tvTen.setText(cost);
                break;
            default:
                tvHundred.setText(cost);
        }
    }

    @Override
    public void showBreakEggPrize(final List<BreakEggPresenter.Prize> prizeList) {
        // A lucky result goes to the result dialog with a count of 0; a normal result goes with
        // the chosen breakNum.
        final int num = presenter.lucky ? 0 : presenter.breakNum;

        if (resultDialog == null) {
            resultDialog = BreakEggResultDialog.newInstance(prizeList, num);
        } else {
            resultDialog.setPrizeList(prizeList, num);
        }

        // Lucky results skip the egg animation and show at once. The lucky flag is cleared here
        // because, in the presenter, only the error callbacks clear it.
        if (presenter.lucky) {
            presenter.lucky = false;
            showPrize(prizeList);
        } else {
            final AnimationDrawable drawable = (AnimationDrawable) ivBreakEgg.getDrawable();
            drawable.start();

            // The 1100 ms wait lets the egg animation play first; if the dialog is no longer
            // added by then, only the flag is cleared.
            Flowable.timer(1100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    if (!isAdded()) {
                        presenter.breaking = false;
                        return;
                    }
                    showPrize(prizeList);
                    // Resets the drawable to its first frame so that the next break plays from the
                    // start.
                    drawable.setVisible(true, true);
                    ivBreakEgg.invalidate();
                }
            });
        }

    }

    /**
     * Ends a break. It clears the flag before showing the result, shares qualifying prizes with
     * the room, then reloads the config so that the balance and lucky bar refresh.
     */
    private void showPrize(List<BreakEggPresenter.Prize> prizeList) {
        presenter.breaking = false;
        resultDialog.show(getFragmentManager());
        presenter.sendPublicMsg(prizeList, roomId);
        presenter.getBreakEggConfig();
    }

    @Override
    protected IBasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showLoading() {
        ivLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        ivLoading.setVisibility(View.GONE);
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_break_egg;
    }
}
