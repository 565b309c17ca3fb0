/*
 * Declares the detail-screen contract: a view with callbacks for loading an item, liking,
 * commenting, replying, deleting a comment, following, blocking and deleting, and a presenter
 * whose every request takes a string map of parameters. Follow and unfollow share onFollowSuccess,
 * whose boolean gives the new state, and onFail carries a generic failure text for several
 * requests.
 */
package com.callenix.peiwan.mvp.dynamic.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.dynamic.bean.CommentBean;
import com.callenix.peiwan.mvp.dynamic.bean.DynamicDetailBean;

import java.util.Map;

public interface DynamicDetail2Contract extends IBaseView {
    interface DynamicDeatilView extends IBaseView {
        //动态详情请求返回数据
        void onDynamicSuccess(DynamicDetailBean data);
        //动态详情请求失败
        void onDynamicFail(String msg);
        //失败
        void onFail(String error);
        //关注或未关注的回调
        void onFollowSuccess(boolean type);
        //回复
        void onReplySuccess(CommentBean data);
        //回复
        void onReplyCommentSuccess(CommentBean data);
        void onPraiseSuccess();
        void deleteCommentSuccess();
        void blockSuccess();
        /**
         * Both delete callbacks take text, so the view can show the message passed on by the
         * presenter.
         */
        void deleteSuccess(String msg);
        void deleteFail(String msg);
    }


    interface  DynamicDetailPresenter extends IBasePresenter {
        void getDynamicDetail(Map<String, String> map);
        void praise(Map<String,String> map);
        //回评
        void reply(Map<String, String> map);
        //评论的回复
        void replyComment(Map<String, String> map);
        void deleteComment(Map<String, String> map);
        void follow(Map<String, String> map);
        void cancelFollow(Map<String, String> map);
        void addBlock(Map<String, String> map);
        void delete(Map<String, String> map);

    }
}
