/*
 * Pairs the love wall's view and presenter: the view receives the top couple, the wall list or a
 * confession result, each with its own fail callback.
 */
package com.callenix.peiwan.mvp.chatroom.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.chatroom.bean.LoveWitnessBean;
import com.callenix.peiwan.mvp.chatroom.bean.LoveWitnessListBean;

import java.util.List;
import java.util.Map;

/**
 * Contract of the love wall: the top couple, the wall list with its diamond rules, and adding a confession.
 */
public interface LoveWallContract {

    interface LoveWallView extends IBaseView {

        void LoveRankSuccess(LoveWitnessBean loveWitnessBean);

        void LoveRankError(String msg);

        /**
         * The diamond amounts arrive as text, and isHasRule tells whether a rule is shown with the
         * list.
         */
        void refreshSuccess(List<LoveWitnessListBean> data, String listsDiamond, String maxDiamond, boolean isHasRule);

        /**
         * The empty case is separate from refreshFail.
         */
        void refreshNoData();

        void refreshFail(String msg);

        void loveExpressSuccess(String msg);

        void loveExpressError(String msg);
    }

    interface LoveWallPresenter extends IBasePresenter {

        void refreshList(Map<String, String> map);

        /**
         * Its answer comes back as loveExpressSuccess or loveExpressError, each with a message.
         */
        void setExpress(Map<String, String> map);
    }
}
