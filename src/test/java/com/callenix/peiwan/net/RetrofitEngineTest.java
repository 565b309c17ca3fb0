/*
 * Sends requests through RetrofitEngine's ApiService and subscribes a Recorder, a ModelSubscriber
 * that stores whatever each hook receives. Each test subscribes, blocks in awaitAfter until
 * onAfter has set its flag, then asserts that only the matching outcome hook left a value. The
 * success and error-envelope cases build their request with userInfo against the server that
 * startServer brings up once for the class. The network-failure case points the download call at a
 * local port with nothing listening on it.
 */
package com.callenix.peiwan.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.StandIn;
import com.callenix.peiwan.mvp.my.bean.UserInfoBean;
import com.callenix.peiwan.net.response.ModelResponse;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

/** A request through RetrofitEngine reaches the ModelSubscriber hook that fits its outcome. */
@RunWith(RobolectricTestRunner.class)
public class RetrofitEngineTest {

    /** Records which hook ran, with what. */
    static class Recorder<T> extends ModelSubscriber<T> {
        /**
         * Each field stays null, or false, until its hook runs; the tests' null assertions rely on
         * that to show which hooks did not fire.
         */
        T data;
        Integer code;
        String msg;
        ApiException error;
        /**
         * Set only by onAfter, which runs after the outcome hook, so waiting on it means the
         * recorded fields are final.
         */
        boolean after;

        @Override
        public void onSuccess(T data) {
            this.data = data;
        }

        @Override
        public void onCodeError(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        @Override
        public void onHttpError(ApiException e) {
            error = e;
        }

        @Override
        public void onAfter() {
            after = true;
        }

        void awaitAfter() {
            StandIn.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return after;
                }
            });
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @Test
    public void aParsedBeanReachesOnSuccess() throws Exception {
        // A freshly registered user supplies a valid token, and the register answer's data object
        // carries the ky_uid and nickname the parsed bean must match.
        JSONObject user = StandIn.register(StandIn.newMobile(), "secret123").getJSONObject("data");

        Recorder<UserInfoBean> recorder = new Recorder<>();
        userInfo(user.getString("token")).subscribe(recorder);
        recorder.awaitAfter();

        assertEquals(user.getInt("ky_uid"), recorder.data.getUid());
        assertEquals(user.getString("nickname"), recorder.data.getNickname());
        assertNull(recorder.code);
        assertNull(recorder.error);
    }

    @Test
    public void anErrorEnvelopeReachesOnCodeErrorWithItsCodeAndMessage() {
        Recorder<UserInfoBean> recorder = new Recorder<>();
        userInfo("no-such-token").subscribe(recorder);
        recorder.awaitAfter();

        // An unknown token gets an error envelope from the server; its code -2 and its message
        // must reach onCodeError unchanged.
        assertEquals(Integer.valueOf(-2), recorder.code);
        assertEquals("登录失效，请重新登录", recorder.msg);
        assertNull(recorder.data);
        assertNull(recorder.error);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aNetworkFailureReachesOnHttpErrorAsApiException() throws Exception {
        // Binding port 0 lets the OS pick a free port, and closing the socket at once leaves that
        // port with no listener, so the connection is refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The only ApiService call that takes a whole URL; it fails before any answer is read,
        // so the answer's type does not matter here.
        Observable<ModelResponse<UserInfoBean>> call = (Observable<ModelResponse<UserInfoBean>>) (Observable<?>)
                RetrofitEngine.getInstence().API().downloadFile("http://127.0.0.1:" + closedPort + "/x");
        Recorder<UserInfoBean> recorder = new Recorder<>();
        // The same SchedulerTransformer as in userInfo is applied, so the failure takes the same
        // path a normal request would before reaching onHttpError.
        call.compose(new SchedulerTransformer<ModelResponse<UserInfoBean>>()).subscribe(recorder);
        recorder.awaitAfter();

        // A refused connection must arrive as an ApiException with code -1 and this fixed message,
        // not as a code error.
        assertEquals(-1, recorder.error.getCode());
        assertEquals("网络连接失败", recorder.error.getMessage());
        assertNull(recorder.data);
        assertNull(recorder.code);
    }

    /**
     * Builds the userInfo request with the token as its only form field and applies
     * SchedulerTransformer, leaving the subscribing to the caller.
     */
    @SuppressWarnings("unchecked")
    private static Observable<ModelResponse<UserInfoBean>> userInfo(String token) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        return RetrofitEngine.getInstence().API().userInfo(params)
                .compose(new SchedulerTransformer<ModelResponse<UserInfoBean>>());
    }
}
