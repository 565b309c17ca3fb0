package com.callenix.peiwan.mvp.accusation.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;

import java.util.Map;

/**
 * Report screen contract: sends a user/room report or a dynamic report.
 */
public interface AccusationContract {

    interface AccusationView extends IBaseView {

        void accusationSuccess(String s);
    }

    interface AccusationPresenter extends IBasePresenter {

        void accusation(Map<String, String> map);

        void accusationDynamic(Map<String, String> map);
    }
}
