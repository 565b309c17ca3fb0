/*
 * Drives a service detail screen: its info, its paged comment list, an mp3 download, and
 * follow/unfollow. Network calls subscribe on the io scheduler, and most observe on the main
 * thread. The download observes on io as well, and its callback posts each view call to the main
 * thread itself. The two comment methods read the BaseResponse envelope in onNext rather than
 * going through a paging subscriber. This lets refreshList also report the total comment count and
 * the rating carried beside the list. Every subscriber is added to the inherited linkedList before
 * its request starts.
 */
package com.callenix.peiwan.mvp.peiwan.presenter;

import android.content.Context;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.baselibrary.retrofit.observer.BaseSubscriber;
import com.callenix.baselibrary.retrofit.response.BaseResponse;
import com.callenix.baselibrary.util.LogUtils;
import com.callenix.peiwan.mvp.peiwan.bean.CommentsBean;
import com.callenix.peiwan.mvp.peiwan.bean.PWServiceBean;
import com.callenix.peiwan.mvp.peiwan.contract.PWServiceContrat;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.callback.DownloadProgressCallBack;
import com.callenix.peiwan.net.model.ArrayPageCommentsBean;
import com.callenix.peiwan.net.subscreber.DownloadSubscriber;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.net.subscreber.MsgSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class PWServicePresenter extends BasePresenter<PWServiceContrat.PWServiceView> implements PWServiceContrat.PWServicePresenter {
    public PWServicePresenter(PWServiceContrat.PWServiceView view) {
        super(view);
    }


    @Override
    public void loadContent(Map<String, String> map) {
        // Failure handling matches the home page: a code error toasts and calls loadFail, while an
        // HTTP error calls loadError.
        ModelSubscriber<PWServiceBean> subscriber = new ModelSubscriber<PWServiceBean>() {
            @Override
            public void onSuccess(PWServiceBean data) {
                mView.loadSuccess(data);

            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.msgToast(msg);
                mView.loadFail(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.loadError(e);
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API()
                .getPWSericeInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void downloadMp3(Context context,String destDir,String fileName, String url) {
        // context, destDir and fileName go to DownloadSubscriber; the callback below hears the
        // outcome, with the saved path on completion.
        DownloadSubscriber subscriber = new DownloadSubscriber<>(context, destDir, fileName, new DownloadProgressCallBack() {
            @Override
            public void onComplete(String path) {

                // The finished path is logged under the presenter's inherited Tag before the view
                // is told.
                LogUtils.iTag(Tag, path);
                // The file is written on the io thread; the view hears of it on the main thread.
                AndroidSchedulers.mainThread().scheduleDirect(() -> mView.downloadSuccess(path));

            }

            @Override
            public void onError(ApiException e) {
                // Errors also arrive off the main thread, so they are posted to it the same way as
                // completion.
                AndroidSchedulers.mainThread().scheduleDirect(() -> mView.downloadFail(e));

            }


            @Override
            public void onStart() {
            }

            @Override
            public void update(long read, long count, boolean done) {


            }
        });
        linkedList.add(subscriber);
        // the file is written on the io thread, not the main thread
        RetrofitEngine.getInstence().API()
                .downloadFile(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(subscriber);
    }


    @Override
    public void refreshList(Map<String, String> map) {
        BaseSubscriber subscriber = new BaseSubscriber<BaseResponse<ArrayPageCommentsBean<List<CommentsBean>>>>() {

            @Override
            public void onNext(BaseResponse<ArrayPageCommentsBean<List<CommentsBean>>> response) {
                // Runs the base class's handling first; the result is then read directly from the
                // envelope.
                super.onNext(response);
                // total comment count and rating are reported before the result code is checked,
                // when the answer carries them (a failure may have no data).
                if (response.getData() != null) {
                    mView.getCommentsNumber(response.getData().getTotal());
                    mView.getRating(response.getData().getScoring());
                }
                // Only code 1 counts as success.
                if (response.getCode() == 1) {
                    // With code 1 the code dereferences the page and its inner list without a null
                    // check, so a success answer must carry both. For example, a list of zero
                    // items leads to refreshNoData.
                    if (response.getData().getData().size() == 0) {
                        mView.refreshNoData();
                    } else {
                        mView.refreshSuccess(response.getData().getData());
                    }
                } else {
                    // For example, a response with code 2 goes here even if it carries data,
                    // though its total and rating were already sent to the view above.
                    mView.refreshFail(new ApiException(new Throwable(response.getMsg()), response.getCode()));
                }
            }

            @Override
            public void onHttpError(ApiException e) {
                // Transport failures reach the same refreshFail as server code errors.
                mView.refreshFail(e);
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API()
                .getCommentsList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void loadMoreList(Map<String, String> map) {
        // Unlike refreshList, paging answers report only the list; total and rating are not sent
        // again.
        BaseSubscriber subscriber = new BaseSubscriber<BaseResponse<ArrayPageCommentsBean<List<CommentsBean>>>>() {


            @Override
            public void onNext(BaseResponse<ArrayPageCommentsBean<List<CommentsBean>>> response) {
                super.onNext(response);
                // Only code 1 counts as success here too; any other code becomes an ApiException
                // built from msg and code.
                if (response.getCode() == 1) {
                    if (response.getData().getData().size() == 0) {
                        // An empty later page ends paging.
                        mView.loadMoreEnd();
                    } else {
                        mView.loadMoreSuccess(response.getData().getData());
                    }
                } else {
                    mView.loadMoreFail(new ApiException(new Throwable(response.getMsg()), response.getCode()));
                }
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.loadMoreFail(e);
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API()
                .getCommentsList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void addFollow(Map<String, String> map) {
        // Indicator shown here and hidden in onAfter; the view changes state only on success.
        mView.showLoading();
        MsgSubscriber subscriber = new MsgSubscriber() {
            @Override
            public void onSuccess(String msg) {
                mView.addFollowSuccess();
                mView.msgToast(msg);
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
        RetrofitEngine.getInstence().API()
                .addFollow(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void cancelFollow(Map<String, String> map) {
        // Mirrors addFollow, reporting to cancelFollowSuccess; errors only toast.
        mView.showLoading();
        MsgSubscriber subscriber = new MsgSubscriber() {
            @Override
            public void onSuccess(String msg) {
                mView.cancelFollowSuccess();
                mView.msgToast(msg);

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
        RetrofitEngine.getInstence().API()
                .cancelFollow(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
