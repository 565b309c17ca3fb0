/*
 * Same shape as the notice contract, and its view also takes NoticeMessageBean items, so praise
 * and notice lists share one item type.
 */
package com.callenix.peiwan.mvp.message.contract;

import com.callenix.baselibrary.base.IListBasePresenter;
import com.callenix.baselibrary.base.IListBaseView;
import com.callenix.peiwan.mvp.message.bean.NoticeMessageBean;

public interface PraiseMessageContract {
	public interface PraiseMessageView extends IListBaseView<NoticeMessageBean> {

	}

	public interface PraiseMessagePresenter extends IListBasePresenter {

	}
}
