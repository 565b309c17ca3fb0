package com.callenix.peiwan.mvp.chatroom.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;

/**
 * Contract of the marry room; its requests all go through ChatRoomBaseContract.
 */
public interface MarryRoomContract {

    interface MarryRoomView extends IBaseView {
    }

    interface MarryRoomPresenter extends IBasePresenter {
    }
}
