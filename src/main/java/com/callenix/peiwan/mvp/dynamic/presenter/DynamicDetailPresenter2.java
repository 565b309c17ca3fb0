/*
 * Drives the detail screen of one item: loading it, liking, commenting and replying, deleting
 * comments, following and unfollowing, blocking and deleting. Each method builds a one-shot
 * subscriber, adds it to the inherited linkedList, sends the map as the request on the IO
 * scheduler and handles the reply on the Android main thread. Most failures reach the view as
 * fixed Chinese texts through onFail, while the detail load, block and delete pass on the server
 * or exception text. Only addBlock and delete show a loading indicator, hiding it in onAfter.
 */
package com.callenix.peiwan.mvp.dynamic.presenter;

import android.util.Log;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.dynamic.PraiseNum;
import com.callenix.peiwan.mvp.dynamic.bean.CommentBean;
import com.callenix.peiwan.mvp.dynamic.bean.DynamicDetailBean;
import com.callenix.peiwan.mvp.dynamic.contract.DynamicDetail2Contract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.net.subscreber.MsgSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class DynamicDetailPresenter2 extends BasePresenter<DynamicDetail2Contract.DynamicDeatilView> implements DynamicDetail2Contract.DynamicDetailPresenter {

    public DynamicDetailPresenter2(DynamicDetail2Contract.DynamicDeatilView iView) {
        super(iView);
    }

    /**
     * Loads the item through showSns and hands the whole DynamicDetailBean to the view unchanged.
     */
    @Override
    public void getDynamicDetail(Map<String, String> map) {
        ModelSubscriber<DynamicDetailBean> subscriber = new ModelSubscriber<DynamicDetailBean>() {
            @Override
            public void onSuccess(DynamicDetailBean data) {
                mView.onDynamicSuccess(data);
            }

            // Code and message are joined with no separator, so code 1001 with message "gone"
            // reaches the view as "1001gone".
            @Override
            public void onCodeError(int code, String msg) {
                mView.onDynamicFail(code+msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.onDynamicFail(e.getMessage());
            }

        };

        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API()
                .showSns(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Unlike the list presenter, success carries no position or count: the PraiseNum reply is only
     * logged and the view gets a bare onPraiseSuccess.
     */
    @Override
    public void praise(Map<String, String> map) {
        ModelSubscriber<PraiseNum> subscriber = new ModelSubscriber<PraiseNum>() {
            @Override
            public void onSuccess(PraiseNum data) {
                Log.e("点赞", "onSuccess: " + data);
                mView.onPraiseSuccess();
            }

            // Code errors and HTTP errors look the same to the view: both give a fixed
            // like-failure text and the server message is dropped.
            @Override
            public void onCodeError(int code, String msg) {
                mView.onFail("点赞失败！");
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.onFail("点赞失败！");
            }

            @Override
            public void onAfter() {

            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API()
                .praise(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Posts a comment through snsReply; its CommentBean goes to onReplyCommentSuccess, while
     * replyComment below uses onReplySuccess, so the two success paths land in different view
     * methods.
     */
    @Override
    public void reply(Map<String, String> map) {
        ModelSubscriber<CommentBean> subscriber = new ModelSubscriber<CommentBean>() {
            @Override
            public void onSuccess(CommentBean data) {
                mView.onReplyCommentSuccess(data);
            }

            @Override
            public void onCodeError(int code, String msg) {
                // The server message is only logged; the view sees the fixed comment-failure text.
                Log.i("DynamicDetail", "onCodeError====" + msg);
                mView.onFail("评论失败！");
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.onFail("评论失败！");
            }

        };

        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API()
                .snsReply(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends a reply to an existing comment through the replyComment endpoint; failures use the
     * same fixed text as reply, so onFail alone does not tell the view which request failed.
     */
    @Override
    public void replyComment(Map<String, String> map) {
        ModelSubscriber<CommentBean> subscriber = new ModelSubscriber<CommentBean>() {
            @Override
            public void onSuccess(CommentBean data) {
                mView.onReplySuccess(data);
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.onFail("评论失败！");
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.onFail("评论失败！");
            }

        };

        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API()
                .replyComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void deleteComment(Map<String, String> map) {
        MsgSubscriber subscriber = new MsgSubscriber() {

            // The view is told of the deletion first, then the server's message is toasted; on
            // failure that message is dropped in favour of a fixed text.
            @Override
            public void onSuccess(String message) {
                mView.deleteCommentSuccess();
                mView.msgToast(message);
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.onFail("删除失败！");
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.onFail("删除失败！");
            }

        };

        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API()
                .deleteComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * follow and cancelFollow hit different endpoints but report through the one onFollowSuccess
     * callback, true after following and false after cancelling, so the view keeps a single follow
     * state.
     */
    @Override
    public void follow(Map<String, String> map) {
        MsgSubscriber subscriber = new MsgSubscriber() {

            @Override
            public void onSuccess(String message) {
                Log.e("回复", "onSuccess: " + message);
                mView.onFollowSuccess(true);
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.onFail("关注失败！");
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.onFail("关注失败！");
            }

            // onAfter is overridden empty, so this request does not touch the loading indicator.
            @Override
            public void onAfter() {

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
        MsgSubscriber subscriber = new MsgSubscriber() {

            @Override
            public void onSuccess(String message) {
                Log.e("回复", "onSuccess: " + message);
                mView.onFollowSuccess(false);
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.onFail("取消关注失败！");
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.onFail("取消关注失败！");
            }

            @Override
            public void onAfter() {

            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API()
                .cancelFollow(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void addBlock(Map<String, String> map) {
        // showLoading is called before the request is built; the matching hideLoading sits in the
        // subscriber's onAfter hook, not in the success or error branches.
        mView.showLoading();
        MsgSubscriber subscriber = new MsgSubscriber() {

            @Override
            public void onSuccess(String message) {

                mView.blockSuccess();
                mView.msgToast(message);

            }

            // Block failures have no view callback of their own, only a toast with the server
            // message or the exception message.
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
                .addBlock(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Deletes the item; unlike most other actions both outcomes pass text to the view, the server
     * message on success or code error and the exception message on HTTP error.
     */
    @Override
    public void delete(Map<String, String> map) {
        mView.showLoading();
        MsgSubscriber subscriber = new MsgSubscriber() {

            @Override
            public void onSuccess(String message) {

                mView.deleteSuccess(message);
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
                mView.hideLoading();
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API()
                .deleteDynamic(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
