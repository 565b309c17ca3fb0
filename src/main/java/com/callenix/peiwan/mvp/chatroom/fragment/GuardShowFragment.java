/*
 * Shows one guard tier for a chat-room member as a buy-or-renew page and passes the purchase to
 * GuardBuyPresenter. newInstance packs the tier, the target member and an optional price config
 * into the fragment arguments, and onCreate reads them back. onActivityCreated then picks the seat
 * and medal images, tip text, price label and remaining time from the tier and from record. record
 * and the success action are set only through the chained setters and are not stored in the
 * arguments, so they must be supplied before the view is built. Tapping the price calls the
 * presenter, and its success callback sends a socket message, shows the success dialog and runs
 * the success action.
 */
package com.callenix.peiwan.mvp.chatroom.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.callenix.baselibrary.DFImage;
import com.callenix.baselibrary.base.BaseMvpFragment;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.GuardConfigCollection;
import com.callenix.peiwan.mvp.chatroom.bean.MemberInfo;
import com.callenix.peiwan.mvp.chatroom.contract.GuardBuyContract;
import com.callenix.peiwan.mvp.chatroom.dialog.GuardSuccessDialog;
import com.callenix.peiwan.mvp.chatroom.presenter.GuardBuyPresenter;
import com.callenix.peiwan.mvp.chatroom.widget.GuardItemView;
import com.callenix.peiwan.socket.WebSocketManage;
import com.callenix.peiwan.socket.request.BaseSocketRequest;
import com.callenix.peiwan.socket.requestbean.GuardMsgBean;
import com.callenix.peiwan.util.DrawableUtils;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.NoDoubleClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Action;

import java.io.Serializable;

public class GuardShowFragment extends BaseMvpFragment<GuardBuyPresenter> implements GuardBuyContract.GuardBuyView {


    CircleImageView civAvatar;
    TextView tvTips;
    GuardItemView guardSeat;
    GuardItemView guardMedal;
    TextView tvPrice;
    TextView tvSurplus;

    /**
     * Bundle keys written by newInstance and read back in onCreate; ARG_GUARD_CONFIG is present
     * only when a config was given.
     */
    public static final String ARG_GUARD_TYPE = "arg_guard_type";
    public static final String ARG_GUARD_TARGET = "arg_guard_target";
    public static final String ARG_GUARD_CONFIG = "arg_guard_config";

    /**
     * 黄金
     */
    public static final int GUARD_GOLD = 0;
    /**
     * 黄金不可开
     */
    public static final int GUARD_GOLD_DISABLE = 1;
    /**
     * 白银
     */
    public static final int GUARD_SILVER = 2;
    /**
     * 白银不可开
     */
    public static final int GUARD_SILVER_DISABLE = 3;
    /**
     * 青铜
     */
    public static final int GUARD_BRONZE = 4;
    /**
     * 青铜不可开
     */
    public static final int GUARD_BRONZE_DISABLE = 5;

    /**
     * One of the GUARD_* codes; onCreate replaces this default with the argument value, and a
     * missing key also yields 0, which is GUARD_GOLD.
     */
    private int guardType = GUARD_GOLD;
    private MemberInfo memberInfo;
    private Action success;

    /**
     * The current user's existing guard on this member; null means not opened yet, which changes
     * the disabled tiers, the price label wording and whether the remaining-time label is shown.
     */
    private GuardConfigCollection.GuardRecord record;
    /**
     * Price plan; null leaves the price label untouched, and clickPrice reads its id.
     */
    private GuardConfigCollection.GuardConfig config;

    /**
     * Serialises memberInfo, and config when it is non-null, into the arguments so onCreate can
     * restore them; record and the success action still have to be set through setRecord and
     * setSuccess.
     */
    public static GuardShowFragment newInstance(int guardType, MemberInfo memberInfo, GuardConfigCollection.GuardConfig config) {
        Bundle args = new Bundle();
        args.putInt(ARG_GUARD_TYPE, guardType);
        args.putSerializable(ARG_GUARD_TARGET, memberInfo);
        if (config != null) {
            args.putSerializable(ARG_GUARD_CONFIG, config);
        }
        GuardShowFragment fragment = new GuardShowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects arguments created by newInstance.
        final Bundle arguments = getArguments();
        guardType = arguments.getInt(ARG_GUARD_TYPE);
        memberInfo = (MemberInfo) arguments.getSerializable(ARG_GUARD_TARGET);
        // An absent config key returns null, so config stays null and no cast is attempted.
        Serializable config = arguments.getSerializable(ARG_GUARD_CONFIG);
        if (config != null) {
            this.config = (GuardConfigCollection.GuardConfig) config;
        }
    }

    @Override
    protected GuardBuyPresenter createPresenter() {
        return new GuardBuyPresenter(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Sets the backgrounds of the price and remaining-time labels in code.
        tvPrice.setBackground(DrawableUtils.buildPaintDrawable("#000000", 5));
        tvSurplus.setBackground(DrawableUtils.buildPaintDrawable("#ffeadd", 9));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_radio_guard_item;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after the binding has filled the view fields; memberInfo must be non-null because
        // its avatar and nickname are read directly.
        super.onActivityCreated(savedInstanceState);
        DFImage.getInstance().display(civAvatar, memberInfo.avatar);
        String guradName, tips;
        int guardResId, medalResId;
        // A guardType outside the six codes leaves both images as 0 and the name empty.
        guardResId = medalResId = 0;
        guradName = tips = "";
        switch (guardType) {
            case GUARD_GOLD: {
                tips = "恭喜您成为  " + memberInfo.nickname + "  的守护者";
                guradName = "黄金守护位";
                guardResId = R.mipmap.img_radio_guard_gold;
                medalResId = R.mipmap.img_radio_guard_gold_medal;
            }
            break;
            // A disabled tier with an existing record is shown exactly like its enabled
            // counterpart, with the owned images and the congratulation tip; without a record it
            // keeps the disabled images and the open-guard tip.
            case GUARD_GOLD_DISABLE: {
                guradName = "黄金守护位";
                guardResId = R.mipmap.img_radio_guard_gold_seat_disable;
                medalResId = R.mipmap.img_radio_guard_gold_medal_disable;
                tips = "开通电台  " + memberInfo.nickname + "  的守护";
                if (record == null) {
                    //没有开通
                    guradName = "黄金守护位";
                } else {
                    guradName = "黄金守护位";
                    guardResId = R.mipmap.img_radio_guard_gold;
                    medalResId = R.mipmap.img_radio_guard_gold_medal;
                    tips = "恭喜您成为  " + memberInfo.nickname + "  的守护者";
                }
            }
            break;
            case GUARD_SILVER: {
                tips = "恭喜您成为  " + memberInfo.nickname + "  的守护者";
                guradName = "白银守护位";
                guardResId = R.mipmap.img_radio_guard_silver_seat;
                medalResId = R.mipmap.img_radio_guard_silver_medal;
            }
            break;
            case GUARD_SILVER_DISABLE: {
                guradName = "白银守护位";
                guardResId = R.mipmap.img_radio_guard_silver_seat_disable;
                tips = "开通电台  " + memberInfo.nickname + "  的守护";
                // For silver, the medal image is chosen only inside this branch, while the seat
                // image and name are set above it.
                if (record == null) {
                    //没有开通
                    medalResId = R.mipmap.img_radio_guard_silver_medal_disable;
                } else {
                    tips = "恭喜您成为  " + memberInfo.nickname + "  的守护者";
                    guardResId = R.mipmap.img_radio_guard_silver_seat;
                    medalResId = R.mipmap.img_radio_guard_silver_medal;
                }
            }
            break;
            case GUARD_BRONZE: {
                medalResId = R.mipmap.img_radio_guard_bronze_medal;
                tips = "恭喜您成为  " + memberInfo.nickname + "  的守护者";
                guradName = "青铜守护位";
                guardResId = R.mipmap.img_radio_guard_bronze_seat;
            }
            break;
            case GUARD_BRONZE_DISABLE: {
                guardResId = R.mipmap.img_radio_guard_bronze_seat_disable;
                medalResId = R.mipmap.img_radio_guard_bronze_medal_disable;
                tips = "开通电台  " + memberInfo.nickname + "  的守护";
                if (record == null) {
                    //没有开通
                    guradName = "青铜守护位";
                } else {
                    medalResId = R.mipmap.img_radio_guard_bronze_medal;
                    tips = "恭喜您成为  " + memberInfo.nickname + "  的守护者";
                    guradName = "青铜守护位";
                    guardResId = R.mipmap.img_radio_guard_bronze_seat;
                }

            }
            break;
        }
        tvTips.setText(tips);
        guardSeat.setGuardImg(guardResId);
        guardMedal.setGuardImg(medalResId);
        guardSeat.setGuardName(guradName);


        // The price text is "<price>钻石/<days>天  " followed by a four-character action word: open
        // now when there is no record, renew when there is one; for example, price 100 and 30 days
        // give "100钻石/30天  立即开通".
        if (config != null) {
            tvPrice.setVisibility(View.VISIBLE);
            String text;
            if (record == null) {
                text = config.getPrice() + "钻石/" + config.getDate() + "天  立即开通";
            } else {
                text = config.getPrice() + "钻石/" + config.getDate() + "天  续费守护";
            }
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ffed00"));
            // The last space comes just before the action word; in the 15-character example it is
            // at index 10, so start is 11 and characters 11 to 14 turn yellow, and the fixed
            // length 4 depends on both action words having four characters.
            int start = text.lastIndexOf(" ") + 1;
            SpannableString ss = new SpannableString(text);
            ss.setSpan(foregroundColorSpan, start, start + 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tvPrice.setText(ss);
        }

        // Shown only for an existing guard, with the text from record.surplus2String().
        if (record != null) {
            tvSurplus.setVisibility(View.VISIBLE);
            tvSurplus.setText("剩余" + record.surplus2String());
        }


    }

    /**
     * Bound to the price view by the generated binding; a repeated tap caught by
     * NoDoubleClickListener is ignored, otherwise the presenter buys the config's plan for
     * memberInfo's uid and room.
     */
    void clickPrice(View v) {
        //点击价格
        if (NoDoubleClickListener.isDoubleClick(v)) return;
        mPresenter.buyGuard(memberInfo.uid, String.valueOf(config.getId()), memberInfo.room_id);
    }

    /**
     * Must be called before onActivityCreated to affect what is shown; returns this so it can be
     * chained after newInstance.
     */
    public GuardShowFragment setRecord(GuardConfigCollection.GuardRecord record) {
        this.record = record;
        return this;
    }

    /**
     * Stores the action that dismissParent runs after a successful purchase; returns this for
     * chaining.
     */
    public GuardShowFragment setSuccess(Action success) {
        this.success = success;
        return this;
    }

    /**
     * Called by the presenter on success, and the order is fixed: it sends a user_defined socket
     * message carrying the nickname, "1", the config id, the room id and the logged-in uid, then
     * shows GuardSuccessDialog with guardType minus one through the parent fragment's manager,
     * then runs the success action, and finally records a Baidu statistics event.
     */
    @Override
    public void showBuyGuardSuccess() {
        //发送透传消息
        WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("user_defined", new GuardMsgBean(
                memberInfo.nickname, "1", String.valueOf(config.getId()), memberInfo.room_id, LoginUtils.getUid())));
        //购买成功,弹出购买成功弹框
        GuardSuccessDialog.newInstance(guardType - 1, memberInfo).show(getParentFragment().getFragmentManager());
        dismissParent();

        // 统计购买守护事件
        StatService.onEvent(this.getContext(), "bugGuard", "购买守护", 1);
    }


    /**
     * Runs the success action and catches any exception it throws; if the action was never set,
     * the resulting NullPointerException is caught and printed in the same way.
     */
    @Override
    public void dismissParent() {
        try {
            success.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
