// Stand-in for the Alipay SDK's PayTask (a billing service, not rebuilt). The cashier can't be
// reached here, so every payment comes back unpaid: resultStatus 4000, as the SDK reports a payment
// that did not go through. Nothing is sent anywhere.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "订单支付失败");
        result.put("result", "");
        return result;
    }

    /** Takes no web page's pay link: there is no cashier to hand it to, so the page loads it itself. */
    public boolean payInterceptorWithUrl(String url, boolean showPayLoading, H5PayCallback callback) {
        return false;
    }
}
