// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask), written from this app's calls: billing can't happen here, so every order comes back unpaid (user cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String STATUS_CANCELLED = "6001";
    private static final String MEMO_CANCELLED = "用户中途取消";

    public PayTask(Activity activity) {
    }

    /**
     * Answers the order as cancelled by the user: resultStatus "6001", an empty result.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_CANCELLED);
        result.put("result", "");
        result.put("memo", MEMO_CANCELLED);
        return result;
    }

    /**
     * Same answer as payV2, in the string form "resultStatus={..};memo={..};result={..}".
     */
    public String pay(String orderInfo, boolean showLoading) {
        Map<String, String> map = payV2(orderInfo, showLoading);
        return "resultStatus={" + map.get("resultStatus") + "};memo={" + map.get("memo")
                + "};result={" + map.get("result") + "}";
    }
}
