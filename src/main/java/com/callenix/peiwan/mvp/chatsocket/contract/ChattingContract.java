/*
 * Pairs the chat screen view with its presenter. Each presenter call takes a map of request
 * parameters, and its answer comes back through a matching success or fail callback on the view.
 * The admin gift success also returns a chat id and a list position along with the message.
 */
package com.callenix.peiwan.mvp.chatsocket.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatUserBean;

import java.util.Map;

/** One-to-one chat screen: loads the other user's info, reports the user and takes an admin gift. */
public interface ChattingContract {

    interface ChattingView extends IBaseView {

        void loadSuccess(ChatUserBean chatBean);

        void loadFail(String code, String errMsg);

        void chatReportSuccess(String msg);

        void chatReportFail(String msg);

        void adminGiftSuccess(String msg, String chat_id, int position);

        void adminGiftFail(String msg);
    }

    interface ChattingPresenter extends IBasePresenter {

        void loadInfo(Map<String, String> map);

        void chatReport(Map<String, String> map);

        void receiveAdminGift(Map<String, String> map);
    }
}
