/*
 * Declares the block-list screen's contract: the presenter adds cancelBlock to the inherited list
 * refresh and load-more calls, and the view adds cancelSuccess to receive the unblock result.
 */
package com.callenix.peiwan.mvp.setting.contract;

import com.callenix.baselibrary.base.IListBasePresenter;
import com.callenix.baselibrary.base.IListBaseView;
import com.callenix.peiwan.mvp.setting.bean.BlockBean;

import java.util.Map;

public interface BlockListContract {
    interface BlockListPresenter extends IListBasePresenter{
        void cancelBlock(Map<String,String> map);
    }
    interface BlockListView extends IListBaseView<BlockBean>{
        void cancelSuccess(String msg);
    }
}
