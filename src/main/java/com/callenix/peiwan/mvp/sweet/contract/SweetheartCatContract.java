/*
 * Connects the guessing game screen to its presenter: the view asks for the running round, a stake
 * or the round's result, and each request has one success and one failure callback, failures
 * carrying only a message.
 */
package com.callenix.peiwan.mvp.sweet.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.sweet.bean.StakeBean;
import com.callenix.peiwan.mvp.sweet.bean.SweetHeartResultBean;
import com.callenix.peiwan.mvp.sweet.bean.SweetheartCatBean;

import java.util.Map;

/**
 * Guessing game contract: the running round, staking gold beans on a prize and the round's result.
 */
public interface SweetheartCatContract {

    interface SweetheartCatPresenter extends IBasePresenter {

        void loadData(Map<String, String> params);

        void stake(Map<String, String> params);

        void getResult(Map<String, String> params);
    }

    interface SweetheartCatView extends IBaseView {

        void loadSuccess(SweetheartCatBean result);

        void loadFail(String msg);

        void stakeSuccess(StakeBean stake);

        void stakeError(String msg);

        void getResultSuccess(SweetHeartResultBean data);

        void getResultError(String msg);
    }
}
