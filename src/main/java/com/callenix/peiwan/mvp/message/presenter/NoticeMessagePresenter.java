/*
 * Feeds the notice message list: refreshList and loadMoreList both call the noticeMessageList
 * endpoint with caller-supplied params, run it on the IO scheduler and deliver callbacks on the
 * Android main thread. Each subscriber is added to the inherited linkedList before it subscribes.
 */
package com.callenix.peiwan.mvp.message.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.message.bean.NoticeMessageBean;
import com.callenix.peiwan.mvp.message.contract.NoticeMessageContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ArrayPageSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class NoticeMessagePresenter extends BasePresenter<NoticeMessageContract.NoticeMessageView> implements NoticeMessageContract.NoticeMessagePresenter {
	public NoticeMessagePresenter(NoticeMessageContract.NoticeMessageView noticeMessageView) {
		super(noticeMessageView);
	}

	@Override
	public void refreshList(Map<String, String> params) {
		// A non-empty page reaches refreshSuccess, an empty one refreshNoData, and both server
		// code errors and HTTP errors reach refreshFail as an ApiException.
		ArrayPageSubscriber subscriber = new ArrayPageSubscriber<NoticeMessageBean>() {
			@Override
			public void onSuccess(List<NoticeMessageBean> data) {
				mView.refreshSuccess(data);
			}

			@Override
			public void onNoData() {
				mView.refreshNoData();
			}

			@Override
			public void onCodeError(int code, String msg) {
				mView.refreshFail(new ApiException(new Throwable(msg),code));
			}

			@Override
			public void onHttpError(ApiException e) {
				mView.refreshFail(e);
			}
		};
		linkedList.add(subscriber);
		RetrofitEngine.getInstence().API().noticeMessageList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	@Override
	public void loadMoreList(Map<String, String> params) {
		// Mirrors refreshList except that empty results call loadMoreEnd and failures call
		// loadMoreFail, so the view can tell a finished list from an initially empty one.
		ArrayPageSubscriber subscriber = new ArrayPageSubscriber<NoticeMessageBean>() {
			@Override
			public void onSuccess(List<NoticeMessageBean> data) {
				mView.loadMoreSuccess(data);
			}

			@Override
			public void onNoData() {
				mView.loadMoreEnd();
			}

			@Override
			public void onCodeError(int code, String msg) {
				mView.loadMoreFail(new ApiException(new Throwable(msg),code));
			}

			@Override
			public void onHttpError(ApiException e) {
				mView.loadMoreFail(e);
			}
		};
		linkedList.add(subscriber);
		// Which page is fetched depends only on params.
		RetrofitEngine.getInstence().API().noticeMessageList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}
}
