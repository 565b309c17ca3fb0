/*
 * Binds a paged list view of NoticeMessageBean items to a list presenter, adding no methods beyond
 * the inherited refresh and load-more contract.
 */
package com.callenix.peiwan.mvp.message.contract;

import com.callenix.baselibrary.base.IListBasePresenter;
import com.callenix.baselibrary.base.IListBaseView;
import com.callenix.peiwan.mvp.message.bean.NoticeMessageBean;

public interface NoticeMessageContract {
	public interface NoticeMessageView extends IListBaseView<NoticeMessageBean> {

	}

	public interface NoticeMessagePresenter extends IListBasePresenter {

	}
}
