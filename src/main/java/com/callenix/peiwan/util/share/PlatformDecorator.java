/*
 * Wraps another Platform so that a share can also be reported to a statistics endpoint. share
 * reports only when shareSource is set, then always delegates to the wrapped platform. The report
 * runs as a separate asynchronous request, so its outcome never blocks or cancels the share
 * itself. statisticShare is static and sends the source plus a channel name derived from the
 * platform code.
 */
package com.callenix.peiwan.util.share;

import com.callenix.baselibrary.util.LogUtils;
import com.callenix.peiwan.mvp.main.presenter.AssistantGiftPresenter;
import com.callenix.peiwan.net.SchedulerTransformer;
import com.callenix.peiwan.net.subscreber.MSubscriber;

import java.util.HashMap;
import java.util.Map;

/**
 * 平台装饰类
 */
public class PlatformDecorator implements Platform {

    /**
     * Intended values for ShareParam.setShareSource; whichever string is set is sent as the "type"
     * parameter.
     */
    public static final String SOURCE_ROOM = "chat";    //聊天室
    public static final String SOURCE_DYNAMIC = "sns";  //动态
    private Platform platform;
    public PlatformDecorator(Platform platform) {
        this.platform = platform;
    }

    @Override
    public void share(ShareParam shareParam) {
        // A null source skips reporting entirely; the share still goes through.
        if (shareParam.shareSource != null) {
            statisticShare(shareParam);
        }
        platform.share(shareParam);
    }


    public static void statisticShare(ShareParam shareParam) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("type", shareParam.shareSource);
        paramsMap.put("channel", platform2String(shareParam.platform));
        // The result is only logged and errors are only printed, so a failed report has no visible
        // effect.
        AssistantGiftPresenter.apiService.statisticShare(paramsMap)
                .compose(new SchedulerTransformer<>())
                .subscribe(new MSubscriber<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(Object s) {
                        LogUtils.v(s);
                    }
                });
    }

    /**
     * Codes outside the five constants map to an empty channel; for example, 7 yields "".
     */
    private static String platform2String(int platform) {
        switch (platform) {
            case Platform.QQ_FRIENDS:
                return "qq_friend";
            case Platform.QZONE:
                return "qq";
            case Platform.WECHAT_FRIENDS:
                return "wx_friend";
            case Platform.WECHAT_CIRCLE:
                return "wx";
            case Platform.CALLENIX_FRIENDS:
                return "dj_friend";
            default:
                return "";
        }
    }

}
