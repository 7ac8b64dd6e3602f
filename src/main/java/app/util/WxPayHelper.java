/*
 * Sends a WeChat Pay request through a static IWXAPI created on first use, after setting the fixed
 * package value and tagging the request with the order id.
 */
package app.util;

import android.content.Context;

import app.data.AppConfig;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

// 微信支付
public class WxPayHelper {

    private static IWXAPI api;

    public static void pay(Context context, PayReq req,String orderId) {
        if (api == null) {
            // The API is created with the first request's appId and registered with AppConfig's
            // app id. Later requests reuse it even if their appId differs.
            api = WXAPIFactory.createWXAPI(context, req.appId);
            api.registerApp(AppConfig.getAppId());
        }

        if (api != null) {
            req.packageValue = "Sign=WXPay";
            // transaction is echoed back in the WeChat response, so the result handler can match
            // it to this order.
            req.transaction = orderId;
            api.sendReq(req);
        }
    }

}
