/*
 * Declares the smallest MVP pair here: SaveInfo submits a map of fields, and the view gets
 * SaveInfoSuccess with the server message.
 */
package com.callenix.peiwan.mvp.personinfo.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;

import java.util.Map;

public interface UpdataInfoContract {
    interface UpdataInfoPresenter extends IBasePresenter {
        void SaveInfo(Map<String,String> map);
    }

    interface UpdataInfoView extends IBaseView {
        void SaveInfoSuccess(String msg);
    }
}
