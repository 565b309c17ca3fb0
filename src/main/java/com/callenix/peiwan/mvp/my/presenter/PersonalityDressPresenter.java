/*
 * Loads personality items and the user's profile through the Retrofit API, subscribing on an IO
 * thread and observing on the main thread. getPersonalityInfo shows loading and hides it in
 * onAfter, passing a non-empty list to the view and ignoring an empty one. loadUserInfo runs
 * without a loading indicator and stores the real-name status in SharedPreferences before passing
 * the UserInfoBean to the view. It reports errors through ToastUtils directly instead of the view.
 */
package com.callenix.peiwan.mvp.my.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.App;
import com.callenix.peiwan.mvp.my.bean.PersonalityBean;
import com.callenix.peiwan.mvp.my.bean.UserInfoBean;
import com.callenix.peiwan.mvp.my.contract.PersonalityDressContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ArraySubscriber;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.util.SharedPreferencesUtils;
import com.callenix.baselibrary.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class PersonalityDressPresenter extends BasePresenter<PersonalityDressContract.PersonalityDressView> implements PersonalityDressContract.PersonalityDressPresenter {

    public PersonalityDressPresenter(PersonalityDressContract.PersonalityDressView view) {
        super(view);
    }

    @Override
    public void getPersonalityInfo(Map<String, String> map) {
        mView.showLoading();
        ArraySubscriber subscriber = new ArraySubscriber<PersonalityBean>() {
            @Override
            public void onSuccess(List<PersonalityBean> data) {
                mView.PersonalityInfoSuccess(data);
            }

            // An empty result gives no view callback; only onAfter runs, hiding the loading
            // indicator.
            @Override
            public void onNoData() {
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
                super.onAfter();
                mView.hideLoading();
            }
        };

        linkedList.add(subscriber);
        RetrofitEngine.getInstence()
                .API()
                .getPersonalityinfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void loadUserInfo(Map<String, String> map) {
        // There is no showLoading here and no onAfter override, so the view shows no progress for
        // this request.
        ModelSubscriber subscriber = new ModelSubscriber<UserInfoBean>() {

            @Override
            public void onSuccess(UserInfoBean data) {
                // The preference is written before loadSuccess, so anything the view does in that
                // callback can already read sp_real_name_state.
                SharedPreferencesUtils.getInstance(App.getInstance()).put("sp_real_name_state", data.getRealname_status());
                mView.loadSuccess(data);

            }

            @Override
            public void onHttpError(ApiException e) {
                // Errors bypass the view and toast through the global ToastUtils, so the view is
                // never told the load failed.
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onCodeError(int code, String msg) {
                ToastUtils.show(msg);
            }
        };

        linkedList.add(subscriber);
        RetrofitEngine.getInstence()
                .API()
                .userInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }
}
