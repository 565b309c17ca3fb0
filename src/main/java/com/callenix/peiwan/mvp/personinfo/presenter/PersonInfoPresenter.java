/*
 * Runs the network requests for a profile screen. Each method builds a callback subscriber, sends
 * the caller's map to one RetrofitEngine endpoint on the IO scheduler, and passes the results to
 * the view on the Android main thread. loadInfo, perfecInfo and perfectInfoFirst show the view's
 * loading indicator before the request and hide it in onAfter, while the album, upload and delete
 * methods report only through their own success and fail callbacks. perfecInfo adds location
 * coordinates to the map before passing it to perfectInfoFirst. Most subscribers are added to the
 * inherited linkedList, but those of loadPhotoInfo and uploadVideo are not.
 */
package com.callenix.peiwan.mvp.personinfo.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.App;
import com.callenix.peiwan.mvp.personinfo.bean.AlbumBean;
import com.callenix.peiwan.mvp.personinfo.bean.MyAlbumBean;
import com.callenix.peiwan.mvp.personinfo.bean.MyAudioBean;
import com.callenix.peiwan.mvp.personinfo.bean.PreviewInfoBean;
import com.callenix.peiwan.mvp.personinfo.contract.PersonInfoContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ArraySubscriber;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.net.subscreber.MsgSubscriber;
import com.callenix.peiwan.util.LocationUtil;
import com.callenix.baselibrary.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class PersonInfoPresenter extends BasePresenter<PersonInfoContract.PersonInfoView> implements PersonInfoContract.PersonInfoPresenter {
    public PersonInfoPresenter(PersonInfoContract.PersonInfoView view) {
        super(view);
    }

    @Override
    public void loadInfo(Map<String,String> map){
        mView.showLoading();
        ModelSubscriber<PreviewInfoBean> subscriber=new ModelSubscriber<PreviewInfoBean>() {
            @Override
            public void onSuccess(PreviewInfoBean previewInfoBean) {
                mView.loadSuccess(previewInfoBean);
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.msgToast(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.msgToast(e.getMessage());
            }

            @Override
            public void onAfter() {
                mView.hideLoading();
            }
        };
        // Stores the subscriber in the list inherited from BasePresenter before the request is
        // subscribed.
        linkedList.add(subscriber);
        // subscribeOn(Schedulers.io()) runs the request off the main thread, and
        // observeOn(AndroidSchedulers.mainThread()) delivers every callback above on the UI
        // thread, where mView can update views.
        RetrofitEngine.getInstence().API().getv3PreviewInfo(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override
    public void perfecInfo(Map<String,String> map){
        LocationUtil locationUtil = LocationUtil.getInstance(App.getInstance());
        map.put("long", locationUtil.getLongitude()+"");
        map.put("lat", locationUtil.getLatitude()+"");
        perfectInfoFirst(map);
    }


    public void  perfectInfoFirst(Map<String,String> map) {
        mView.showLoading();
        MsgSubscriber subscriber = new MsgSubscriber() {
            @Override
            public void onSuccess(String s) {
                mView.perfecSuccess(s);
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.msgToast(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.msgToast(e.getMessage());
            }

            @Override
            public void onAfter() {
                mView.hideLoading();
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API().editUserInfo(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override
    public void loadPhotoInfo(Map<String, String> map) {
        ModelSubscriber<MyAlbumBean> subscriber=new ModelSubscriber<MyAlbumBean>() {
            @Override
            public void onSuccess(MyAlbumBean myAlbumBean) {
                mView.loadPhotoSuccess(myAlbumBean);
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.loadPhotoFail(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.loadPhotoFail("网络异常");
            }
        };
        // Unlike most methods in this class, this subscriber is not added to linkedList.
        RetrofitEngine.getInstence().API().getAlbum(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override
    public void uploadPhoto(Map<String, String> map) {
        ArraySubscriber<AlbumBean> subscriber=new ArraySubscriber<AlbumBean>() {
            @Override
            public void onNoData() {
                    mView.uploadPhotoFail("没有更多数据");
            }

            @Override
            public void onSuccess(List<AlbumBean> albumBeans) {
                mView.uploadPhotoSuccess(albumBeans);
            }

            @Override
            public void onCodeError(int code, String msg) {
                // A server error code is toasted directly through ToastUtils rather than through
                // the view, so the view gets no fail callback in this case.
                ToastUtils.show(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.uploadPhotoFail(e.getMessage());
            }

            @Override
            public void onAfter() {

            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API().upLoadPhotos(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

    }

    @Override
    public void uploadVideo(Map<String, String> map) {
        ModelSubscriber<MyAudioBean> subscriber=new ModelSubscriber<MyAudioBean>() {

            @Override
            public void onSuccess(MyAudioBean myAudioBean) {
                mView.uploadVideoSuccess(myAudioBean);
            }

            @Override
            public void onCodeError(int code, String msg) {
             mView.uploadVideoFail(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.uploadVideoFail("网络异常");
            }
        };
        RetrofitEngine.getInstence().API().addVideo(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override
    public void delete(Map<String, String> map) {
        MsgSubscriber subscriber=new MsgSubscriber() {
            @Override
            public void onSuccess(String s) {
                mView.deleteSuccess(s);
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.deleteFail(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.deleteFail(e.getMessage());
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API().delMedia(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
