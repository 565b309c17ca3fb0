package com.callenix.peiwan.mvp.chatroom.gift.lottery;

import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.chatroom.bean.GiftListBean;
import com.callenix.peiwan.mvp.chatroom.bean.LotteryBean;

import java.util.List;

/**
 * View of the lottery turntable, driven by {@link LotteryPresenter}.
 */
public interface ILotteryView extends IBaseView {

    /**
     * The prizes of the wheel; the gift list is not empty.
     */
    void showGiftList(GiftListBean bean);

    /**
     * The result of a draw.
     */
    void doLottery(List<LotteryBean> data);

    /**
     * The draw returned nothing; stop the wheel.
     */
    void cancelLottery();

    /**
     * Closes the view; the prizes could not be loaded.
     */
    void dismiss();
}
