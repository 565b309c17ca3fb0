package com.callenix.peiwan.util.share;

/**
 * 分享接口
 */
public interface Platform {

    int SHARE_TYPE_DEFAULT = 0;     //默认消息
    int SHARE_TYPE_IMAGE = 1;       //图片消息

    int QQ_FRIENDS = 0;             //QQ好友
    int QZONE = 1;    //QQ空间
    int WECHAT_FRIENDS = 2;         //微信好友
    int WECHAT_CIRCLE = 3;          //微信朋友圈
    int CALLENIX_FRIENDS = 4;        //道峰好友

    /**
     * Implementations read the target from shareParam.platform, one of the constants above.
     */
    void share(ShareParam shareParam);

}
