/*
 * Gives each ranking tab its own presenter request and view callback, with one refreshFail shared
 * by all three for failures.
 */
package com.callenix.peiwan.mvp.chatroom.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.chatroom.bean.GuardConfigCollection;
import com.callenix.peiwan.mvp.chatroom.bean.InnerRankList;

import java.util.List;

/**
 * Contract of one tab of a room's ranking: guards of the host, contribution (rich) or charm.
 */
public interface RankListContract {

    interface RankListView extends IBaseView {

        /**
         * The guard tab gets a plain list of GuardRecord, while getGxSuccess and getMlSuccess both
         * get an InnerRankList.
         */
        void getGuardListSuccess(List<GuardConfigCollection.GuardRecord> list);

        void getGxSuccess(InnerRankList list);

        void getMlSuccess(InnerRankList list);

        void refreshFail(String message);
    }

    interface RankListPresenter extends IBasePresenter {

        /**
         * Keyed by host id alone; getGx and getMl take a room id and a token instead.
         */
        void getGuardList(String hostId);

        void getGx(String roomId, String token);

        void getMl(String roomId, String token);
    }
}
