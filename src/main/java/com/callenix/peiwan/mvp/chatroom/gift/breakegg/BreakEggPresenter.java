/*
 * Holds the egg-breaking state and runs the server calls for the dialog view. getBreakEggConfig
 * loads the Config that gates breaks; breakEgg checks the balance for breakNum breaks before
 * sending a request; breakLuckyEgg spends lucky marks. Both break requests share breakEggInternal,
 * whose success path commits the precomputed balance for normal breaks and hands the prizes to the
 * view, while its error paths clear breaking and lucky. The view reads and writes breaking, lucky,
 * breakNum and config directly, and calls sendPublicMsg and getBreakEggConfig after each prize
 * display.
 */
package com.callenix.peiwan.mvp.chatroom.gift.breakegg;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.App;
import com.callenix.peiwan.mvp.chatroom.roompk.PKPresenter;
import com.callenix.peiwan.mvp.main.presenter.AssistantGiftPresenter;
import com.callenix.peiwan.net.SchedulerTransformer;
import com.callenix.peiwan.net.response.ArrayResponse;
import com.callenix.peiwan.net.subscreber.ArraySubscriber;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.socket.WebSocketManage;
import com.callenix.peiwan.socket.request.BaseSocketRequest;
import com.callenix.peiwan.socket.requestbean.TurntableResult;
import com.callenix.peiwan.util.LoginUtils;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BreakEggPresenter extends BasePresenter<IBreakEggView> {

    /**
     * Server config for the current user. It is an inner class because prepareBreak reads
     * breakNum, mView and prepareDiamond from the enclosing presenter.
     */
    public class Config {
        public long lucky_value;
        //单次砸金蛋消耗的钻石数
        public long goldegg_diamond;
        //剩余钻石数
        public long diamond;
        public int smash_lucky;


        /**
         * Copy constructor; onSuccess of the config request stores a copy of each parsed response.
         */
        public Config(Config clone) {
            this.lucky_value = clone.lucky_value;
            this.goldegg_diamond = clone.goldegg_diamond;
            this.diamond = clone.diamond;
            this.smash_lucky = clone.smash_lucky;
        }

        //检查是否可以砸金蛋
        boolean prepareBreak() {
            // Example: with diamond 500 and goldegg_diamond 20, breakNum 10 leaves 300, which is
            // kept in prepareDiamond and written to diamond only when the request succeeds;
            // breakNum 100 would give -1500, so a toast is shown instead.
            final long diamond = this.diamond - this.goldegg_diamond * breakNum;
            if (diamond < 0) {
                mView.msgToast("钻石不足，请充值！");
            } else {
                prepareDiamond = diamond;
            }
            return diamond >= 0;
        }
    }

    /**
     * One prize row from the server. The JSON constructor reads total_num from the num key and
     * does not read price, g_alias, config_num or smash_num.
     */
    public static class Prize implements Serializable {
        private int gift_id;
        private String name;
        private String icon_path;
        private String g_alias;
        private int config_num;
        private int smash_num;
        private int total_num;
        private int price;
        public String uid, nickname;
        public String room_id;

        /**
         * optString and optInt return an empty string or 0 for missing keys rather than throwing.
         */
        public Prize(JSONObject json) {
            uid = json.optString("uid");
            nickname = json.optString("nickname");
            gift_id = json.optInt("gift_id");
            name = json.optString("name");
            icon_path = json.optString("icon_path");
            total_num = json.optInt("num");
            this.room_id = json.optString("room_id");
        }

        public int getGift_id() {
            return gift_id;
        }

        public void setGift_id(int gift_id) {
            this.gift_id = gift_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon_path() {
            return icon_path;
        }

        public void setIcon_path(String icon_path) {
            this.icon_path = icon_path;
        }

        public String getG_alias() {
            return g_alias;
        }

        public void setG_alias(String g_alias) {
            this.g_alias = g_alias;
        }

        public int getConfig_num() {
            return config_num;
        }

        public void setConfig_num(int config_num) {
            this.config_num = config_num;
        }

        public int getSmash_num() {
            return smash_num;
        }

        public void setSmash_num(int smash_num) {
            this.smash_num = smash_num;
        }

        public int getTotal_num() {
            return total_num;
        }

        public void setTotal_num(int total_num) {
            this.total_num = total_num;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }
    }

    /**
     * breaking means a break request or its result display is in progress. lucky marks the pending
     * request as a lucky break, which skips the balance commit and the egg animation.
     */
    boolean breaking, lucky;
    /**
     * Number of eggs per normal break, set to 1, 10 or 100 by the dialog's selectors.
     */
    int breakNum = 1;
    /**
     * Null until the first config response arrives; breakEgg refuses to run while it is null.
     */
    Config config;
    /**
     * Balance left after the pending normal break; prepareBreak computes it and onSuccess commits
     * it.
     */
    long prepareDiamond;

    public BreakEggPresenter(IBreakEggView view) {
        super(view);
    }

    //单纯砸金蛋
    public void breakEgg(String room_id) {
        // Nothing is broken before config has loaded. Clearing breaking then, or on insufficient
        // balance, lets the user try again.
        if (config == null || !config.prepareBreak()) {
            breaking = false;
            return;
        }
        // Request parameters are the shared base params plus the count, the room and a fixed
        // source of 2.
        Map<String, String> map = PKPresenter.generalParams();
        map.put("num", String.valueOf(breakNum));
        map.put("room_id", room_id);
        map.put("source", "2");
        Observable<ArrayResponse<Prize>> observable = AssistantGiftPresenter.apiService.breakEgg(map);
        breakEggInternal(observable);
    }

    //幸运金蛋
    public void breakLuckyEgg(int score, String room_id) {
        // Unlike breakEgg, no config or balance check runs here. lucky is set before the request,
        // so breakEggInternal and the view treat the result as a lucky break.
        Map<String, String> map = PKPresenter.generalParams();
        map.put("score", String.valueOf(score));
        map.put("room_id", room_id);
        map.put("source", "2");
        lucky = true;
        Observable<ArrayResponse<Prize>> observable = AssistantGiftPresenter.apiService.breakLuckyEgg(map);
        breakEggInternal(observable);
    }

    //处理砸金蛋回调
    private void breakEggInternal(Observable<ArrayResponse<Prize>> observable) {
        observable.compose(new SchedulerTransformer<ArrayResponse<Prize>>())
                .subscribe(AssistantGiftPresenter.apply(linkedList, new ArraySubscriber<Prize>() {
                    @Override
                    public void onHttpError(ApiException e) {
                        // Each failure path resets both flags so that the dialog accepts new taps,
                        // then shows the error as a toast.
                        lucky = false;
                        breaking = false;
                        mView.msgToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(List<Prize> data) {
                        // For normal breaks the local balance takes the value prepared by
                        // prepareBreak. For lucky breaks lucky stays set, and the view reads and
                        // clears it in showBreakEggPrize.
                        if (!lucky) {
                            config.diamond = prepareDiamond;
                            prepareDiamond = 0;
                        }
                        mView.showBreakEggPrize(data);
                    }

                    @Override
                    public void onNoData() {
                        lucky = false;
                        breaking = false;
                        mView.msgToast("服务器内部错误！");
                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        lucky = false;
                        breaking = false;
                        mView.msgToast(msg);
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        mView.showLoading();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideLoading();
                    }
                }));
    }

    //查询砸金蛋详情
    public void getBreakEggConfig() {
        // Raw Observable sent with the user's token; ModelSubscriber parses the result as Config.
        Observable observable = AssistantGiftPresenter.apiService.getBreakEggConfig(LoginUtils.getToken());
        observable.compose(new SchedulerTransformer())
                .subscribe(AssistantGiftPresenter.apply(linkedList, new ModelSubscriber<Config>() {
                    @Override
                    public void onHttpError(ApiException e) {
                        // A failed config load shows a toast and closes the dialog, because breaks
                        // cannot run without a config.
                        mView.msgToast(e.getMessage());
                        mView.dismiss();
                    }

                    @Override
                    public void onSuccess(Config data) {
                        // Replaces any earlier config, so the balance that is shown and checked
                        // follows the latest server value.
                        config = new Config(data);
                        mView.showEggConfig();
                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        mView.msgToast(msg);
                        mView.dismiss();
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        mView.showLoading();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideLoading();
                    }
                }));
    }

    //发送公聊消息
    public void sendPublicMsg(List<Prize> prizeList, String room_id) {
        String nickname = LoginUtils.getName();
        // Each prize priced at 99 or more is announced to the room as its own user_defined socket
        // message, carrying the sender's uid and nickname and the prize name, price and count;
        // cheaper prizes send nothing.
        for (Prize prize : prizeList) {
            if (prize.price >= 99) {
                TurntableResult publicNoticeRequest = new TurntableResult("golden_egg", room_id, "1",
                        LoginUtils.getUid(), nickname,
                        prize.name,
                        String.valueOf(prize.price),
                        String.valueOf(prize.total_num));
                BaseSocketRequest socketRequest = new BaseSocketRequest("user_defined", publicNoticeRequest);
                WebSocketManage.getInstance(App.getInstance()).send(socketRequest);
            }
        }
    }
}
