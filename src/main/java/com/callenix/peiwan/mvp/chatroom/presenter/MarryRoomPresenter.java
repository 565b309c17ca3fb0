package com.callenix.peiwan.mvp.chatroom.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.peiwan.mvp.chatroom.contract.MarryRoomContract;

/**
 * Presenter of the marry room; the room's requests go through ChatRoomBasePresenter.
 */
public class MarryRoomPresenter extends BasePresenter<MarryRoomContract.MarryRoomView> implements MarryRoomContract.MarryRoomPresenter {

    public MarryRoomPresenter(MarryRoomContract.MarryRoomView mView) {
        super(mView);
    }
}
