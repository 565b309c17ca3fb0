/*
 * Issues the lottery network calls for a view that implements ILotteryView and turns their
 * outcomes into calls on that view. getLotteryGift loads the prize list for a lottery type,
 * doLottery asks the server for a draw, and sendLotteryNotice broadcasts valuable prizes to the
 * room over the WebSocket. Both requests use AssistantGiftPresenter's shared API service and a
 * SchedulerTransformer. Each one is registered through AssistantGiftPresenter.apply with this
 * presenter's linkedList. Any failure while loading prizes closes the view, while a failed draw
 * only shows a toast unless the server returns no data.
 */
package com.callenix.peiwan.mvp.chatroom.gift.lottery;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.App;
import com.callenix.peiwan.mvp.chatroom.bean.GiftListBean;
import com.callenix.peiwan.mvp.chatroom.bean.LotteryBean;
import com.callenix.peiwan.mvp.main.presenter.AssistantGiftPresenter;
import com.callenix.peiwan.net.SchedulerTransformer;
import com.callenix.peiwan.net.subscreber.ArraySubscriber;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.socket.WebSocketManage;
import com.callenix.peiwan.socket.request.BaseSocketRequest;
import com.callenix.peiwan.socket.requestbean.TurntableResult;
import com.callenix.peiwan.util.LoginUtils;

import java.util.HashMap;
import java.util.List;

public class LotteryPresenter extends BasePresenter<ILotteryView> {
    public LotteryPresenter(ILotteryView iView) {
        super(iView);
    }

    public void getLotteryGift(int gid) {
        //请求参数
        HashMap<String, String> param = new HashMap<>();
        param.put("token", LoginUtils.getToken());
        // The caller's id is sent as the "type" parameter.
        param.put("type", String.valueOf(gid));
        //请求接口
        AssistantGiftPresenter.apiService.getLotteryGift(param)
        .compose(new SchedulerTransformer<>())
        .subscribe(AssistantGiftPresenter.apply(linkedList,new ModelSubscriber<GiftListBean>() {
            @Override
            public void onSuccess(GiftListBean giftListBean) {
                List<GiftListBean.GiftEntity> gift = giftListBean.getGift();
                // A missing or empty prize list is treated like an error: the view shows a toast
                // and closes instead of receiving the bean.
                if (gift == null || gift.isEmpty()) {
                    mView.msgToast("获取抽奖数据失败！");
                    mView.dismiss();
                    return;
                }
                mView.showGiftList(giftListBean);
            }
            @Override
            public void onCodeError(int code, String msg) {
                mView.msgToast(msg);
                mView.dismiss();
            }
            @Override
            public void onHttpError(ApiException e) {
                mView.msgToast(e.getMessage());
                mView.dismiss();
            }
        }));
    }

    /**
     * Sends the draw count as "num" and the lottery type as "type", with "source" fixed at "2".
     */
    public void doLottery(String roomId, int num, int lotteryType) {
        //请求参数
        HashMap<String, String> param = new HashMap<>();
        param.put("token", LoginUtils.getToken());
        param.put("type", String.valueOf(lotteryType));
        param.put("room_id", roomId);
        param.put("num", String.valueOf(num));
        param.put("source", "2");
        //请求接口
        AssistantGiftPresenter.apiService.doLottery(param)
        .compose(new SchedulerTransformer<>())
        .subscribe(AssistantGiftPresenter.apply(linkedList,new ArraySubscriber<LotteryBean>() {
            @Override
            public void onSuccess(List<LotteryBean> lotteryBeans) {
                mView.doLottery(lotteryBeans);
            }

            @Override
            public void onNoData() {
                mView.msgToast("数据异常，抽奖失败");
                mView.cancelLottery();
            }

            // Error codes and HTTP failures only show a toast; unlike onNoData, they don't call
            // cancelLottery.
            @Override
            public void onCodeError(int code, String msg) {
                mView.msgToast(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.msgToast(e.getMessage());
            }
        }));
    }

    /**
     * Sends one message with third argument "1" for each prize priced 99 or more, and a second
     * with "2" when the price is also 1314 or more. For example, prices 50, 520 and 1314 give 0, 1
     * and 2 messages, three in all.
     */
    public void sendLotteryNotice(List<LotteryBean> lotteryResult, String roomNumber) {
        String userName = LoginUtils.getName();
        for (LotteryBean data : lotteryResult) {
            //公屏通知
            if (data.getPrice() >= 99) {
                TurntableResult params = new TurntableResult("turntable_result",
                        roomNumber, "1", LoginUtils.getUid(), userName,data.getName(),"" + data.getPrice(), String.valueOf(data.getNum()));
                WebSocketManage.getInstance(App.getInstance()).send(new BaseSocketRequest("user_defined", params));
            }
            if (data.getPrice() >= 1314) {
                TurntableResult params = new TurntableResult("turntable_result",
                        roomNumber, "2", LoginUtils.getUid(), userName,data.getName(),"" + data.getPrice(), String.valueOf(data.getNum()));
                WebSocketManage.getInstance(App.getInstance()).send(new BaseSocketRequest("user_defined", params));
            }
        }
    }
}
