/*
 * Splits the guard purchase between two views, one for listing a playmate's guard options and one
 * for the purchase outcome, both served by one presenter.
 */
package com.callenix.peiwan.mvp.chatroom.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.chatroom.bean.GuardConfigCollection;

/**
 * Contract of buying a guard: the guard options of a playmate, and the purchase.
 */
public interface GuardBuyContract {

    interface GuardListView extends IBaseView {

        void showGuardList(GuardConfigCollection list);

        void showError();
    }

    /**
     * The buy view also gets dismissParent so it can close its enclosing dialog.
     */
    interface GuardBuyView extends IBaseView {

        void showBuyGuardSuccess();

        void dismissParent();
    }

    interface GuardBuyPresenter extends IBasePresenter {

        void loadGuardList(String pwUid);

        /**
         * Needs the playmate id, the chosen guard id and the room id.
         */
        void buyGuard(String pwUid, String guardId, String roomId);
    }
}
