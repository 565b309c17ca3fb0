package com.callenix.peiwan.mvp.chatroom.contract;

import com.callenix.baselibrary.base.IListBasePresenter;
import com.callenix.baselibrary.base.IListBaseView;
import com.callenix.peiwan.mvp.chatroom.bean.SetHostBean;

import java.util.Map;

/**
 * Contract for a room's host list: the list base interfaces supply paging, plus adding and
 * cancelling a host.
 */
public interface SetHostContract {

    interface View extends IListBaseView<SetHostBean> {

        void addHostSuccess();

        void cancleHostSuccess();
    }

    interface Persenter extends IListBasePresenter {

        void addHost(Map<String, String> map);

        void cancleHost(Map<String, String> map);
    }
}
