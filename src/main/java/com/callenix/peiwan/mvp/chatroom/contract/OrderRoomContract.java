package com.callenix.peiwan.mvp.chatroom.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.chatroom.bean.ShowOrderBean;

import java.util.Map;

/**
 * Contract of the order (dispatch) room: the order currently shown in the room.
 */
public interface OrderRoomContract {

    interface OrderRoomView extends IBaseView {

        void showOrderSuccess(ShowOrderBean orderBean);
    }

    interface OrderRoomPresenter extends IBasePresenter {

        void getShowOrder(Map<String, String> params);
    }
}
