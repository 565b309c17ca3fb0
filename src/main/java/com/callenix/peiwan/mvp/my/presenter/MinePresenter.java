/*
 * Loads the signed-in user's profile and changes the user's status through two Retrofit calls.
 * Each uses a ModelSubscriber added to the inherited linkedList and runs on the io scheduler with
 * callbacks on the main thread. loadUserInfo stores the real-name status from the UserInfoBean in
 * shared preferences under sp_real_name_state, then hands the bean to the view. changeStatus
 * passes the returned LoginStatusBean to the view and then shows a fixed confirmation toast.
 */
package com.callenix.peiwan.mvp.my.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.App;
import com.callenix.peiwan.mvp.my.bean.LoginStatusBean;
import com.callenix.peiwan.mvp.my.bean.UserInfoBean;
import com.callenix.peiwan.mvp.my.contract.MineContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.util.SharedPreferencesUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class MinePresenter extends BasePresenter<MineContract.MineView> implements MineContract.MinePresenter {

    public MinePresenter(MineContract.MineView view) {
        super(view);
    }

    @Override
    public void loadUserInfo(Map<String, String> map) {
        ModelSubscriber subscriber = new ModelSubscriber<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                // The preference is written before loadSuccess, so anything that reads it from
                // loadSuccess already sees the new value.
                SharedPreferencesUtils.getInstance(App.getInstance()).put("sp_real_name_state", userInfoBean.getRealname_status());
                mView.loadSuccess(userInfoBean);
            }

            @Override
            public void onCodeError(int code, String msg) {
                // A server error code passes msg to loadLoginError, while HTTP failures call
                // loadFail with no text.
                mView.loadLoginError(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.loadFail();
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine
                .getInstence()
                .API()
                .userInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void changeStatus(Map<String, String> map) {
        ModelSubscriber subscriber = new ModelSubscriber<LoginStatusBean>() {
            @Override
            public void onSuccess(LoginStatusBean loginStatusBean) {
                // The view gets the new status before the fixed success toast is shown.
                mView.statusSuccess(loginStatusBean);
                mView.msgToast("修改成功");
            }

            @Override
            public void onCodeError(int code, String msg) {
                // Both failure paths toast first and then pass the same text to statusFail.
                mView.msgToast(msg);
                mView.statusFail(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.msgToast(e.getMessage());
                mView.statusFail(e.getMessage());
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine
                .getInstence()
                .API()
                .changeStatus(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
