/*
 * Declares an MVP pair: SaveInfo submits a field map and InterestInfo requests the option list,
 * answered on the view by SaveInfoSuccess with a message and getInterest with InterestBean items
 * of the type InterestAdapter renders.
 */
package com.callenix.peiwan.mvp.personinfo.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.personinfo.bean.InterestBean;

import java.util.List;
import java.util.Map;

/**
 * @des 个人页面M：处理真实的接口逻辑；V:显示方法界面；P:获取数据，更新界面
 */
public interface InterestContract {
    interface InterestPresenter extends IBasePresenter {
        void SaveInfo(Map<String,String> map);
        void InterestInfo(Map<String,String> map);
    }

    interface InterestView extends IBaseView {
        void SaveInfoSuccess(String msg);
        void getInterest(List<InterestBean> list);
    }
}
