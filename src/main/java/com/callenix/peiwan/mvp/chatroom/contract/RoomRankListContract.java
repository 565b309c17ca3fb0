package com.callenix.peiwan.mvp.chatroom.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;

/**
 * Contract of the room ranking screen; its tabs load their own lists through RankListContract.
 */
public interface RoomRankListContract {

    interface View extends IBaseView {
    }

    interface Presenter extends IBasePresenter {
    }
}
