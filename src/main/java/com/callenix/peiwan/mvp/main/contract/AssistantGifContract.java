/*
 * Pairs a list view typed to NoticeMessageBean items with a list presenter; neither interface adds
 * methods beyond what it extends.
 */
package com.callenix.peiwan.mvp.main.contract;

import com.callenix.baselibrary.base.IListBasePresenter;
import com.callenix.baselibrary.base.IListBaseView;
import com.callenix.peiwan.mvp.message.bean.NoticeMessageBean;

public interface AssistantGifContract {

    interface AssistantGiftView extends IListBaseView<NoticeMessageBean> {
    }

    interface AssistantGiftPresenter extends IListBasePresenter {
    }

}
