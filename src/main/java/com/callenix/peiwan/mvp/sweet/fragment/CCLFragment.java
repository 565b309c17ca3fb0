/*
 * Runs one timed betting round: it loads round info through the presenter and shows a scrolling
 * stake list, a board of award items, a lucky-user list and the user's gold balance. Tapping a
 * board item opens an amount dialog, and the stake request is sent only while the last countdown
 * tick is above ten seconds. EventBus timer events restart a countdown; when it completes, the
 * saved result picks the board index to animate, or a no-result dialog appears if none was saved.
 * When the animation ends, the outcome for periodId is requested and a win or loss dialog follows.
 * Closing those dialogs clears result and Lotterying and reloads the round info.
 */
package com.callenix.peiwan.mvp.sweet.fragment;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenix.baselibrary.DFImage;
import com.callenix.baselibrary.base.BaseMvpFragment;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.sweet.adapter.AutoItemScrollAdapter;
import com.callenix.peiwan.mvp.sweet.adapter.LuckyTopAdapter;
import com.callenix.peiwan.mvp.sweet.bean.AwardsBean;
import com.callenix.peiwan.mvp.sweet.bean.LuckerListsBean;
import com.callenix.peiwan.mvp.sweet.bean.StakeBean;
import com.callenix.peiwan.mvp.sweet.bean.StakeListsBean;
import com.callenix.peiwan.mvp.sweet.bean.SweetHeartResultBean;
import com.callenix.peiwan.mvp.sweet.bean.SweetTimerResultEvent;
import com.callenix.peiwan.mvp.sweet.bean.SweetheartCatBean;
import com.callenix.peiwan.mvp.sweet.contract.SweetheartCatContract;
import com.callenix.peiwan.mvp.sweet.presenter.SweetheartCatPresenter;
import com.callenix.peiwan.mvp.sweet.view.GoldBeanInputDialog;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.RxCountDown;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.widget.activity.AutoScrollRecyclerView;
import com.callenix.peiwan.widget.activity.SweetheartCatLotteryView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CCLFragment extends BaseMvpFragment<SweetheartCatPresenter> implements SweetheartCatContract.SweetheartCatView {

    AutoScrollRecyclerView asrv;
    SweetheartCatLotteryView lotteryView;
    TextView sweetheartTimeTv;
    RecyclerView sweetheartLuckyRv;
    ImageView sweetheartRuleIv;
    ImageView luckyManAv;
    TextView luckyManName;
    TextView cclMyGoldNumber;
    RelativeLayout sweetheartLuckyRl;
    RelativeLayout sweetheartLuckyKingRl;
    LinearLayout sweetheartLuckyTobUpLl;

    private AutoItemScrollAdapter autoAdapter;

    private static final int DY = 5;
    private static final Long PERIOD = 150L;

    /**
     * Replaced by the server list in loadSuccess; the initial empty list only seeds the adapter in
     * initData.
     */
    private List<StakeListsBean> prizeBeanList = new ArrayList<>();
    /**
     * Board items from the last load, null until the first loadSuccess; stakeSuccess writes the
     * updated item back at index.
     */
    private List<AwardsBean> awardsList;
    /**
     * Set together with index when a stake is committed, so stakeSuccess knows which board slot to
     * update.
     */
    private AwardsBean awardsBean;
    private LuckyTopAdapter luckyTopAdapter;

    private List<LuckerListsBean> luckerListsBeanList = new ArrayList<>();
    Disposable timerDispos;
    Observable<Integer> countDownObservable;
    /**
     * Last second value taken from a timer event, stored even when the event is outside 0..600 and
     * otherwise ignored.
     */
    private int second;
    private int index;
    /**
     * Round id from the last loadSuccess, sent when the outcome is requested in onLotteryEnd.
     */
    private int periodId = 0;
    /**
     * Remaining seconds from the latest countdown tick; it starts at 0, so staking is refused
     * until the first tick arrives.
     */
    private int loctionTiem = 0;
    private int goldNumber = 0;
    /**
     * One-based board position from a timer event, with 0 meaning no result; onComplete animates
     * index result - 1.
     */
    private int result = 0;
    /**
     * Set true on each countdown tick or when a result is saved, and cleared whenever the round is
     * reset.
     */
    private boolean Lotterying = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ccl;
    }

    @Override
    protected void initData() {
        // Both adapters are built on the field lists here; later loads hand them new lists through
        // setNewData.
        asrv.setLayoutManager(new LinearLayoutManager(mContext));
        autoAdapter = new AutoItemScrollAdapter(prizeBeanList);
        asrv.setAdapter(autoAdapter);

        sweetheartLuckyRv.setLayoutManager(new LinearLayoutManager(mContext));
        luckyTopAdapter = new LuckyTopAdapter(luckerListsBeanList);
        sweetheartLuckyRv.setAdapter(luckyTopAdapter);
        // The response arrives asynchronously in loadSuccess or loadFail.
        getCCLInfo();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the fragment is shown again, so the board, lists and balance match the
        // current round.
        if (!hidden) {
            getCCLInfo();
        }
    }

    /**
     * Sends only the login token; periodId and the lists are filled in from the response.
     */
    private void getCCLInfo(){
            Map<String, String> map = new HashMap<>();
            map.put("token", LoginUtils.getToken());
            mPresenter.loadData(map);

    }

    @Override
    protected void initListener() {
        lotteryView.setOnLotteryListener(new SweetheartCatLotteryView.OnLotteryListener() {
            @Override
            public void onLotteryRequest(int i) {

            }

            @Override
            public void onLotteryEnd(int lotteryIndex) {
                // Cleared before the request so a late timer event cannot replay the animation for
                // this round.
                Lotterying = false;
                result = 0;
                Map<String, String> map = new HashMap<>();
                map.put("token", LoginUtils.getToken());
                map.put("periodId", periodId + "");
                mPresenter.getResult(map);

            }
        });
        lotteryView.setOnLotteryClickListener(new SweetheartCatLotteryView.OnLotteryclickListener() {
            @Override
            public void onOnclick(AwardsBean lotteryBean, int postion) {
                // At 10 seconds or fewer, including the initial 0 before any tick, only a toast is
                // shown and no dialog opens.
                if (loctionTiem <= 10) {
                    ToastUtils.show("最后10秒停止种豆");
                } else {
                    GoldBeanInputDialog dialog = new GoldBeanInputDialog();
                    dialog.show(getChildFragmentManager());
                    dialog.setOnCommit(new Consumer<String>() {
                        @Override
                        public void accept(String goldBeanNumber) throws Exception {
                            // Position and item are stored before the request because stakeSuccess
                            // needs them to update the board.
                            index = postion;
                            awardsBean = lotteryBean;
                            // Integer.valueOf throws NumberFormatException for text that is not a
                            // whole number, so the stake request is then never sent.
                            goldNumber = Integer.valueOf(goldBeanNumber);
                            Map<String, String> map = new HashMap<>();
                            map.put("token", LoginUtils.getToken());
                            map.put("awardId", lotteryBean.getId() + "");
                            map.put("goldBean", goldBeanNumber);
                            mPresenter.stake(map);
                        }
                    });
                }
            }
        });
    }


    @Override
    protected Boolean isEventBus() {
        // The @Subscribe method TimerEventBus below receives events only while the fragment is
        // registered with EventBus.
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Scrolling starts and stops with the fragment's visible lifetime.
        asrv.start(PERIOD, DY);
    }

    @Override
    public void onStop() {
        super.onStop();
        asrv.stop();
    }

    /**
     * Splits seconds into minutes and seconds, each padded to two digits: 125 gives "02:05" and
     * 600 gives "10:00".
     */
    private String format(int second) {
        DecimalFormat format = new DecimalFormat("00");
        StringBuilder sb = new StringBuilder();
        sb.append(format.format(second / 60));
        sb.append(":");
        sb.append(format.format(second % 60));
        return sb.toString();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TimerEventBus(SweetTimerResultEvent event) {
        second = event.second;
        // Events outside 0..600 are dropped. Within the last ten seconds a nonzero event result is
        // saved. Once result is set the running countdown is left alone; otherwise every event
        // restarts it from the event's second, and both inner branches do the same. Example:
        // second 8 with result 3 saves 3, and when the countdown ends startLottery(2) runs.
        if (second <= 600 && second >= 0) {
            if (second <= 10 && event.result != 0) {
                result = event.result;
            }
            if (result != 0) {
                Lotterying = true;
            } else {
                if (Lotterying) {
                    refreshFightTimer(second);
                } else {
                    refreshFightTimer(second);
                }
            }
        }
    }

    /**
     * Bound by CCLFragment_ViewBinding to both rule views: tapping the rule row shows the rule
     * image, and tapping the image hides it.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sweetheart_rule_ll:
                sweetheartRuleIv.setVisibility(View.VISIBLE);
                break;
            case R.id.sweetheart_rule_iv:
                sweetheartRuleIv.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void loadSuccess(SweetheartCatBean result) {
        periodId = result.getPeriodId();
        prizeBeanList = result.getStakeLists();
        autoAdapter.setNewData(prizeBeanList);
        awardsList = result.getAwards();
        lotteryView.setLotteryData(awardsList);
        // With no lucky users the list is hidden with INVISIBLE, keeping its space, and the empty
        // background is used.
        if (result.getLuckerLists().size() > 0) {
            sweetheartLuckyRl.setBackgroundResource(R.mipmap.sweetheart_lucky_bg);
            sweetheartLuckyRv.setVisibility(View.VISIBLE);
            luckyTopAdapter.setNewData(result.getLuckerLists());
        } else {
            sweetheartLuckyRl.setBackgroundResource(R.mipmap.sweetheart_luckyempty_bg);
            sweetheartLuckyRv.setVisibility(View.INVISIBLE);
        }
        // The literal nickname "暂无" is treated as no last winner, so avatar, name and winner area
        // are hidden.
        if (result.getLastLucker().getNickname().equals("暂无")) {
            sweetheartLuckyTobUpLl.setBackgroundResource(R.mipmap.sweetheart_lucky_tob_up_empty_bg);
            luckyManAv.setVisibility(View.GONE);
            luckyManName.setVisibility(View.GONE);
            sweetheartLuckyKingRl.setVisibility(View.GONE);
        } else {
            sweetheartLuckyTobUpLl.setBackgroundResource(R.mipmap.sweetheart_lucky_tob_up_bg);
            luckyManAv.setVisibility(View.VISIBLE);
            luckyManName.setVisibility(View.VISIBLE);
            sweetheartLuckyKingRl.setVisibility(View.VISIBLE);
            DFImage.getInstance().displayCircleImg(luckyManAv, result.getLastLucker().getAvatar());
            luckyManName.setText(result.getLastLucker().getNickname());
        }
        // Balance text is rebuilt from the response on every load.
        cclMyGoldNumber.setText("我的金豆:" + result.getMyInfo().getGold_bean());
    }

    @Override
    public void loadFail(String msg) {
        msgToast(msg);
    }

    @Override
    public void stakeSuccess(StakeBean stake) {
        // The confirmation dialog opens before the board is updated; closing it reloads the whole
        // round.
        plantGoldDialog("种豆成功");
        // The item's amount is replaced by the server's stake_gold_bean value, not summed locally
        // with goldNumber.
        awardsBean.setGoldBean(stake.getStake_gold_bean());
        cclMyGoldNumber.setText("我的金豆:" + stake.getTotal());
        awardsList.set(index, awardsBean);
        lotteryView.setLotteryData(awardsList);
    }

    @Override
    public void stakeError(String msg) {

        // Only the message is shown; dismissing this dialog neither resets state nor reloads.
        goldInsufficient(msg);
    }

    @Override
    public void getResultSuccess(SweetHeartResultBean data) {
        // A total of zero or less shows no dialog and resets and reloads at once; otherwise isWin
        // chooses the win or loss dialog.
        if(data.getTotalGoldBean()>0){
            if (data.isWin()) {
                PrizeDialog(data.getMagicBean());
            } else {
                noPrizeDialog();
            }
        }else {
            result =0;
            Lotterying = false;
            getCCLInfo();
        }

    }

    @Override
    public void getResultError(String msg) {
        // A failed outcome request still reloads, so the screen moves on to the current round.
        ToastUtils.show(msg);
        getCCLInfo();
    }

    @Override
    protected SweetheartCatPresenter createPresenter() {
        return new SweetheartCatPresenter(this);
    }

    /**
     * 计时器 刷新界面
     *
     * @param second 显示时间
     */
    private void refreshFightTimer(int second) {
        // Disposing the previous countdown keeps a single subscription writing to the time label.
        if (timerDispos != null && !timerDispos.isDisposed()) {
            timerDispos.dispose();
        }
        // Restarting from the event's second keeps the display in step with the timer events.
        countDownObservable = RxCountDown.countdown(second);
        countDownObservable.subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Stored so a later restart, onComplete or onDestroy can cancel this countdown.
                timerDispos = d;
            }


            @Override
            public void onNext(Integer value) {
                Lotterying = true;
                // The value recorded here is what the ten-second staking rule checks.
                loctionTiem = value;
                sweetheartTimeTv.setText(format(value));
            }

            @Override
            public void onError(Throwable e) {
                // A failed countdown resets round state but shows no dialog and triggers no
                // reload.
                result = 0;
                Lotterying = false;

            }

            @Override
            public void onComplete() {
                timerDispos.dispose();
                sweetheartTimeTv.setText(format(0));
                // With no saved result the no-result dialog appears; otherwise the board animation
                // starts, and its end calls onLotteryEnd.
                if (result == 0) {
                    nullPrizeDialog();
                } else {
                    lotteryView.startLottery(result - 1);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep writing to the views after the fragment is
        // destroyed.
        if (timerDispos != null && !timerDispos.isDisposed()) {
            timerDispos.dispose();
        }
    }

    /**
     * Full-screen translucent dialog that ignores outside touches; only tapping its image closes
     * it, resets the round and reloads.
     */
    private void nullPrizeDialog() {
        final Dialog myDialog = new Dialog(mContext, R.style.Translucent_NoTitle);

        View nounLayout = LayoutInflater.from(mContext).inflate(R.layout.dialog_null_prize, null);
        myDialog.setContentView(nounLayout);
        myDialog.setCanceledOnTouchOutside(false);

        Window window = myDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager m = mActivity.getWindowManager();
        // The window is sized to the full display, so the layout covers the whole screen.
        int width = m.getDefaultDisplay().getWidth();
        int hight = m.getDefaultDisplay().getHeight();
        window.setLayout(width, hight);
        ImageView iv = nounLayout.findViewById(R.id.null_prize_iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                result = 0;
                Lotterying = false;
                getCCLInfo();
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }

    /**
     * Win dialog whose text includes the bean amount from the outcome; tapping its layout resets
     * the round and reloads.
     */
    private void PrizeDialog(int getGoldBean) {
        final Dialog myDialog = new Dialog(mContext, R.style.Translucent_NoTitle);

        View nounLayout = LayoutInflater.from(mContext).inflate(R.layout.dialog_prize, null);
        myDialog.setContentView(nounLayout);
        myDialog.setCanceledOnTouchOutside(false);

        Window window = myDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager m = mActivity.getWindowManager();
        int width = m.getDefaultDisplay().getWidth();
        int hight = m.getDefaultDisplay().getHeight();
        window.setLayout(width, hight);
        LinearLayout layout = nounLayout.findViewById(R.id.prize_ll);
        TextView Tv = nounLayout.findViewById(R.id.prize_modou);
        Tv.setText("恭喜您猜中猜猜乐，甜心喵向您派送了" + getGoldBean + "魔豆，快去喵宝库查看使用吧~");
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                result = 0;
                Lotterying = false;
                getCCLInfo();

                myDialog.dismiss();
            }
        });
        myDialog.show();
    }

    /**
     * Loss dialog built the same way as the win dialog, with no amount shown.
     */
    private void noPrizeDialog() {
        final Dialog myDialog = new Dialog(mContext, R.style.Translucent_NoTitle);

        View nounLayout = LayoutInflater.from(mContext).inflate(R.layout.dialog_no_prize, null);
        myDialog.setContentView(nounLayout);
        myDialog.setCanceledOnTouchOutside(false);

        Window window = myDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager m = mActivity.getWindowManager();
        int width = m.getDefaultDisplay().getWidth();
        int hight = m.getDefaultDisplay().getHeight();
        window.setLayout(width, hight);
        LinearLayout layout = nounLayout.findViewById(R.id.no_prize_ll);


        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                result = 0;
                Lotterying = false;
                getCCLInfo();

                myDialog.dismiss();
            }
        });
        myDialog.show();
    }

    /**
     * Reuses the loss layout with the title replaced by the error message and the content line
     * hidden.
     */
    private void goldInsufficient(String msg) {
        final Dialog myDialog = new Dialog(mContext, R.style.Translucent_NoTitle);

        View nounLayout = LayoutInflater.from(mContext).inflate(R.layout.dialog_no_prize, null);
        myDialog.setContentView(nounLayout);
        myDialog.setCanceledOnTouchOutside(false);

        Window window = myDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager m = mActivity.getWindowManager();
        int width = m.getDefaultDisplay().getWidth();
        int hight = m.getDefaultDisplay().getHeight();
        window.setLayout(width, hight);
        LinearLayout layout = nounLayout.findViewById(R.id.no_prize_ll);
        TextView title = nounLayout.findViewById(R.id.tv_title);
        TextView plant_gold = nounLayout.findViewById(R.id.tv_content);
        title.setText(msg);
        plant_gold.setVisibility(View.GONE);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }

    /**
     * Stake confirmation dialog; closing it clears result and Lotterying as well, then reloads.
     */
    private void plantGoldDialog(String msg) {
        final Dialog myDialog = new Dialog(mContext, R.style.Translucent_NoTitle);

        View nounLayout = LayoutInflater.from(mContext).inflate(R.layout.dialog_plantgold, null);
        myDialog.setContentView(nounLayout);
        myDialog.setCanceledOnTouchOutside(false);

        Window window = myDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager m = mActivity.getWindowManager();
        int width = m.getDefaultDisplay().getWidth();
        int hight = m.getDefaultDisplay().getHeight();
        window.setLayout(width, hight);
        LinearLayout layout = nounLayout.findViewById(R.id.prize_ll);
        TextView plant_gold = nounLayout.findViewById(R.id.plant_gold_tv);
        plant_gold.setText(msg);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                result = 0;
                Lotterying = false;
                getCCLInfo();

                myDialog.dismiss();
            }
        });
        myDialog.show();
    }
}
