/*
 * Receives WeChat SDK callbacks for sharing and sign-in. onCreate registers the app and passes the
 * launching Intent to handleIntent, which reports to onReq or onResp. Share replies show a toast
 * and, on success, post a ChatRoomShareEvent. A granted sign-in starts a two-step HTTP chain:
 * getAccessToken exchanges the code for a token, then getWeiXinUserInfo fetches the profile.
 * Sign-in results reach the app as WeChat events on EventBus carrying a code: 0 for success, -7
 * for the token step, -8 for the profile step, or the SDK's own errCode.
 */
package com.callenix.peiwan.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.callenix.baselibrary.util.LogUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.base.CallbackString;
import com.callenix.peiwan.mvp.chatroom.ChatRoomShareEvent;
import com.callenix.peiwan.mvp.login.bean.WeChat;
import com.callenix.peiwan.mvp.login.bean.WeChatAccessToken;
import com.callenix.peiwan.mvp.login.bean.WeChatInfo;
import com.callenix.peiwan.util.LogUtil;
import com.callenix.peiwan.util.share.WeChatShare;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * WeChat's sign-in host. The system property "peiwan.wechat" (e.g. http://127.0.0.1:PORT/wechat/)
     * points it elsewhere, as "peiwan.server" does for Api.
     */
    static final String WECHAT_HOST = System.getProperty("peiwan.wechat", "https://api.weixin.qq.com/");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e("WXEntryActivity", "onCreate");
        IWXAPI api = WeChatShare.getWXApi();
        // handleIntent passes the request or response in the launching Intent to this Activity's
        // onReq or onResp.
        api.registerApp("YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Incoming requests are only logged; nothing is posted and the Activity is not finished
        // here.
        LogUtil.e("WXEntryActivity", "onReq" + "" + baseReq.getType());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only share and sign-in responses are handled; any other response type just reaches
        // finish() below.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            Log.i("WXEntryActivity", "微信分享操作....." + baseResp.errStr + baseResp.errCode + baseResp.toString());
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK://用户同意
                    ToastUtils.show("分享成功！");
                    EventBus.getDefault().post(new ChatRoomShareEvent());
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消
                    ToastUtils.show("分享取消！");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED://用户拒绝授权
                    ToastUtils.show("分享被拒绝！");
                    break;
                default:
                    ToastUtils.show("分享失败！" + baseResp.errStr);
                    break;
            }
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            Log.i("WXEntryActivity", "微信登录操作....." + baseResp.errStr + baseResp.errCode);
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK://用户同意
                    // On ERR_OK the response is cast to SendAuth.Resp to read the one-time code,
                    // which getAccessToken trades for a token.
                    getAccessToken(((SendAuth.Resp) baseResp).code);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消
                    // Cancel and denial post the SDK's errCode with a fixed message, so
                    // subscribers can tell them apart from the -7 and -8 network codes.
                    EventBus.getDefault().post(new WeChat(baseResp.errCode, "已取消微信授权"));
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED://用户拒绝授权
                    EventBus.getDefault().post(new WeChat(baseResp.errCode, "微信授权失败"));
                    break;
                default:
                    EventBus.getDefault().post(new WeChat(baseResp.errCode, baseResp.errStr));
                    break;
            }
        }
        // Runs for every response, before the HTTP requests started above complete; their
        // callbacks use only EventBus, not this Activity's views.
        finish();
    }

    /**
     * 获取access_token
     *
     * @param code
     */
    public void getAccessToken(String code) {
        // The request URL is built as host + "sns/oauth2/access_token?" followed by appid, secret,
        // the code and a fixed grant_type of authorization_code.
        String path = WECHAT_HOST + "sns/oauth2/access_token?";
        StringBuilder sb = new StringBuilder(path);
        sb.append("appid=").append("YOUR_WX_APP_ID");
        sb.append("&secret=").append("YOUR_WX_APP_SECRET");
        sb.append("&code=").append(code);
        sb.append("&grant_type=authorization_code");
        OkHttpUtils.get()
                .url(sb.toString())
                .build().execute(new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int Id) {
                super.onError(call, e, Id);
                // -7 marks a failed token step; the exception text is appended to the message.
                EventBus.getDefault().post(new WeChat(-7, "access获取失败" + e.toString()));
            }

            @Override
            public void onResponse(Object tokenObject, int Id) {
                LogUtils.iTag("Login", "access token response received");
                WeChatAccessToken weChatAccessToken = new Gson().fromJson(tokenObject.toString(), WeChatAccessToken.class);
                // errcode 0 means the exchange succeeded; any other value ends the chain with -7
                // and no profile request is made.
                if (weChatAccessToken.getErrcode() == 0) {
                    getWeiXinUserInfo(weChatAccessToken);
                } else {
                    EventBus.getDefault().post(new WeChat(-7, "access获取失败"));
                }

            }
        });
    }

    /**
     * 微信用户个人信息
     *
     * @param weChatAccessToken
     */
    public void getWeiXinUserInfo(WeChatAccessToken weChatAccessToken) {
        String path = WECHAT_HOST + "sns/userinfo?";
        StringBuilder sb = new StringBuilder(path);
        // Needs both the token and the openid from the first reply; the profile URL carries only
        // these two parameters.
        sb.append("access_token=").append(weChatAccessToken.getAccess_token());
        sb.append("&openid=").append(weChatAccessToken.getOpenid());
        OkHttpUtils.get()
                .url(sb.toString())
                .build().execute(new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int Id) {
                super.onError(call, e, Id);
                EventBus.getDefault().post(new WeChat(-8, "微信资料获取失败" + e.toString()));
            }

            @Override
            public void onResponse(Object infoObject, int Id) {
                LogUtils.iTag("Login微信用户信息", infoObject.toString());
                // Parse errors in this step are caught and reported with the same -8 code as a
                // network failure.
                try {
                    WeChatInfo weChatInfo = new Gson().fromJson(infoObject.toString(), WeChatInfo.class);
                    // 0 marks full success; the parsed profile travels inside the WeChat event via
                    // setChatInfo.
                    WeChat weChat = new WeChat(0, "获取成功");
                    weChat.setChatInfo(weChatInfo);
                    EventBus.getDefault().post(weChat);
                } catch (Exception e) {
                    EventBus.getDefault().post(new WeChat(-8, "微信资料获取失败" + e.toString()));
                }
            }
        });
    }
}
