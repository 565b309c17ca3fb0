/*
 * Declares a view that displays four separate counts, for order, see, gift and chat messages, and
 * a presenter with one request method per count, listed in the same order.
 */
package com.callenix.peiwan.mvp.main.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;

public interface AssistantMsgContract {

    interface AssistantMsgView extends IBaseView {

        void showOrderMsg(int count);

        void showSeeMsg(int count);

        void showGiftMsg(int count);

        void showChatMsg(int count);

    }

    interface AssistantMsgPresenter extends IBasePresenter {

        void getAssistantOrderMsgNum();

        void getAssistantSeeMsgNum();

        void getAssistantGiftMsgNum();

        void getAssistantChatMsgNum();

    }

}
