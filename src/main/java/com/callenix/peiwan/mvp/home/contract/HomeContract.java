/*
 * Declares the home screen's view and presenter pair on top of the base MVP interfaces. Presenter
 * calls take their request parameters as string-to-string maps. Results come back through view
 * callbacks: one per data section (banner slides, services, ranks, love wall, room rank info,
 * upgrade info), one for a dispatch room id, and generic load success or failure with a message.
 */
package com.callenix.peiwan.mvp.home.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.home.bean.HomeBean;
import com.callenix.peiwan.mvp.order.bean.UpGradeInfoBean;

import java.util.List;
import java.util.Map;

/**
 * 首页
 */

public interface HomeContract {

    interface HomeView extends IBaseView {
        void bannerSuccess(List<HomeBean.SlideBean> bean);

        void servicesSuccess(List<HomeBean.ServiceBean> bean);

        void rankSuccess(List<HomeBean.RankBean> bean);

        void loveWallSuccess(List<HomeBean.LoveWall> bean);

        void loadSuccess();

        void loadFail(String msg);

        void getRoomIdSuccess(String room_id);

        void roomInfoSuccess(List<HomeBean.RoomRankInfo> bean);

        void upGradInfoSuccess(UpGradeInfoBean data);
    }

    interface HomePresenter extends IBasePresenter {
        void loadData(Map<String, String> map);

        void getDispatchRoomId(Map<String, String> params);

        void saveFastDispatchBehavior(Map<String, String> params);
    }
}
