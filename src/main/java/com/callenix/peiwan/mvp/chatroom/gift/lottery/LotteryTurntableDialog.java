/*
 * Runs a lottery turntable dialog. The user picks normal or crazy mode and a draw count of 1, 10
 * or 30; the dialog checks the diamond balance, asks LotteryPresenter to draw, and spins
 * TurntableView to the first prize. When the spin ends it shows LotteryResultDialog and dismisses
 * itself. The presenter answers through showGiftList (prices, crazy-mode state, prizes, balance),
 * doLottery (results) and cancelLottery. Mode, count, config, balance and action live in fields
 * because the result dialog reshows this same instance with an action code.
 */
package com.callenix.peiwan.mvp.chatroom.gift.lottery;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.GiftListBean;
import com.callenix.peiwan.mvp.chatroom.bean.LotteryBean;
import com.callenix.peiwan.mvp.chatroom.widget.TurntableView;
import com.callenix.peiwan.mvp.wallet.ui.DiamondActivity;
import com.callenix.peiwan.util.DrawableUtils;
import com.callenix.peiwan.util.dialog.MvpNiceDialog;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.ViewHolder;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.slidebar.DrawableBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Field;
import java.util.List;

public class LotteryTurntableDialog extends MvpNiceDialog implements ILotteryView {

    /**
     * Bundle key for the room id; newInstance writes it and onCreate reads it back.
     */
    public static final String ARG_ROOM_ID = "arg_room_id";
    /**
     * Codes that the result dialog's listener stores in action: OK is only cleared in
     * onActivityCreated, while REPEAT starts another draw automatically in showGiftList once fresh
     * data has arrived.
     */
    static final int ACTION_RESULT_OK = 1;
    static final int ACTION_RESULT_REPEAT = 2;
    FixedIndicatorView indicatorView;
    TurntableView turntableView;
    TextView ibOne;
    TextView ibTen;
    TextView ibThirty;
    TextView tvPointer;
    TextView tvBalance;
    ImageView ivLight;
    ImageButton ibPointer;
    /**
     * Created in onActivityCreated, so it is null while initIndicator runs; changeMode checks for
     * that.
     */
    private LotteryPresenter presenter;
    /**
     * 当前抽奖的次数
     */
    private int lotteryNum = 1;
    /**
     * 当前抽奖模式
     */
    private int mode = LotteryConfig.MODE_NORMAL;
    /**
     * 疯狂模式旋转动画
     */
    private RotateAnimation rotateAnimation = new RotateAnimation(0,
            360,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f);
    /**
     * Room id passed both to the draw request and to the lottery notice.
     */
    private String roomId;
    /**
     * Created on the first draw and reused for later draws through setResult.
     */
    private LotteryResultDialog lotteryResultDialog;
    /**
     * Captured in show(FragmentManager) and used to show the result dialog and to reshow this
     * dialog; it stays null if another show overload is used.
     */
    private FragmentManager fragmentManager;
    /**
     * Holds the result dialog's last action code until it is handled, then it is reset to 0.
     */
    private int action;
    /**
     * Null until the first showGiftList; the click handlers return early while it is null, so the
     * controls do nothing before the data loads.
     */
    private LotteryConfig config;
    /**
     * Balance from the last showGiftList; clickBegin subtracts the cost only for display, so
     * cancelLottery can restore the real value.
     */
    private long diamond;

    /**
     * Back press and outside taps can't close the dialog, so closing goes through close(), which
     * refuses while the wheel spins.
     */
    public LotteryTurntableDialog() {
        setCancelable(false);
        setOutCancel(false);
    }

    public static LotteryTurntableDialog newInstance(String roomId) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_ROOM_ID, roomId);
        LotteryTurntableDialog fragment = new LotteryTurntableDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomId = getArguments().getString(ARG_ROOM_ID);
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_turntable;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        // Views must be bound before initIndicator, which configures indicatorView.
        ButterKnife.bind(this, holder.getConvertView());
        initIndicator();
    }

    /**
     * 选项指示器
     */
    private void initIndicator() {
        // Wraps whatever click listener the indicator holds at this moment, before the adapter and
        // listeners are set.
        checkCrazyState();
        indicatorView.setSplitMethod(FixedIndicatorView.SPLITMETHOD_EQUALS);
        indicatorView.setAdapter(new Indicator.IndicatorAdapter() {
            // Position 0 is normal mode and position 1 is crazy mode, matching the mapping in
            // onItemSelected and the tab check in checkCrazyState.
            String[] title = new String[]{"普通模式", "疯狂模式"};

            @Override
            public View getView(int position, View convertView, ViewGroup container) {
                TextView textView = null;
                // A recycled view already has its size, gravity and color, so only its text is
                // reset.
                if (convertView == null) {
                    textView = new TextView(container.getContext());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    textView.setTextSize(12);
                    textView.setLayoutParams(layoutParams);
                    textView.setGravity(Gravity.CENTER);
                    textView .setTextColor(ContextCompat.getColor(container.getContext(), R.color.purple));
                } else {
                    textView = (TextView) convertView;
                }
                textView.setText(title[position]);
                return textView;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        int normalColor = ContextCompat.getColor(getContext(), R.color.purple);
        int selectColor = Color.WHITE;
        // The selected tab's text is white and the others are purple, both at size 12.
        indicatorView.setOnTransitionListener(new OnTransitionTextListener(12, 12, selectColor, normalColor));
        indicatorView.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int pre) {
                // Tab 0 maps to MODE_NORMAL and any other tab to MODE_CRAZY.
                mode = select == 0 ? LotteryConfig.MODE_NORMAL : LotteryConfig.MODE_CRAZY;
                changeMode();
            }
        });

        Drawable drawable = DrawableUtils.buildDrawable(getActivity(), R.mipmap.turntable_indicator_selected_bg);
        // The selected-tab background takes the full tab size, because getHeight and getWidth
        // return the tab's own dimensions.
        DrawableBar drawableBar = new DrawableBar(getContext(), drawable,
                ScrollBar.Gravity.CENTENT_BACKGROUND) {
            @Override
            public int getHeight(int tabHeight) {
                return tabHeight;
            }

            @Override
            public int getWidth(int tabWidth) {
                return tabWidth;
            }
        };
        indicatorView.setScrollBar(drawableBar);
    }

    /**
     * 检查是否能够切换到疯狂模式
     */
    private void checkCrazyState() {
        try {
            // Replaces the indicator's private click listener with a wrapper that can veto tab
            // taps; if the field can't be read or set, the exception is printed and taps pass
            // through unfiltered.
            Field field = FixedIndicatorView.class.getDeclaredField("onClickListener");
            field.setAccessible(true);
            View.OnClickListener listener = (View.OnClickListener) field.get(indicatorView);
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tab taps are swallowed entirely until config has loaded.
                    if (config == null) {
                        return;
                    }
                    // Expects each tab view to carry its Integer position as its tag; a null tag
                    // would throw on unboxing.
                    int select = (int) v.getTag();
                    // A tap on the crazy tab while crazy mode is closed shows a maintenance toast
                    // and never reaches the indicator, so the tab doesn't change.
                    if (config.crazyState == LotteryConfig.CRAZY_CLOSE && select == 1) {
                        msgToast("服务器维护中，疯狂模式不可用！");
                        return;
                    }
                    // All other taps go to the original listener captured above.
                    listener.onClick(v);
                }
            };
            field.set(indicatorView, clickListener);
            field.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter exists only from here on, so mode changes made earlier did not request
        // gifts.
        presenter = new LotteryPresenter(this);
        int select = mode == LotteryConfig.MODE_NORMAL ? 0 : 1;
        // Restores the tab for the saved mode without animation, then calls the selection listener
        // directly so changeMode runs with a presenter and requests the gift list for that mode.
        indicatorView.setCurrentItem(select,false);
        indicatorView.getOnItemSelectListener().onItemSelected(null, select, 0);
        // OK needs nothing beyond this reload, so the code is simply cleared.
        if (action == ACTION_RESULT_OK) {
            action = 0;
        }
    }

    @Override
    public BaseNiceDialog show(FragmentManager manager) {
        this.fragmentManager = manager;
        return super.show(manager);
    }

    /**
     * 开始抽奖
     */
    void clickBegin() {
        if (config == null) {
            return;
        }
        // The cost is an int product widened to long. For example, diamond 500 and price 20: 30
        // draws give -100 and show the recharge toast, while 10 draws give 300, which is
        // displayed.
        long balance = diamond - lotteryNum * config.price;
        if (balance < 0) {
            msgToast("钻石不足，请充值！");
            return;
        }
        // The balance is only a preview; diamond itself stays unchanged so cancelLottery can
        // restore it.
        tvBalance.setText(String.valueOf(balance));
        presenter.doLottery(roomId, lotteryNum, mode);
        // Controls stay disabled until cancelLottery re-enables them; a successful draw ends with
        // this dialog dismissing itself instead.
        enableOperate(false);
    }

    /**
     * 抽1次奖按钮点击
     */
    void clickOne() {
        changeLotteryNum(1);
    }

    /**
     * 抽10次奖按钮点击
     */
    void clickTen() {
        changeLotteryNum(10);
    }

    /**
     * 抽30次奖按钮点击
     */
    void clickThirty() {
        changeLotteryNum(30);
    }

    /**
     * 充值按钮点击
     */
    void clickRecharge() {
        if (config == null) return;
        Intent intent = new Intent(getActivity(), DiamondActivity.class);
        // Passes the balance as displayed, which may be the deducted preview while a draw is
        // pending.
        intent.putExtra("diamond", tvBalance.getText().toString());
        startActivity(intent);
    }

    void close() {
        // 1: 转盘正在旋转
        if (turntableView.lotteryStatus == 1) {
            msgToast("请在转盘结束后再关闭哦~");
            return;
        }
        // Dismisses even if the host state is already saved, where a plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    /**
     * 改变抽奖的次数
     *
     * @param num 1 or 10 or 30
     */
    private void changeLotteryNum(int num) {
        // Ignored until config has loaded, and choosing the current count again skips the redraw.
        if (config == null) return;
        if (num == lotteryNum) return;
        lotteryNum = num;
        tvPointer.setText(getSpannableStringBuilder(lotteryNum));
    }

    @Override
    public void showGiftList(GiftListBean bean) {
        // Config is replaced on each load, and its crazy state comes from a separate field of the
        // bean.
        config = bean.turnInfo;
        config.setCrazyState(bean.crazy_mode);
        // If crazy mode has been closed while it is selected, the dialog falls back to normal
        // mode, and changeMode requests the normal-mode gifts again.
        if (config.crazyState == LotteryConfig.CRAZY_CLOSE && mode == LotteryConfig.MODE_CRAZY) {
            indicatorView.setCurrentItem(0);
            mode = LotteryConfig.MODE_NORMAL;
            changeMode();
        }
        // Refreshes the price text on all three count buttons, since the price may differ between
        // modes.
        showLotteryConfig(1);
        showLotteryConfig(10);
        showLotteryConfig(30);
        turntableView.showPrizeList(bean.getGift());
        diamond = bean.getDiamond();
        tvPointer.setText(getSpannableStringBuilder(lotteryNum));
        tvBalance.setText(String.valueOf(diamond));

        // REPEAT clicks the pointer to start a new draw with the same count and mode on fresh
        // data; clearing action makes it fire once.
        if (action == ACTION_RESULT_REPEAT) {
            ibPointer.performClick();
            action = 0;
        }
    }

    @Override
    public void doLottery(final List<LotteryBean> data) {
        // The first result creates the result dialog, whose listener records the chosen action and
        // reshows this dialog with the saved manager.
        if (lotteryResultDialog == null) {
            lotteryResultDialog = LotteryResultDialog.newInstance(lotteryNum, data);
            lotteryResultDialog.setOnResultListener(new Consumer<Integer>() {
                @Override
                public void accept(Integer action) throws Exception {
                    LotteryTurntableDialog.this.action = action;
                    LotteryTurntableDialog.this.show(fragmentManager);
                }
            });
        } else {
            lotteryResultDialog.setResult(lotteryNum, data);
        }
        // When the spin finishes, the notice is sent, the results are shown and this dialog
        // dismisses itself, in that order.
        turntableView.setEndListener(new Runnable() {
            @Override
            public void run() {
                presenter.sendLotteryNotice(data, roomId);
                lotteryResultDialog.show(fragmentManager, "");
                dismissAllowingStateLoss();
            }
        });
        // The wheel stops on the first result's prize only, so data must be non-empty or get(0)
        // throws.
        int stopIndex = turntableView.getStartIndex(data.get(0));
        turntableView.beginRotate(stopIndex);
    }

    @Override
    public void cancelLottery() {
        turntableView.cancelRotate();
        // Restores the balance shown before clickBegin's preview deduction.
        tvBalance.setText(String.valueOf(diamond));
        enableOperate(true);
    }

    /**
     * 设置页面的点击情况
     *
     * @param enable true 可点击，false 不可点击
     */
    private void enableOperate(boolean enable) {
        ibOne.setEnabled(enable);
        ibTen.setEnabled(enable);
        ibThirty.setEnabled(enable);
        ibPointer.setEnabled(enable);
        // Also locks the mode tabs, so the mode can't change during a draw.
        indicatorView.setItemClickable(enable);
    }

    /**
     * 显示抽奖详情
     *
     * @param num 抽奖次数
     */
    private void showLotteryConfig(int num) {
        // Any count other than 1 or 10 falls to ibThirty.
        TextView textView = num == 1 ? ibOne : num == 10 ? ibTen : ibThirty;
        textView.setText(getSpannableStringBuilder(num));
    }

    /**
     * 获取抽奖次数及花费文本
     *
     * @param num 抽奖次数
     * @return Spannable
     */
    private SpannableStringBuilder getSpannableStringBuilder(int num) {
        // Needs config to be set. For example, num 10 and price 20 give a bold line reading 抽10次,
        // then a newline, then 200钻石 at 10dp.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String[] split = {"抽", num + "", "次"};
        SpannableString textNum = new SpannableString(split[0] + split[1] + split[2]);
        textNum.setSpan(new StyleSpan(Typeface.BOLD), 0, textNum.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(textNum).append("\n");
        int cost = num * config.price;
        String[] costSplit = {cost + "", "钻石"};
        SpannableString textCost = new SpannableString(costSplit[0] + costSplit[1]);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(10, true);
        textCost.setSpan(sizeSpan, 0, textCost.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(textCost);
        return builder;
    }

    /**
     * 切换抽奖模式
     */
    private void changeMode() {
        // Crazy mode shows the light and spins it 360° every 3 s without end, linearly, around its
        // center; normal mode hides it and cancels the spin. The gift list for the new mode is
        // requested only once a presenter exists.
        turntableView.changeMode(mode);
        ivLight.setVisibility(mode == LotteryConfig.MODE_CRAZY ? View.VISIBLE : View.GONE);
        if (mode == LotteryConfig.MODE_CRAZY) {
            rotateAnimation.setDuration(3000);
            rotateAnimation.setRepeatMode(RotateAnimation.RESTART);
            rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            ivLight.startAnimation(rotateAnimation);
        } else {
            rotateAnimation.cancel();
        }
        if (presenter != null) {
            presenter.getLotteryGift(mode);
        }
    }

    @Override
    protected LotteryPresenter getPresenter() {
        return presenter;
    }

    /**
     * Turntable settings from the gift list: price is charged per draw, crazyState is compared
     * with CRAZY_CLOSE, and the MODE values are what the presenter receives; the dialog reads
     * price and crazyState directly.
     */
    public static class LotteryConfig {
        public static final int CRAZY_CLOSE = 0;
        public static final int CRAZY_OPEN = 1;
        public static final int MODE_NORMAL = 1;
        public static final int MODE_CRAZY = 2;
        private int id;
        private int price;
        private int type;
        private int crazyState;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getCrazyState() {
            return crazyState;
        }

        public void setCrazyState(int crazyState) {
            this.crazyState = crazyState;
        }
    }
}
