package com.callenix.peiwan.mvp.main.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.peiwan.App;
import com.callenix.peiwan.mvp.main.contract.AssistantMsgContract;
import com.callenix.peiwan.util.SharedPreferencesUtils;

/**
 * Reads the four unread counters from shared preferences. Each one is 0 when its key was never
 * written.
 */
public class AssistantMsgPresenter extends BasePresenter<AssistantMsgContract.AssistantMsgView> implements AssistantMsgContract.AssistantMsgPresenter {
    public AssistantMsgPresenter(AssistantMsgContract.AssistantMsgView mView) {
        super(mView);
    }

    @Override
    public void getAssistantSeeMsgNum() {
        // The stored value is read back as an int, so the key must hold an integer.
        int seeMsgNum = (int) SharedPreferencesUtils.getInstance(App.getInstance()).get("sp_assistant_see_msg_num", 0);
        mView.showSeeMsg(seeMsgNum);
    }

    @Override
    public void getAssistantOrderMsgNum() {
        int orderMsgNum = (int) SharedPreferencesUtils.getInstance(App.getInstance()).get("sp_assistant_order_msg_num", 0);
        mView.showOrderMsg(orderMsgNum);
    }

    @Override
    public void getAssistantGiftMsgNum() {
        int giftMsgNum = (int) SharedPreferencesUtils.getInstance(App.getInstance()).get("sp_assistant_gift_msg_num", 0);
        mView.showGiftMsg(-giftMsgNum);
    }

    @Override
    public void getAssistantChatMsgNum() {
        int chatMsgNum = (int) SharedPreferencesUtils.getInstance(App.getInstance()).get("sp_assistant_chat_msg_num", 0);
        mView.showChatMsg(chatMsgNum);
    }
}
