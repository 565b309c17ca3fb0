package com.callenix.peiwan.mvp.chatroom.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.peiwan.mvp.chatroom.contract.RoomRankListContract;

/**
 * Presenter of the room ranking screen; each tab fragment loads its own list.
 */
public class RoomRankListPresenter extends BasePresenter<RoomRankListContract.View> implements RoomRankListContract.Presenter {

    public RoomRankListPresenter(RoomRankListContract.View mView) {
        super(mView);
    }
}
