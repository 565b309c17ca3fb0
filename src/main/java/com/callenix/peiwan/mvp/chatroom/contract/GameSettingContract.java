package com.callenix.peiwan.mvp.chatroom.contract;

import com.callenix.baselibrary.base.IListBasePresenter;
import com.callenix.baselibrary.base.IListBaseView;
import com.callenix.peiwan.mvp.chatroom.bean.GameBean;

/**
 * Contract of the room game setting: the paged list of games.
 */
public interface GameSettingContract {

    interface GameSettingView extends IListBaseView<GameBean> {
    }

    interface GameSettingPresenter extends IListBasePresenter {
    }
}
