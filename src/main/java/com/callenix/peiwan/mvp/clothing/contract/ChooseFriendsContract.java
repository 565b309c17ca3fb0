/*
 * Pairs a presenter that loads or searches friends from request parameter maps with a view that
 * gets the list, an empty or failed result, or one searched user.
 */
package com.callenix.peiwan.mvp.clothing.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.clothing.bean.FriendsBean;

import java.util.List;
import java.util.Map;

public interface ChooseFriendsContract {
    /**
     * Both methods take ready-built query maps; the presenter sends them to the API without
     * changing them.
     */
    interface ChooseFriendsPresenter extends IBasePresenter {
        void getDataBy(Map<String, String> stringStringMap);

        void userSearch(Map<String, String> stringStringMap);
    }

    interface ChooseFriendsView extends IBaseView {

        void onGetDataSuccess(List<FriendsBean> orderBeans);

        void onGetDataFail(String msg);

        void onGetNoData();

        void userSearchSuccess(FriendsBean friendsBean);

        void userSearchNoData();
    }

}
