/*
 * Declares two parallel requests for lists of NoticeBean, getNoticeList and getLodeNoticeList,
 * each taking a string map. Each request has its own success, error and no-data callbacks, so the
 * two results reach separate view methods. The interfaces sit on the base view and presenter
 * types.
 */
package com.callenix.peiwan.mvp.my.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.my.bean.NoticeBean;

import java.util.List;
import java.util.Map;

public interface NoticeContract {


    interface NoticeView extends IBaseView {



        void getNoticeSuccess(List<NoticeBean> list);
        void getNoticeError(String msg);
        void getNoticeNoData();


        void getLodeNoticeSuccess(List<NoticeBean> list);
        void getLodeNoticeError(String msg);
        void getLodeNoticeNoData();



    }

    interface NoticePresenter extends IBasePresenter {

        void getNoticeList(Map<String, String> params);

        void getLodeNoticeList(Map<String, String> params);

    }
}
