/*
 * Declares one request, getSpread, which takes a string map. It succeeds with a SpreadBean or
 * fails with a message, on top of the base view and presenter types.
 */
package com.callenix.peiwan.mvp.my.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.my.bean.SpreadBean;

import java.util.Map;

public interface SpreadContract {

    interface SpreadView extends IBaseView {

        void SpreadSuccess(SpreadBean bean);

        void SpreadError(String msg);

    }

    interface SpreadPresenter extends IBasePresenter {

        void getSpread(Map<String, String> params);

    }
}
