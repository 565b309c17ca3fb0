/*
 * Declares the MVP pair for a page that loads profile and album data, uploads photos and video,
 * deletes items and submits profile fields, each request taking a string map. On the view side,
 * results arrive as a PreviewInfoBean, a MyAlbumBean, a list of AlbumBean or a MyAudioBean, while
 * failures and plain confirmations arrive as message strings.
 */
package com.callenix.peiwan.mvp.personinfo.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.personinfo.bean.AlbumBean;
import com.callenix.peiwan.mvp.personinfo.bean.MyAlbumBean;
import com.callenix.peiwan.mvp.personinfo.bean.MyAudioBean;
import com.callenix.peiwan.mvp.personinfo.bean.PreviewInfoBean;

import java.util.List;
import java.util.Map;

/**
 * @des 个人页面M：处理真实的接口逻辑；V:显示方法界面；P:获取数据，更新界面
 */
public interface PersonInfoContract {
    interface PersonInfoPresenter extends IBasePresenter {
        void loadInfo(Map<String,String> map);
        void loadPhotoInfo(Map<String,String> map);
        void uploadPhoto(Map<String,String> map);
        void uploadVideo(Map<String,String> map);
        void delete(Map<String,String> map);
        void perfecInfo(Map<String,String> map);
    }

    interface PersonInfoView extends IBaseView {
        void loadSuccess(PreviewInfoBean bean);
        void loadPhotoSuccess(MyAlbumBean bean);
        void loadPhotoFail(String msg);
        void uploadPhotoSuccess(List<AlbumBean> beans);
        void uploadPhotoFail(String msg);
        /**
         * uploadVideoSuccess hands back a MyAudioBean, the same type MyAlbumBean holds in
         * pw_audio.
         */
        void uploadVideoSuccess(MyAudioBean bean);
        void uploadVideoFail(String msg);
        void deleteSuccess(String msg);
        void deleteFail(String msg);
        void perfecSuccess(String msg);

    }
}
