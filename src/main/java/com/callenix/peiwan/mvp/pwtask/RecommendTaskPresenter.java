/*
 * Fetches the recommend-task bundle from the server and stores it locally with LitePal before the
 * view ever sees it. getRecommendTaskCollect runs the request; when the response code is 1, map
 * calls saveTaskConfig. That stores the match record, the per-level configs with their prompt text
 * and both users' chat profiles, then starts level 1 through RecommendTaskManager. Only after this
 * does the subscriber pass the data to the view, which opens the chat. The static helpers can be
 * called without a presenter to record a match id, persist a bundle or fetch the message list.
 */
package com.callenix.peiwan.mvp.pwtask;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatUserBean;
import com.callenix.peiwan.mvp.main.presenter.AssistantGiftPresenter;
import com.callenix.peiwan.mvp.peiwan.bean.PWHomeInfoBean;
import com.callenix.peiwan.net.SchedulerTransformer;
import com.callenix.peiwan.net.response.ModelResponse;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.util.LoginUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

import org.json.JSONObject;

public class RecommendTaskPresenter extends BasePresenter {

    public RecommendTaskPresenter(IBaseView baseView) {
        super(baseView);
    }

    //获取任务配置
    public void getRecommendTaskCollect() {
        // Saving happens inside map, upstream of the subscriber, so the local tables are already
        // filled when showRecommendTaskSuccess opens the chat; an exception thrown while saving
        // ends the stream with an error instead of a success.
        AssistantGiftPresenter.apiService.getRecommendTaskCollect(LoginUtils.getToken())
                .map(new Function<ModelResponse<RecommendTaskCollect>, ModelResponse<RecommendTaskCollect>>() {
                    @Override
                    public ModelResponse<RecommendTaskCollect> apply(ModelResponse<RecommendTaskCollect> response)
                            throws Exception {
                        // Only code 1 counts as success for saving; any other code passes through
                        // untouched, and nothing is written.
                        if (response.getCode() == 1) {
                            saveTaskConfig(response.getData());
                        }
                        return response;
                    }
                })
                .compose(new SchedulerTransformer<ModelResponse<RecommendTaskCollect>>())
                .subscribe(AssistantGiftPresenter.apply(linkedList, new ModelSubscriber<RecommendTaskCollect>() {

                    @Override
                    protected void onStart() {
                        super.onStart();
                        mView.showLoading();
                    }

                    @Override
                    public void onSuccess(RecommendTaskCollect response) {
                        ((IRecommendTaskView) mView).showRecommendTaskSuccess(response);
                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        mView.msgToast(msg);
                    }

                    @Override
                    public void onHttpError(ApiException e) {
                        mView.msgToast(e.getMessage());
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        mView.hideLoading();
                    }
                }));
    }

    /**
     * Task info is stored first, then level 1 is started with the current time, so the configs and
     * profiles are in place when the level begins.
     */
    public void saveTaskConfig(RecommendTaskCollect collect) {
        saveTaskInfo(collect);
        saveOneLevelRecord(collect);
    }

    //保存任务配置、关卡文案和双方用户信息
    public static void saveTaskInfo(RecommendTaskCollect collect) {
        saveMatchId(String.valueOf(collect.getPwInfo().getUid()),
                String.valueOf(collect.getUserInfo().getUid()),
                collect.getMatchRecordId());

        // The download reward config goes into the same table as the level rows, keyed by its own
        // progressLevel.
        RecommendTaskConfig downloadAppReward = collect.getDownloadAppReward();
        downloadAppReward.saveOrUpdate("progressLevel = ?", String.valueOf(downloadAppReward.getProgressLevel()));

        int price = collect.getGiftInfo().price;
        String iconPath = collect.getGiftInfo().icon_path;
        String freeIconPath = collect.getNeedSendFreeGift().icon_path;

        List<RecommendTaskConfig> taskConfigList = collect.getRewardInfo();
        for (RecommendTaskConfig config : taskConfigList) {
            // Only levels 1 and 4 get generated text; other levels are saved as received. The text
            // embeds img tags for later Html.fromHtml rendering; with price 100 the level 4 extra
            // reads "...价值100钻石...".
            switch (config.getProgressLevel()) {
                case 1:
                    config.setSayHello(collect.getSayHello());
                    config.setExtra("1分钟不打招呼，Ta就被其他人抢走啦~，完成全部关卡，可获得<img src=\"" + iconPath + "\"/>礼物");
                    break;
                case 4:
                    config.setExtra("让Ta在聊天室待5分钟，并送你一个免费礼物<img src=\"" + freeIconPath + "\"/> ，你即可获得价值"
                            + price + "钻石的<img src=\"" + iconPath + "\"/> 啦!");
                    // Level 4's sayHello is replaced by the reward message that TaskSuccessVH
                    // later renders.
                    config.setSayHello("已获得<img src=\"" + iconPath + "\"/> 礼物，放你背包了哟~");
                    break;
            }
            config.saveOrUpdate("progressLevel = ?", String.valueOf(config.getProgressLevel()));
        }

        // Both sides' profiles are stored so the chat can show the name and avatar of either user.
        saveUerInfo(collect.getUserInfo());
        saveUerInfo(collect.getPwInfo());
    }

    /**
     * For callers holding a raw JSON payload: the logged-in uid is passed as the first id, and
     * optLong yields 0 when matchRecordId is absent.
     */
    public static void saveMatchId(String pwId, JSONObject data) {
        long matchRecordId = data.optLong("matchRecordId");
        String bossId = LoginUtils.getUid();
        saveMatchId(bossId, pwId, matchRecordId);
    }

    //记录 matchId
    private static void saveMatchId(String bossId, String pwId, long matchId) {
        RecommendTaskRecord recommendTaskRecord = new RecommendTaskRecord();
        recommendTaskRecord.setPwId(bossId);
        recommendTaskRecord.setBossId(pwId);
        recommendTaskRecord.setConfigId(6);
        recommendTaskRecord.setStartTime(matchId);
        recommendTaskRecord.saveOrUpdate("pwId = ? and bossId = ? and configId = ?",
                recommendTaskRecord.getPwId(), recommendTaskRecord.getBossId(), "6");
    }

    private static void saveUerInfo(PWHomeInfoBean.PwInfoBean userInfo) {
        ChatUserBean chatUserBean =
                new ChatUserBean(String.valueOf(userInfo.getUid()),
                        userInfo.getNickname(),
                        userInfo.getAvatar());
        try {
            // A null or non-numeric sex string makes parseInt throw, so the value falls back to 1.
            chatUserBean.sex = Integer.parseInt(userInfo.getSex());
        } catch (Exception e) {
            chatUserBean.sex = 1;
        }
        // Keyed on pw_uid, so each user keeps a single profile row that is refreshed on every
        // save.
        chatUserBean.saveOrUpdate("pw_uid = ?", chatUserBean.pw_uid);
    }

    //记录第一关的走向配置
    private void saveOneLevelRecord(RecommendTaskCollect collect) {
        PWHomeInfoBean.PwInfoBean pwInfo = collect.getPwInfo();
        PWHomeInfoBean.PwInfoBean userInfo = collect.getUserInfo();
        RecommendTaskManager.beginNextLevel(String.valueOf(pwInfo.getUid()), String.valueOf(userInfo.getUid()),
                1, System.currentTimeMillis());
    }

    //获取消息列表，包含任务消息
    public static Observable<ModelResponse<MessageListCollect>> getMessageListWithTaskNum() {
        // No subscriber is attached here; the caller subscribes and handles both the result and
        // errors.
        return AssistantGiftPresenter.apiService.getMessageListWithTaskNum(LoginUtils.getToken())
                .compose(new SchedulerTransformer<ModelResponse<MessageListCollect>>());
    }
}
